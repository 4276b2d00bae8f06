/*
 * Loads data for the chat screen in two phases. The worker thread fills activity.resourceItems and
 * loads messages, then the UI thread shows the icon and refreshes the list.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.helper.ImageLoader;

class ChatAvatarLoadTask extends AsyncTask<Void, Void, Void> {
    final MessageChatActivity activity;

    ChatAvatarLoadTask(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.resourceItems = ImageLoader.loadResource(
                activity.getBaseContext(),
                2131427335);

        activity.loadMessages();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        activity.iconImage.setImageResource(activity.iconRes);
        activity.refreshMessageList();
        // onMessagesLoaded runs only after the list has been refreshed with the messages loaded in
        // doInBackground.
        activity.onMessagesLoaded();
    }
}
