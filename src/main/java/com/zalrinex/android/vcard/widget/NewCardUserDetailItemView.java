/*
 * Inflates a read-only row, a TextView with a divider line, into this RelativeLayout and fills the
 * text from either a string resource or a literal string. Callers control the divider's visibility
 * directly.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

public class NewCardUserDetailItemView extends RelativeLayout {

	private TextView contentText;
	private View lineView;

	public NewCardUserDetailItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public NewCardUserDetailItemView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(final Context context) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.gridview_user_detail_items, this);
		contentText = (TextView) rootView.findViewById(R.id.user_detail_item_txv_content);
		lineView = rootView.findViewById(R.id.user_detail_item_img_line);
	}

	/**
	 * The int overload goes to TextView.setText(int), so content is read as a string resource id,
	 * not as a number to display.
	 */
	public void setTxtContent(int content)
	{
		if(ValueUtils.isNotNull(content))
		{
			contentText.setText(content);
		}
	}
	
	public void setTxvContent(String content) {
		if(ValueUtils.isNotNull(content))
		{
			contentText.setText(content);
		}
	}

	/**
	 * The value goes straight to setVisibility, so callers must pass View.VISIBLE, View.INVISIBLE
	 * or View.GONE.
	 */
	public void setmViewline(int result) {
		lineView.setVisibility(result);
	}
}
