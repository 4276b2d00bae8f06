/*
 * Shows card templates as fixed-size image tiles. The tile size comes from two dimension resources
 * read once in the constructor, and it is applied only when a row view is first inflated. getView
 * turns each template's image path into a full URL and hands it to the AsyncImageView. It also
 * computes a subtitle text, but the title view is hidden. The list changes only through addItem,
 * removeItem and replaceItems, and each of them notifies observers.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.CardTemplate;

import java.util.ArrayList;

public class CardImageAdapter extends BaseAdapter {
	private ArrayList<CardTemplate> items = new ArrayList<CardTemplate>();
	private Context context;
	private int itemWidth, itemHeight;

	public CardImageAdapter(Context context) {
		super();
		this.context = context;
		this.itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.card_image_width);
		this.itemHeight = this.context.getResources().getDimensionPixelSize(R.dimen.card_image_height);
	}
	
    /**
     * Maps templateType to a label: 1 gives the discount label alone, 2 and 3 prefix the money
     * value, and any other value gives the free label. For example, type 2 with money 50 yields
     * "50.0" followed by the fixed-amount string, because String.valueOf on a float keeps a
     * decimal part.
     */
    private String formatSubtitle(CardTemplate item) {
    	String result = "";
    	float showMoney = item.getMoney();
		switch (item.getTemplateType()) {
		case 1:
			result = context.getString(R.string.card_modeDiscount);
			break;
		case 2:
			result = (String.valueOf(showMoney)) + context.getString(R.string.card_modeFixed);
			break;
		case 3:
			result = (String.valueOf(showMoney)) + context.getString(R.string.card_modeMember);
			break;
		default:
			result = context.getString(R.string.card_modeGratu);
			break;
		}
		return result;
    }

	public CardTemplate getEntry(int index) {
		return this.items.get(index);
	}

	public void addItem(CardTemplate item) {
		this.items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Clears first, so a null list empties the adapter and returns false.
	 */
	public boolean replaceItems(ArrayList<CardTemplate> list) {
		boolean result = false;
		items.clear();
		if (ValueUtils.isNotNull(list)) {
			result = items.addAll(list);
		}
		notifyDataSetChanged();
		return result;
	}

	public void removeItem(CardTemplate item) {
		this.items.remove(item);
		notifyDataSetChanged();
	}

	// ========================override method========================
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		CardTemplate card = getEntry(position);
		// Uses the template's classType as the id when the entry is non-null, so templates sharing
		// a classType share an id.
		return ValueUtils.isNotNull(card) ? (long) card.getClassType() : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardImageViewHolder holder;
		if (convertView == null) {
			holder = new CardImageViewHolder(CardImageAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.card_image_item, null);
			holder.cover = (AsyncImageView) convertView.findViewById(R.id.card_image);
			holder.title = (TextView) convertView.findViewById(R.id.card_title);
			
			// set image width,height
			ViewGroup.LayoutParams params = holder.cover.getLayoutParams();
			// Sizing happens only on inflation, and recycled views keep these params.
			params.height = itemHeight;
			params.width = itemWidth;
			holder.cover.setLayoutParams(params);
			holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);// fill the imageview
			convertView.setTag(holder);
		} else {
			holder = (CardImageViewHolder) convertView.getTag();
		}

		CardTemplate item = getEntry(position);
		if (ValueUtils.isNotNull(item)) {
			String showTitle = formatSubtitle(item);
			holder.title.setText(showTitle);
			holder.title.setVisibility(View.GONE);

			holder.cover.setPortrait(true);
			holder.cover.setDefaultImageResId(R.drawable.default_img);
			String url = item.getShowImage();
			// only the part before the first '#' is used
			if (url.contains("#")) {
				String[] values = url.split("#");
				if (ValueUtils.isNotNull(values[0])) {
					url = values[0];
				}
			}
			if (ValueUtils.isNotEmpty(url)) {
				// A path that does not start with /upload/ is prefixed with StoragePaths.modesDir
				// before ImageLoader builds the full URL.
				if (!url.startsWith("/upload/")) {
					url = StoragePaths.modesDir.concat(url);
				}
				String showUrl = ImageLoader.buildImageUrl(url);
				holder.cover.setImageUrl(showUrl);
			} else {
				// An empty path clears the image URL instead of loading one.
				holder.cover.setImageUrl(null);
			}
		}
		return convertView;
	}
}
