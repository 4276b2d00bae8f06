/*
 * Shares to WeChat the same way as ShareWeChatClickListener, but builds the request with
 * buildWxRequest(true). It also logs a different event and uses the activity itself as context.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

class ShareWeChatFriendClickListener implements View.OnClickListener {

    final ShareInfoToFriendActivity activity;

    ShareWeChatFriendClickListener(ShareInfoToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.logEvent(activity, "ShareActivity_WeChatFriend");
        ImageLoader.handleClick(view);
        SendMessageToWX.Req req = activity.buildWxRequest(true);
        // A null request stops here, so nothing is sent. Otherwise the shared intent goes to the
        // activity's event handler before the request.
        if (ValueUtils.isNotNull(req)) {
            activity.wxApi.handleIntent(activity.shareIntent, activity.wxEventHandler);
            activity.wxApi.sendReq(req);
        }
    }

}
