/*
 * Resets a frame animation once audio playback completes: the callback stops the AnimationDrawable
 * and selects frame 0 again, so a speaker icon goes back to its idle look.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zalrinex.android.vcard.helper.AnimationCallback;

class AudioAnimationStopper
  implements AnimationCallback
{
  final MessageChatAudioListener listener;
  final AnimationDrawable animation;

  AudioAnimationStopper(MessageChatAudioListener listener, AnimationDrawable animation)
  {
    this.listener = listener;
    this.animation = animation;
  }

  // resets the playing animation to its first frame
  @Override
  public void onComplete()
  {
    this.animation.stop();
    this.animation.selectDrawable(0);
  }
}
