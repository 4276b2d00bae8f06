/*
 * Records a tapped row in the privacy level list as the pending choice. The adapter highlights the
 * row, and the activity keeps its position in levelIndex. That value is saved only when
 * PrivacyDialogClickListener sees the positive button.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class PrivacyListItemClickListener implements AdapterView.OnItemClickListener {

    final SettingPrivacyActivity activity;
    final MultiChoiceAdapter adapter;

    PrivacyListItemClickListener(SettingPrivacyActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
        activity.levelIndex = position;
    }

}
