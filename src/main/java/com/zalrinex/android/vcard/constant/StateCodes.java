/*
 * Three state codes: unknown -1, off 0, on 1; all stay assignable.
 */
package com.zalrinex.android.vcard.constant;

public class StateCodes {
    public static int STATE_UNKNOWN = -1, STATE_OFF = 0, STATE_ON = 1;
}
