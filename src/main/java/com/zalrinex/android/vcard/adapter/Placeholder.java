/*
 * Declares an empty package-private class with no members.
 */
package com.zalrinex.android.vcard.adapter;

class Placeholder {
}
