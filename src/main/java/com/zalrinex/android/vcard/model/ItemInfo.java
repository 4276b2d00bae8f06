package com.zalrinex.android.vcard.model;

import android.graphics.drawable.Drawable;

import com.google.gson.annotations.SerializedName;

/**
 * List entry with a name, description, drawable icon and an int position, all set once by the
 * constructor and read through getters.
 */
public class ItemInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private Drawable icon;

    /**
     * Has no annotation, so Gson uses the field name "position" as its key.
     */
    private int position;

    public ItemInfo() {
    }

    public ItemInfo(String name, String description, Drawable icon, int mode) {
        this.name = name;
        this.description = description;
        this.icon = icon;
        // The constructor's mode argument is what getPosition returns.
        this.position = mode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getPosition() {
        return position;
    }
}
