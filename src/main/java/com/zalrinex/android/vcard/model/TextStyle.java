/*
 * Read-only text styling filled from JSON: font size and colour, text, top, bottom, left and right
 * values, a rule array, visibility, a tag and min and max em counts.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class TextStyle {

	@SerializedName("fontSize")
	private float fontSize;

	@SerializedName("fontColor")
	private String fontColor;

	/**
	 * The JSON key name feeds text, isShow feeds visible and showTag feeds tag; renaming a field
	 * keeps binding only while its annotation stays.
	 */
	@SerializedName("name")
	private String text;

	@SerializedName("top")
	private int top;

	@SerializedName("bottom")
	private int bottom;

	@SerializedName("left")
	private int left;

	@SerializedName("right")
	private int right;

	@SerializedName("rule")
	private int[] rule;

	@SerializedName("isShow")
	private boolean visible;

	@SerializedName("showTag")
	private String tag;

	@SerializedName("maxEms")
	private int maxEms;

	@SerializedName("minEms")
	private int minEms;

	public float getFontSize() {
		return fontSize;
	}

	public String getFontColor() {
		return fontColor;
	}

	public String getText() {
		return text;
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int[] getRule() {
		return rule;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getMaxEms() {
		return maxEms;
	}

	public int getMinEms() {
		return minEms;
	}

	public String getTag() {
		return tag;
	}

}
