/*
 * Read-only Gson result that joins a looked-up user's profile, card and card status. It exposes
 * only what the response held.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model2.UserProfile;

/**
 * 按V名片号查询到的用户：用户资料、名片及与当前用户的名片状态
 */
public class UserDetail {

    /**
     * Stays 0 when the response has no id.
     */
    @SerializedName("id")
    private long id;

    /**
     * 名片状态
     */
    @SerializedName("status")
    private int status;

    /**
     * This UserProfile is the model2 type, not the model.request.UserProfile that the sign-in
     * listener receives.
     */
    @SerializedName("userProfile")
    private UserProfile userProfile;

    @SerializedName("businessCard")
    private BusinessCard businessCard;

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public BusinessCard getBusinessCard() {
        return businessCard;
    }
}
