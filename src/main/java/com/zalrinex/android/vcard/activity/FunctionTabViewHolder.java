/*
 * Holds the tab bar views and, for each of the five tabs, a pair of drawable ids for its normal
 * and selected looks. The constructor fills only the icon ids, so the TextView and ImageView
 * fields stay null until assigned.
 */
package com.zalrinex.android.vcard.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.vcard.R;

/**
 * 标签控件持有者
 *
 */
final class FunctionTabViewHolder {

    final FunctionTabActivity outerActivity;

    /**
     * Each tab has a Normal and Selected pair of plain resource ids, so changing a tab's look
     * means changing its assignment in the constructor.
     */
    int vcardIconNormal;
    int vcardIconSelected;
    int cardcaseIconNormal;
    int cardcaseIconSelected;
    int discoveryIconNormal;
    int discoveryIconSelected;
    int messageIconNormal;
    int messageIconSelected;
    int mineIconNormal;
    int mineIconSelected;

    TextView vcardTab;
    TextView cardcaseTab;
    TextView discoveryTab;
    TextView messageTab;
    TextView mineTab;
    TextView messageCountView;
    ImageView redDotView;

    FunctionTabViewHolder(FunctionTabActivity out) {
        outerActivity = out;

        vcardIconNormal = R.drawable.tab_mycard;
        vcardIconSelected = R.drawable.tab_mycard_selected;
        cardcaseIconNormal = R.drawable.tab_sidebar;
        cardcaseIconSelected = R.drawable.tab_sidebar_selected;
        discoveryIconNormal = R.drawable.bg_tabhost_tab;
        discoveryIconSelected = R.drawable.bg_tabhost_tab_selected;
        messageIconNormal = R.drawable.tab_text_bg;
        messageIconSelected = R.drawable.tab_text_bg_selected;
        mineIconNormal = R.drawable.divider_tabhost;
        mineIconSelected = R.drawable.divider_tabhost_selected;
    }
}
