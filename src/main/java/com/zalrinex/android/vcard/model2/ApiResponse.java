/*
 * Holds a server reply's message text and the used card count. Gson fills both from the annotated
 * JSON keys, and they are read-only afterwards.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    @SerializedName("message")
    private String message;       //返回信息

    /**
     * Stays 0 when the key is absent from the reply.
     */
    @SerializedName("usedCardCount")
    private int usedCardCount;    //名片使用数

    /***************************getter & setter begin*************************/

    public String getMessage() {
        return message;
    }

    public int getUsedCardCount() {
        return usedCardCount;
    }

    /***************************getter & setter end*************************/

}
