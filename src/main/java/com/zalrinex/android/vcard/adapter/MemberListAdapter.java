/*
 * Shows a sorted contact list with letter section headers, role badges and an optional
 * single-choice mark. setData sorts the given list with ContactComparator, keeps it as allItems
 * and copies it into items. It then records in sectionHeaders each position whose name starts with
 * a different letter from the row above. MemberFilter later replaces items with a filtered list.
 * getView uses sectionHeaders and selectedPosition to choose each row's header, divider, badge and
 * check box, and position-based calls act on items, the list currently shown.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.vcard.model2.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选择器主视图适配器
 */
public class MemberListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 扁平化实体集合
	 */
	List<ContactInfo> items = new ArrayList<ContactInfo>();

	/**
	 * 原始集合
	 */
	List<ContactInfo> allItems = new ArrayList<ContactInfo>();

	/**
	 * 分组头信息
	 */
	private HashMap<Integer, Boolean> sectionHeaders = new HashMap<Integer, Boolean>();

	/**
	 * 选择器
	 */
	private MemberFilter filter;

	/**
	 * 当前坐标
	 */
	private int selectedPosition = -1;

	/**
	 * 锁对象
	 */
	final Object lock = new Object();

	/**
	 * 点选器模式
	 */
	private boolean choiceMode = false;

	/**
	 * @param context
	 */
	public MemberListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 获取姓名索引值
	 * 
	 * @param info
	 * @return
	 */
	private String getNameKey(ContactInfo info) {

		String key = "";

		if (ValueUtils.isNotNull(info)) {

			// A null contact gives an empty key, which findPositionOf skips.
			key = info.getFirstLetter();
		}

		return key;
	}

	/**
	 * 标签显示
	 * 
	 * @param role
	 * @param textView
	 */
	private void bindBadge(int role, TextView textView) {

		// Roles other than 0, 1 and 2 leave the text view unchanged, so a recycled row keeps
		// whatever it last showed.
		switch (role) {

		case 0:

			textView.setVisibility(View.GONE);

			break;

		case 1:

			textView.setText(R.string.vcard_r_boss);

			textView.setVisibility(View.VISIBLE);

			break;

		case 2:

			textView.setText(R.string.vcard_r_auth);
			textView.setVisibility(View.VISIBLE);

			break;
		}
	}

	/**
	 * 获取分组Key
	 * 
	 * @param info
	 * @return
	 */
	String getSectionLetter(ContactInfo info) {

		String result = PinyinUtils.getSectionKey(info.getDisplayName());

		return result;
	}

	/**
	 * 构建分组头信息
	 * 
	 * @param contactInfos
	 */
	private void buildSections(List<ContactInfo> contactInfos) {

		int count = contactInfos.size();

		// The loop starts at 1, so position 0 never gets an entry here; getView always shows a
		// header on the first row instead.
		for (int i = 1; i < count; i++) {

			ContactInfo one = contactInfos.get(i);

			String c1 = PinyinUtils.getFirstLetter(one.getDisplayName()).toUpperCase();

			String c2 = "";

			if (i - 1 >= 0) {

				// The previous entry is read from items, not from the argument. Both callers pass
				// items or a list just copied into it, so the two hold the same order.
				ContactInfo two = getItemAt(i - 1);

				c2 = PinyinUtils.getFirstLetter(two.getDisplayName());
			}

			c2 = c2.toUpperCase();

			// Letters are compared upper-cased. For example, names starting A, A, B mark only
			// position 2.
			if (!c1.equals(c2)) {

				sectionHeaders.put(i, true);
			}
		}
	}

	/**
	 * 定位首字母
	 * 
	 * @param alphaLowCase
	 * @return
	 */
	public int findPositionOf(String alphaLowCase) {

		int position = -1;

		int count = getCount();

		for (int i = 0; i < count; i++) {

			ContactInfo temp = items.get(i);

			String sku = getNameKey(temp);

			// Returns the first row whose first-letter key starts with the given text, or -1 when
			// none does; rows with an empty key never match.
			boolean startOf = ValueUtils.isNotEmpty(sku) && sku.startsWith(alphaLowCase);

			if (startOf) {

				position = i;
				break;
			}
		}

		return position;
	}

	/**
	 * 当前条目
	 * 
	 * @param position
	 * @return
	 */
	public ContactInfo getItemAt(int position) {

		return items.get(position);
	}

	/**
	 * 清除选中状态
	 */
	public void clearSelection() {

		selectedPosition = -1;
		notifyDataSetChanged();
	}

	/**
	 * 初始化数据填充
	 * 
	 * @param items
	 */
	public void setData(List<ContactInfo> items) {

		// Clearing first means a null list leaves both items and the section map empty.
		this.items.clear();
		sectionHeaders.clear();

		if (ValueUtils.isNotNull(items)) {

			Comparator<ContactInfo> comparator = new ContactComparator(this);

			// The caller's list is sorted in place and then kept as allItems, while items gets its
			// own copy; the filter reads allItems as the full set.
			Collections.sort(items, comparator);

			this.items.addAll(items);
			this.allItems = items;

			// Sections are built after the copy because buildSections reads items for the previous
			// entry.
			buildSections(items);
		}

		notifyDataSetChanged();
	}

	/**
	 * 点选
	 * 
	 * @param choiceMode
	 */
	public void setChoiceMode(boolean choiceMode) {

		this.choiceMode = choiceMode;

		notifyDataSetChanged();
	}

	/**
	 * 当前实体
	 * 
	 * @return
	 */
	public ContactInfo getSelectedItem() {

		ContactInfo info = null;

		// -1 means nothing is selected, and in that case null is returned.
		if (selectedPosition != -1) {

			info = getItemAt(selectedPosition);
		}

		return info;
	}

	/**
	 * 设置选中条目坐标
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {

		selectedPosition = position;

		notifyDataSetChanged();
	}

	/**
	 * @return
	 */
	public long getSelectedItemId() {

		long selectedItemId = 0;

		ContactInfo info = getItemAt(selectedPosition);

		if (ValueUtils.isNotNull(info)) {

			selectedItemId = info.getId().longValue();
		}

		return selectedItemId;
	}

	/**
	 * 删除数据
	 */
	public void removeSelected() {

		// The removed contact is also taken out of allItems, so a later filter does not bring it
		// back.
		ContactInfo removed = items.remove(selectedPosition);
		allItems.remove(removed);
		selectedPosition = -1;

		// Headers are rebuilt because every position after the removed row shifts down by one.
		sectionHeaders.clear();
		buildSections(items);

		notifyDataSetChanged();
	}

	/**
	 * 设置筛选器
	 * 
	 * @return
	 */
	public Filter getFilter() {

		// The filter is created on first use and then reused.
		if (ValueUtils.isNull(filter)) {

			filter = new MemberFilter(this);
		}

		return filter;
	}

	/**
	 * 数据集合长度
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取数据当前项
	 */
	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}

	/**
	 * 获取当前项故引值
	 */
	@Override
	public long getItemId(int position) {

		long id = 0;

		ContactInfo info = getItemAt(position);

		if (ValueUtils.isNotNull(info)) {

			id = info.getId();
		}

		return id;
	}

	/**
	 * 生成单体视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ContactInfo info = getItemAt(position);

		MemberViewHolder holder;

		if (ValueUtils.isNull(convertView)) {

			convertView = LayoutInflater.from(context).inflate(R.layout.ui_vcard_listview_row_check, null, false);
			holder = new MemberViewHolder(this);

			holder.sectionHeader = (TextView) convertView.findViewById(R.id.tv_section_header);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_contact_name);

			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_subtitle);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);

			holder.photo = (AsyncImageView) convertView.findViewById(R.id.iv_contact_photo);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);

			holder.divider = convertView.findViewById(R.id.contact_divider);

			convertView.setTag(holder);

		} else {

			holder = (MemberViewHolder) convertView.getTag();
		}

		// 头像
		holder.photo.setImageResource(R.drawable.people);
		ImageLoader.display(holder.photo, info.getHeadImg());

		// 姓名
		holder.nameText.setText(info.getDisplayName());

		// 岗位信息
		holder.subtitleText.setText(info.getJob());

		// The badge is bound here and again in choice mode, where the selected row hides it.
		bindBadge(info.getRole(), holder.statusText);

		// The header letter is the name's upper-cased first letter, the same key buildSections
		// compares.
		String sortKey = PinyinUtils.getFirstLetter(info.getDisplayName()).toUpperCase();

		// 分割隔线
		if (position == getCount() - 1) {

			// The last row has no divider.
			holder.divider.setVisibility(View.GONE);

		} else if (sectionHeaders.containsKey(position + 1)) {

			// A row followed by the start of a new section has no divider, because the next row
			// shows its header.
			holder.divider.setVisibility(View.GONE);

		} else {

			holder.divider.setVisibility(View.VISIBLE);
		}

		// 分组头显示
		if (position == 0) {

			holder.sectionHeader.setVisibility(View.VISIBLE);

			// The first row's header shows the role label when its role is above 0, since sorting
			// puts higher roles first; otherwise it shows the letter.
			if (info.getRole() > 0) {

				holder.sectionHeader.setText(R.string.vcard_r_boss);

			} else {

				holder.sectionHeader.setText(sortKey);
			}

		} else if (sectionHeaders.containsKey(position)) {

			holder.sectionHeader.setVisibility(View.VISIBLE);
			holder.sectionHeader.setText(sortKey);

		} else {

			holder.sectionHeader.setVisibility(View.GONE);
		}

		// 点选控制
		if (choiceMode) {

			// Only the selected row shows the check box, and its role badge is hidden in its
			// place.
			if (selectedPosition == position) {

				holder.checkBox.setVisibility(View.VISIBLE);
				holder.statusText.setVisibility(View.GONE);

			} else {

				holder.checkBox.setVisibility(View.GONE);
				bindBadge(info.getRole(), holder.statusText);
			}

		} else {

			// Outside choice mode, the badge bound above is left as it is.
			holder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}
}
