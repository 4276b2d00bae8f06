/*
 * Serves a list of ready-made views as ViewPager pages: a page's view is added to the container
 * when the pager requests it and removed when the pager destroys it.
 */
package com.zalrinex.android.vcard.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PagerPagesAdapter extends PagerAdapter {


    private ArrayList<View> pages;

    public PagerPagesAdapter() {
        this.pages = new ArrayList();
    }

    /**
     * Appends to the current pages rather than replacing them; a null list makes addAll throw.
     */
    public boolean addPages(ArrayList<View> pages) {
        boolean result = this.pages.addAll(pages);
        this.notifyDataSetChanged();
        return result;
    }


    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pages.get(position));
    }

    public int getCount() {
        return this.pages.size();
    }

    /**
     * The view itself is the page key, which isViewFromObject checks by identity.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(this.pages.get(position), 0);
        return this.pages.get(position);
    }


    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
