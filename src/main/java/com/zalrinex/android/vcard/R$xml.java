/*
 * Holds two named int constants for XML entries that other code refers to by name.
 */
package com.zalrinex.android.vcard;

public final class R$xml {
    public static final int filter_nfc = 2131034112;
    public static final int fwex_scan_preferences = 2131034113;
}
