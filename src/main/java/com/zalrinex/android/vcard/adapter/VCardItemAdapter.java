/*
 * Shows a list of ContactItem rows, each with a photo, an optional icon, a name, a subtitle, a
 * detail text and a status label. The status type chooses the label's text and style. Only types 0
 * and 3 make the label clickable; a click sends the row's position and the item's id to the
 * OnItemActionListener through ItemClickListener. refreshItem sets one item's status to 2 and
 * redraws, which turns its label into the non-clickable type 2 style.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ContactItem;

import java.util.ArrayList;

/**
 * 列表数据管理
 */
public class VCardItemAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 实体集合
	 */
	private ArrayList<ContactItem> items = new ArrayList<ContactItem>();

	/**
	 * 状态回调接口
	 */
	OnItemActionListener listener;

	/**
	 * @param context
	 */
	public VCardItemAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 应用样式
	 * 
	 * @param bgResId
	 * @param strColorId
	 * @param strResId
	 */
	private void applyStyle(TextView v, int bgResId, int strColorId, int strResId) {
		// A null view is skipped, so callers need not check it.
		if (ValueUtils.isNotNull(v)) {
			v.setTextColor(context.getResources().getColor(strColorId));
			// A resource id of 0 removes the background, which is what the non-clickable states
			// pass.
			v.setBackgroundResource(bgResId);
			v.setText(strResId);
		}
	}

	/**
	 * 获取当前实体
	 */
	public ContactItem getItemAt(int position) {

		ContactItem info = null;

		// get throws for a position outside the list, and a stored null comes back as null.
		ContactItem tmp = items.get(position);

		if (ValueUtils.isNotNull(tmp)) {

			info = tmp;
		}

		return info;
	}

	public void setListener(OnItemActionListener listener) {

		// A null listener is ignored, so once a listener is set it cannot be cleared through this
		// method.
		if (ValueUtils.isNotNull(listener)) {

			this.listener = listener;
		}
	}

	/**
	 * @param items
	 * @return
	 */
	public boolean setItems(ArrayList<ContactItem> items) {

		boolean flag = false;

		this.items.clear();

		if (ValueUtils.isNotNull(items)) {

			// Returns whether addAll changed the list, so a null or empty input gives false.
			flag = this.items.addAll(items);
		}

		notifyDataSetChanged();

		return flag;
	}

	/**
	 * 刷新列表元素
	 */
	public void refreshItem(int index) {

		// -1 skips the status change but still refreshes the list.
		if (index != -1) {

			ContactItem item = getItemAt(index);

			item.setStatusType(2);
		}

		notifyDataSetChanged();
	}

	/**
	 * 总条目数
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 当前实体
	 */
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * 实体ID
	 */
	@Override
	public long getItemId(int position) {
		// Item ids are simply positions.
		return position;
	}

	/**
	 * 从listview抽取View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ItemViewHolder holder;

		if (ValueUtils.isNull(convertView)) {

			convertView = LayoutInflater.from(context).inflate(R.layout.item_vcard, parent, false);
			holder = new ItemViewHolder(this);

			holder.photo = (AsyncImageView) convertView.findViewById(R.id.item_iv_photo);
			holder.primaryIcon = (ImageView) convertView.findViewById(R.id.item_primary_icon);
			holder.secondaryIcon = (ImageView) convertView.findViewById(R.id.item_secondary_icon);
			holder.tertiaryIcon = (ImageView) convertView.findViewById(R.id.item_tertiary_icon);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_item_subtitle);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_item_detail);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_item_status);

			convertView.setTag(holder);

		} else {

			holder = (ItemViewHolder) convertView.getTag();
		}

		ContactItem item = getItemAt(position);

		String url = ImageLoader.getResizedUrl(item.getPhotoUrl(), 0);

		// 图片
		holder.photo.setDefaultImageResId(R.drawable.people);
		ImageLoader.display(holder.photo, url);

		// 优先级图标
		if (0 == item.getIconId()) {

			// An icon id of 0 means no icon; any other id is turned into a bitmap by
			// ImageLoader.getIconBitmap.
			holder.primaryIcon.setVisibility(View.GONE);

		} else {

			holder.primaryIcon.setVisibility(View.VISIBLE);

	        Bitmap bmp = ImageLoader.getIconBitmap(context, item.getIconId());

	        holder.primaryIcon.setImageBitmap(bmp);
		}

		// 姓名
		holder.titleText.setText(item.getSurname() + item.getFirstName());

		// 所属
		String deptName = item.getDetail();

		// Empty detail and subtitle texts fall back to string resources.
		if (ValueUtils.isEmpty(deptName)) {

			deptName = context.getString(R.string.vcard_item_empty_detail);
		}

		holder.detailText.setText(deptName);

		// 岗位
		String postName = item.getSubtitle();

		if (ValueUtils.isEmpty(postName)) {

			postName = context.getString(R.string.vcard_item_empty_subtitle);
		}

		holder.subtitleText.setText(postName);

		int status = item.getStatusType();

		// The listener and the clickable flag are reset on every bind because rows are recycled;
		// only the 0 and 3 branch sets a listener again.
		holder.statusText.setOnClickListener(null);
		holder.statusText.setClickable(false);

		// 状态 0 和 3 可点击
		if (0 == status || 3 == status) {

			applyStyle(holder.statusText,
					R.drawable.button_action_bg_default,
					R.color.vcard_status_text_action,
					R.string.vcard_status_text_abel);

			// setOnClickListener also makes the view clickable again.
			holder.statusText.setOnClickListener(new ItemClickListener(this, position, item));

		} else if (2 == status) {

			applyStyle(holder.statusText,
						0,
						R.color.vcard_status_bg_default,
						R.string.vcard_status_text_abeled);

		} else if (1 == status) {

			// Type 1 and any type not handled above share the same style and text.
			applyStyle(holder.statusText,
						0,
						R.color.vcard_status_bg_default,
						R.string.vcard_status_text_processor);

		} else {

			applyStyle(holder.statusText,
						0,
						R.color.vcard_status_bg_default,
						R.string.vcard_status_text_processor);
		}

		return convertView;
	}
}
