/*
 * Item click handler for the phone chooser list. It takes the string at the clicked position from
 * phoneAdapter and passes it, with the activity, to ImageLoader.call.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalrinex.android.vcard.helper.ImageLoader;

class ChatItemClickListener implements OnItemClickListener {
    final MessageChatActivity activity;

    ChatItemClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String file = activity.phoneAdapter.getItemAt(position);
        ImageLoader.call(activity, file);
    }
}
