/*
 * Records a pick in the home-page list. The adapter highlights the row first. The label goes to
 * thirdValue and the position to thirdIndex, for OtherRangeDialogListener to save on confirm.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class OtherRangeItemClickListener implements OnItemClickListener {

    private final SettingOtherActivity activity;
    private final MultiChoiceAdapter adapter;

    OtherRangeItemClickListener(SettingOtherActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        adapter.setSelectedIndex(index);
        activity.thirdValue = adapter.getItemAt(index);
        activity.thirdIndex = index;
    }
}
