/*
 * Shows a list of SocialItem rows, each with a cover image, a title, a formatted count and a grid
 * of up to six thumbnails. setData copies the items into the adapter's own list. getView inflates
 * a row once and builds its two rows of three AsyncImageViews a single time through
 * ensurePhotoSlots. On each bind, bindPhotos fills that grid from the item's "#"-separated image
 * paths, and ImageLoader.display loads both the cover and every thumbnail.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.SocialItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled through an ImageRowViewHolder kept as the row view's tag.
 */
public class ImageRowAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 集合
	 */
	private List<SocialItem> items = new ArrayList<SocialItem>();

	/**
	 * @param context
	 */
	public ImageRowAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * @return
	 */
	private LinearLayout createRow() {

		LinearLayout row = new LinearLayout(context);

		int width = LinearLayout.LayoutParams.WRAP_CONTENT;

		// The row height equals the photo size used in createPhoto, and a small top margin
		// separates the two rows.
		int height = (int) context.getResources().getDimension(R.dimen.phone_size_30);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);

		lp.topMargin = (int) context.getResources().getDimension(R.dimen.phone_space_5);

		row.setLayoutParams(lp);
		row.setOrientation(LinearLayout.HORIZONTAL);

		// Rows start hidden, and bindPhotos decides which ones to show.
		row.setVisibility(View.GONE);

		return row;
	}

	/**
	 * 构建一个图片
	 * 
	 * @param margin
	 * 
	 * @return
	 */
	private AsyncImageView createPhoto(boolean margin) {

		AsyncImageView item = new AsyncImageView(context);

		int width = (int) context.getResources().getDimension(R.dimen.phone_size_30);
		int height = (int) context.getResources().getDimension(R.dimen.phone_size_30);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);

		item.setScaleType(ImageView.ScaleType.FIT_XY);

		// Each photo except the first in a row gets a left margin, so spacing appears only between
		// the three photos.
		if (margin) {

			lp.leftMargin = (int) context.getResources().getDimension(R.dimen.phone_space_6);
		}

		item.setLayoutParams(lp);

		item.setVisibility(View.GONE);

		return item;
	}

	/**
	 * @param convertLayout
	 */
	private void ensurePhotoSlots(LinearLayout convertLayout) {

		// Children are created only when the container is empty, so a recycled layout keeps its
		// two rows of three photos; bindPhotos reads exactly this shape by index.
		if (convertLayout.getChildCount() == 0) {

			convertLayout.addView(createRow());
			convertLayout.addView(createRow());
		}

		LinearLayout row;
		LinearLayout row2;

		row = (LinearLayout) convertLayout.getChildAt(0);

		if (row.getChildCount() == 0) {

			row.addView(createPhoto(false));
			row.addView(createPhoto(true));
			row.addView(createPhoto(true));
		}

		row2 = (LinearLayout) convertLayout.getChildAt(1);

		if (row2.getChildCount() == 0) {

			row2.addView(createPhoto(false));
			row2.addView(createPhoto(true));
			row2.addView(createPhoto(true));
		}
	}

	/**
	 * 填充图片，两行各三张，最多六张
	 * 
	 * @param convertLayout
	 * @param imagePaths
	 */
	private void bindPhotos(LinearLayout convertLayout, String imagePaths) {

		AsyncImageView item = null;

		LinearLayout row = (LinearLayout) convertLayout.getChildAt(0);
		LinearLayout row2 = (LinearLayout) convertLayout.getChildAt(1);

		// All six slots are hidden first, so a recycled row does not keep thumbnails from an item
		// with more paths.
		for (int i = 0; i < 3; i++) {

			row.getChildAt(i).setVisibility(View.GONE);
			row2.getChildAt(i).setVisibility(View.GONE);
		}

		if (ValueUtils.isNotEmpty(imagePaths)) {

			// split drops trailing empty strings, so a value made only of "#" separators gives
			// zero paths and the grid is hidden.
			String[] paths = imagePaths.split("#");
			int size = paths.length;

			convertLayout.setVisibility(View.VISIBLE);

			if (0 == size) {

				convertLayout.setVisibility(View.GONE);

			} else if (size <= 3) {

				// One to three paths need only the first row, while four or more show both rows.
				row.setVisibility(View.VISIBLE);
				row2.setVisibility(View.GONE);

			} else {

				row.setVisibility(View.VISIBLE);
				row2.setVisibility(View.VISIBLE);
			}

			// Paths past the sixth are ignored. For example, "a#b#c#d" gives size 4: slots 0 to 2
			// of row one and slot 0 of row two are filled, and the rest stay hidden.
			int count = (size > 6) ? 6 : size;

			for (int i = 0; i < count; i++) {

				if (i < 3) {

					item = (AsyncImageView) row.getChildAt(i);

				} else if (i < 6) {

					item = (AsyncImageView) row2.getChildAt(i - 3);
				}

				// Each thumbnail is tagged with its own path before loading starts.
				item.setTag(paths[i]);

				ImageLoader.display(item, paths[i]);
				item.setVisibility(View.VISIBLE);
			}

		} else {

			convertLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @param position
	 * @return
	 */
	public SocialItem getItemAt(int position) {

		SocialItem item = null;

		// get throws for an out-of-range position, and a null entry is returned as null.
		SocialItem tmp = items.get(position);

		if (ValueUtils.isNotNull(tmp)) {

			item = tmp;
		}

		return item;
	}

	/**
	 * @param items
	 */
	public void setData(List<SocialItem> items) {

		// Clearing first means a null argument leaves the list empty.
		this.items.clear();

		if (ValueUtils.isNotNull(items)) {

			this.items.addAll(items);
		}

		notifyDataSetChanged();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		SocialItem item = getItemAt(position);
		
		ImageRowViewHolder holder;

		if (ValueUtils.isNull(convertView)) {

			convertView = LayoutInflater.from(context).inflate(R.layout.ui_vcard_listview_row_image, parent, false);
			holder = new ImageRowViewHolder(this);

			holder.photo = (AsyncImageView) convertView.findViewById(R.id.iv_photo);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);

			holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);

			holder.photoRow = (LinearLayout) convertView.findViewById(R.id.row_qrcode_photos);

			holder.divider = convertView.findViewById(R.id.divider);

			ensurePhotoSlots(holder.photoRow);

			convertView.setTag(holder);

		} else {

			holder = (ImageRowViewHolder) convertView.getTag();
		}

		// 分隔线
		if (position == getCount() - 1) {

			// The last row has no divider below it.
			holder.divider.setVisibility(View.GONE);

		} else {

			holder.divider.setVisibility(View.VISIBLE);
		}

		// 预定位图
		holder.photo.setTag(item.getUrl());
		// The placeholder is set before loading, so a recycled row does not keep showing the
		// previous cover.
		holder.photo.setImageResource(R.drawable.ic_albums);

		ImageLoader.display(holder.photo, item.getUrl());

		// 标题
		holder.nameText.setText(item.getTitle());

		holder.valueText.setText(ImageLoader.formatCount(item.getCount()));

		// The paths are passed on every bind, so an item without images hides the whole grid.
		bindPhotos(holder.photoRow, item.getImages());

		return convertView;
	}
}
