/*
 * Sends the share text to a chosen channel through the activity's sendIntentTo. It uses the title
 * and content given at construction.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.vcard.R;

class ShareChannelClickListener implements View.OnClickListener {

    final ShareInfoToFriendActivity activity;

    private String title;
    private String content;

    public ShareChannelClickListener(ShareInfoToFriendActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.share_item_tencent_weibo:
            case R.id.share_item_renren:
            case R.id.share_item_qq:
            case R.id.share_item_qzone:
            case R.id.share_item_sina_weibo:
            case R.id.share_item_kaixin:
                // The six social channels set the shared intent's action to ACTION_SEND, then fall
                // through to the same send call as mail. The mail item goes straight to the send
                // call and leaves the intent's action as it was. Ids outside these seven cases do
                // nothing.
                activity.shareIntent.setAction(Intent.ACTION_SEND);
                // falls through
            case R.id.share_item_mail:
                activity.sendIntentTo(activity.shareText, title, content);
                break;

        }
    }

}
