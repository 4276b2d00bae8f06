/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalrinex.android.vcard.adapter;

class UnusedHolder {
}
