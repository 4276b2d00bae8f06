/*
 * Passes chat list events on to MessageChatActivity. Item and content clicks go to its static
 * helpers. Audio taps turn the message URL into a local file path and play that file with
 * AudioPlayer.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.AnimationDrawable;

import com.zalrinex.android.vcard.adapter.ChatAudioListener;
import com.zalrinex.android.vcard.helper.AudioPlayer;
import com.zalrinex.android.vcard.helper.ImageLoader;

class MessageChatAudioListener
  implements ChatAudioListener
{
  final MessageChatActivity activity;

  MessageChatAudioListener(MessageChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position)
  {
    MessageChatActivity.handleItemClick(this.activity, position);
  }

  @Override
  public void onContentClick(String content)
  {
    MessageChatActivity.openContent(this.activity, content);
  }

  @Override
  public void onPlayAudio(String url, AnimationDrawable animation)
  {
    String path = ImageLoader.getLocalFilePath(url);
    // The completion listener is registered before play starts, so the animation passed in is
    // stopped and reset when this clip finishes.
    AudioPlayer.setCompletionListener(new AudioAnimationStopper(this, animation));
    AudioPlayer.play(path);
  }
}
