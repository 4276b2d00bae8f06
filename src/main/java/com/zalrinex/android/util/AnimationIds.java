/*
 * Integer constants whose names pair in and out variants of scale and translate effects, plus
 * cycle, floating and shake. The values run one after another from 0x7f040007 to 0x7f040015 in
 * declaration order, so each name has its own number. The fields are static and final, so callers
 * read them without an instance.
 */
package com.zalrinex.android.util;

public final class AnimationIds {
    public static final int fwex_cycle_7                   = 0x7f040007;
    public static final int fwex_floating                   = 0x7f040008;

    /**
     * Each in/out pair sits on adjacent values, in first, then out.
     */
    public static final int fwex_scale_zoomin_in            = 0x7f040009;
    public static final int fwex_scale_zoomin_out           = 0x7f04000a;
    public static final int fwex_scale_zoomout_in           = 0x7f04000b;
    public static final int fwex_scale_zoomout_out          = 0x7f04000c;
    public static final int fwex_shake                      = 0x7f04000d;
    public static final int fwex_translate_down_in          = 0x7f04000e;
    public static final int fwex_translate_down_out         = 0x7f04000f;
    public static final int fwex_translate_left_in          = 0x7f040010;
    public static final int fwex_translate_left_out         = 0x7f040011;
    public static final int fwex_translate_right_in         = 0x7f040012;
    public static final int fwex_translate_right_out        = 0x7f040013;
    public static final int fwex_translate_up_in            = 0x7f040014;
    public static final int fwex_translate_up_out           = 0x7f040015;
}
