// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.sdk.android.component.Authorize: the web
// sign-in screen, started for a result when the Tencent Weibo client is missing.
// With no identity handed to AuthHelper.setTestIdentity it ends at once with RESULT_CANCELED. With
// one, it stores the authorization under the SDK's keys (Util.saveSharePersistent: ACCESS_TOKEN,
// EXPIRES_IN, OPEN_ID, OPEN_KEY, REFRESH_TOKEN, NAME, NICK, AUTHORIZETIME) and ends with RESULT_OK.
// Needs an <activity> entry in the manifest to be started.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;

public class Authorize extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = AuthHelper.testName();
        WeiboToken token = AuthHelper.testToken();
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            Util.saveSharePersistent(this, "ACCESS_TOKEN", token.accessToken);
            Util.saveSharePersistent(this, "EXPIRES_IN", String.valueOf(token.expiresIn));
            Util.saveSharePersistent(this, "OPEN_ID", token.openID);
            Util.saveSharePersistent(this, "OPEN_KEY", token.omasKey);
            Util.saveSharePersistent(this, "REFRESH_TOKEN", "");
            Util.saveSharePersistent(this, "NAME", name);
            Util.saveSharePersistent(this, "NICK", name);
            Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
            setResult(RESULT_OK);
        }
        finish();
    }
}
