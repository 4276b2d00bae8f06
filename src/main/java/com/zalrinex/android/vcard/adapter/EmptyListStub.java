/*
 * Declares a package-private class that has no members at all.
 */
package com.zalrinex.android.vcard.adapter;

class EmptyListStub {
}
