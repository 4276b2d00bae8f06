/*
 * Inflates the user-info panel and keeps its text and image views. It also writes the phone,
 * email, address, website, company, job and note layouts into fields of
 * CardcaseDetailUserInfoActivity, which bindData and its helpers then fill. bindData copies a
 * BusinessCard into the views and parses IM info JSON into per-type rows. It updates or appends a
 * postcode row and adds English-name and company-name rows to the note layout. Rows already
 * present are often updated rather than added again, so bindData can be called more than once.
 * Clicks on the avatar start the map flow and clicks on the intro open the full intro.
 */
package com.zalrinex.android.vcard.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.widget.PersonDetailItemView;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 用户信息面板缓存工具类
 */
public final class UserInfoViewHolder {
    public View rootView;

    public TextView nameView;

    public TextView phoneView;

    public TextView addressView;

    public TextView emailView;

    public TextView companyView;

    public TextView departmentView;

    public TextView titleView;

    public TextView websiteView;

    public TextView remarkView;

    public TextView introView;

    public ImageView avatarView;

    public GridView socialGrid;

    /**
     * Package-visible so IntroClickListener and SyncClickListener can reach the activity.
     */
    final CardcaseDetailUserInfoActivity activity;

    public UserInfoViewHolder(final CardcaseDetailUserInfoActivity acti) {
        this.activity = acti;

        LayoutInflater inflater = acti.getLayoutInflater();
        // 创建视图
        this.rootView = inflater.inflate(2130903108, null);
        // 缓存控件
        this.nameView = (TextView) (rootView
            .findViewById(2131362384));
        this.phoneView = (TextView) (rootView
            .findViewById(2131362386));
        this.addressView = (TextView) (rootView
            .findViewById(2131362385));
        this.emailView = (TextView) (rootView
            .findViewById(2131362389));
        this.companyView = (TextView) (rootView
            .findViewById(2131362390));
        this.departmentView = (TextView) (rootView
            .findViewById(2131362392));
        this.titleView = (TextView) (rootView
            .findViewById(2131362394));
        this.websiteView = (TextView) (rootView
            .findViewById(2131362396));
        this.remarkView = (TextView) (rootView
            .findViewById(2131362398));
        this.introView = (TextView) (rootView
            .findViewById(2131362405));
        this.avatarView = (ImageView) (rootView
            .findViewById(2131362388));
        this.socialGrid = (GridView) (rootView
            .findViewById(2131362404));
        // These layouts are stored on the activity, not here, and must exist before bindData runs
        // because every row helper writes into them.
        acti.phoneLayout = (LinearLayout) rootView
            .findViewById(2131362401);
        acti.emailLayout = (LinearLayout) rootView
            .findViewById(2131362402);
        acti.addressLayout = (LinearLayout) rootView
            .findViewById(2131362403);
        acti.websiteLayout = (LinearLayout) rootView
            .findViewById(2131362399);
        acti.companyLayout = (LinearLayout) rootView
            .findViewById(2131362400);
        acti.jobLayout = (LinearLayout) rootView
            .findViewById(2131362382);
        acti.noteLayout = (LinearLayout) rootView
            .findViewById(2131362383);
        // Tapping the avatar starts the map flow: SyncClickListener reads emailView's text and
        // posts the activity's location task.
        avatarView.setOnClickListener(new SyncClickListener(this, acti));
    }

    /**
     * 添加用户基本信息控件数据处理
     * 
     * @param nameId 标签的字符串资源
     * @param value 显示的值
     * @param last 为true时插入到第二个位置，否则追加至末尾
     */
    private void addDetailItem(int nameId, String value, boolean last) {
        String label = activity.getString(nameId);
        PersonDetailItemView detailView = new PersonDetailItemView(activity);
        detailView.setViewValue(label, value);
        // 不显示下VIEW的分层效果
        detailView.setBottomLineVisiable(false);
        detailView.setTopLineVisiable(true);
        // Index 1 is the only insert position used here. In "last" mode the new row goes there
        // when the layout holds exactly one child. With more children it goes there only when
        // child 1's label differs, ignoring case. E.g. with three rows and child 1 labelled the
        // same, nothing is added. Child 1 must then be a PersonDetailItemView.
        int index = 1;
        final int count = activity.noteLayout.getChildCount();
        // 插入到第二个位置，同名标签已存在时不重复添加
        if (last) {
            if (count == index) {
                activity.noteLayout.addView(detailView, index);
            } else {
                PersonDetailItemView oldItemV = (PersonDetailItemView) activity.noteLayout
                    .getChildAt(index);
                String oldLabel = oldItemV.getViewLabel();
                if (!label.equalsIgnoreCase(oldLabel)) {
                    activity.noteLayout.addView(detailView, index);
                }
            }
        } else {
            // 追加至末尾
            activity.noteLayout.addView(detailView);
        }
    }

    /**
     * 处理不同社交帐号数据存储
     * 
     * @param layout
     * @param value
     * @param label
     */
    private void setupItemView(final LinearLayout layout, final String value,
        final String label) {
        // An empty layout gets a new labelled row. Otherwise only the first row's value is
        // replaced and its label kept, so a second entry of one type overwrites the first.
        if (layout.getChildCount() == 0) {
            PersonDetailItemView view1 = new PersonDetailItemView(activity);
            view1.setViewValue(label, value);
            layout.addView(view1);
        } else {
            PersonDetailItemView view2 = (PersonDetailItemView) layout
                .getChildAt(0);
            view2.setViewValue(value);
        }
    }

