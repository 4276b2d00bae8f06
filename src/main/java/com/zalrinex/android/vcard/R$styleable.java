/*
 * Pairs int arrays with int index constants: each Name_attr index gives a position inside the
 * array of the same prefix. For example, EdtMulti_maxLines = 3 selects EdtMulti[3], which is
 * 2130771972. Indices start at 0 and stay below the array length.
 */
package com.zalrinex.android.vcard;

public final class R$styleable {
    /**
     * 游标位置为 2
     */
    public static final int EdtMulti_inputtype = 2;
    /**
     * 游标位置为 4
     */
    public static final int EdtMulti_maxItemCount = 4;
    /**
     * 游标位置为 3
     */
    public static final int EdtMulti_maxLines = 3;
    /**
     * 游标位置为 1
     */
    public static final int EdtMulti_stringhint = 1;
    /**
     * 游标位置为 0
     */
    public static final int EdtMulti_titlename = 0;
    /**
     * 游标位置为 0
     */
    public static final int MaYaStyle_underLine = 0;
    /**
     * 游标位置为 1
     */
    public static final int MultiText_hint = 1;
    /**
     * 游标位置为 2
     */
    public static final int MultiText_textMaxItemCount = 2;
    /**
     * 游标位置为 0
     */
    public static final int MultiText_textname = 0;
    /**
     * 游标位置为 0
     * <p/>
     * android:galleryItemBackground 图片画廊项目的背景颜色
     */
    public static final int NamecardImageGalleryStyle_android_galleryItemBackground = 0;
    /**
     * EdtMulti_titlename through EdtMulti_maxItemCount cover indices 0 to 4 of these five entries.
     */
    public static final int[] EdtMulti = {2130771969, 2130771970, 2130771971,
            2130771972, 2130771973};
    /**
     * 个人信息详情编辑界面
     */
    public static final int[] MaYaStyle = {2130771968};
    /**
     * MultiText_textname, hint and textMaxItemCount address these three entries at indices 0, 1
     * and 2.
     */
    public static final int[] MultiText = {2130771974, 2130771975, 2130771976};
    /**
     * This entry takes its value from the platform attribute android.R.attr.galleryItemBackground
     * instead of a literal.
     */
    public static final int[] NamecardImageGalleryStyle = {android.R.attr.galleryItemBackground};
}
