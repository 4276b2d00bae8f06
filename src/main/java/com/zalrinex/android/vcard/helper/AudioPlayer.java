package com.zalrinex.android.vcard.helper;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;

import java.io.IOException;

/**
 * Plays the app's sounds (raw resources), chat audio files and ringtone previews through one
 * MediaPlayer, so a new sound always ends the one before it.
 */
public class AudioPlayer {

	private static final String TAG = "AudioPlayer";

	/** The raw resource play() plays; 0 means none is set. */
	private static int soundResId = 0;

	private static boolean enabled = true;

	private static MediaPlayer player = null;

	/** Set by setCallback/setCompletionListener and taken by the next playback. */
	private static AnimationCallback nextCallback = null;

	/** Belongs to the running playback and is told when it ends, is stopped or fails to start. */
	private static AnimationCallback playingCallback = null;

	public static void setSound(int rawResId) {
		soundResId = rawResId;
	}

	public static void setSoundId(int rawResId) {
		setSound(rawResId);
	}

	/**
	 * While disabled nothing is played, and a running sound is stopped.
	 */
	public static void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
		if (!enabled) {
			stop();
		}
	}

	public static void setCallback(AnimationCallback callback) {
		nextCallback = callback;
	}

	public static void setCompletionListener(AnimationCallback callback) {
		setCallback(callback);
	}

	public static void play(int rawResId) {
		setSound(rawResId);
		play();
	}

	/**
	 * Plays the sound set by setSound/setSoundId.
	 */
	public static void play() {
		stop();
		MediaPlayer mediaPlayer = null;
		if (enabled && soundResId != 0) {
			// create() prepares the player and returns null when the resource cannot be played.
			mediaPlayer = MediaPlayer.create(AppUtils.getAppContext(), soundResId);
		}
		start(mediaPlayer);
	}

	/**
	 * Plays the audio file at path.
	 */
	public static void play(String path) {
		stop();
		MediaPlayer mediaPlayer = null;
		if (enabled && ValueUtils.isNotEmpty(path)) {
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
			} catch (IOException | RuntimeException e) {
				AppLog.logError(TAG, "cannot play " + path + ": " + e);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		start(mediaPlayer);
	}

	/**
	 * Plays the ringtone at uri on the notification stream.
	 */
	public static void playRingtone(Uri uri) {
		stop();
		MediaPlayer mediaPlayer = null;
		if (enabled && ValueUtils.isNotNull(uri)) {
			Context context = AppUtils.getAppContext();
			mediaPlayer = new MediaPlayer();
			try {
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				mediaPlayer.setDataSource(context, uri);
				mediaPlayer.prepare();
			} catch (IOException | RuntimeException e) {
				AppLog.logError(TAG, "cannot play " + uri + ": " + e);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		start(mediaPlayer);
	}

	/**
	 * Stops and releases the running playback and tells its callback.
	 */
	public static void stop() {
		MediaPlayer mediaPlayer = player;
		AnimationCallback callback = playingCallback;
		player = null;
		playingCallback = null;
		if (ValueUtils.isNotNull(mediaPlayer)) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				AppLog.logError(TAG, "stop: " + e);
			}
			mediaPlayer.release();
		}
		if (ValueUtils.isNotNull(callback)) {
			callback.onComplete();
		}
	}

	/**
	 * Starts a prepared player, or with null (nothing playable) ends the playback at once.
	 */
	private static void start(MediaPlayer mediaPlayer) {
		playingCallback = nextCallback;
		nextCallback = null;
		if (ValueUtils.isNull(mediaPlayer)) {
			stop();
			return;
		}
		player = mediaPlayer;
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer finished) {
				// A player that was replaced has been released by stop() already.
				if (finished == player) {
					stop();
				}
			}
		});
		mediaPlayer.start();
	}
}
