package com.zalrinex.android.vcard.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.widget.AnimationTabHost;
import com.umeng.analytics.MobclickAgent;

/***
 * FunctionTabActivity 功能页面
 *
 *
 */
public class FunctionTabActivity extends TabActivity {
    private FunctionTabViewHolder tabViews;
    private FunctionTabReceiver messageReceiver;

    AnimationTabHost tabHost;
    int currentTab;
    public RelativeLayout rootLayout;


    private View.OnClickListener tabClickListener = new FunctionTabClickListener(this);

    /***
     * 初始化选项卡
     */
    private void initTabs() {
        rootLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.function, null);
        setContentView(rootLayout);
        tabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
        tabViews = new FunctionTabViewHolder(this);
        tabViews.vcardTab = (TextView) this.findViewById(R.id.vcard);
        tabViews.cardcaseTab = (TextView) this.findViewById(R.id.cardcase);
        tabViews.discoveryTab = (TextView) this.findViewById(R.id.discovery);
        tabViews.messageTab = (TextView)this.findViewById(R.id.message);
        tabViews.mineTab = (TextView) this.findViewById(R.id.mine);
        tabViews.messageCountView = (TextView) this.findViewById(R.id.message_count);
        tabViews.redDotView = (ImageView) this.findViewById(R.id.red_dot);
        tabViews.vcardTab.setOnClickListener(tabClickListener);
        tabViews.cardcaseTab.setOnClickListener(tabClickListener);
        tabViews.discoveryTab.setOnClickListener(tabClickListener);
        tabViews.messageTab.setOnClickListener(tabClickListener);
        tabViews.mineTab.setOnClickListener(tabClickListener);

        // Both badges read tabViews, so they can only be refreshed after the fields above are
        // assigned.
        updateRedDot();
        updateMessageCount();
        addTabs();
    }

    /***
     * 选择指定选项卡
     * @param index 指定的选项卡索引
     */
    final void selectTab(int index) {
        // Flags follow the order the tabs are added in addTabs: 2 is message, 3 is mine, 4 is
        // discovery. Reordering addTabs means changing this switch too.
        boolean selA = false;
        boolean selB = false;
        boolean selC = false;
        boolean selD = false;
        boolean selE = false;
        switch (index) {
            case 0:
                selA = true;
                break;
            case 1:
                selB = true;
                break;
            case 2:
                selD = true;
                break;
            case 3:
                selE = true;
                break;
            case 4:
                selC = true;
                break;
        }
        setTabStyle(tabViews.vcardTab, selA, tabViews.vcardIconSelected, tabViews.vcardIconNormal);
        setTabStyle(tabViews.cardcaseTab, selB, tabViews.cardcaseIconSelected, tabViews.cardcaseIconNormal);
        setTabStyle(tabViews.discoveryTab, selC, tabViews.discoveryIconSelected, tabViews.discoveryIconNormal);
        setTabStyle(tabViews.messageTab, selD, tabViews.messageIconSelected, tabViews.messageIconNormal);
        setTabStyle(tabViews.mineTab, selE, tabViews.mineIconSelected, tabViews.mineIconNormal);
    }

    /***
     *  设置底部选项卡样式
     * @param textView 文本框
     * @param selected 此文本框是否被选中
     * @param clickedResId 文本框上方图标被点击状态的资源ID
     * @param normalResId 文本框上方图标被正常状态的资源ID
     */
    private void setTabStyle(TextView textView, boolean selected, int clickedResId, int normalResId) {
        if (selected) {
            textView.setTextColor(Color.parseColor(getString(R.color.sync_color_bg)));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(clickedResId), null, null);
        } else {
            textView.setTextColor(Color.parseColor(getString(R.color.gray_color)));
            textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(normalResId), null, null);
        }
    }

    private void restoreTab() {
        // Without the extra the cardcase tab, index 1, opens first.
        currentTab = getIntent().getIntExtra("KEY_INDEX_TABHOST_TAB", 1);
        // Relies on initTabs having set tabHost and tabViews, so it must run after it.
        tabHost.setCurrentTab(currentTab);
        selectTab(currentTab);
    }

    /***
     * 添加tab页面
     */
    private void addTabs() {
        Intent cardcaseIntent = new Intent(this, CardcaseActivity.class);
        Intent messageIntent = new Intent(this, MessageMainActivity.class);
        Intent mineIntent = new Intent(this, MyInfoActivity.class);
        Intent discoveryIntent = new Intent(this, DiscoveryActivity.class);
        // The first tab shows a view from the layout; the others each host an activity.
        tabHost.addTab(tabHost.newTabSpec("MYVCARD").setIndicator("MYVCARD").setContent(R.id.my_id));

        tabHost.addTab(tabHost.newTabSpec("CARDCASE").setIndicator("CARDCASE").setContent(cardcaseIntent));

        tabHost.addTab(tabHost.newTabSpec("MESSAGE").setIndicator("MESSAGE").setContent(messageIntent));

        tabHost.addTab(tabHost.newTabSpec("MINE").setIndicator("MINE").setContent(mineIntent));

        tabHost.addTab(tabHost.newTabSpec("DISCOVERY").setIndicator("DISCOVERY").setContent(discoveryIntent));
    }

    /***
     * 更新“我的”选项卡未读消息提示
     */
    private void updateRedDot() {
        if (AppSession.getInstance().shouldShowRedDot()) {
            tabViews.redDotView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the dot's space in the layout, while the message count uses GONE.
            tabViews.redDotView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新消息提示
     */
    final void updateMessageCount() {
        int unread = MessageDataManager.getInstance().getUnreadCount();
        // Zero or negative counts hide the badge.
        if (unread > 0) {
            tabViews.messageCountView.setText(String.valueOf(unread));
            tabViews.messageCountView.setVisibility(View.VISIBLE);
        } else {
            tabViews.messageCountView.setVisibility(View.GONE);
        }
    }

    /***
     * 注册广播接收器
     */
    private void registerMessageReceiver() {
        // The receiver keeps the message badge current while this activity is alive.
        messageReceiver = new FunctionTabReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_INTENT_NAV_BOTTOM_MESSAGE_COUNT");
        registerReceiver(messageReceiver,intentFilter);
    }

    /**
     * 初始化页面并注册广播
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initTabs();
        this.restoreTab();
        this.registerMessageReceiver();
    }

    /**
     * 取消注册广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered last in onCreate, so it may be null if creation stopped
        // earlier.
        if (ValueUtils.isNotNull(messageReceiver)) {
            unregisterReceiver(messageReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // While the stored force-finish flag is true, this activity closes on every resume.
        if (!PreferenceStore.getInstance().getBoolean("KEY_IS_FORCE_FINISH", false)) {
            return;
        } else {
            finish();
        }
    }

}
