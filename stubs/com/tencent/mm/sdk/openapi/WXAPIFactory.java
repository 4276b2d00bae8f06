// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory.
// WeChat is "not installed" here: registerApp and sendReq answer false, so no share is sent and
// a sign-in (SendAuth) ends as cancelled. A test that wants WeChat present calls
// setTestInstalled(true); sendReq then answers true and keeps each request, which the test reads
// with getSentRequests(). A sign-in (SendAuth.Req) is answered only when a test has handed the
// stand-in an identity with setTestIdentity(openId): WeChat then starts the app's entry activity
// (<package>.wxapi.WXEntryActivity) with the answer, which handleIntent hands to the activity's
// handler as a SendAuth.Resp (userName = the open id). setTestIdentity(null) clears it. For any
// other intent handleIntent answers false: it does not come from WeChat.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static boolean installed = false;

    private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    private static final String EXTRA_OPEN_ID = "_wxapi_sendauth_resp_openid";

    private static String testOpenId;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(context, appId);
    }

    /** For tests: the WeChat account that signs in (null: a sign-in stays cancelled). */
    public static synchronized void setTestIdentity(String openId) {
        testOpenId = openId;
    }

    /** For tests: whether WeChat counts as installed (false by default). */
    public static synchronized void setTestInstalled(boolean isInstalled) {
        installed = isInstalled;
        if (!isInstalled) {
            sentRequests.clear();
        }
    }

    /** For tests: the requests WeChat took while installed, oldest first. */
    public static synchronized List<BaseReq> getSentRequests() {
        return Collections.unmodifiableList(new ArrayList<BaseReq>(sentRequests));
    }

    private static final class LocalWXAPI implements IWXAPI {

        private final Context context;

        private String appId;

        LocalWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            synchronized (WXAPIFactory.class) {
                this.appId = appId;
                return installed;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (WXAPIFactory.class) {
                if (req instanceof SendAuth.Req && testOpenId != null && context != null) {
                    String packageName = context.getPackageName();
                    Intent answer = new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity")
                            .putExtra(EXTRA_OPEN_ID, testOpenId);
                    if (!(context instanceof Activity)) {
                        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(answer);
                    return true;
                }
                if (!installed || req == null || appId == null) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_OPEN_ID)) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.userName = intent.getStringExtra(EXTRA_OPEN_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
