package com.zalrinex.android.vcard;

/**
 * Attributes use type byte 0x01. underLine is 0x7f010000 and textMaxItemCount is 0x7f010008.
 */
public final class R$attr {
    public static final int hint = 2130771975;
    public static final int inputtype = 2130771971;
    public static final int maxItemCount = 2130771973;
    public static final int maxLines = 2130771972;
    public static final int stringhint = 2130771970;
    public static final int textMaxItemCount = 2130771976;
    public static final int textname = 2130771974;
    public static final int titlename = 2130771969;
    public static final int underLine = 2130771968;
}
