/*
 * Supplies the rows for a list of LoginUser accounts. Callers fill the backing list with
 * replaceItems or shrink it with removeItem, and both notify the list. getView builds a new row or
 * reuses one, each showing a rounded portrait and a name. The row at position 0 gets a trailing
 * icon and a full-colour portrait, and every other row gets a grey portrait.
 */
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
import com.zalrinex.android.vcard.model.LoginUser;

import java.util.ArrayList;

public class AccountListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LoginUser> items = new ArrayList<LoginUser>();

	public AccountListAdapter(Context context) {
		super();
		this.context = context;
	}

	public LoginUser getEntry(int index) {
		return items.get(index);
	}

	public void removeItem(LoginUser user) {
		items.remove(user);
		notifyDataSetChanged();
	}

	/**
	 * Clears the current rows even when list is null, so a null argument empties the adapter and
	 * returns false. Otherwise it returns what addAll reports, which is false for an empty list.
	 */
	public boolean replaceItems(ArrayList<LoginUser> list) {
		boolean result = false;
		items.clear();
		if (ValueUtils.isNotNull(list)) {
			result = items.addAll(list);
		}
		notifyDataSetChanged();
		return result;
	}

	// ========================override method========================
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
		// Ids are plain positions, so a row's id shifts after removeItem.
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactListViewHolder holder;
		if (ValueUtils.isNull(convertView)) {
			holder = new ContactListViewHolder(this); // 创建新的持有者
			convertView = LayoutInflater.from(context).inflate(R.layout.contact_listview_item_2, null);
			holder.cover = (AsyncImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.cover.setRoundCorner(ImageLoader.getDimen(context, R.dimen.img_corner));
			convertView.setTag(holder); // 持有者保存起来
		} else {
			holder = (ContactListViewHolder) convertView.getTag(); // 如果有要复用的空View直接取出持有者
		}
		LoginUser user = getEntry(position);
		// Set on every bind before the branch, so both filled and blank rows use the user
		// placeholder.
		holder.cover.setDefaultImageResId(R.drawable.default_portrait_user);
		// Rows whose user is null or has no vcard number are left blank.
		if (ValueUtils.isNotNull(user) && ValueUtils.isNotEmpty(user.getVcardNo())) {
			String showName = user.getFullName();
			// A user without a full name shows the default name string instead of an empty title.
			if (ValueUtils.isEmpty(showName)) {
				holder.title.setText(R.string.vcard_defaultName);
			} else {
				holder.title.setText(showName);
			}
			// the first row gets an icon and a coloured portrait
			if (position == 0) {
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_user, 0);
				holder.cover.setGray(false);
			} else {
				// Cleared explicitly because a recycled view may still carry the icon set for
				// position 0.
				holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				holder.cover.setGray(true);
			}

			String url = ImageLoader.formatUrl(user.getHeadImage(), 0);
			ImageLoader.load(holder.cover, url);
		} else {
			holder.title.setText("");
			holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			holder.cover.setGray(position != 0);
		}
		return convertView;
	}
}
