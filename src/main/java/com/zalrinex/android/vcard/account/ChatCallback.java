/*
 * Lets ChatInputBar report sends, panel toggles and input focus to its host.
 */
package com.zalrinex.android.vcard.account;

public interface ChatCallback  {
	void onSend(boolean isPrivate,String text);
	void onPanelChanged();
	void onInputFocused(boolean isFocused);
}
