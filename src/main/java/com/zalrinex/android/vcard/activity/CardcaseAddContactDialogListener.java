/*
 * Creates a card group from the typed name when the positive button (which == -1) is pressed. A
 * non-empty name is added to CardCache with 0 as the second argument, then inserted into the tab
 * adapter, allGroups and favorites. An empty name shows a toast instead. Every button dismisses
 * the dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.FilterItem;

class CardcaseAddContactDialogListener implements DialogInterface.OnClickListener {

    final CardcaseActivity activity;
    final EditText input;

    CardcaseAddContactDialogListener(CardcaseActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -1) {
            String gName = input.getText().toString();

            if (ValueUtils.isNotEmpty(gName)) {
                FilterItem fc = CardCache.getInstance().addGroup(gName, 0);
                activity.tabAdapter.addCard(fc);
                // Inserting at size() - 2 keeps the last two entries of allGroups at the end: with
                // five entries the new group lands at index 3. The list needs at least two entries
                // or add throws.
                activity.allGroups.add(activity.allGroups.size() - 2, fc); // add
                // The move-to-group list offers it too, before "ungrouped".
                activity.favorites.add(activity.favorites.size() - 1, fc);
                input.setText(""); // clear text
            } else {
                AppUtils.showShortResToast(R.string.cardcase_error_group_name_empty);
            }
        }
        dialog.dismiss();
    }
}
