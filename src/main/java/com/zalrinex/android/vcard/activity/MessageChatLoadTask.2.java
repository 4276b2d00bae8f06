package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.Conversation;

/**
 * 单聊消息创建任务
 */
class MessageChatLoadTask extends AsyncTask<Void, Void, Conversation> {

	final NewMessageChatActivity activity;

	MessageChatLoadTask(NewMessageChatActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds a conversation entry for the current chat and stores it
	 * 
	 * @param params
	 *            not used
	 */
	protected Conversation loadConversation(Void... params) {
		// Card id, name and avatar keep these defaults for group chats or an unknown target: 0,
		// null and null.
		Conversation conversation = null;
		long cardId = 0L;
		String name = null;
		String avatar = null;

		// only a single chat with a known target looks up the target's card
		if (activity.targetCardId > 0 && activity.groupId == 0) {
			// The in-memory card cache is tried first. The stored conversation is read only when
			// the cache has no card for this target.
			BaseUser card = CardCache.getInstance().getCard(activity.targetCardId);
			if (ValueUtils.isNotNull(card)) {
				cardId = card.getCardId();
				avatar = card.getHeadImg();
				name = card.getAlias();
			} else {
				// Falls back to the card id, avatar and name saved with an earlier conversation
				// for the same target.
				Conversation stored = activity.loadConversation(activity.targetCardId);
				if (ValueUtils.isNotNull(stored)) {
					cardId = stored.getCardId();
					avatar = stored.getAvatarUrl();
					name = stored.getName();
				}
			}
		}
		conversation = new Conversation();
		conversation.setMyCardId(AppSession.getSession().getAccountId());
		conversation.setTargetCardId(activity.targetCardId);
		conversation.setCardId(cardId);
		// A null alias or stored name shows the activity's defaultName instead.
		conversation.setDisplayName(ValueUtils.isNull((Object) name) ? activity.defaultName : name);
		conversation.setAvatarUrl(avatar);
		conversation.setMyName(activity.myName);
		conversation.setIconUrl(ImageLoader.getDefaultAvatar());
		conversation.setSendType(activity.sendType);
		conversation.setGroupId(activity.groupId);
		conversation.setSendType(0);
		conversation.setRead(1);

		// Written to the store before returning, so the entry exists there before onPostExecute
		// shows it.
		activity.messageStore.addMessage(conversation);
		return conversation;
	}

	/**
	 * Adds the entry to the list, clears the input and scrolls to the end
	 * 
	 * @param result
	 *            created conversation entry
	 */
	protected void onLoaded(Conversation result) {
		activity.messageAdapter.addMessage(result);
		activity.inputView.clearInput();
		// Scrolls to the last row, which is the entry just added.
		activity.listView.setSelection(activity.messageAdapter.getCount() - 1);
	}

	/**
	 * Builds the conversation entry asynchronously
	 * 
	 * @param params
	 *            not used
	 */
	@Override
	protected Conversation doInBackground(Void... params) {
		// The cache lookup and the store write run off the main thread. The list and input changes
		// wait for onPostExecute.
		return loadConversation(params);
	}

	/**
	 * Shows the created conversation entry
	 * 
	 * @param result
	 *            created conversation entry
	 */
	@Override
	protected void onPostExecute(Conversation result) {
		onLoaded(result);
	}

}
