/*
 * Playback callback that resets a chat voice-message animation.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zalrinex.android.vcard.helper.AnimationCallback;

class ChatAnimationStopCallback implements AnimationCallback {
    final ChatAudioCallback owner;
    final AnimationDrawable drawable;

    ChatAnimationStopCallback(ChatAudioCallback owner, AnimationDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    @Override
    public void onComplete() {
        // Stopping alone leaves whatever frame was showing, so frame 0 is selected to put the
        // drawable back on its first frame.
        drawable.stop();
        drawable
                .selectDrawable(0);
    }
}
