/*
 * Callback that receives a single String result.
 */
package com.zalrinex.android.vcard.widget;

public interface StringCallback {

	void onResult(String result);

}
