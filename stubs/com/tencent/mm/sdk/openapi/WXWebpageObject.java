// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.WXWebpageObject.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements IMediaObject {

    public String webpageUrl;
}
