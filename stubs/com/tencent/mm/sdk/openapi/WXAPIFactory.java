// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory.
// WeChat is "not installed" here: registerApp and sendReq answer false, so no share is sent and
// a sign-in (SendAuth) ends as cancelled. A test that wants WeChat present calls
// setTestInstalled(true); sendReq then answers true and keeps each request, which the test reads
// with getSentRequests(). handleIntent answers false: the intents the app hands it never come
// from WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static boolean installed = false;

    private static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new LocalWXAPI(appId);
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

        private String appId;

        LocalWXAPI(String appId) {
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
                if (!installed || req == null || appId == null) {
                    return false;
                }
                sentRequests.add(req);
                return true;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
