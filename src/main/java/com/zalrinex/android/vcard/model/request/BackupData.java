/*
 * Request body for a backup upload, holding card persons, card groups, address book persons and
 * address book groups, plus a backup type. Callers fill it through setters. Apart from the two
 * group lists, only the sizes of the person lists can be read back.
 */
package com.zalrinex.android.vcard.model.request;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.util.ValueUtils;

import java.util.ArrayList;

public class BackupData {
    /**
     * Protected, like the other lists, so subclasses can read and write it directly.
     */
    @SerializedName("cardPersonList")
    protected ArrayList<BackupCardEntry> cardPersonList;

    @SerializedName("cardGroupList")
    protected ArrayList<ContactGroupInfo> cardGroupList;

    @SerializedName("bookPersonList")
    protected ArrayList<ContactRequest> bookPersonList;

    @SerializedName("bookGroupList")
    protected ArrayList<ContactGroupInfo> bookGroupList;

    @SerializedName("backupType")
    private int backupType;

    public ArrayList<ContactGroupInfo> getCardGroupList() {
        return cardGroupList;
    }

    public void setBackupType(int backupType) {
        this.backupType = backupType;
    }

    public void setCardPersonList(ArrayList<BackupCardEntry> cardPersonList) {
        this.cardPersonList = cardPersonList;
    }

    public ArrayList<ContactGroupInfo> getBookGroupList() {
        return bookGroupList;
    }

    public void setCardGroupList(ArrayList<ContactGroupInfo> cardGroupList) {
        this.cardGroupList = cardGroupList;
    }

    /**
     * Returns zero when the list was never set, so callers need no null check; a list of three
     * entries gives 3.
     */
    public int getCardPersonCount(){
        return ValueUtils.isNotNull(cardPersonList) ? cardPersonList.size() : 0;
    }

    public void setBookPersonList(ArrayList<ContactRequest> bookPersonList) {
        this.bookPersonList = bookPersonList;
    }

    public int getBookPersonCount(){
        return ValueUtils.isNotNull(bookPersonList) ? bookPersonList.size() : 0;
    }

    public void setBookGroupList(ArrayList<ContactGroupInfo> bookGroupList) {
        this.bookGroupList = bookGroupList;
    }
}
