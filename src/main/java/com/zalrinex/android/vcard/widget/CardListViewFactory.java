package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.ContactAdapter;
import com.zalrinex.android.vcard.model.ActionItem;

import java.util.ArrayList;

/**
 * Factory class to create a list of ActionItem views
 */
public class CardListViewFactory {
	/**
	 * There is one instance per process. It keeps the context from the latest call.
	 */
	private static CardListViewFactory instance;

	private Context context;
	
	/**
	 * The constructor of the class
	 */
	private CardListViewFactory(Context context) {
		this.context = context;
	}
	
	/**
	 * Get the instance of the class
	 */
	public static CardListViewFactory getInstance(Context context) {
		// Later calls return the existing instance with their context.
		if (ValueUtils.isNull(instance)) {
			instance = new CardListViewFactory(context);
		} else {
			instance.context = context;
		}
		return instance;
	}

	/**
	 * Create the view to show a string list
	 * 
	 * @param list The string list
	 * @param callback The callback when a list item is selected
	 */
	public View createStringListView(ArrayList<String> list, CardItemSelectListener callback) {
		// There are no highlights, no selection (-1), and items are not checkable.
		return this.createStringListView(list, callback, null, -1, false);
	}

	/**
	 * Create the view to show a string list
	 * 
	 * @param list The string list
	 * @param callback The callback when a list item is selected
	 * @param highlightedIndices The highlighted indices
	 * @param selectedIndex The selected index
	 * @param checkable The value indicates if can be checked
	 */
	public View createStringListView(ArrayList<String> list, CardItemSelectListener callback, ArrayList<Integer> highlightedIndices, int selectedIndex, boolean checkable) {
		ArrayList<ActionItem> items = new ArrayList<ActionItem>();

		// A null list gives an empty list view.
		if (ValueUtils.isNotNull(list)) {
			// Each item is a clone of the previous one, so every entry is a separate object whose
			// id is its list position.
			ActionItem item = new ActionItem();
			for (int i = 0, size = list.size(); i < size; i++) {
				try {
					item = (ActionItem)item.clone();
					item.setItemId(i);
					item.setLabel(list.get(i));
					items.add(item);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}

		return this.createCardListView(items, highlightedIndices, selectedIndex, checkable, callback);
	}

	/**
	 * Create the view to show a card list
	 * 
	 * @param list The card list
	 * @param callback The callback when a list item is selected
	 * @param highlightedIndices The highlighted indices
	 * @param selectedIndex The selected index
	 * @param checkable The value indicates if can be checked
	 */
	public View createCardListView(ArrayList<ActionItem> list, ArrayList<Integer> highlightedIndices, int selectedIndex, boolean checkable, CardItemSelectListener callback) {
		// inflate the list layout
		View view = LayoutInflater.from(this.context).inflate(R.layout.ayr_card_list_dialog, null);
		ListView listView = (ListView) view.findViewById(R.id.ayr_card_dlg_listview);

		ContactAdapter adapter = new ContactAdapter(this.context);
		// The adapter is attached before items and flags are set.
		listView.setAdapter(adapter);
		adapter.setItems(list);

		// initialize the click listener of item
		listView.setOnItemClickListener(new CardListItemClickListener(this, callback, list));

		if (ValueUtils.isNotNull(highlightedIndices)) {
			adapter.setHighlightedIndices(highlightedIndices);
		}
		// -1 means no selection. Other values are passed on unchecked.
		if (selectedIndex != -1) {
			adapter.setSelectedIndex(selectedIndex);
		}
		adapter.setCheckable(checkable);
		return view;
	}

	/**
	 * Create the view to show a card list
	 * 
	 * @param list The card list
	 * @param callback The callback when a list item is selected
	 */
	public View createCardListView(ArrayList<ActionItem> list, CardItemSelectListener callback) {
		// There are no highlights, no selection (-1), and items are not checkable.
		return this.createCardListView(list, null, -1, false, callback);
	}
}
