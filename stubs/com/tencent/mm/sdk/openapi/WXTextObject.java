// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.WXTextObject.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements IMediaObject {

    public String text;
}
