package com.zalrinex.android.vcard.listener;

import com.zalrinex.android.vcard.model.request.UserProfile;

/**
 * 微信登录监听
 */
public interface WxLoginListener {
    public void onStart();

    /**
     * Called with the third-party profile (openid as username) once the sign-in succeeds.
     */
    public void onSuccess(UserProfile profile);

    public void onFinish();

    public void onCancel();
}
