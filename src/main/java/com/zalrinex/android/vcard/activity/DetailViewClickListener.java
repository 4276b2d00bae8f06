/*
 * Handles clicks on the card detail screen by view id. Depending on the id, it opens the card
 * information page, opens the card's website, shares the card, starts a birthday reminder or
 * composes a mail. It can also show the owner's avatar, run the head-click handler, open the
 * action menu or show a toast. Each branch reads state such as ownerAccount, vcardId, contactId,
 * website and shareItems straight from the owning CardcaseDetailActivity. Some actions depend on
 * how ownerAccount compares with "10000000".
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.MailMessage;

/**
 * 查看名片详情页点击事件处理类
 */
class DetailViewClickListener implements View.OnClickListener {
    private final CardcaseDetailActivity activity;

    DetailViewClickListener(final CardcaseDetailActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case 2131361912:// 进入名片信息页面
                Intent extra1 = new Intent();
                // A card with an owner account is opened by its vcard id. Otherwise request code
                // 2069 and the local contact id are passed. The card name is sent in both cases.
                if (ValueUtils.isNotEmpty(activity.ownerAccount)) {
                    extra1.putExtra("INTENT_KEY_VCARD_ID", activity.vcardId);
                } else {
                    extra1.putExtra("INTENT_CODE_NAME", 2069);
                    extra1.putExtra("INTENT_KEY_CONTACT_ID", activity.contactId);
                }
                extra1.putExtra("INTENT_KEY_VCARD_NAME", activity.vcardName);
                AppUtils.startActivity(activity, NewCardInfomationActivity.class,
                    extra1);
                break;
            case 2131361913:// 网址
                // The website is opened only when ValueUtils.isEqual matches the owner account
                // against "10000000"; every other account gets the toast below.
                if (ValueUtils.isEqual("10000000", activity.ownerAccount,
                    true)) {
                    if (ValueUtils.isNotEmpty(activity.website)) {
                        if (!activity.website.startsWith("http://")
                            && !activity.website.startsWith("https://")) {
                            activity.website = "http://" + activity.website;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(activity.website));
                        activity.startActivity(intent);
                    }
                    // Leaves the case here so the toast after this block is skipped whether or not
                    // a website exists.
                    break;
                }
                AppUtils.showShortResToast(2131165967, new Object[0]);
                break;
            case 2131361914:
                AppUtils.showShortResToast(2131165968, new Object[0]);
                break;
            case 2131361915:
                AppUtils.showShortResToast(2131165969, new Object[0]);
                break;
            case 2131361918:// 分享名片
                // Same share rule as the action menu: null does nothing, one entry is shared
                // directly, and any other count opens the chooser.
                if (ValueUtils.isNotNull(activity.shareItems)) {
                    if (activity.shareItems.size() == 1) {
                        ImageLoader.shareCard(activity, activity.shareItems.get(0));
                    } else {
                        activity.showShareChooser(activity.shareItems, activity.vcardName);
                    }
                }
                break;
            case 2131361919:
                activity.createBirthdayReminder();
                break;
            case 2131361920:// 发送邮件
                MailMessage message = new MailMessage();
                // Splits the comma-separated address list as the menu's mail item does; an empty
                // list leaves the message with no recipients.
                if (ValueUtils.isNotEmpty(activity.emails)) {
                    message.setRecipients(activity.emails.split(","));
                }
                ImageLoader.sendMail(message, activity);
                break;
            case 2131361921:
                AppUtils.showShortResToast(2131166635, new Object[0]);
                break;
            case 2131362287:// 查看头像
                // The avatar viewer opens only for a non-empty owner account that is not
                // "10000000", ignoring case; for other accounts the click does nothing.
                if (ValueUtils.isNotEmpty(activity.ownerAccount)
                    && !activity.ownerAccount.equalsIgnoreCase("10000000")) {
                    Intent extra2 = new Intent();
                    extra2.putExtra("INTENT_KEY_USER_HEAD_URL", activity.headUrl);
                    AppUtils.startActivity(activity, ShowUserHeadActivity.class,
                        extra2);
                }
                break;
            case 2131362741:
                // The analytics event is logged before the activity's head handler runs.
                AnalyticsHelper.onEvent(activity, "CardDetailActivity_Head");
                activity.onHeadClick();
                break;
            case 2131363294:
                activity.showMenu();
                break;
            default:
                break;
        }
    }
}
