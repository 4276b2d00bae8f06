package com.zalrinex.android.vcard.adapter;

/**
 * 自定义行为
 */
public interface OnItemActionListener {

	/**
	 * 执行自定义行为
	 * 
	 * @param position
	 */
	public void onItemAction(int position, String id);
}
