/*
 * Shares to WeChat. It logs an event and passes the click to the image loader. It then builds a
 * request with buildWxRequest(false) and sends it through the activity's WeChat API.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

class ShareWeChatClickListener implements View.OnClickListener {

    final ShareInfoToFriendActivity activity;

    ShareWeChatClickListener(ShareInfoToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AnalyticsHelper.logEvent(activity.getBaseContext(), "ShareActivity_WeChat");
        ImageLoader.handleClick(view);
        SendMessageToWX.Req req = activity.buildWxRequest(false);
        // A null request stops here, so nothing is sent. Otherwise the shared intent is handed to
        // the activity's event handler before the request goes out.
        if (ValueUtils.isNotNull(req)) {
            activity.wxApi.handleIntent(activity.shareIntent, activity.wxEventHandler);
            activity.wxApi.sendReq(req);
        }
    }

}
