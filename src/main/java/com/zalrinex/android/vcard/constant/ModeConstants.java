package com.zalrinex.android.vcard.constant;

public final class ModeConstants {

    /**
     * These are not final, so any code may reassign them, and switch case labels cannot use them.
     */
    public static int MODE_A = 0, MODE_B = 1, MODE_C = 2, MODE_D = 3;
}
