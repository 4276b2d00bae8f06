/*
 * Supplies one CardDetailsMaxImageView page per UserCard to a ViewPager, mirroring
 * ImagePagerAdapter. Each view comes from the activity's createMaxImageView and is filled with
 * setCardInfo(item, true). setItems replaces the list and removeItem drops one entry, both
 * followed by notifyDataSetChanged. Since getItemPosition returns POSITION_NONE, pages already
 * shown are rebuilt. A long press on any page calls back into the activity through
 * PhotoLongPressListener.
 */
package com.zalrinex.android.vcard.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.widget.CardDetailsMaxImageView;

import java.util.ArrayList;

/**
 * 名片多页数据缓存器
 */
class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Package-visible so ScrollToPageRunnable and PhotoLongPressListener can reach the activity's
     * pager and handlers.
     */
    final CardcaseDetailActivity activity;

    // 缓存多页VIEW的容器
    private ArrayList<UserCard> items = new ArrayList<UserCard>();

    PhotoPagerAdapter(final CardcaseDetailActivity acti) {
        super();
        this.activity = acti;
    }

    /**
     * 删除指定数据
     */
    public void removeItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..size-1, as ArrayList.remove
        // does.
        this.items.remove(position);
        // 通知更新VIEW
        notifyDataSetChanged();
    }

    /**
     * 设置添加名片数据
     */
    public boolean setItems(ArrayList<UserCard> items) {
        boolean result = false;
        // Null input changes nothing and returns false. An empty list clears all pages and returns
        // false, since addAll added nothing.
        if (ValueUtils.isNotNull(items)) {
            // 初始化
            this.items.clear();
            // 存值
            result = this.items.addAll(items);
            // 通知更新VIEW
            notifyDataSetChanged();
        }
        return result;
    }

    /**
     * 缓存器销毁缓存
     */
    @Override
    public void destroyItem(final ViewGroup container, final int position,
        final Object object) {
        ViewPager pager = (ViewPager) container;
        // The page key is the view returned by instantiateItem, so it can be removed directly.
        pager.removeView((View) object);
        CardDetailsMaxImageView image = (CardDetailsMaxImageView) object;
        if (ValueUtils.isNotNull(image)) {
            Log.i(CardcaseDetailActivity.TAG, "有进行回收！");
        }
    }

    /**
     * 返回缓存器指定数量
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild pages already shown,
        // as ImagePagerAdapter also does.
        return POSITION_NONE;
    }

    /**
     * 缓存器缓存VIEW
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // 缓存指定数据
        UserCard item = this.items.get(position);
        // 创建显示控件
        CardDetailsMaxImageView image = activity.createMaxImageView();
        // 更新指定数据至控件
        image.setCardInfo(item, true);
        // Each page gets its own listener instance, all pointing back to this adapter's activity.
        image.setImageViewLongPressListener(new PhotoLongPressListener(this));
        // 添加至显示容器
        ViewPager pager = (ViewPager) container;
        pager.addView(image);
        return image;
    }

    /**
     * 缓存器缓存VIEW判定
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // True only for the very view added in instantiateItem.
        return view == object;
    }
}
