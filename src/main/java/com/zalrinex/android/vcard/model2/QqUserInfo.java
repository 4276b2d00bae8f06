/*
 * Holds two strings from a user-info JSON object: "figureurl_qq_2", bound to figureUrlQq2, and
 * "nickname". Either is null when its key is absent.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class QqUserInfo {
    @SerializedName("figureurl_qq_2")
    private String figureUrlQq2;
    @SerializedName("nickname")
    private String nickname;

    public String getFigureUrlQq2() {
        return figureUrlQq2;
    }

    public String getNickname() {
        return nickname;
    }
}
