/*
 * Full-screen, focusable popup that shows a single-choice list of ActionItems through a
 * SelectableListAdapter. An item click goes to PopupItemClickListener, which passes the picked
 * entry to the pick listener and dismisses the popup when dismissOnPick is set. A touch on the
 * content view goes to PopupTouchListener, which dismisses the popup. The adapter, the listener
 * and the flag are package fields so those helper classes can read them. A pick listener must be
 * set before the first item click, because the click handler calls it directly.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.SelectableListAdapter;
import com.zalrinex.android.vcard.model.ActionItem;

import java.util.ArrayList;

public class ItemPickerPopup extends PopupWindow {

	private Context context;

	private ListView listView;

	private View contentView;

	boolean dismissOnPick;

	SelectableListAdapter adapter;

	ItemPickListener pickListener;

	public ItemPickerPopup(Context context) {
		super(LayoutInflater.from(context).inflate(R.layout.view_genre_popup, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		this.context = context;

		initViews();
		// With a background drawable set and outside-touchable on, PopupWindow dismisses on
		// touches outside its window.
		setBackgroundDrawable(new BitmapDrawable(this.context.getResources()));
		setOutsideTouchable(true);
	}


	private void initViews() {
		contentView = super.getContentView();

		listView = (ListView) contentView.findViewById(R.id.item_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The list takes 48% of the screen width; a 1080 px screen gives (int) 518.4 = 518 px.
		params.width = (int) (AppUtils.getScreenWidth() * 0.48);
		listView.setLayoutParams(params);

		adapter = new SelectableListAdapter(context);
		listView.setAdapter(adapter);

		this.listView.setOnItemClickListener(new PopupItemClickListener(this));

		contentView.setOnTouchListener(new PopupTouchListener(this));
	}

	public void setPickListener(ItemPickListener pickListener) {
		this.pickListener = pickListener;
	}

	public void setCheckedItems(ArrayList<Integer> checkedPositions) {
		adapter.setCheckedPositions(checkedPositions);
		// notifyDataSetChanged redraws the rows so the new checked state shows at once.
		adapter.notifyDataSetChanged();
	}

	public void setDismissOnPick(boolean dismissOnPick) {
		this.dismissOnPick = dismissOnPick;
	}

	public void setItems(ArrayList<ActionItem> items) {
		// A null list is ignored and the adapter keeps its current items.
		if(ValueUtils.isNotNull(items)) {
			adapter.replaceItems(items);
		}
	}

}
