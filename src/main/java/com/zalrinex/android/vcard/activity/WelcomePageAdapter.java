/*
 * Draws the welcome screen's page indicator as one ImageView per page. The view at the selected
 * index shows the selected drawable, and every other view shows the unselected one.
 * setSelectedIndex stores a new index and refreshes the views. WelcomePageChangeListener calls it
 * on each page switch.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;

class WelcomePageAdapter extends BaseAdapter {

    final WelcomeActivity activity;

    /**
     * Starts at 0, so the first dot is selected before any page change.
     */
    private int selectedIndex = 0;
    /**
     * The number of dots is fixed at construction, and nothing here changes it.
     */
    private int count;

    public WelcomePageAdapter(WelcomeActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int i) {
        // Items are their boxed positions, and item ids equal positions.
        return boxPosition(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public Integer boxPosition(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ImageView imageView;
        // A recycled view is reused as an ImageView. Otherwise a new one is built from the
        // activity's base context.
        if (ValueUtils.isNull(view)) {
            imageView = new ImageView(activity.getBaseContext());
        } else {
            imageView = (ImageView) view;
        }
        // The image is set on every call, so a recycled view never keeps the state of the dot it
        // showed before.
        if (selectedIndex == i) {
            imageView.setImageResource(R.drawable.page_selected);
        } else {
            imageView.setImageResource(R.drawable.page_unselected);
        }
        return imageView;
    }

}
