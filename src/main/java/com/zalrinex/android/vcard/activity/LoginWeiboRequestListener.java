/*
 * Turns the Weibo user-profile reply into an app login. A non-empty response is parsed into a
 * WeiboUser, and the session login type is set to 2. A UserProfile built from the user's id,
 * avatar, screen name, province and city is then passed to loginWayByThird. IO and API errors
 * close the progress dialog and show a toast.
 */
package com.zalrinex.android.vcard.activity;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.bean.WeiboUser;
import com.zalrinex.android.vcard.model.request.UserProfile;

class LoginWeiboRequestListener implements RequestListener {

    final LoginWeiboAuthListener outerListener;

    LoginWeiboRequestListener(LoginWeiboAuthListener out) {
        outerListener = out;
    }

    @Override
    public void onComplete(String response) {
        // An empty response or a body that parses to null does nothing further.
        if (ValueUtils.isNotEmpty(response)) {
            // 新浪微博授权登录成功
            WeiboUser user = JsonUtils.fromJson2(response, WeiboUser.class);
            if (ValueUtils.isNotNull(user)) {
                // The numeric uid is converted to a string, the second profile field is empty, and
                // the sign name comes from the session; 2 is passed to the profile as well as to
                // setLoginType.
                AppSession.getInstance().setLoginType(2);
                // 对象转换，登录信息类型转换成服务端接口类型
                UserProfile profile = new UserProfile(String.valueOf(user.getUid()),
                        "", AppSession.getInstance().getSignName(),
                        2, user.getAvatarUrl(), user.getScreenName(),
                        user.getProvince(), user.getCity());
                outerListener.outerActivity.loginWayByThird(profile);
            }
        }
    }

    @Override
    public void onIOException(IOException e) {
        // IO and API errors close the progress dialog and tell the user the sign-in failed.
        e.printStackTrace();
        AppUtils.dismissProgress();
        AppUtils.showShortResToast(R.string.weibo_auth_failed);
    }

    @Override
    public void onError(WeiboException e) {
        e.printStackTrace();
        AppUtils.dismissProgress();
        AppUtils.showShortResToast(R.string.weibo_auth_failed);
    }
}
