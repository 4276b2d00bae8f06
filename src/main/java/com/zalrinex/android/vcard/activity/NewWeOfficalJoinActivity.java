/*
 * Shows a screen with a serial-number input and a join action, and sends taps on the join text to
 * a listener that holds this activity.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;

public class NewWeOfficalJoinActivity extends BaseActivity {

    private TextView actionText;
    private EditText inputEdit;

    private View.OnClickListener clickListener = new WeOfficalJoinClickListener(this);

    private void initViews() {
        setContentView(2130903250);
        super.initTop();

        inputEdit = super.findView(R.id.tf_serial_no);
        actionText = super.findView(R.id.tv_join_now);
        actionText.setOnClickListener(clickListener);
    }

    private void initTitle() {
        super.setTopTitle(2131166818);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets the layout and the top bar before initTitle writes the title, so this
        // order must hold.
        initViews();
        initTitle();
    }
}
