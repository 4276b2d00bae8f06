package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BaseUser;

import java.util.ArrayList;

/**
 * Adapter to handle a set of names for selections.
 *
 */
public class ItemListAdapter extends BaseAdapter {
	/**
	 * Entries are only appended; nothing here removes them.
	 */
	private ArrayList<BaseUser> items = new ArrayList<>();
	private Context context;

	public ItemListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Get user information entry at specified location (associated with column)
	 * @param location location of the user in the list
	 * @return user information object
	 */
	public BaseUser getEntry(int location) {
		return items.get(location);
	}

	/**
	 * Add user objects to current list
	 * @param collection user collection
	 * @return true is successful
	 */
	public boolean addEntries(ArrayList<BaseUser> collection) {
		boolean ret = false;
		// A null collection leaves the list unchanged, returns false and skips the refresh.
		if (ValueUtils.isNotNull(collection)) {
			ret = items.addAll(collection);
			notifyDataSetChanged();
		}
		return ret;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when entries move.
		return position;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (ValueUtils.isNull(convertView)) {
			// Inflated against the parent without attaching, so the layout params come from the
			// parent type.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.placeholder_item_list, viewGroup, false);

			ItemListHolder holder = new ItemListHolder(this);

			holder.photoView = (AsyncImageView) convertView.findViewById(R.id.photo);
			holder.titleView = (TextView) convertView.findViewById(R.id.item_list_title);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.item_list_subtitle);

			convertView.setTag(holder);
		}

		// Read in both cases; new rows got their tag just above.
		ItemListHolder holder = (ItemListHolder) convertView.getTag();

		BaseUser baseUser = getEntry(i);

		if (ValueUtils.isNotNull(baseUser)) {
			// replace with anonymous user image
			if (1 == baseUser.getCardId()) {
				holder.photoView.setDefaultImageResId(R.drawable.anynomous_user);
				holder.photoView.setImageUrl(null);
			} else {
				holder.photoView.setDefaultImageResId(R.drawable.placeholder_contact_photo_no_round);
				holder.photoView.setImageUrl(ImageLoader.getFullImageUrl(baseUser.getHeadImg()));
			}
			holder.titleView.setText(baseUser.getAlias());

			// show only the date part of the creation time
			if (ValueUtils.isNotEmpty(baseUser.getCreateTime())) {
				// Only the text before the first space is shown; a value with no space is shown
				// whole.
				String[] _time = baseUser.getCreateTime().split(" ");
				holder.subtitleView.setText(context.getString(R.string.introduction_time_hint) + _time[0]);
			} else {
				holder.subtitleView.setText("");
			}
		}
		return convertView;
	}
}
