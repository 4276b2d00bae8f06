/*
 * Maps the Weibo user fields it needs through Gson. There are no setters, so values come only from
 * deserialization.
 */
package com.zalrinex.android.vcard.model.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 新浪微博用户信息 (users/show 接口的返回). Gson ignores the other keys of the response.
 */
public class WeiboUser {
    /**
     * The JSON key id goes into uid. As a long, it holds numeric ids too large for an int.
     */
    @SerializedName("id")
    private long uid;
    @SerializedName("screen_name")
    private String screenName;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    /**
     * Reads the avatar_large key, so this URL points to the large avatar.
     */
    @SerializedName("avatar_large")
    private String avatarUrl;

    public long getUid() {
        return uid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
