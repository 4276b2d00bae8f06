/*
 * Lists template groups, each row showing a group name above a grid that holds all of the group's
 * templates in one row. getView gives each row a fresh CardImageAdapter, widens the grid to fit
 * every template, and attaches a GroupItemListener. That listener forwards taps in the grid,
 * together with the grid's adapter, to the ItemChangeListener passed in. setData either replaces
 * or appends the groups.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.activity.ItemChangeListener;
import com.zalrinex.android.vcard.model2.CardTemplate;
import com.zalrinex.android.vcard.model2.TemplateClass;
import com.zalrinex.android.vcard.widget.NoScrolGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组模板适配器
 */
public class GroupAdapter extends BaseAdapter {

    private Context context;
    /**
     * Package-visible so GroupItemListener can read it; may be null, which the listener checks.
     */
    ItemChangeListener listener;
    private int itemWidth;
    private int itemSpacing;
    private ArrayList<TemplateClass> groups = new ArrayList<TemplateClass>();

    public GroupAdapter(Context context, ItemChangeListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        itemWidth = this.context.getResources().getDimensionPixelSize(R.dimen.grid_card_image_item_width);
        itemSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.grid_card_image_item_padding);
    }

    public TemplateClass getGroup(int position) {
        // Returns null past the end rather than throwing; a negative position still throws.
        return (position < getCount()) ? groups.get(position) : null;
    }

    public void setData(List<TemplateClass> data, boolean append) {
        if (!append) {
            groups.clear();
        }
        if (ValueUtils.isNotNull(data)) {
            groups.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        TemplateClass template = getGroup(position);
        // Uses the group's class type as its id, falling back to the position only when no group
        // exists there.
        return ValueUtils.isNotNull(template) ? template.getClassType() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (ValueUtils.isNull(convertView)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_card_group, null);
            holder = new GroupViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.group_name);
            holder.gridView = (NoScrolGridView) convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // A new item adapter on every bind keeps a recycled row from showing the templates of the
        // group it last held.
        holder.itemAdapter = new CardImageAdapter(context);
        holder.gridView.setAdapter(holder.itemAdapter);
        TemplateClass templateClass = getGroup(position);
        if (ValueUtils.isNotNull(templateClass)) {
            holder.nameView.setText(templateClass.getClassName());
            ArrayList<CardTemplate> templateList = templateClass.getTemplateList();
            // If the template list is null, the grid keeps the layout and column count from its
            // previous bind.
            if (ValueUtils.isNotNull(templateList)) {
                int length = templateList.size();
                // Width is one item plus spacing per template, e.g. 3 templates at 100 px wide
                // with 10 px spacing give 330 px and 3 columns.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (itemWidth + itemSpacing) * length, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.gridView.setLayoutParams(params);
                holder.gridView.setNumColumns(length);
                holder.itemAdapter.replaceItems(templateList);
            }
            GroupItemListener itemListener = new GroupItemListener(this, holder.itemAdapter);
            holder.gridView.setOnItemClickListener(itemListener);
            holder.gridView.setOnItemLongClickListener(itemListener);
        }
        return convertView;
    }
}
