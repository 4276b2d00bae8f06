// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served by any registry).
// Made by WXAPIFactory; see there for how a test makes WeChat count as installed.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
