/*
 * Picker callback that shows the chosen item's label in the target text view, stores its item id
 * as the activity's groupId, and closes pickerDialog.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.TextView;

import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.widget.CardItemSelectListener;

class TextPickerCallback implements CardItemSelectListener {
    final NewCardInfomationEditActivity activity;
    final TextView textView;

    TextPickerCallback(NewCardInfomationEditActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onCardItemSelected(ActionItem item) {
        textView.setText(item.getLabel());
        activity.groupId = item.getItemId();
        activity.pickerDialog.dismiss();
    }
}
