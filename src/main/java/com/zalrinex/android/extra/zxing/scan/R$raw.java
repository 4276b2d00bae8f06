/*
 * Holds the single int constant fwex_beep, which javac inlines into readers.
 */
package com.zalrinex.android.extra.zxing.scan;

public final class R$raw {
    public static final int fwex_beep = 2131099648;
}
