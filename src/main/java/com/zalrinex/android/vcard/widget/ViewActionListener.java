/*
 * Callback for an action on a view, given the action name and a checked state.
 */
package com.zalrinex.android.vcard.widget;

import android.view.View;

public interface ViewActionListener {

	void onAction(View v, String action, boolean isChecked);

}
