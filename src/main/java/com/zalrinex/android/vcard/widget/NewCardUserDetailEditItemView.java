/*
 * Inflates a single editable row, holding an EditText, a delete Button and a divider line, into
 * this RelativeLayout. It exposes the field's text and the delete button so that callers can
 * attach their own click handling. Both constructors run the same inflation, so the child lookups
 * are ready as soon as construction returns.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

public class NewCardUserDetailEditItemView extends RelativeLayout {

	private Context context;
	private View rootView;
	private EditText contentEdit;
	private Button btnDelete;
	private View lineView;

	public NewCardUserDetailEditItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public NewCardUserDetailEditItemView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		rootView = LayoutInflater.from(context).inflate(R.layout.gridview_user_detail_item, this);

		contentEdit = (EditText) rootView.findViewById(R.id.user_detail_edt);
		btnDelete = (Button) rootView.findViewById(R.id.user_detail_btn_delete);
		lineView = rootView.findViewById(R.id.user_detail_img_line);
	}
	
	/**
	 * Gets the btn delete.
	 *
	 * @return the btn delete
	 */
	public Button getBtnDelete()
	{
		return btnDelete;
	}
	
	public String getEdtContent()
	{
		return contentEdit.getText().toString();
	}

	public void setEdtContent(String content)
	{
		// When ValueUtils.isNotNull rejects the content, the field keeps its current text, so this
		// setter never clears a value that was already entered.
		if(ValueUtils.isNotNull(content))
		{
			contentEdit.setText(content);
		}
	}
}
