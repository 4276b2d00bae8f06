/*
 * Reacts to a pick in the card detail action menu by the picked item's id. It can build a mail to
 * the card's comma-separated addresses, start a birthday reminder, show a toast, or open the
 * transmit screen with the card and account ids. It can also share the card or open the card
 * editor. Most of the data comes straight from fields on the owning CardcaseDetailActivity. The
 * menu is dismissed after handling, whichever id was picked.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.MailMessage;
import com.zalrinex.android.vcard.widget.ItemPickListener;

/**
 * 操作单元菜单单击事件处理类
 */
class DetailMenuListener implements ItemPickListener {
    private final CardcaseDetailActivity activity;

    DetailMenuListener(final CardcaseDetailActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onItemPicked(final ActionItem itemPicked) {
        switch (itemPicked.getItemId()) {
            case 2131165508:// 发送邮件
                MailMessage message = new MailMessage();
                // activity.emails holds comma-separated addresses, e.g. "a@x,b@y" gives two
                // recipients; when it is empty the message is sent with no recipients set.
                if (ValueUtils.isNotEmpty(activity.emails)) {
                    message.setRecipients(activity.emails.split(","));
                }
                ImageLoader.sendMail(message, activity);
                break;
            case 2131165509:
                activity.createBirthdayReminder();
                break;
            case 2131165510:
                AppUtils.showShortResToast(2131166635, new Object[0]);
                break;
            case 2131165511:
                AppUtils.showShortResToast(2131166635, new Object[0]);
                break;
            case 2131165512:// 传输名片
                Intent intent = new Intent();
                // 2016 is the request code passed under INTENT_CODE_NAME; the transmit screen also
                // receives the card and account ids read from the activity.
                intent.putExtra("INTENT_CODE_NAME", 2016);
                intent.putExtra("INTENT_KEY_VCARD_ID", activity.vcardId);
                intent.putExtra("INTENT_KEY_ACCOUNT_ID", activity.accountId);
                AppUtils.startActivity(activity, CardcaseTransmitActivity.class,
                    intent);
                break;
            case 2131165513:// 共享名片
                // A null share list does nothing, a single entry is shared directly, and any other
                // size, zero included, opens the chooser titled with the card name.
                if (ValueUtils.isNotNull(activity.shareItems)) {
                    if (activity.shareItems.size() == 1) {
                        ImageLoader.shareCard(activity, activity.shareItems.get(0));
                    } else {
                        activity.showShareChooser(activity.shareItems, activity.vcardName);
                    }
                }
                break;
            case 2131165517:
                activity.editCardInfo();
                break;
            default:
                break;
        }
        // Outside the switch, so the menu closes after every pick, unknown ids included.
        activity.dismissMenu();
    }
}
