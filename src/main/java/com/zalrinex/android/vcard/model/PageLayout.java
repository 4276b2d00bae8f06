/*
 * Maps one page's JSON description: id, width, height, an orientation flag and the TagRegion array
 * under the key lucidEntityList.
 */
package com.zalrinex.android.vcard.model;

import com.google.gson.annotations.SerializedName;

public class PageLayout {

	@SerializedName("id")
	private long pageId;

	@SerializedName("width")
	private int width;

	@SerializedName("height")
	private int height;

	@SerializedName("isVertical")
	private boolean vertical;

	/**
	 * An array, not a list; the getter returns this same array, so edits to it change the layout.
	 */
	@SerializedName("lucidEntityList")
	private TagRegion[] lucidEntities;

	public long getPageId() {
		return pageId;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setLucidEntities(TagRegion[] lucidEntities) {
		this.lucidEntities = lucidEntities;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public boolean isVertical() {
		return vertical;
	}

	public TagRegion[] getLucidEntities() {
		return lucidEntities;
	}

}
