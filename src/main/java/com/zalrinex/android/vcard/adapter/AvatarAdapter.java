/*
 * Feeds a grid with square avatar images built from a list of URL strings, where setItems keeps at
 * most the first five. An empty string stands for a placeholder: when showAddButton is set it is
 * drawn as the add button if it is the last entry, so setShowAddButton must be called before
 * setItems, which reads the flag. insertItem, removeItem and moveToTop edit the list in place and
 * refresh the grid. getView sizes each new AsyncImageView from a dimension resource read once in
 * the constructor.
 */
package com.zalrinex.android.vcard.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

public class AvatarAdapter extends BaseAdapter {

    private ArrayList<String> items = new ArrayList<String>();
    private Context context;
    private String groupId;
    /**
     * Applied only when getView creates a new view, so a later change reaches only views created
     * after it.
     */
    private int cornerRadius = -1;
    private boolean showAddButton = false;
    private int itemSize = 0;

    public AvatarAdapter(Context context) {
        super();
        this.context = context;
        itemSize = ImageLoader.getDimension(this.context, R.dimen.grid_avatar_item_size);
    }

    /**
     * 获取项目
     */
    public String getItemString(int position) {
        String item = items.get(position);
        // Empty entries come back as null, which getView then treats as the add-button
        // placeholder.
        return ValueUtils.isNotEmpty(item) ? item : null;
    }

    /**
     * 插入一项
     */
    public void insertItem(int position, String url) {
        // Position 4 is the fifth slot; the last entry is dropped first so a full list stays at
        // five, e.g. [a,b,c,d,""] becomes [a,b,c,d,url].
        if (position == 4) {
            items.remove(items.size() - 1);
        }
        items.add(position, url);
        notifyDataSetChanged();
    }

    /**
     * 设置组ID
     * @param groupId
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * 是否显示添加按钮
     */
    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    /**
     * 添加项目列表
     */
    public boolean setItems(ArrayList<String> newItems) {
        boolean result = false;
        // 清除所有项目
        items.clear();
        if (ValueUtils.isNotNull(newItems)) {
            // Copies at most the first five entries; the result is false when newItems is null.
            result = items.addAll(newItems.subList(0, Math.min(newItems.size(), 5)));
        }
        // A placeholder is added only when there is room under the five-entry cap, e.g. three URLs
        // give [a,b,c,""] while five URLs get none.
        if (showAddButton && items.size() < 5) {
            items.add("");
        }
        // 通知刷新
        notifyDataSetChanged();
        return result;
    }

    /**
     * 设置圆角
     * @param cornerRadius
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 移除项目
     */
    public void removeItem(String url) {
        items.remove(url);
        int length = getCount();
        // Appends a placeholder when the list empties, or when fewer than five entries remain and
        // the last one is a URL, e.g. removing c from [a,b,c,d,e] gives [a,b,d,e,""]. This does
        // not check showAddButton.
        if (length == 0) {
            items.add("");
        } else if (length < 5) {
            if (ValueUtils.isNotEmpty(getItemString(length - 1))) {
                items.add("");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 移动到头像到头部
     * @param url
     */
    public void moveToTop(String url) {
        // If url is not in the list the removal does nothing and url is still inserted, so the
        // count grows by one.
        items.remove(url);
        items.add(0, url);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemString(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AsyncImageView imageView;
        if (ValueUtils.isNull(convertView)) {
            imageView = new AsyncImageView(context);
            imageView.setRoundCorner(cornerRadius);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = imageView;
        } else {
            imageView = (AsyncImageView) convertView;
        }
        String url = getItemString(position);
        // Only the last entry, and only when it is empty, shows the add button; every other entry
        // shows the default head while its image loads.
        if (showAddButton) {
            // 是否为添加按钮
            if (position == items.size() - 1 && ValueUtils.isEmpty(url)) {
                imageView.setDefaultImageResId(R.drawable.btn_avatar_add_selector);
            } else {
                imageView.setDefaultImageResId(R.drawable.head_nature);
                ImageLoader.loadImage(imageView, url);
            }
        } else {
            // With the add button off, a groupId equal to "10000000" shows a fixed drawable and
            // loads no URL.
            if ("10000000".equals(groupId)) {
                imageView.setDefaultImageResId(R.drawable.head_department);
            } else {
                imageView.setDefaultImageResId(R.drawable.head_nature);
                ImageLoader.loadImage(imageView, url);
            }
        }
        return convertView;
    }

}
