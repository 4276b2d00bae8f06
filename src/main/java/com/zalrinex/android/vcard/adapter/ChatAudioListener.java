package com.zalrinex.android.vcard.adapter;

import android.graphics.drawable.AnimationDrawable;

/**
 * Callbacks from a chat message row: a tap on the row, a tap on its content, and a request to
 * play a voice message while its row animation runs.
 */
public interface ChatAudioListener {

    void onItemClick(int position);

    void onContentClick(String content);

    void onPlayAudio(String url, AnimationDrawable animation);

}
