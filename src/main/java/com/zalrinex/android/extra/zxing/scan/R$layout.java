/*
 * Holds one layout int constant, which javac inlines into each class reading it.
 */
package com.zalrinex.android.extra.zxing.scan;

public final class R$layout {
    public static final int fwex_scan_layout_scan = 2130903155;
}
