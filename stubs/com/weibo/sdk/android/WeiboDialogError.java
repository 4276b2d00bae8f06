// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.WeiboDialogError: an error of the
// sign-in web dialog.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {

    private static final long serialVersionUID = 1L;

    public WeiboDialogError(String message) {
        super(message);
    }
}
