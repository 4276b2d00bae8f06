/*
 * Lists ActionItem entries as single text rows with a leading icon. Rows whose positions appear in
 * checkedPositions are drawn in the highlight colour with the item's selected icon. For those rows
 * isEnabled reports false. Items arrive through replaceItems, while setCheckedPositions only
 * stores the list and does not refresh the view.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;

import java.util.ArrayList;

public class SelectableListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ActionItem> items = new ArrayList<ActionItem>();
	/**
	 * Holds the caller's own list rather than a copy, so changes the caller makes later show on
	 * the next bind.
	 */
	private ArrayList<Integer> checkedPositions = null;

	public SelectableListAdapter(Context context) {
		super();
		this.context = context;
	}

	public ActionItem getEntry(int index) {
		return this.items.get(index);
	}

	/**
	 * Unlike the other adapters here, a null list leaves the current items untouched and returns
	 * false.
	 */
	public boolean replaceItems(ArrayList<ActionItem> list) {
		boolean result = false;
		if (ValueUtils.isNotNull(list)) {
			this.items.clear();
			result = this.items.addAll(list);
			notifyDataSetChanged();
		}
		return result;
	}

	public void setCheckedPositions(ArrayList<Integer> positions) {
		this.checkedPositions = positions;
	}

	// ========================override method========================
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return getEntry(index);
	}

	@Override
	public long getItemId(int index) {
		return (long) index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableItemViewHolder holder;
		if (ValueUtils.isNull(convertView)) {
			holder = new SelectableItemViewHolder(SelectableListAdapter.this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.custom_listview_item_2, null);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			holder = (SelectableItemViewHolder) convertView.getTag();
		}

		ActionItem item = getEntry(position);
		holder.title.setText(item.getLabel());
		// The normal colour is set on every bind, so recycled rows lose any earlier highlight.
		holder.title.setTextColor(this.context.getResources().getColor(R.color.font_darker));
		Drawable icon = item.getIcon();
		if (ValueUtils.isNotEmpty(this.checkedPositions) && this.checkedPositions.contains(position)) {
			holder.title.setTextColor(this.context.getResources().getColor(R.color.font_hightlight));
			icon = item.getSelectedIcon();
		}
		if (ValueUtils.isNotNull(icon)) {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
			// The padding between icon and text reuses the icon-size dimension.
			int width = ImageLoader.getDimen(context, R.dimen.custom_item_image_size);
			holder.title.setCompoundDrawablePadding(width);
		} else {
			holder.title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		return convertView;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// With checkedPositions [0, 2], rows 0 and 2 report false and every other row defers to
		// BaseAdapter.
		if (ValueUtils.isNotEmpty(checkedPositions) && checkedPositions.contains(position)) {
			return false;
		}
		return super.isEnabled(position);
	}
}
