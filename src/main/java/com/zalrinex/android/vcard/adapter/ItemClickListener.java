/*
 * Click handler for the status text of one VCardItemAdapter row. It keeps the row's position and
 * ContactItem from bind time, and on a click passes the position and the item's id to the
 * adapter's listener.
 */
package com.zalrinex.android.vcard.adapter;

import android.view.View;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model2.ContactItem;

/**
 * 触发
 */
class ItemClickListener implements View.OnClickListener {

	/**
	 * 控制器
	 */
	final VCardItemAdapter adapter;

	/**
	 * 坐标
	 * 只读
	 */
	final int position;

	/**
	 * 实体
	 * 只读
	 */
	final ContactItem item;

	/**
	 * @param adapter
	 * @param position
	 * @param item
	 */
	ItemClickListener(VCardItemAdapter adapter, int position, ContactItem item) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		// The listener is read at click time, so one set after binding is still used; with no
		// listener set, the click does nothing.
		if (ValueUtils.isNotNull(adapter.listener)) {
			
			adapter.listener.onItemAction(position, item.getId());
		}
	}
}
