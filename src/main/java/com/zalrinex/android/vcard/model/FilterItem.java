/*
 * Describes one filter choice with a status code, display text, priority, value and extra data
 * plus selected, enabled and type flags. getStatusItems builds the fixed set of status filters
 * from string resources, and toStatusBean turns an item into a ContactGroupInfo.
 */
package com.zalrinex.android.vcard.model;

import android.content.Context;
import android.util.SparseArray;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.model.request.ContactGroupInfo;

public class FilterItem {

	private int statusCode;

	private String text;

	private String hint;

	private String extra;

	private String value;

	private int priority = 0;

	private boolean selected = false;

	/**
	 * Defaults to 1; neither constructor sets type, so only setType changes it.
	 */
	private int type = 1;

	private boolean enabled = false;

	public FilterItem() {
		super();
	}

	/**
	 * Stores the third argument in priority and the fourth in value; type and hint keep their
	 * defaults.
	 */
	public FilterItem(int value, String text, int type, String hint) {
		this.statusCode = value;
		this.text = text;
		this.priority = type;
		this.value = hint;
	}

	/**
	 * groupId is stored as a decimal string, e.g. 12 becomes "12", and the id argument lands in
	 * priority.
	 */
	public FilterItem(String cafe, int id, String city, int groupId) {
		this.text = cafe;
		this.priority = id;
		this.extra = city;
		this.value = groupId + "";
	}

	public static SparseArray<FilterItem> getStatusItems() {
		Context context = AppUtils.getAppContext();

		// SparseArray keeps keys sorted, so iterating by index gives -3, -2, -1, 0 whatever the
		// put order; each call builds new items.
		SparseArray<FilterItem> items = new SparseArray<FilterItem>();
		// Only this entry gets priority 1; the other three get 0.
		items.put(-3, new FilterItem(-3, context
				.getString(R.string.fr_contact_my_pic_group), 1, null));

		items.put(-1, new FilterItem(-1, context
				.getString(R.string.fr_contact_recent), 0, null));

		items.put(0, new FilterItem(0, context
				.getString(R.string.fr_myshare_today), 0, null));

		items.put(-2, new FilterItem(-2, context
				.getString(R.string.fr_contact_normal), 0, null));
		return items;
	}

	/**
	 * @return the statusCode
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode
	 *            the statusCode to set
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @param text
	 *            the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getValue() {
		return value;
	}

	public int getType() {
		return type;
	}

	public String getHint() {
		return hint;
	}

	public String getExtra() {
		return extra;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * priority goes to the group contact count, statusCode to the sync group id and type to the
	 * order code.
	 */
	public ContactGroupInfo toStatusBean() {
		ContactGroupInfo status = new ContactGroupInfo();
		status.setGroupContactCount(priority);
		status.setSyncGroupId(statusCode);
		status.setName(text);
		status.setOrderCode(type);

		return status;
	}

}
