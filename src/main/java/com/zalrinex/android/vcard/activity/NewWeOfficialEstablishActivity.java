/*
 * Shows a screen with two action buttons, a divider and a hint text. Both buttons send their taps
 * to one listener that holds this activity.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;

public class NewWeOfficialEstablishActivity extends BaseActivity {

    private Button firstButton;
    private Button secondButton;
    private View middleView;
    private TextView descText;

    private View.OnClickListener clickListener = new WeOfficialEstablishClickListener(this);

    private void initViews() {
        setContentView(2130903248);
        super.initTop();

        firstButton = super.findView(R.id.bt_top_action);
        secondButton = super.findView(R.id.bt_bottom_action);
        middleView = super.findView(R.id.view_divider_middle);
        descText = super.findView(R.id.tv_establish_hint_text);
        // Both buttons share one listener instance, which receives the clicked view to tell them
        // apart.
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
    }

    private void initTitle() {
        super.setTopTitle(2131166817);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and top bar must exist before initTitle sets the title text.
        initViews();
        initTitle();
    }
}
