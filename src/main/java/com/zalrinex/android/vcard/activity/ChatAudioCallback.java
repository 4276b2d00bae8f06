/*
 * Routes chat list events from the adapter. Item and content clicks are forwarded to static
 * helpers on MessageChatActivity. Audio taps play the path returned by
 * ImageLoader.getDecryptedAudioPath and attach a callback that stops the item's animation.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zalrinex.android.vcard.adapter.ChatAudioListener;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;

class ChatAudioCallback implements ChatAudioListener {
    final MessageChatActivity activity;

    ChatAudioCallback(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int state) {
        MessageChatActivity.handleItemClick(this.activity, state);
    }

    @Override
    public void onContentClick(String oldPath) {
        MessageChatActivity.openContent(this.activity, oldPath);
    }

    @Override
    public void onPlayAudio(String audioPath,
                                   AnimationDrawable anim) {
        String decryptAudioPath = ImageLoader.getDecryptedAudioPath(audioPath);

        // The callback is registered before play() is called, so that its onComplete, which stops
        // this item's animation and returns it to frame 0, is the one attached to the new
        // playback.
        AudioPlayer.setCallback(new ChatAnimationStopCallback(this, anim)
        );
        AudioPlayer.play(decryptAudioPath);
    }
}
