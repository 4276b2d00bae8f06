/*
 * Holds one action entry: an id, a label and an optional normal and selected icon; the int-id
 * constructor resolves these from app resources through the application context.
 */
package com.zalrinex.android.vcard.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.zalrinex.android.util.AppUtils;

public class ActionItem implements Cloneable {

	private int itemId;

	private Drawable icon;

	private Drawable selectedIcon;

	private String label;

	public ActionItem() {
		super();
	}

	public ActionItem(int itemId, int titleId, int iconId, int selectedIconId) {
		Context context = AppUtils.getAppContext();
		this.itemId = itemId;
		this.label = context.getString(titleId);
		// An icon id of zero or below skips the lookup and leaves that icon null, so 0 means no
		// icon; the title id is always resolved.
		if (iconId > 0)
			this.icon = context.getResources().getDrawable(iconId);

		if (selectedIconId > 0)
			this.selectedIcon = context.getResources().getDrawable(
					selectedIconId);
	}

	public ActionItem(int itemId, String label, Drawable icon) {
		this.itemId = itemId;
		this.icon = icon;
		this.label = label;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * Shallow copy: the clone shares the original's Drawable objects.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public Drawable getSelectedIcon() {
		return selectedIcon;
	}

}
