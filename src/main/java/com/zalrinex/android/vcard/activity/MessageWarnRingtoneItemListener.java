/*
 * Tracks a pick in the ringtone list. It always moves the highlight and soundIndex, but sets
 * soundName and plays a ringtone preview only for ordinary entries.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;
import com.zalrinex.android.vcard.helper.AudioPlayer;

class MessageWarnRingtoneItemListener implements OnItemClickListener {

    private final SettingMessageWarnActivity activity;
    private final MultiChoiceAdapter adapter;

    MessageWarnRingtoneItemListener(SettingMessageWarnActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        adapter.setSelectedIndex(index);
        // 选择当前值
        activity.soundIndex = index;
        // Only rows before the last two set soundName and play a preview. For example, with 6
        // rows, positions 0 to 3 do, while 4 and 5 only move the selection and soundIndex.
        if (index < adapter.getCount() - 2) {
            activity.soundName = adapter.getItemAt(index);
            // 试听
            AudioPlayer.playRingtone(activity.soundMap.get(activity.soundName));
        }
    }
}
