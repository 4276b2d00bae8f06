/*
 * Empty public class in the activity package, with no members.
 */
package com.zalrinex.android.vcard.activity;

public class Placeholder {
}
