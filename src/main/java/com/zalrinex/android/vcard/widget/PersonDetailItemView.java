/*
 * Inflates a read-only label/value row with separate top and bottom divider lines into this
 * RelativeLayout. The setter overloads fill the label and value from either resource ids or text.
 * The getters read both back with whitespace trimmed, and callers toggle each divider on its own
 * to join rows into a list.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalrinex.android.vcard.R;

public class PersonDetailItemView extends RelativeLayout {

	private Context context;

	private TextView labelView;

	private TextView valueView;

	private View topLineView;
	
	private View bottomLineView;

	public PersonDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public PersonDetailItemView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_person_detail_item, this);

		labelView = (TextView) rootView.findViewById(R.id.person_detail_item_label);
		valueView = (TextView) rootView.findViewById(R.id.person_detail_item_value);
		topLineView = rootView.findViewById(R.id.person_detail_item_top_line);
		bottomLineView = rootView.findViewById(R.id.person_detail_item_bottom_line);
	}
	
	
	/**
	 * Gets the view label.
	 *
	 * @return the view label
	 */
	public String getViewLabel() {
		// The text is trimmed, so a label padded with spaces compares equal to its bare text.
		return labelView.getText().toString().trim();
	}

	
	/**
	 * Gets the view value.
	 *
	 * @return the view value
	 */
	public String getViewValue() {
		return valueView.getText().toString().trim();
	}
	
	/**
	 * 设置分隔线是否显示
	 * 
	 * @param visiable
	 */
	public void setBottomLineVisiable(boolean visiable) {
		// GONE, rather than INVISIBLE, also removes the line's space from the layout, so hiding it
		// makes the row shorter.
		if (visiable) {
			bottomLineView.setVisibility(View.VISIBLE);
		} else {
			bottomLineView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置分隔线是否显示
	 * 
	 * @param visiable
	 */
	public void setTopLineVisiable(boolean visiable) {
		if (visiable) {
			topLineView.setVisibility(View.VISIBLE);
		} else {
			topLineView.setVisibility(View.GONE);
		}
	}
	
	
	public void setViewLabel(CharSequence chs)
	{
		labelView.setText(chs);
	}
	
	/**
	 * 设置TextView数据
	 * 
	 * @param labelId
	 * @param valueId
	 */
	public void setViewValue(int labelId, int valueId) {
		// Both ints go to TextView.setText(int), so they must be string resource ids, not values
		// to print.
		labelView.setText(labelId);
		valueView.setText(valueId);
	}
	
	/**
	 * 设置TextView数据
	 * 
	 * @param labelId
	 * @param chs
	 */
	public void setViewValue(int labelId, CharSequence chs) {
		// The label comes from a resource while the value is literal text, which suits fixed
		// captions shown with data loaded at runtime.
		labelView.setText(labelId);
		valueView.setText(chs);
	}

	/**
	 * 设置Value
	 * 
	 * @param chs
	 */
	public void setViewValue(CharSequence chs) {
		valueView.setText(chs);
	}

	/**
	 * 设置TextView数据
	 * 
	 * @param label
	 * @param chs
	 */
	public void setViewValue(String label, CharSequence chs) {
		// This overload avoids a resource lookup for labels that are built at runtime.
		labelView.setText(label);
		valueView.setText(chs);
	}

}
