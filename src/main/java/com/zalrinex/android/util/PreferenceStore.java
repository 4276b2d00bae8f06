/*
 * Keeps one shared wrapper around an Android SharedPreferences file and offers typed reads and
 * immediate writes on it. getInstance chooses either the default preferences or a named file, and
 * it reuses the current wrapper only when the same name is asked for again. In every other case it
 * replaces the wrapper, so references that callers kept earlier still point at the old file.
 * Getting the Context needs BaseApplication to have run onCreate.
 */
package com.zalrinex.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import com.zalrinex.android.util.app.BaseApplication;

public class PreferenceStore {
	private static PreferenceStore instance = new PreferenceStore();
	/**
	 * Name of the file behind the current instance; null means the default preferences.
	 */
	private static String prefsName = null;
	
	private SharedPreferences prefs = null;

    private int hashSeed = 800253060;
	
	public static PreferenceStore getInstance() {
		return PreferenceStore.getInstance(null);
	}
	
	public static PreferenceStore getInstance(String prefsName) {
		if(ValueUtils.isNull(instance)) {
			instance = new PreferenceStore();
		}
		
		boolean isDefaultCapturedYet = ValueUtils.isNull(instance.prefs) ? false : true;
		
		// Already loaded and a name is involved: reuse the current store if the name did not change
		if(isDefaultCapturedYet && (!ValueUtils.isEmpty(prefsName) || !ValueUtils.isEmpty(PreferenceStore.prefsName))) {
			if (ValueUtils.isEqual(prefsName, PreferenceStore.prefsName, true)) return instance;
		}
		if (isDefaultCapturedYet) {
			instance = new PreferenceStore();
		}
		boolean needCaptureDefault = ValueUtils.isEmpty(prefsName);
		if (needCaptureDefault) {
			instance.prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
			PreferenceStore.prefsName = null;
		} else {
			instance.prefs = getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			PreferenceStore.prefsName = prefsName;
		}
		
		return instance;
	}
	
	private static Context getContext() {
		return BaseApplication.getContext();
	}
	
	public int getInt(String key, int defaultVal) {
		return prefs.getInt(key, defaultVal);
	}
	
	public String getString(String key, String defaultVal) {
		return prefs.getString(key, defaultVal);
	}
	
	public boolean getBoolean(String key, boolean defaultVal) {
		return prefs.getBoolean(key, defaultVal);
	}
	
	public String getStringOrEmpty(String key) {
		return prefs.getString(key, "");
	}
	
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public void putBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public void putValue(String key, String value) {
		putString(key, value);
	}
	
	public void remove(String key) {
		SharedPreferences.Editor editor = prefs.edit();
		// Commits only when the key exists, so removing an absent key writes nothing.
		if(prefs.contains(key)) {
			editor.remove(key);
			editor.commit();
		}
	}
}
