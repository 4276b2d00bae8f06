/*
 * Holds the single menu id, 0x7f0d0000: entry 0 of type 0x0d.
 */
package com.zalrinex.android.vcard;

public final class R$menu {
    public static final int main = 2131558400;
}
