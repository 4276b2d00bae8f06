/*
 * Reacts to WeChat API callbacks by writing a fixed log message under the activity's class name
 * and showing the share-sent toast.
 */
package com.zalrinex.android.vcard.activity;

import android.util.Log;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

class ShareWeChatEventHandler implements IWXAPIEventHandler {

    final ShareInfoToFriendActivity activity;

    ShareWeChatEventHandler(ShareInfoToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(ShareInfoToFriendActivity.className, "\u5206\u4eab\u5fae\u4fe1\u6210\u529f\uff01");
        AppUtils.showShortResToast(R.string.share_sendOk);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i(ShareInfoToFriendActivity.className, "\u5206\u4eab\u5fae\u4fe1\u6210\u529f\uff01");
        AppUtils.showShortResToast(R.string.share_sendOk);
    }

}
