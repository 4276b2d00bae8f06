/*
 * Grid adapter for the social profile icons on the detail screen. Its count is the length of the
 * activity's normalIcons array, and items and ids are just positions. Each cell is a square
 * ImageView sized by define_icon_size. Positions 0, 1 and 2 use selectedIcons when
 * getSinaWeiboUrl, getTencentWeiboUrl or getTencentQQUrl returns non-empty, and normalIcons
 * otherwise. Every cell gets a new GradeImageClickListener holding its position.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

class GradeImageAdapter extends BaseAdapter
{
	final CardcaseDetailView cardView;
	private final Context context;
	private int imageSize;

	public GradeImageAdapter(CardcaseDetailView detailView, Context paramContext)
	{
		cardView = detailView;
		context = paramContext;
		// The icon size is read once here and reused for every new cell.
		imageSize = ImageLoader.getDimen(context, R.dimen.define_icon_size);
	}

	@Override
	public int getCount()
	{
		return cardView.activity.normalIcons.length;
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ImageView imageView;
		// A recycled cell is reused as is, so the image and listener set below overwrite its
		// previous ones.
		if (ValueUtils.isNull(convertView))
		{
			imageView = new ImageView(this.context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, imageSize));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		else
		{
			imageView = (ImageView) convertView;
		}

		if (position == 0)
		{
			// The URL is read from the activity's userInfo on each getView, so a redraw after the
			// URL is set switches the icon to its selected form.
			if (ValueUtils.isEmpty(cardView.activity.userInfo.getSinaWeiboUrl()))
			{
				imageView.setImageResource(this.cardView.activity.normalIcons[position]);
			}
			else
			{
				imageView.setImageResource(this.cardView.activity.selectedIcons[position]);
			}
		}
		else if (position == 1)
		{
			if (ValueUtils.isEmpty(cardView.activity.userInfo.getTencentWeiboUrl()))
			{
				imageView.setImageResource(this.cardView.activity.normalIcons[position]);
			}
			else
			{
				imageView.setImageResource(this.cardView.activity.selectedIcons[position]);
			}
		}
		else if (position == 2)
		{
			if (ValueUtils.isEmpty(cardView.activity.userInfo.getTencentQQUrl()))
			{
				imageView.setImageResource(this.cardView.activity.normalIcons[position]);
			}
			else
			{
				imageView.setImageResource(this.cardView.activity.selectedIcons[position]);
			}
		}

		// A new listener on each call replaces the recycled cell's old one, so the stored position
		// always matches this cell.
		imageView.setOnClickListener(new GradeImageClickListener(this, imageView, position));
		return imageView;
	}
}
