/*
 * Handles a tap in the message menu by mapping the tapped position to an action on
 * activity.selectedMessage. Each send type has its own position table, and menuDialog is closed
 * after every tap.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Menu positions depend on the message's send type, and they must match the order of the menu
 * shown. Send type 0 has save, copy, resend, delete and detail; send type 1 has copy, resend,
 * delete and detail.
 */
class ChatMenuItemClickListener implements OnItemClickListener {
    final MessageChatActivity activity;

    ChatMenuItemClickListener(MessageChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // selectedMessage must be set before the menu is shown, since every branch reads it. A
        // send type other than 0 or 1 falls to the image check below.
        if (activity.selectedMessage.getSendType() == 0) {
            switch (position) {
                case 0:
                    MessageChatActivity.collectMessage(activity, activity.selectedMessage);
                    break;
                case 1:
                    MessageChatActivity.copyMessage(activity, activity.selectedMessage);
                    break;
                case 2:
                    MessageChatActivity.resendMessage(activity, activity.selectedMessage);
                    break;
                case 3:
                    // Deletion calls messageAdapter.removeMessage directly, while the other
                    // actions go through static MessageChatActivity helpers.
                    activity.messageAdapter.removeMessage(
                            activity.selectedMessage);
                    break;
                case 4:
                    MessageChatActivity.showMessageDetail(activity, activity.selectedMessage);
                    break;
                // Positions beyond the table do nothing, but the menu still closes below.
                default:
                    break;
            }
        } else if (activity.selectedMessage.getSendType() == 1) {
            // Send type 1 lacks save, so every action sits one position lower than for type 0. For
            // example, resend is position 1 here and position 2 there.
            switch (position) {
                case 0:
                    MessageChatActivity.copyMessage(activity, activity.selectedMessage);
                    break;
                case 1:
                    MessageChatActivity
                            .resendMessage(activity, activity.selectedMessage);
                    break;
                case 2:
                    activity.messageAdapter.removeMessage(activity.selectedMessage);
                    break;
                case 3:
                    MessageChatActivity.showMessageDetail(activity, activity.selectedMessage);
                default:
                    break;
            }
        } else {
            // For other send types only image messages act. The type is the content before the first
            // "#", so "image#x" gives "image". Other messages just close the menu.
            if ("image"
                    .equals(activity.selectedMessage.getData().split("#")[0])) { // image
                // The image table has no delete. Position 3 is detail, not removal as in the
                // send-type-0 table.
                switch (position) {
                    case 0:
                        MessageChatActivity.collectMessage(activity, activity.selectedMessage);
                        break;
                    case 1:
                        MessageChatActivity.copyMessage(activity, activity.selectedMessage);
                        break;
                    case 2:
                        MessageChatActivity
                                .resendMessage(activity, activity.selectedMessage);
                        break;
                    case 3:
                        MessageChatActivity.showMessageDetail(activity, activity.selectedMessage);
                        break;
                    default:
                        break;
                }
            }
        }

        // Runs after every branch, including non-image messages and unmatched positions, so the
        // menu closes whatever was tapped.
        activity.menuDialog.dismiss();
    }
}
