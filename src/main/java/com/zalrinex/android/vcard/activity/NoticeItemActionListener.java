/*
 * Carries out accept and reply actions on notices in MessageNoticeActivity; the detail action does
 * nothing. Both actions need a network connection and otherwise only show a toast. When online,
 * each first records a status through MessageSender keyed by the slot's span end (0 for accept, 1
 * for reply), sets the same status on the slot and refreshes the adapter. It then sends
 * type-specific responses or message records through the activity, and several branches set
 * activity.currentChatId before sending.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.NoticeActionListener;
import com.zalrinex.android.vcard.contacts.MessageSender;
import com.zalrinex.android.vcard.model.AccountInfo;
import com.zalrinex.android.vcard.model.CardSlot;
import com.zalrinex.android.vcard.account.CardManager;

class NoticeItemActionListener implements NoticeActionListener {
    final MessageNoticeActivity activity;

    NoticeItemActionListener(MessageNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetail(int index) {
    }

    @Override
    public void onAccept(int index) {
        //check network
        if (!NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
            AppUtils.showShortResToast(R.string.text_message_network_unavailable, new Object[0]);
        } else {
            //handle logic
            CardSlot slot = activity.adapter.getNotice(index);

            //update notice state
            MessageSender.getInstance().updateStatus(slot.getSpanEnd(), 0);
            slot.setStatus(0);
            //update adapter
            activity.adapter.notifyDataSetChanged();

            // Types without a case here still get the status update but send nothing.
            switch (slot.getType()) {
                case 21: {
                    AccountInfo info = new AccountInfo();
                    info.setAccountId(slot.getFromAccountId());
                    info.setCardId(slot.getFromCardId());
                    info.setHeadImg(slot.getFromHeadImg());
                    info.setDisplayName(slot.getFromName());

                    // The response type is 6 when the notice's data text equals the exchange
                    // notice string, and 4 otherwise.
                    int type = (slot.getData().equals(activity.getString(R.string.text_notice_exchange))) ?
                            6 :
                            4;

                    //response to the request
                    CardManager.getInstance().sendCardResponse(info, type);
                    break;
                }
                case 31: {
                    activity.sendNoticeReply(slot);
                    break;
                }
                case 41: {
                    //send notice to request account
                    String message = activity.getString(R.string.title_deal_receiver_rate);
                    // Accepting type 41 sends two records: one of category 43 to the requesting
                    // account under the notice's tag id, and one of category 42, built with the
                    // store's display name, to the sender with 0L as the second id.
                    activity.currentChatId = 3055;
                    activity.sendMessageRecord(slot.getTagId(), slot.getFromAccountId(), 0, message, 43);
                    {
                        //send notice to responser
                        String alternate = activity.getString(R.string.title_deal_responser_rate, activity.messageStore.getDisplayName());
                        activity.sendMessageRecord(slot.getFromAccountId(), 0L, 0, alternate, 42);
                    }
                    break;
                }
                case 43: {
                    // Type 43 sets the sender's card status to 5 before notifying the requesting
                    // account with a category 45 record.
                    CardManager.getInstance().changeCardStatus(slot.getFromCardId(), 5);

                    //send notification to request account
                    String alternateRes = activity.getString(R.string.text_notice_alternate_fail, activity.messageStore.getDisplayName());
                    activity.currentChatId = 3053;
                    activity.sendMessageRecord(slot.getTagId(), slot.getFromAccountId(), 0, alternateRes, 45);

                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onReply(int index) {
        //check network
        if (!NetworkUtils.isNetworkAvailable(activity.getBaseContext())) {
            AppUtils.showShortResToast(R.string.text_message_network_unavailable, new Object[0]);
        } else {
            //handle logic
            CardSlot slot = activity.adapter.getNotice(index);
            // Stays empty for types without a case, so those types send an empty message.
            String message = "";

            //update notice state
            MessageSender.getInstance().updateStatus(slot.getSpanEnd(), 1);
            slot.setStatus(1);
            //update adapter
            activity.adapter.notifyDataSetChanged();

            // Type 43 replies straight away with category 45 and the negative notification text;
            // its status was already set to 1 above.
            if (slot.getType() == 43) {
                activity.sendMessageRecord(slot.getTagId(), slot.getFromAccountId(), 1,
                        activity.getString(R.string.title_qrcode_share_negative_notification, activity.messageStore.getDisplayName()), 45);
            } else {
                int category;
                // Each handled type maps to the next category number: 21 to 22, 41 to 42 and 63 to
                // 64. Any other type falls back to category 0 with the empty message.
                switch (slot.getType()) {
                    case 21: {
                        category = 22;
                        message = activity.getString(2131166440, slot.getFromName());
                        activity.currentChatId = 3037;
                        break;
                    }
                    case 41: {
                        category = 42;
                        message = activity.getString(R.string.title_notice_alternate_message, activity.messageStore.getDisplayName());
                        activity.currentChatId = 3055;
                        break;
                    }
                    case 63: {
                        category = 64;
                        message = activity.getString(2131166440, slot.getFromName());
                        activity.currentChatId = 3037;
                        break;
                    }
                    default:
                        category = 0;
                        break;
                }
                // Reply records go to the sender's account with 0L as the second id and 1 as the
                // third argument, where the accept paths pass 0.
                activity.sendMessageRecord(slot.getFromAccountId(), 0L, 1, message, category);
            }
        }
    }
}
