/*
 * Empty package-private class with no fields or methods.
 */
package com.zalrinex.android.vcard.widget;

class Placeholder {
}
