/*
 * Holds the single int constant fwex_scan_preferences, which javac inlines into readers.
 */
package com.zalrinex.android.extra.zxing.scan;

public final class R$xml {
    public static final int fwex_scan_preferences = 2131034113;
}
