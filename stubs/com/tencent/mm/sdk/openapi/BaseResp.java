// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.BaseResp: the reply base class.
// The app only receives it through IWXAPIEventHandler.onResp; errCode 0 means success.
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {

    public int errCode;
}
