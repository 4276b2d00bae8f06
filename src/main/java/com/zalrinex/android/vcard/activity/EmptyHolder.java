/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalrinex.android.vcard.activity;

class EmptyHolder {
}
