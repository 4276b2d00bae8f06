/*
 * Shows the app center as a list of five fixed entries: a title, a description, an icon and a
 * state icon, all taken from resources. initViews attaches an AppCenterAdapter and an item click
 * listener to the ListView and then fills the adapter with the entries from buildItems. Nothing is
 * loaded from the session or the network.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.AppCenterAdapter;
import com.zalrinex.android.vcard.model.ItemInfo;

import java.util.ArrayList;

/**
 * 应用中心
 */
public class MyInfoAppCenterActivity extends BaseActivity {
    /**
     * 应用中心列表
     */
    private ListView listView;


    /**
     * The content view must be set before initTop and findViewById. The adapter and click listener
     * are attached before the items are set, and the listener receives this activity.
     */
    private void initViews() {
        setContentView(R.layout.activity_my_info_app_center);
        super.initTop();
        super.setTopTitle(R.string.title_app_center);
        listView = (ListView) findViewById(R.id.listView);

        AppCenterAdapter adapter = new AppCenterAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppCenterItemClickListener(this));
        adapter.setItems(buildItems());
    }

    /**
     * The list order is fixed by the add calls below. The two entries added first carry the
     * download-state icon and the last three carry the install-state icon.
     */
    private ArrayList<ItemInfo> buildItems() {
        String titleText1 = getResources().getString(R.string.maya_app);
        String descriptionText = getResources().getString(R.string.maya_app_describe);

        String titleText2 = getResources().getString(R.string.sanliao_app);
        String descriptionText2 = getResources().getString(R.string.sanliao_app_descripe);

        String titleText3 = getResources().getString(R.string.maya_hotel_booking_app);
        String descriptionText3 = getResources().getString(R.string.maya_hotel_booking_describe);

        String titleText4 = getResources().getString(R.string.sanliao_hotel_booking_app);
        String descriptionText4 = getResources().getString(R.string.sanliao_hotel_booking_describe);

        String titleText5 = getResources().getString(R.string.jiatong_app);
        String descriptionText5 = getResources().getString(R.string.jiatong_app_describe_text);

        // Position in this list is the row position the adapter and click listener see, so
        // reordering these calls moves the rows.
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();

        items.add(new ItemInfo(titleText1, descriptionText, getResources().getDrawable(
                R.drawable.mayaapps_icon_sdk), R.drawable.icon_download_state));
        items.add(new ItemInfo(titleText2, descriptionText2, getResources().getDrawable(
                R.drawable.mayasanliao_icon_sdk), R.drawable.icon_download_state));

        items.add(new ItemInfo(titleText3, descriptionText3, getResources().getDrawable(
                R.drawable.hotelapps_icon_sdk), R.drawable.icon_install_state));
        items.add(new ItemInfo(titleText4, descriptionText4, getResources().getDrawable(
                R.drawable.sanliaoapps_icon_sdk), R.drawable.icon_install_state));

        items.add(new ItemInfo(titleText5, descriptionText5, getResources().getDrawable(
                R.drawable.jiatong_app_icon), R.drawable.icon_install_state));

        return items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup happens once, in onCreate.
        initViews();
    }
}
