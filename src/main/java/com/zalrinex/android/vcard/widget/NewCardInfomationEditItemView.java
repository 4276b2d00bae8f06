package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zalrinex.android.vcard.R;

/**
 * 新建个人资料编辑EditText信息
 */
public class NewCardInfomationEditItemView extends RelativeLayout {

	private Context context;

	private View rootView;

	private TextView labelView;

	private EditText contentView;

	private Button btnDelete;

	private View lineView;

	public NewCardInfomationEditItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public NewCardInfomationEditItemView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	private void initViews(Context context) {
		// Inflates with this as the parent, so rootView is this item; the layout must define the
		// four ids looked up below.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_new_card_information_edit_item, this);
		labelView = (TextView) rootView.findViewById(R.id.new_card_information_edit_item_label);
		contentView = (EditText) rootView.findViewById(R.id.new_card_information_edit_item_content);
		btnDelete = (Button) rootView.findViewById(R.id.new_card_information_btn_delete);
		lineView = rootView.findViewById(R.id.new_card_information_img_line);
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
	
	/**
	 * 获取编辑框内容
	 *
	 * @return the content
	 */
	public String getContent() {
		// An EditText always returns an Editable, so an empty field gives an empty string, not
		// null.
		return contentView.getText().toString();
	}
	
	/**
	 * Gets the label.
	 *
	 * @return the label
	 */
	public String getLabel() {
		return labelView.getText().toString();
	}
	
	/**
	 * Sets the content.
	 *
	 * @param content the new content
	 */
	public void setContent(String content)
	{
		contentView.setText(content);
	}
	
	/**
	 * 设置分隔线是否显示
	 *
	 * @param visiable the new line visiable
	 */
	public void setLineVisiable(boolean visiable) {
		// GONE rather than INVISIBLE, so a hidden divider takes no space.
		if (visiable) {
			lineView.setVisibility(View.VISIBLE);
		} else {
			lineView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置编辑框提示
	 *
	 * @param hint the new view hint
	 */
	public void setViewHint(int hint) {
		// hint is a string resource id.
		contentView.setHint(hint);
	}

	/**
	 * 设置编辑框标签和提示
	 *
	 * @param label the label
	 * @param hint the hint
	 */
	public void setViewHint(int label, int hint) {
		labelView.setText(label);
		contentView.setHint(hint);
	}

	/**
	 * 设置编辑框标签和提示
	 *
	 * @param label the label
	 * @param hint String类型
	 */
	public void setViewHint(String label, String hint) {
		labelView.setText(label);
		contentView.setHint(hint);
	}

	/**
	 * 设置标签
	 * 
	 * @param id
	 */
	public void setViewLabel(int id)
	{
		labelView.setText(id);
	}
	
	public void setViewLabel(CharSequence text)
	{
		labelView.setText(text);
	}
	
	/**
	 * Recolours the label with the divider colour and also hides the divider line.
	 */
	public void setViewLableColor()
	{
		labelView.setTextColor(context.getResources().getColor(R.color.common_divide_color));
		lineView.setVisibility(View.GONE);
	}

	/**
	 * 设置编辑框数据
	 *
	 * @param label the label
	 * @param text the text
	 */
	public void setViewValue(int label, int text) {
		// Both arguments are string resource ids; setText(int) shows the resource's text, not the
		// number.
		labelView.setText(label);
		contentView.setText(text);
	}

	/**
	 * 设置编辑框数据
	 *
	 * @param text the text
	 */
	public void setViewValue(CharSequence text) {
		contentView.setText(text);
	}

	/**
	 * 设置编辑框数据
	 *
	 * @param label the label
	 * @param text the text
	 */
	public void setViewValue(String label, String text) {
		labelView.setText(label);
		contentView.setText(text);
	}
}
