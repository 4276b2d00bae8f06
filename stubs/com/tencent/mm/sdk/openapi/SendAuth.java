// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.SendAuth (WeChat sign-in request).
// IWXAPI.sendReq answers false ("cancelled": WeChat is not there to sign in) unless a test calls
// WXAPIFactory.setTestInstalled(true); the sign-in is answered (Resp) only for an identity a test
// hands WXAPIFactory.setTestIdentity.
package com.tencent.mm.sdk.openapi;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {

        public String scope;

        public String state;
    }

    /** The sign-in answer: errCode 0 and the user's open id as userName. */
    public static class Resp extends BaseResp {

        public String userName;
    }
}
