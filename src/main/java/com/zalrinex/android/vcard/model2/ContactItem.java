/*
 * Gson fills one row of the fans or follows list from JSON. statusType is the only field that can
 * be changed afterwards, through its setter, so a screen can update a row after acting on it
 * without loading the list again.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 粉丝或关注列表的一项
 */
public class ContactItem {
    /**
     * Handed to the item action as it is (CardManager.loadList).
     */
    @SerializedName("id")
    private String id;
    /**
     * The card number is text, so leading zeros and long numbers survive as sent.
     */
    @SerializedName("vcardNumber")
    private String vcardNumber;
    @SerializedName("surname")
    private String surname;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("photoUrl")
    private String photoUrl;
    /**
     * 0 means no priority icon.
     */
    @SerializedName("iconId")
    private int iconId;
    @SerializedName("detail")
    private String detail; // 所属
    @SerializedName("subtitle")
    private String subtitle; // 岗位
    /**
     * 0 and 3: the action can be taken; 1 and 2: already done.
     */
    @SerializedName("statusType")
    private int statusType;

    public String getId() {
        return id;
    }

    public String getVcardNumber() {
        return vcardNumber;
    }

    /**
     * Surname and first name are kept apart, and the screen that shows the row joins them.
     */
    public String getSurname() {
        return surname;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getStatusType() {
        return statusType;
    }

    /**
     * The value is stored unchecked. The field comment says 0 and 3 still allow the action, while
     * 1 and 2 mean it is done, so a caller sets 1 or 2 after success.
     */
    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }
}
