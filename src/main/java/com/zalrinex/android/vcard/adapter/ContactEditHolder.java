/*
 * Holds the image, edit field and checkbox of one editable row, plus the EditableListAdapter
 * passed to the constructor.
 */
package com.zalrinex.android.vcard.adapter;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

public final class ContactEditHolder {
	public ImageView image;
	public EditText edit;
	public CheckBox checkBox;
	
	final EditableListAdapter owner;
	public ContactEditHolder(EditableListAdapter owner) {
		this.owner = owner;
	}
}
