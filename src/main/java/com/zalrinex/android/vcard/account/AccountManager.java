package com.zalrinex.android.vcard.account;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.request.UserSettings;

/**
 * The user's settings (UserSettings), kept in PreferenceStore as JSON. Screens change the object
 * getUserSettings() returns and saveUserSettings() writes it; the getters read the setting each
 * caller acts on.
 */
public class AccountManager {

	private static final String KEY_USER_SETTINGS = "KEY_SAVE_USER_SETTINGS";

	private static AccountManager instance = null;

	/** Read once, then shared by every screen. */
	private static UserSettings userSettings = null;

	public static synchronized AccountManager getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new AccountManager();
		}
		return instance;
	}

	/**
	 * The stored settings, or the defaults of UserSettings when none were saved yet.
	 */
	public static synchronized UserSettings getUserSettings() {
		if (ValueUtils.isNull(userSettings)) {
			String json = PreferenceStore.getInstance().getString(KEY_USER_SETTINGS, null);
			if (ValueUtils.isNotEmpty(json)) {
				userSettings = JsonUtils.fromJson2(json, UserSettings.class);
			}
			if (ValueUtils.isNull(userSettings)) {
				userSettings = new UserSettings();
			}
		}
		return userSettings;
	}

	public static synchronized void saveUserSettings() {
		PreferenceStore.getInstance().putString(KEY_USER_SETTINGS, JsonUtils.toJson2(getUserSettings()));
	}

	/**
	 * The home page chosen in the settings: 0 opens MyCardActivity first.
	 */
	public int getRefreshCode() {
		return getUserSettings().getHomePage();
	}

	public int getCardCount() {
		return getRefreshCode();
	}

	public int getEntryMode() {
		return getRefreshCode();
	}

	public int getLaunchMode() {
		return getRefreshCode();
	}

	public int getRole() {
		return getRefreshCode();
	}

	public int getBackupType() {
		return getUserSettings().getBackupsType();
	}

	/**
	 * The address-list mode: 0 writes the card image as the contact photo.
	 */
	public int getSyncMode() {
		return getUserSettings().getAddressListShowCard();
	}

	public float getShakeSensitivity() {
		return getUserSettings().getRockRate();
	}

	public String getSoundName() {
		return getUserSettings().getNewMessageSoundName();
	}

	/**
	 * Whether changing or deleting a card asks for the password first.
	 */
	public boolean isPasswordRequired() {
		return getUserSettings().isDelCardNeedPassword();
	}

	public boolean isActivated() {
		return isPasswordRequired();
	}

	/**
	 * Turns new-message warnings for groups on or off and saves the settings.
	 */
	public void setNewMessageWarn(boolean warn) {
		getUserSettings().setAlertNewMessageForGroup(warn);
		saveUserSettings();
	}
}
