/*
 * Receives one contact sync reply holding four lists: card contacts, card groups, address book
 * contacts and address book groups. It also carries a total count for the card side and for the
 * address book side. Gson fills the fields by the annotated keys, and any list absent from the
 * JSON stays null, so callers must check before iterating.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;
import com.zalrinex.android.vcard.model.request.BackupCardEntry;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;
import com.zalrinex.android.vcard.model.request.ContactRequest;

import java.util.ArrayList;

/**
 * 解析各类联系人同步结果
 * 包括名片联系人与群、通讯录联系人与群
 */
public class ContactSyncResult {
    /**
     * The four lists are protected, so subclasses can read or replace them directly; this class
     * itself exposes only getters.
     */
    @SerializedName("cardPersonList")
    protected ArrayList<BackupCardEntry> cardPersonList;
    @SerializedName("cardGroupList")
    protected ArrayList<ContactGroupInfo> cardGroupList;
    @SerializedName("bookPersonList")
    protected ArrayList<ContactRequest> bookPersonList;
    @SerializedName("bookGroupList")
    protected ArrayList<ContactGroupInfo> bookGroupList;
    /**
     * The totals come straight from the server and are not derived from the list sizes.
     */
    @SerializedName("cardContactTotal")
    private int cardContactTotal;
    @SerializedName("bookContactTotal")
    private int bookContactTotal;

    /***************************getter & setter begin********************************/

    public ArrayList<BackupCardEntry> getCardPersonList() {
        return cardPersonList;
    }


    public ArrayList<ContactGroupInfo> getCardGroupList() {
        return cardGroupList;
    }

    public ArrayList<ContactRequest> getBookPersonList() {
        return bookPersonList;
    }

    public ArrayList<ContactGroupInfo> getBookGroupList() {
        return bookGroupList;
    }

    public int getCardContactTotal() {
        return cardContactTotal;
    }

    public int getBookContactTotal() {
        return bookContactTotal;
    }
    /***************************getter & setter end********************************/
}
