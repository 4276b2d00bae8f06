/*
 * Represents one card template as Gson reads it from JSON, with setters so code can also build or
 * adjust one by hand. Under Gson's default rules every instance field is mapped, including the
 * three without @SerializedName, which bind under their Java names "selected", "added" and
 * "filePath". The style field nests an instance of the other CardTemplate type, which Gson parses
 * recursively.
 */
package com.zalrinex.android.vcard.model2;

import com.google.gson.annotations.SerializedName;

/**
 * Shares its simple name with com.zalrinex.android.vcard.model.CardTemplate. That is why style is
 * declared with the fully qualified type.
 */
public class CardTemplate {
    /**
     * id is a primitive long, so a template whose JSON lacks "id" reads as 0 rather than null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("templateType")
    private int templateType;
    @SerializedName("classType")
    private int classType;
    @SerializedName("name")
    private String name;
    @SerializedName("showImage")
    private String showImage;
    @SerializedName("showImageBack")
    private String showImageBack;
    @SerializedName("vertical")
    private boolean vertical; // true:竖向,false:横向
    /**
     * money is a primitive float, so an absent key leaves 0.0f.
     */
    @SerializedName("money")
    private float money;
    @SerializedName("logo")
    private boolean logo;
    @SerializedName("hasHeadImg")
    private boolean hasHeadImg;//是否含头像
    /**
     * Null when the JSON has no "style" object, so callers of getStyle must check it before
     * reading.
     */
    @SerializedName("style")
    private com.zalrinex.android.vcard.model.CardTemplate style;

    /**
     * Starts false and changes only through setSelected or parsed JSON.
     */
    private boolean selected;

    /**
     * True once the template is in the local template store (set after a 3070 download).
     */
    private boolean added;

    /**
     * Local path of the stored template, removed with it from the store.
     */
    private String filePath;

    public long getId() {
        return id;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setStyle(com.zalrinex.android.vcard.model.CardTemplate style) {
        this.style = style;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public String getName() {
        return name;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setShowImage(String showImage) {
        this.showImage = showImage;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowImageBack(String showImageBack) {
        this.showImageBack = showImageBack;
    }

    public boolean isVertical() {
        return vertical;
    }

    public float getMoney() {
        return money;
    }

    public com.zalrinex.android.vcard.model.CardTemplate getStyle() {
        return style;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getClassType() {
        return classType;
    }

    public String getShowImage() {
        return showImage;
    }

    public String getShowImageBack() {
        return showImageBack;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLogo() {
        return logo;
    }

    public boolean isHasHeadImg() {
        return hasHeadImg;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    /**
     * filePath has no setter here, so it holds a value only when one came in through
     * deserialization.
     */
    public String getFilePath() {
        return filePath;
    }
}
