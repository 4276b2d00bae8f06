/*
 * A RelativeLayout row that inflates the share_item layout into itself and fills in its name text,
 * content text and icon. Most setters write straight to the three child views that are found once
 * during construction. The two-argument setTextAndImg overloads instead build both texts from
 * string resources around the given name, then pass them on to the three-argument overloads.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;

public class ShareItemView extends RelativeLayout{
	private View csview;
	private TextView nameText;
	private TextView contentText;
	private ImageView iconImv;
	
	/**
	 * Kept only for the string lookups in the two-argument setTextAndImg overloads.
	 */
	private Context context;
	
	public ShareItemView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initViews(context);
	}
	private void initViews(Context context){
		// With a non-null root, inflate attaches the layout's views to this view and returns the
		// root, so csview is this view itself and the lookups below search its new children.
		csview = LayoutInflater.from(context).inflate(R.layout.share_item, this);
		nameText = (TextView)csview.findViewById(R.id.share_item_name);
		contentText = (TextView)csview.findViewById(R.id.share_item_content);
		iconImv = (ImageView)csview.findViewById(R.id.share_item_iconimv);
	}
	
	public void setContentText(int resid){
		this.contentText.setText(resid);
	}
	public void setContentText(String text){
		this.contentText.setText(text);
	}
	public void setIconImv(int resid){
		this.iconImv.setImageResource(resid);
	}
	public void setIconImv(Bitmap bmap){
		this.iconImv.setImageBitmap(bmap);
	}
	public void setIconImv(Drawable drawable){
		this.iconImv.setImageDrawable(drawable);
	}
	public void setNameText(int resid){
		this.nameText.setText(resid);
	}
	public void setNameText(String text){
		this.nameText.setText(text);
	}
	/**
	 * The int arguments are resource ids: string resources for name and content, and a drawable
	 * resource for the image.
	 */
	public void setTextAndImg(int name, int content, int img){
		this.nameText.setText(name);
		this.contentText.setText(content);
		this.iconImv.setImageResource(img);
	}
	public void setTextAndImg(int name, int content, Drawable drawable){
		this.nameText.setText(name);
		this.contentText.setText(content);
		this.iconImv.setImageDrawable(drawable);
	}
	public void setTextAndImg(String name, int content, Drawable drawable){
		this.nameText.setText(name);
		this.contentText.setText(content);
		this.iconImv.setImageDrawable(drawable);
	}
	public void setTextAndImg(String name, String content, int img){
		this.nameText.setText(name);
		this.contentText.setText(content);
		this.iconImv.setImageResource(img);
	}
	public void setTextAndImg(String name, String content, Drawable drawable){
		this.nameText.setText(name);
		this.contentText.setText(content);
		this.iconImv.setImageDrawable(drawable);
	}
	
	/**
	 * 去掉名称开头的“分享”，据此生成标题和内容文字
	 */
	public void setTextAndImg(String name, int drawable){
		String titleContent;
		// replaceFirst removes only the first occurrence of the escaped literal, wherever it
		// appears in name; a name without it passes through unchanged.
		String nameStr = name.replaceFirst("\u5206\u4eab", "");
		// String.replace is literal, so every "$" in the share_card_message text becomes the
		// cleaned name, and that result is the title.
		titleContent = context.getString(R.string.share_card_message).replace("$", nameStr);
		// For this one name, the content drops the weixin_friends_card text from the title before
		// the share_card_message_phone suffix is added; every other name gets the title plus the
		// suffix.
		if(nameStr.equals(context.getString(R.string.weixin_friends))){
			String nameStr2 = titleContent.replace(context.getString(R.string.weixin_friends_card), "");
			this.setTextAndImg(titleContent, nameStr2 + context.getString(R.string.share_card_message_phone), drawable);
		}
		else
			this.setTextAndImg(titleContent, titleContent + context.getString(R.string.share_card_message_phone), drawable);
	}
	/**
	 * Builds the title the same way as the int overload but has no weixin_friends case, so the
	 * content is always the title plus the share_card_message_phone text.
	 */
	public void setTextAndImg(String name, Drawable drawable){
		String titleContent;
		String nameStr = name.replaceFirst("\u5206\u4eab", "");
		titleContent = context.getString(R.string.share_card_message).replace("$", nameStr);
		this.setTextAndImg(titleContent, titleContent + context.getString(R.string.share_card_message_phone), drawable);
	}
}
