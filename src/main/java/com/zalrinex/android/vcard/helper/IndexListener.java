/*
 * Callback with one method that receives a new integer index.
 */
package com.zalrinex.android.vcard.helper;

public interface IndexListener {
	 public void onIndexChanged(int index);
}
