// Stand-in for the WeChat Open SDK's com.tencent.mm.sdk.openapi.WXMediaMessage.IMediaObject:
// the body of a shared message (WXWebpageObject, WXTextObject).
package com.tencent.mm.sdk.openapi;

public interface IMediaObject {
}
