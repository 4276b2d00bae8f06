/*
 * Moves the highlight in a swap-mode option list to the tapped row. The activity is held but not
 * used, and nothing is saved here.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;

class SwapModeItemClickListener implements AdapterView.OnItemClickListener {

    final SettingSwapModeActivity activity;
    final MultiChoiceAdapter adapter;

    SwapModeItemClickListener(SettingSwapModeActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedIndex(position);
    }

}
