/*
 * A named contact value with an int protocol and an optional label, bound to the JSON keys name,
 * value, protocol and label.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class ContactField implements Cloneable {

	@SerializedName("protocol")
	private int protocol;

	@SerializedName("label")
	private String label;

	@SerializedName("value")
	private String fieldValue;

	@SerializedName("name")
	private String fieldName;

	public ContactField() {
		super();
	}

	/**
	 * The first argument becomes the name and the second the value; the four-argument form also
	 * sets the label.
	 */
	public ContactField(String name, String fieldName2, int protocol) {
		this.fieldName = name;
		this.fieldValue = fieldName2;
		this.protocol = protocol;
	}

	public ContactField(String name, String fieldName2, int protocol, String label) {
		this.fieldName = name;
		this.fieldValue = fieldName2;
		this.protocol = protocol;
		this.label = label;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getFieldValue() {
		return fieldValue;
	}

	/**
	 * A shallow copy is enough here: the fields are an int and immutable Strings, so setters on
	 * the clone leave the original alone.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public String getLabel() {
		return label;
	}

}
