package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

/**
 * Pixel positions of the controls drawn over one card form (one entry of CardImages).
 */
public class CardFormMetrics {

    /**
     * 交换图标的下边距
     */
    @SerializedName("iconBottomMargin")
    private int iconBottomMargin;

    /**
     * 交换图标右边缘的横坐标
     */
    @SerializedName("iconLeftEdge")
    private int iconLeftEdge;

    @SerializedName("iconWidth")
    private int iconWidth;

    /**
     * 添加菜单的下边距
     */
    @SerializedName("menuBottomMargin")
    private int menuBottomMargin;

    public int getIconBottomMargin() {
        return iconBottomMargin;
    }

    public int getIconLeftEdge() {
        return iconLeftEdge;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getMenuBottomMargin() {
        return menuBottomMargin;
    }
}