    /**
     * 显示更新用户基本信息
     * 
     * @param userInfo
     */
    public void bindData(final BusinessCard userInfo) {
        // Each view receives the getter shown on its line. setLabeledText also takes a label
        // resource, while setText sets the value alone.
        ImageLoader.setLabeledText(nameView, 2131166215, userInfo.getCompanyName());
        ImageLoader.setLabeledText(phoneView, 2131166226, userInfo.getJob());
        ImageLoader.setText(emailView, userInfo.getWorkAddress());
        ImageLoader.setLabeledText(companyView, 2131166208, userInfo.getCompanyHome());
        ImageLoader.setLabeledText(departmentView, 2131166205, userInfo.getMobileTelphone());
        ImageLoader.setText(titleView, userInfo.getLineTelphone());
        ImageLoader.setText(websiteView, userInfo.getFax());
        ImageLoader.setText(remarkView, userInfo.getEmail());
        // 社交帐号
        final String qq = activity.getResources()
            .getString(2131166230);
        final String weibo = activity.getResources()
            .getString(2131166237);
        final String tx = activity.getResources()
            .getString(2131166238);
        final String weixin = activity.getResources()
            .getString(2131166227);
        final String msn = activity.getResources()
            .getString(2131166228);
        final String code = activity.getResources()
            .getString(2131166229);
        // 解析社交帐号数据
        if (ValueUtils.isNotEmpty(userInfo.getImInfo())) {
            String imInfo = userInfo.getImInfo();
            Type itemType = new PersonItemListTypeToken(this).getType();
            ArrayList<ContactField> contactList = (ArrayList<ContactField>) JsonUtils.fromJsonType(
                imInfo, itemType);
            for (int index = 0, length = contactList.size(); index < length; ++index) {
                ContactField detail = contactList.get(index);
                if (detail.getLabel().contains("X-QQ")) {
                    setupItemView(activity.phoneLayout,
                        detail.getFieldValue(), qq);
                } else if (detail.getLabel().contains("X-SINA-MICROBLOG")) {
                    setupItemView(activity.emailLayout,
                        detail.getFieldValue(), weibo);
                } else if (detail.getLabel().contains("X-TX-MICROBLOG")) {
                    setupItemView(activity.addressLayout,
                        detail.getFieldValue(), tx);
                } else if (detail.getLabel().contains("X-WEIXIN")) {
                    setupItemView(activity.websiteLayout, detail
                        .getFieldValue(), weixin);
                } else if (detail.getLabel().contains("X-MSN")) {
                    setupItemView(activity.companyLayout, detail
                        .getFieldValue(), msn);
                }
            }
        }
        // 邮政编码
        if (ValueUtils.isNotEmpty(userInfo.getPostcode())) {
            // Rebinding reuses the row. When the last child of jobLayout is a
            // PersonDetailItemView, compared by simple class name, only its value changes;
            // otherwise a labelled postcode row is appended.
            int last = activity.jobLayout.getChildCount() - 1;
            View v = activity.jobLayout.getChildAt(last);
            if (v.getClass().getSimpleName().equals(
                PersonDetailItemView.class.getSimpleName())) {
                PersonDetailItemView itemView = (PersonDetailItemView) v;
                itemView.setViewValue(userInfo.getPostcode());
            } else {
                PersonDetailItemView itemView = new PersonDetailItemView(
                    activity);
                itemView.setViewValue(code, userInfo.getPostcode());
                activity.jobLayout.addView(itemView);
            }
        }
        // 英文名称
        int initIndex = 0;
        final int count = activity.noteLayout.getChildCount();
        // count is taken before any insert. lastIndex counts the rows after row 0 that company
        // names may overwrite.
        int lastIndex = count - 1;
        if (ValueUtils.isNotEmpty(userInfo.getEnCompanyName())) {
            String value = userInfo.getEnCompanyName().trim();
            // The trimmed English name goes into row 1 unless row 1 already has this label.
            addDetailItem(2131166216, value, true);
            // Reduced whether or not a row was inserted. E.g. count 3 gives lastIndex 1, so for
            // "A#B" A overwrites row 3-1+0 = 2 and B is appended.
            --lastIndex;
        }
        // 公司名称列表
        if (ValueUtils.isNotEmpty(userInfo.getCompanyNameList())) {
            String value = userInfo.getCompanyNameList();
            // Company names are '#'-separated, e.g. "A#B" yields two entries; only entries that
            // are appended are trimmed.
            String[] data = value.split("#");
            for (String temp : data) {
                // While lastIndex exceeds initIndex, entries overwrite the existing rows in turn,
                // from row count - lastIndex on. The rest are trimmed, appended, and raise
                // lastIndex. E.g. count 3, no English name, "A#B#C": A goes into row 1, B into
                // row 2, and C is appended.
                if (lastIndex > initIndex) {
                    // 更新数据
                    PersonDetailItemView detailView = (PersonDetailItemView) activity.noteLayout
                        .getChildAt(count - lastIndex + initIndex);
                    detailView.setViewValue(temp);
                } else {
                    temp = temp.trim();
                    addDetailItem(2131166215, temp, false);
                    lastIndex = lastIndex + 1;
                }
                ++initIndex;
            }
        }
        // 详细介绍
        introView.setText(userInfo.getCompanyAbout());
        introView.setOnClickListener(new IntroClickListener(this));
        // 地址
        String address = ImageLoader.resolveAddress(activity, userInfo.getBusiness());
        ImageLoader.setLabeledText(addressView, 2131166217,
            address);
    }
}
