/*
 * Wraps the JSON personList array as UserCard objects; getPersonList returns null when the reply
 * lacks that key.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model.UserCard;

import java.util.ArrayList;

/**
 * 联系人列表结果
 */
public class PersonListResult {
    @SerializedName("personList")
    private ArrayList<UserCard> personList;

    public ArrayList<UserCard> getPersonList() {
        return personList;
    }

}
