/*
 * Handles a pick in the swipe-card sound list. It stops any preview, highlights the row, stores
 * the label and a mapped sound value on the activity, and plays the matching sound as a preview.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import com.zalrinex.android.vcard.adapter.MultiChoiceAdapter;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;

class MessageWarnItemClickListener implements OnItemClickListener {

    private final SettingMessageWarnActivity activity;
    private final MultiChoiceAdapter adapter;

    MessageWarnItemClickListener(SettingMessageWarnActivity activity, MultiChoiceAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
        AudioPlayer.stop();
        adapter.setSelectedIndex(index);
        // 选择当前值
        activity.labelText = adapter.getItemAt(index);
        // Maps list position to the stored value: position 0 gives 1, position 1 gives 2, and any
        // other position gives 0. For example, tapping the third row stores 0.
        activity.labelIndex = (index == 0 ? 1 : (1 == index ? 2 : 0));
        // 试听
        int soundId = ImageLoader.getSoundResId(activity.labelIndex);
        // Zero is not a valid Android resource id, so no preview is played for it.
        if (soundId != 0) {
            AudioPlayer.setSound(soundId);
            AudioPlayer.play();
        }
    }
}
