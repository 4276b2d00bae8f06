package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrinex.android.vcard.adapter.ContactAdapter;
import com.zalrinex.android.vcard.model.ActionItem;

import java.util.ArrayList;

/**
 * 下拉选择框：在锚点下方列出选项，选中后通过回调报告
 */
public class DropdownboxPop extends PopupWindow {

	/**
	 * adapter, selectCallback and dismissOnSelect are read by DropdownItemClickListener.
	 */
	ContactAdapter adapter;

	CardSelectCallback selectCallback;

	boolean dismissOnSelect = false;

	/**
	 * The content view is the list of options (the layouts passed in are a bare ListView).
	 */
	public DropdownboxPop(Context context, View contentView, int width, int height) {
		super(contentView, width, height, true);
		adapter = new ContactAdapter(context);
		ListView listView = (ListView) contentView;
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DropdownItemClickListener(this));
		// A background lets a touch outside the popup close it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	/**
	 * Closes the popup after an option is chosen.
	 */
	public void setAutoDismiss(boolean dismissOnSelect) {
		this.dismissOnSelect = dismissOnSelect;
	}

	public void setOnItemSelectedListener(CardSelectCallback callback) {
		this.selectCallback = callback;
	}

	/**
	 * Plain strings become options whose item id is their index.
	 */
	public void setItems(ArrayList<String> labels, boolean checkable) {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();
		for (int i = 0; i < labels.size(); i++) {
			items.add(new ActionItem(i, labels.get(i), null));
		}
		adapter.setCheckable(checkable);
		adapter.setItems(items);
	}

	public void setItems(ArrayList<ActionItem> items, boolean checkable, CardSelectCallback callback) {
		this.selectCallback = callback;
		adapter.setCheckable(checkable);
		adapter.setItems(items);
	}

	/**
	 * Marks the option whose item id is selectedId.
	 */
	public void setItems(ArrayList<ActionItem> items, boolean checkable, int selectedId) {
		adapter.setCheckable(checkable);
		adapter.setItems(items);
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getItemId() == selectedId) {
				adapter.setSelectedIndex(i);
			}
		}
	}
}
