package com.zalrinex.android.vcard.model.response;

import com.zalrinex.android.vcard.model2.UserProfile;

/**
 * 我的资料（VCARD_MYINFO 的返回），即当前用户的 UserProfile
 */
public class MyInfo extends UserProfile {
}
