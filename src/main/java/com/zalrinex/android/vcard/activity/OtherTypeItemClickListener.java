/*
 * Records a pick in the language list. It highlights the row and keeps its position in
 * thirdIndexValue. It then reads that row's label back from the adapter into firstValue.
 * OtherModeDialogListener saves and shows this pair on confirm.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class OtherTypeItemClickListener implements OnItemClickListener {
    private final SettingOtherActivity activity;
    private final MultiChoiceAdapter adapter;

    OtherTypeItemClickListener(SettingOtherActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        adapter.setSelectedIndex(index);
        // 选择当前值
        activity.thirdIndexValue = index;
        activity.firstValue = adapter.getItemAt(activity.thirdIndexValue);
    }
}
