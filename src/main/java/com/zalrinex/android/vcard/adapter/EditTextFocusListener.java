/*
 * When an EditText loses focus, copies its text into the owner's values list at this listener's
 * position. It does so only if the view's tag parses to that same position, so a field rebound to
 * another row leaves this slot alone.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;
import android.widget.EditText;

class EditTextFocusListener implements View.OnFocusChangeListener {
    final EditableListAdapter owner;
	final int position;
	
	EditTextFocusListener(EditableListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		EditText editText = (EditText) v;
		String contentValue = editText.getText().toString();
		if (!hasFocus && Integer.valueOf(v.getTag().toString()) == position) {
			this.owner.values.set(position, contentValue);
		}
	}
	
}
