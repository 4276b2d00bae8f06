/*
 * Enumerates three horizontal alignment choices: left, center and right.
 */
package com.zalrinex.android.vcard.widget;

public enum Alignment {
	ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
}
