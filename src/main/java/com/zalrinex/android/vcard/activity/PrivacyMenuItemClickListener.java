/*
 * Records a tapped row in the cloud-find display list as the pending choice. The adapter
 * highlights the row, and the activity keeps its position in choiceIndex. It is saved only when
 * PrivacyMenuDialogClickListener sees the positive button.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class PrivacyMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SettingPrivacyActivity activity;
    final MultiChoiceAdapter adapter;

    PrivacyMenuItemClickListener(SettingPrivacyActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        activity.choiceIndex = position;
    }

}
