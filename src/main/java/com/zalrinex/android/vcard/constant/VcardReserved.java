/*
 * Declares an empty class with no fields or methods.
 */
package com.zalrinex.android.vcard.constant;

public class VcardReserved {
}
