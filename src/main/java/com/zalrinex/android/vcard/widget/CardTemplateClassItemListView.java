/*
 * A grid of template images with its own CardImageAdapter. Clicks and long clicks go to listener
 * objects built with this view, and these read adapter and itemActionListener from it.
 * itemActionListener stays null until a screen sets it.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrinex.android.vcard.adapter.CardImageAdapter;

/**
 * 模板分类中的模板图片列表；点击和长按连同本列表的适配器报告给监听者
 */
public class CardTemplateClassItemListView extends NoScrolGridView {

	/**
	 * adapter and itemActionListener are read by CardTemplateClassItem(Long)ClickListener.
	 */
	CardImageAdapter adapter;

	CardTemplateClassItemActionListener itemActionListener;

	public CardTemplateClassItemListView(Context context) {
		super(context);
		init(context);
	}

	public CardTemplateClassItemListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// The adapter is made here and never replaced, so callers fill this same instance rather
		// than setting a new one.
		adapter = new CardImageAdapter(context);
		setAdapter(adapter);
		// Both listeners are attached once. Setting a new action listener later needs no new
		// listeners, because they read the field when an item is touched.
		setOnItemClickListener(new CardTemplateClassItemClickListener(this));
		setOnItemLongClickListener(new CardTemplateClassItemLongClickListener(this));
	}

	public void setItemActionListener(CardTemplateClassItemActionListener listener) {
		this.itemActionListener = listener;
	}
}
