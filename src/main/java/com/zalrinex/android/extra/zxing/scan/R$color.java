/*
 * Maps each color name to a fixed int constant, one field per name, with no methods or state. The
 * 26 values are distinct and fill the contiguous range 2131296256 through 2131296281, so all of
 * them can be case labels in one switch without a duplicate-label error.
 */
package com.zalrinex.android.extra.zxing.scan;

/**
 * Each field is a compile-time constant, so javac copies its value into every class that reads it,
 * and a changed value reaches those classes only when they are recompiled.
 */
public final class R$color {
    public static final int contents_text = 2131296256;
    public static final int encode_view = 2131296257;
    /**
     * Values do not follow name order: green holds 2131296281, the top of the range, one above
     * lightgreen at 2131296280.
     */
    public static final int green = 2131296281;
    public static final int help_button_view = 2131296258;
    public static final int help_view = 2131296259;
    public static final int lightgreen = 2131296280;
    public static final int possible_result_points = 2131296260;
    public static final int result_image_border = 2131296261;
    public static final int result_minor_text = 2131296262;
    public static final int result_points = 2131296263;
    public static final int result_text = 2131296264;
    public static final int result_view = 2131296265;
    public static final int sbc_header_text = 2131296266;
    public static final int sbc_header_view = 2131296267;
    /**
     * sbc_layout_view (2131296269) sits above sbc_list_item (2131296268), and status_text sits
     * above status_view, so nothing should assume value order matches name order.
     */
    public static final int sbc_layout_view = 2131296269;
    public static final int sbc_list_item = 2131296268;
    public static final int sbc_page_number_text = 2131296270;
    public static final int sbc_snippet_text = 2131296271;
    public static final int share_text = 2131296272;
    public static final int share_view = 2131296273;
    public static final int status_text = 2131296275;
    public static final int status_view = 2131296274;
    public static final int transparent = 2131296276;
    public static final int viewfinder_frame = 2131296277;
    public static final int viewfinder_laser = 2131296278;
    public static final int viewfinder_mask = 2131296279;
}
