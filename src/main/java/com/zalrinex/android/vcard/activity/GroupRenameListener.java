/*
 * Rename dialog handler. On the positive button it reads the EditText, and when the text is
 * non-empty and differs from the current group name, it stores the text as pendingName and starts
 * renameGroup.
 */
package com.zalrinex.android.vcard.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;

class GroupRenameListener implements DialogInterface.OnClickListener {

    final CircleGroupDetailActivity activity;

    final EditText nameEdit;

    GroupRenameListener(CircleGroupDetailActivity activity, EditText inputEdit) {
        this.activity = activity;
        this.nameEdit = inputEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String text = nameEdit.getText().toString();
            // Empty input shows a toast, while an unchanged name does nothing.
            if (ValueUtils.isNotEmpty(text)) {
                if (!text.equals(activity.groupInfo.getGroupName())) {
                    activity.pendingName = text;
                    activity.renameGroup(text);
                }
            } else {
                AppUtils.showShortResToast(2131165860);
            }
        }
        // The dialog closes for every button.
        dialog.dismiss();
    }
}
