/*
 * Renders each card template from ImageLoader.getCardTemplates as a plain TextView filled with the
 * template's colour and showing its name in white. The data and sizes are loaded once in the
 * constructor. Each cell is a quarter of the screen width wide and as tall as a dimension
 * resource. getView builds a new TextView on every call and does not use convertView.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.CardTemplateEntity;

import java.util.ArrayList;

public class ColorTagAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CardTemplateEntity> items ;
	/**
	 * The constructor overwrites the 90 and 44 defaults through loadData.
	 */
	private int itemWidth = 90, itemHeight = 44;

	public ColorTagAdapter(Context context) {
		super();
		this.context = context;
		this.loadData();
	}
	
	private void loadData() {
		items = ImageLoader.getCardTemplates();
		itemWidth = AppUtils.getScreenWidth() / 4;
		itemHeight = context.getResources().getDimensionPixelSize(R.dimen.card_color_height);
	}

	public CardTemplateEntity getEntry(int index) {
		return this.items.get(index);
	}

	// ========================override method========================
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(itemWidth, itemHeight);
		textView.setLayoutParams(param);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.card_template_textsize));
		CardTemplateEntity tag = getEntry(position);
		// Color.parseColor throws IllegalArgumentException if the colour string is not a format it
		// accepts, such as #RRGGBB.
		textView.setBackgroundColor(Color.parseColor(tag.getColor()));
		textView.setText(tag.getName());
		return textView;
	}
}
