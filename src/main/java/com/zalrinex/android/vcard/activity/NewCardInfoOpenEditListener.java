/*
 * Click handler that, for the edit button only, opens NewCardInfomationEditActivity with
 * INTENT_CODE_NAME 2030. Clicks from any other view are ignored.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;

/**
 * OnClickListener to open the editing screen for name card.
 */
class NewCardInfoOpenEditListener implements OnClickListener {
    final NewCardInfomationActivity activity;

    NewCardInfoOpenEditListener(NewCardInfomationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.business_card_btn_edit:
                // A fresh intent carries only the code, so nothing from the current screen is
                // passed along.
                Intent intent = new Intent();
                intent.putExtra("INTENT_CODE_NAME", 2030);
                AppUtils.startActivity(activity, NewCardInfomationEditActivity.class, intent);
                break;

            default:
                break;
        }

    }

}
