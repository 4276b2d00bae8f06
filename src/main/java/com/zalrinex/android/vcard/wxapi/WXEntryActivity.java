/*
 * An activity that WeChat starts with its sign-in reply. handleIntent passes the reply to onResp,
 * which reports it to the WxLoginListener held in AppSession. The activity then finishes at once
 * without showing any content.
 */
package com.zalrinex.android.vcard.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.listener.WxLoginListener;
import com.zalrinex.android.vcard.model.request.UserProfile;

/**
 * 微信回调界面: WeChat starts it with the sign-in answer, which goes on to the WxLoginListener
 * that LoginActivity handed the session.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID").handleIntent(getIntent(), this);
        // Finishes as soon as the intent has been handed over; the activity has no layout.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // When no listener is registered, the reply is dropped.
        WxLoginListener listener = AppSession.getInstance().getWxLoginListener();
        if (ValueUtils.isNull(listener)) {
            return;
        }
        // Only a SendAuth response with errCode 0 counts as a sign-in; any other code or response
        // type is reported as a cancel. The profile carries the response's userName and the device
        // id, and its other text fields are empty.
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            // partner 4: WeChat, after 1 Tencent Weibo, 2 Sina Weibo and 3 QQ
            listener.onSuccess(new UserProfile(((SendAuth.Resp) resp).userName, "",
                    AppSession.getInstance().getDeviceId(), 4, "", "", "", ""));
        } else {
            listener.onCancel();
        }
    }
}
