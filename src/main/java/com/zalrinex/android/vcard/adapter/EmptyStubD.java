/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.zalrinex.android.vcard.adapter;

class EmptyStubD {
}
