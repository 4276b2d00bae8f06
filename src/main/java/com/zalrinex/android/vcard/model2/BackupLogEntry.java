/*
 * Gson fills one backup log row from JSON. The fields are read only through getters, and there are
 * no setters.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * 备份日志：一次同步的名片夹与通讯录数量及变化数
 */
public class BackupLogEntry {
    @SerializedName("name")
    private String name;
    /**
     * Shown instead of name when not empty.
     */
    @SerializedName("changedName")
    private String changedName;
    /**
     * Both totals are ints, so a count missing from the JSON reads as 0, while a missing change
     * count reads as null.
     */
    @SerializedName("cardCount")
    private int cardCount;
    /**
     * Kept as text: the log list shows it as given.
     */
    @SerializedName("cardChangeCount")
    private String cardChangeCount;
    @SerializedName("bookCount")
    private int bookCount;
    @SerializedName("bookChangeCount")
    private String bookChangeCount;

    /**
     * This is the raw name. A caller picks changedName instead when that is not empty.
     */
    public String getName() {
        return name;
    }

    public String getChangedName() {
        return changedName;
    }

    public int getCardCount() {
        return cardCount;
    }

    public String getCardChangeCount() {
        return cardChangeCount;
    }

    public int getBookCount() {
        return bookCount;
    }

    public String getBookChangeCount() {
        return bookChangeCount;
    }
}
