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

    int tabIconResId;
    int tabIconSelectedResId;
    int tabIconAltResId;
    int tabIconAltSelectedResId;
    int bgResId;
    int bgSelectedResId;
    int textColorResId;
    int textColorSelectedResId;
    int dividerResId;
    int dividerSelectedResId;

    /**
     * The view fields start null. The constructor sets none of them.
     */
    TextView titleView;
    TextView subtitleView;
    TextView companyView;
    TextView nameView;
    TextView phoneView;
    TextView emailView;
    ImageView avatarView;

    /**
     * Resource ids come in pairs, each normal-state id with a matching selected-state id.
     */
    FunctionTabViewHolder(FunctionTabActivity out) {
        outerActivity = out;

        tabIconResId = R.drawable.tab_mycard;
        tabIconSelectedResId = R.drawable.tab_mycard_selected;
        tabIconAltResId = R.drawable.tab_sidebar;
        tabIconAltSelectedResId = R.drawable.tab_sidebar_selected;
        bgResId = R.drawable.bg_tabhost_tab;
        bgSelectedResId = R.drawable.bg_tabhost_tab_selected;
        // Text colors are taken from drawable resources, not color resources.
        textColorResId = R.drawable.tab_text_bg;
        textColorSelectedResId = R.drawable.tab_text_bg_selected;
        dividerResId = R.drawable.divider_tabhost;
        dividerSelectedResId = R.drawable.divider_tabhost_selected;
    }
}
