package com.zalrinex.android.vcard.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrinex.android.vcard.contacts.CardDataWriter;

/**
 * 聊天消息接收Receiver
 */
class MessageChatReceiver extends BroadcastReceiver {

	final NewMessageChatActivity activity;

	MessageChatReceiver(NewMessageChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Receives group name updates and new message notifications
	 * 
	 * @param context
	 *            Context
	 * @param intent
	 *            Intent containing broadcast message
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// update title of chat list
		if (intent.getBooleanExtra("INTENT_KEY_IS_UPDATE_CIRCLE_GROUP_NAME", false)) {
			// The group name is read again from CardDataWriter, so the title follows a rename.
			activity.title = CardDataWriter.getInstance().getGroupName(activity.groupId, true);
			activity.setTopTitle(activity.title);
		} else {
			// Any other broadcast reloads the whole list for this target and group and jumps to
			// the last message.
			activity.messages = activity.messageStore.getMessages(activity.targetCardId, activity.groupId);
			activity.messageAdapter.setMessages(activity.messages);
			activity.listView.setSelection(activity.messages.size() - 1);
		}
	}

}
