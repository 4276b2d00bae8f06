/*
 * Collects text and image URLs through chained setters, and build() inflates the contact dialog
 * layout and fills it from them. The setters only store values and no view exists until build()
 * runs, so all values must be set before build(). build() also assigns the large image view and
 * the loading view to package fields. LoadingAnimationListener reads those fields while the large
 * image loads.
 */
package com.zalrinex.android.vcard.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

public class ContactDialogBuilder {

	Context context;

	private AsyncImageView thumbnailView;

	private TextView titleView;

	private TextView subtitleView;

	private TextView descriptionView;

	private String largeImageUrl;

	/**
	 * Package-visible and assigned in build(), so LoadingAnimationListener can hide and show it
	 * around the load.
	 */
	AsyncImageView largeImageView;

	ImageView loadingView;

	private String imageUrl;

	private String title;

	private String subtitle;

	private String description;

	public ContactDialogBuilder(Context context) {
		this.context = context;
	}

	public SizedDialog build() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final SizedDialog dialog = new SizedDialog(context, R.style.Dialog_Translucent);

		View layout = inflater.inflate(R.layout.view_contact_dialog, null);
		thumbnailView = (AsyncImageView) layout.findViewById(R.id.thumbnail);
		largeImageView = (AsyncImageView) layout.findViewById(R.id.thumbnailLarge);
		titleView = (TextView) layout.findViewById(R.id.title);
		subtitleView = (TextView) layout.findViewById(R.id.subtitle);
		descriptionView = (TextView) layout.findViewById(R.id.description);
		loadingView = (ImageView) layout.findViewById(R.id.loadingView);

		// Both the window and the added content view take full width and wrap their height to the
		// content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		thumbnailView.setDefaultImageResId(R.drawable.simage_default);
		ImageLoader.loadImage(thumbnailView, imageUrl);

		titleView.setText(title);
		subtitleView.setText(subtitle);
		descriptionView.setText(description);
		// A large image URL is the only trigger for the load listener and the large image load;
		// without one, nothing is loaded into the large image view.
		if(ValueUtils.isNotNull(largeImageUrl)) {
			LoadingAnimationListener loadingAnimation = new LoadingAnimationListener(this);
			largeImageView.setImageLoadListener(loadingAnimation);
			largeImageView.setImageUrl(largeImageUrl);
		}

		return dialog;
	}

	/**
	 * Unlike the text setters, this stores its value unchecked, so null reaches ImageLoader in
	 * build().
	 */
	public ContactDialogBuilder setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		return this;
	}

	public ContactDialogBuilder setTitle(String title) {
		// A value failing ValueUtils.isNotEmpty is ignored and any earlier value stays; subtitle
		// and description follow the same rule.
		if(ValueUtils.isNotEmpty(title)) {
			this.title = title;
		}
		return this;
	}

	public ContactDialogBuilder setSubtitle(String subtitle) {
		if(ValueUtils.isNotEmpty(subtitle)) {
			this.subtitle = subtitle;
		}
		return this;
	}

	public ContactDialogBuilder setDescription(String description) {
		if(ValueUtils.isNotEmpty(description)) {
			this.description = description;
		}
		return this;
	}

	public ContactDialogBuilder setLargeImageUrl(String largeImageUrl) {
		this.largeImageUrl = largeImageUrl;
		return this;
	}

}
