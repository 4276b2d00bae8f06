package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Menu positions depend on the message status, and they must match the order of the menu shown.
 * Status 0 has save, copy, resend, delete and detail; status 1 has copy, resend, delete and
 * detail.
 */
class ChatMenuItemClickListener implements OnItemClickListener {
    final NewMessageChatActivity activity;

    ChatMenuItemClickListener(NewMessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        if (activity.selectedMessage.getStatus() == 0) {
            switch (position) {
                case 0:
                    activity.saveMessage(activity.selectedMessage);
                    break;
                case 1:
                    activity.copyMessage(activity.selectedMessage);
                    break;
                case 2:
                    activity.messageSender.resend(activity.selectedMessage);
                    break;
                case 3:
                    NewMessageChatActivity.deleteMessage(activity,
                            activity.selectedMessage);
                    break;
                case 4:
                    NewMessageChatActivity.showMessageDetail(activity, activity.selectedMessage);
                    break;
                default:
                    break;
            }
        } else if (activity.selectedMessage.getStatus() == 1) {
            switch (position) {
                case 0:
                    activity.copyMessage(activity.selectedMessage);
                    break;
                case 1:
                    activity.messageSender
                            .resend(activity.selectedMessage);
                    break;
                case 2:
                    NewMessageChatActivity.deleteMessage(activity, activity.selectedMessage);
                    break;
                case 3:
                    NewMessageChatActivity.showMessageDetail(activity, activity.selectedMessage);
                // Falling through to default adds nothing.
                default:
                    break;
            }
        } else {
            // For other statuses only image messages act. The type is the content before the first
            // "#", so "image#x" gives "image". Other messages just close the menu.
            if ("image"
                    .equals(activity.selectedMessage.getContent().split("#")[0])) { // image
                switch (position) {
                    case 0:
                        activity.saveMessage(activity.selectedMessage);
                        break;
                    case 1:
                        activity.copyMessage(activity.selectedMessage);
                        break;
                    case 2:
                        activity.messageSender
                                .resend(activity.selectedMessage);
                        break;
                    case 3:
                        NewMessageChatActivity.showMessageDetail(activity, activity.selectedMessage);
                        break;
                    default:
                        break;
                }
            }
        }

        // The menu closes in every case, even when no entry matched.
        activity.messageMenuDialog.dismiss();
    }
}
