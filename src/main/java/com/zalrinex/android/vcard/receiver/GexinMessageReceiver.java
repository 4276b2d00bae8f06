package com.zalrinex.android.vcard.receiver;

import android.content.Intent;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.util.app.BaseApplication;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.contacts.MessageSender;
import com.zalrinex.android.vcard.model.CardSlot;
import com.zalrinex.android.vcard.model.ChatMessage;
import com.zalrinex.android.vcard.model2.OfflineMessage;

/**
 * Takes in a message delivered to the user (the login hands over those kept while offline). Chat
 * messages (types 11/12 single, 13/14 group) go to the chat store as received and unread, and the
 * message screens are told to refresh; every other type is a notice and goes to the notice store.
 */
public class GexinMessageReceiver {

	private static GexinMessageReceiver instance;

	private GexinMessageReceiver() {
	}

	public static synchronized GexinMessageReceiver getInstance() {
		if (ValueUtils.isNull(instance)) {
			instance = new GexinMessageReceiver();
		}
		return instance;
	}

	public void handleMessage(OfflineMessage message) {
		if (ValueUtils.isNull(message)) {
			return;
		}
		String json = JsonUtils.toJson2(message);
		int type = message.getType();
		if (type >= 11 && type <= 14) {
			ChatMessage chat = JsonUtils.fromJson2(json, ChatMessage.class);
			chat.setMyCardId(AppSession.getInstance().getAccountId());
			chat.setSendType(1);
			chat.setRead(0);
			MessageDataManager.getInstance().addMessage(chat);
			BaseApplication.getContext().sendBroadcast(new Intent("ACTION_INTENT_MESSAGE_MAIN"));
		} else {
			// a notice received waits for the user's answer (status -1, see MessageSender.updateStatus)
			CardSlot notice = JsonUtils.fromJson2(json, CardSlot.class);
			notice.setStatus(-1);
			MessageSender.getInstance().send(notice);
		}
	}
}
