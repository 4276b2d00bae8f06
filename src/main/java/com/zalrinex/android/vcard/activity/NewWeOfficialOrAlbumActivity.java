/*
 * Shows one of two layouts, chosen by the INTENT_CODE_NAME extra: a single action button or two
 * option texts. Each mode sets its own title, hint text and background. The option texts and the
 * button share one click listener that holds this activity.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;

public class NewWeOfficialOrAlbumActivity extends BaseActivity {

    private TextView firstOptionText;
    private TextView secondOptionText;
    private TextView hintText;
    private RelativeLayout backgroundLayout;
    private LinearLayout optionsLayout;
    private Button actionButton;

    /**
     * Read from the launching intent; only the value 105 selects the action-button mode.
     */
    private int pageType;

    private View.OnClickListener clickListener = new WeOfficialOrAlbumClickListener(this);

    private void initViews() {
        setContentView(2130903249);
        super.initTop();

        firstOptionText = super.findView(R.id.tv_official_listing_title);
        secondOptionText = super.findView(R.id.tv_album_listing_title);
        hintText = super.findView(R.id.tv_hint_text);
        backgroundLayout = super.findView(R.id.main_background_view);
        firstOptionText.setOnClickListener(clickListener);
        secondOptionText.setOnClickListener(clickListener);
        optionsLayout = super.findView(R.id.ll_action_option);
        actionButton = super.findView(R.id.bt_action_button);
        actionButton.setOnClickListener(clickListener);
    }

    private void initPageType() {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("INTENT_CODE_NAME", 0);
        // Example: an extra of 105 shows the action button, while any other value, including a
        // missing extra that defaults to 0, shows the two options.
        if (pageType == 105) {
            showActionMode();
        } else {
            showOptionsMode();
        }
    }

    /**
     * Each mode shows one control group and hides the other, so the action button and the options
     * layout are never visible together.
     */
    private void showActionMode() {
        super.setTopTitle(2131166631);
        actionButton.setVisibility(View.VISIBLE);
        optionsLayout.setVisibility(View.GONE);
        hintText.setText(2131166813);
        backgroundLayout.setBackgroundResource(2130838149);
    }

    private void showOptionsMode() {
        super.setTopTitle(2131166630);
        actionButton.setVisibility(View.GONE);
        optionsLayout.setVisibility(View.VISIBLE);
        hintText.setText(2131166812);
        backgroundLayout.setBackgroundResource(2130838194);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // initPageType runs after initViews because both modes change views that initViews looks
        // up.
        initPageType();
    }
}
