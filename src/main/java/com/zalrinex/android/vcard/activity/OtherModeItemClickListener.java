/*
 * Records a pick in its choice list. It highlights the row and keeps the position in firstIndex
 * and the label in secondValue. OtherTimeDialogListener saves that pair as the address-list
 * show-card setting on confirm.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class OtherModeItemClickListener implements OnItemClickListener {

    private final SettingOtherActivity activity;
    private final MultiChoiceAdapter adapter;

    OtherModeItemClickListener(SettingOtherActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        adapter.setSelectedIndex(index);
        // 选择当前值
        activity.firstIndex = index;
        activity.secondValue = adapter.getItemAt(index);
    }
}
