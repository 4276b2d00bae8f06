package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ValidUserListResult {
    /**
     * Null, not an empty list, when "validVcardUserList" is absent.
     */
    @SerializedName("validVcardUserList")
    private ArrayList<ValidVcardUser> validVcardUserList;

    public ArrayList<ValidVcardUser> getValidVcardUserList() {
        return validVcardUserList;
    }
}
