/*
 * A request body with a user's account and profile values. The eight-argument constructor sets
 * every field in order, while the no-arg constructor leaves the strings null and partnerId at 0,
 * and no setters exist to change them afterwards.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("username")
    private String username;

    @SerializedName("signName")
    private String signName;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("partnerId")
    private int partnerId;

    @SerializedName("headImg")
    private String headImg;

    @SerializedName("nickName")
    private String nickName;

    @SerializedName("province")
    private String province;

    @SerializedName("city")
    private String city;

    public UserProfile(){}

    /**
     * The arguments are positional and mostly Strings, so swapping two of them, such as province
     * and city, compiles but sends the wrong values.
     */
    public UserProfile(String username, String signName, String clientId, int partnerId, String headImg, String nickName, String province, String city) {
        this.username = username;
        this.signName = signName;
        this.clientId = clientId;
        this.partnerId = partnerId;
        this.headImg = headImg;
        this.nickName = nickName;
        this.province = province;
        this.city = city;
    }
}
