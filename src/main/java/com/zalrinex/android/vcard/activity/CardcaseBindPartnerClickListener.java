/*
 * Writes a typed partner name onto the activity's card and leaves the screen. The name is trimmed
 * first, so input of only spaces counts as empty and shows a hint toast. Otherwise bound is set,
 * the card's name and country fields are written (the country value is a fixed prefix plus the
 * name), and onBackPressed closes the screen.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class CardcaseBindPartnerClickListener implements View.OnClickListener {

    final CardcaseBindPartnerActivity activity;

    CardcaseBindPartnerClickListener(CardcaseBindPartnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String name = activity.nameInput.getText().toString().trim();

        if (ValueUtils.isEmpty(name)) {
            AppUtils.showShortResToast(R.string.common_input_hint_name);
        } else {
            activity.bound = true;
            activity.card.setCardName(name);
            activity.card.setCardCountry("http://user.qzone.qq.com/" + name);
            activity.onBackPressed();
        }
    }
}
