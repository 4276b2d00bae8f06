/*
 * Holds one drawable int constant, which javac inlines into each class reading it.
 */
package com.zalrinex.android.extra.zxing.scan;

public final class R$drawable {
    public static final int fwex_zx_code_line = 2130837719;
}
