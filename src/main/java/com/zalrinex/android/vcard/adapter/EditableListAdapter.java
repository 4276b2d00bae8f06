/*
 * Backs a list of up to six editable text rows, each with a check box. values holds one string per
 * row, while checkedStates and labels are keyed by row index and changed only through
 * toggleChecked, which the row's check-box listener calls. reset leaves a single empty row,
 * ensureSlots appends empty checked rows, setValueAt rewrites one row and getNonEmptyValues
 * collects the filled ones. getView binds each row to its value and attaches fresh per-position
 * listeners on every bind.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可编辑列表
 */
public class EditableListAdapter extends BaseAdapter {

	/**
	 * 集合最大数量
	 */
	public final int maxCount = 6;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 字符串集合
	 */
	ArrayList<String> values = new ArrayList<String>();

	/**
	 * 字符串列表
	 */
	private ArrayList<String> selectedValues = new ArrayList<String>();

	/**
	 * 焦点坐标
	 */
	private int focusPosition = -1;

	/**
	 * 监听器
	 */
	PositionCallback listener;

	/**
	 * 复选框状态
	 */
	private HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

	/**
	 * 索引值-下标文本对
	 */
	private HashMap<Integer, String> labels = new HashMap<Integer, String>();

	/**
	 * @param index
	 * @param isChecked
	 */
	void toggleChecked(int index, boolean isChecked) {

		// The row value is read first, so index must be inside values or get throws; that value
		// becomes the label only when it is not empty.
		String label = getValueAt(index);

		if (!isChecked) {

			// Unchecking drops both the checked flag and any label stored for the index.
			checkedStates.remove(index);

			if (labels.containsKey(index)) {

				labels.remove(index);
			}

		} else {

			checkedStates.put(index, true);

			// A checked empty row gets a flag but no label, as happens for slots added by
			// ensureSlots.
			if (ValueUtils.isNotEmpty(label)) {

				labels.put(index, label);
			}
		}
	}

	/**
	 * 获取数据集合中的某项数据
	 * 
	 * @param position
	 * @return
	 */
	public String getValueAt(int position) {

		return values.get(position);
	}

	/**
	 * 重置动作
	 */
	public void reset() {

		values.clear();
		// One blank row is kept, so the list still shows an editable field after a reset.
		values.add("");

		notifyDataSetChanged();
	}

	/**
	 * 设置回调监听器
	 * 
	 * @param listener
	 */
	public void setListener(PositionCallback listener) {

		this.listener = listener;
	}

	/**
	 * 设置某个数据项中的值
	 * 
	 * @param value
	 * @param position
	 */
	public void setValueAt(String value, int position) {

		// position must already exist, because set replaces an entry and does not grow the list.
		values.set(position, value);

		notifyDataSetChanged();
	}

	/**
	 * 集合是否在
	 * 
	 * @param number
	 * @return
	 */
	public boolean containsValue(String number) {

		boolean exist = false;

		// Empty input is reported as absent without searching, even though reset leaves an empty
		// row in values.
		if (!ValueUtils.isEmpty(number)) {

			exist = values.contains(number);
		}

		return exist;
	}

	/**
	 * 追加 size 个空的 EditText，总数不超过 maxCount。
	 * 
	 * @param size 要追加的 EditText 数量
	 */
	public void ensureSlots(int size) {

		int l = values.size();

		// A full list is left alone with no refresh; otherwise rows are added until size rows are
		// added or six exist. For example, with 4 rows ensureSlots(3) adds rows 4 and 5 and skips
		// the third.
		if (l != maxCount) {

			for (int i = 0; i < size; i++) {

				if (l < maxCount) {

					values.add("");

					// Each new row is marked checked at its own index, and because it is empty it
					// gets no label.
					toggleChecked(l, true);

					l++;
				}
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * 获得 EditText 中不为空的值。
	 * 
	 * @return 不为空的值的数组（如果没有不为空的值，会返回 null）。
	 */
	public String[] getNonEmptyValues() {

		String[] result = null;

		// selectedValues is reused as a scratch list, so it is cleared on every call.
		selectedValues.clear();

		int len = values.size();

		for (int i = 0; i < len; i++) {

			String val = values.get(i);

			if (ValueUtils.isNotEmpty(val)) {

				selectedValues.add(val);
			}
		}

		int size = selectedValues.size();

		// Returns null rather than an empty array when no row has text.
		if (size > 0) {

			result = new String[size];
			selectedValues.toArray(result);
		}

		return result;
	}

	/**
	 * @param context
	 */
	public EditableListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public Object getItem(int position) {
		return getValueAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ContactEditHolder holder;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.ui_vcard_editable_list_item,
				null, false);
			holder = new ContactEditHolder(this);

			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.edit = (EditText) convertView.findViewById(R.id.edit);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

			// The tag carries the row's current position and is refreshed when the view is reused
			// below.
			holder.edit.setTag(Integer.valueOf(position));

			convertView.setTag(holder);

		} else {

			holder = (ContactEditHolder) convertView.getTag();

			holder.edit.setTag(Integer.valueOf(position));
		}

		String value = values.get(position);

		holder.edit.setText(value);

		// Focus is cleared on every bind and handed back only to focusPosition, where -1 means no
		// row.
		holder.edit.clearFocus();

		if (focusPosition != -1) {

			if (focusPosition == position) {

				holder.edit.requestFocus();
			}
		}

		// 复选框
		holder.checkBox.setOnCheckedChangeListener(new EditableListCheckListener(this, position));

		// The listener is attached before setChecked, so a state change here runs toggleChecked
		// for this position with the state just read from checkedStates. That leaves the map as it
		// was, apart from refreshing the label from the current value.
		if (checkedStates.containsKey(position)) {

			holder.checkBox.setChecked(true);

		} else {

			holder.checkBox.setChecked(false);
		}

		// 点选按钮
		holder.image.setOnClickListener(new PositionClickListener(this, position));

		// 焦点监听
		holder.edit.setOnFocusChangeListener(new EditTextFocusListener(this, position));

		return convertView;
	}
}
