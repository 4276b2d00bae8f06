package com.zalrinex.android.vcard.account;

/**
 * 当文本被选过之后的回调接口
 */
public interface OnTextSelectedListener 
{
	/**
	 * 回调
	* @param text
	 */
	public void onTextSelected(String text);
}
