/*
 * Shows a saved contact card as a two-page pager with a tab bar and a sliding indicator under it.
 * onCreate first builds the views, inflating both pages and keeping their child views in fields,
 * then starts a LoadContactTask given this activity. bindUserInfo copies the fields of userCard
 * into those kept views, so it needs initViews to have run and userCard to be set. The page-change
 * and tab-click listeners are built with this activity, and updateTabs reads currentPage to
 * recolour the tabs and move the indicator.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.PagerPagesAdapter;
import com.zalrinex.android.vcard.constant.LayoutIds;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.widget.PersonDetailItemView;

import java.util.ArrayList;

public class CardcaseLocalUserInfoActivity extends BaseActivity
{
    /**
     * Stays null until something assigns it; bindUserInfo does nothing while it is null.
     */
    UserCard userCard;
    ViewPager viewPager;
    private ImageView indicatorView;
    private TextView firstTabView, secondTabView;
    private TextView hiddenView;
    private AsyncImageView avatarView;
    private ImageView hiddenIconView;
    private int indicatorWidth;
    /**
     * Index of the shown page; updateTabs handles only 0 and 1, and any other value leaves both
     * tabs in the normal colour with the indicator unmoved.
     */
    int currentPage = 0;
    private ArrayList<View> pageViews;
    private ImageView enterpriseIconView;
    private TextView aliasView;
    private TextView jobView;
    private TextView companyView;
    private TextView companyLabelView, jobLabelView;
    private TextView aboutView;
    private TextView postcodeView;
    private TextView emailView;
    private TextView homeView;
    private TextView telephoneView;
    private TextView mobileView;
    private TextView workAddressView;
    private TextView levelView;
    private GridView gridView;
    private TextView remarkView;
    private ImageView cardIconView;
    private TextView faxView;
    private LinearLayout qqContainer, sinaContainer, tencentContainer,
            weixinContainer, msnContainer,postcodeContainer, infoContainer;

    /**
     * Created once in the field initializer and shared by both tabs, so the listener must tell the
     * tabs apart itself.
     */
    private View.OnClickListener tabClickListener = new UserInfoTabClickListener(this);

    private void initViews()
    {
        // The layout has to be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.cardcase_local_user_info);
        super.initTop();
        super.setTopTitle(R.string.personal_infomation);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        hiddenView = (TextView)findViewById(R.id.left);
        hiddenView.setVisibility(View.GONE);
        firstTabView = (TextView)findViewById(R.id.first_tab);
        secondTabView = (TextView)findViewById(R.id.second_tab);
        avatarView = (AsyncImageView)findViewById(R.id.avatar);

        aliasView = (TextView)findViewById(R.id.alias);
        jobView = (TextView)findViewById(R.id.job);
        hiddenIconView = (ImageView)findViewById(R.id.job_icon);
        hiddenIconView.setVisibility(View.GONE);
        companyView = (TextView)findViewById(R.id.company);
        enterpriseIconView = (ImageView)findViewById(R.id.company_icon);
        indicatorView = (ImageView)findViewById(R.id.indicator);
        avatarView.setRoundCorner(LayoutIds.resourceId);
        avatarView.setDefaultImageResId(R.drawable.userphoto);


        // Both page factories assign the fields that bindUserInfo and setItemValue write to, so
        // they must run before any binding. The list order makes page 0 the first tab and page 1
        // the second.
        pageViews = new ArrayList<View>();
        pageViews.add(createFirstPage());
        pageViews.add(createSecondPage());
        // Each tab takes half the screen, so the indicator is that wide: a 1080-pixel screen gives
        // 540, and integer division drops the odd pixel of a 1081-pixel screen. It must be set
        // before setIndicatorMargin below, which copies it into the layout params.
        indicatorWidth = AppUtils.getScreenWidth() / 2;
        PagerPagesAdapter pagesAdapter = new PagerPagesAdapter();
        pagesAdapter.addPages(pageViews);
        viewPager.setAdapter(pagesAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Puts the indicator under the first tab to match the pager's starting page 0.
        setIndicatorMargin(0);

        firstTabView.setOnClickListener(tabClickListener);
        secondTabView.setOnClickListener(tabClickListener);
    }

    /**
     * Changes the indicator's existing params in place and sets them back so the view is laid out
     * again with the new width and margin.
     */
    private void setIndicatorMargin(int leftMargin)
    {
        ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams)indicatorView.getLayoutParams();
        layout.width = indicatorWidth;
        layout.leftMargin = leftMargin;
        indicatorView.setLayoutParams(layout);
    }

    /**
     * Appends a new row to infoContainer on every call, so binding twice adds the rows twice; the
     * label text comes from the given string resource.
     */
    private void addInfoView(int labelId, String value, boolean first)
    {
        String label = getString(labelId);
        PersonDetailItemView itemView = new PersonDetailItemView(this);
        itemView.setViewValue(label, value);
        itemView.setBottomLineVisiable(false);
        itemView.setTopLineVisiable(true);
        infoContainer.addView(itemView);
    }

    /**
     * The first value for a container creates its row with the label; later values only replace
     * the value of that first row and keep its label. Two X-QQ fields in a row therefore leave
     * only the second value shown.
     */
    private void setItemValue(LinearLayout container, String value, String label)
    {
        if(container.getChildCount() == 0)
        {
            PersonDetailItemView item = new PersonDetailItemView(this);
            item.setViewValue(label, value);
            container.addView(item);
        }
        else
        {
            PersonDetailItemView item = (PersonDetailItemView)container.getChildAt(0);
            item.setViewValue(value);
        }
    }

    /**
     * Starts the task given this activity and returns at once; nothing here waits for the load to
     * finish.
     */
    private void loadUserInfo()
    {
        LoadContactTask task = new LoadContactTask(this);
        task.execute();
    }

    /**
     * Has package access and is not called anywhere in this class.
     */
    final void bindUserInfo()
    {
        if(ValueUtils.isNotNull(userCard))
        {
            ImageLoader.setText(remarkView, userCard.getRemark());

            // Grade 0 hides the level icon; any other grade asks ImageLoader for a bitmap for that
            // grade.
            if(userCard.getGrade() == 0)
            {
                enterpriseIconView.setVisibility(View.GONE);
            }
            else
            {
                enterpriseIconView.setVisibility(View.VISIBLE);
                Bitmap bitmap = ImageLoader.getLevelIcon(getBaseContext(), userCard.getGrade());
                enterpriseIconView.setImageBitmap(bitmap);
            }
            ImageLoader.setText(aliasView, userCard.getAlias());
            ImageLoader.setText(jobView, userCard.getJob());
            ImageLoader.setText(companyView, userCard.getCompanyName());
            ImageLoader.setLabeledText(companyLabelView, R.string.company, userCard.getCompanyName());
            ImageLoader.setLabeledText(jobLabelView, R.string.job, userCard.getJob());
            ImageLoader.setText(workAddressView, userCard.getWorkAddress());
            ImageLoader.setLabeledText(homeView, R.string.home, userCard.getCompanyHome());
            ImageLoader.setLabeledText(mobileView, R.string.mobile, userCard.getMobileTelphone());
            ImageLoader.setText(telephoneView, userCard.getLineTelphone());
            ImageLoader.setText(faxView, userCard.getFax());
            ImageLoader.setText(emailView, userCard.getEmail());
            ImageLoader.setText(aboutView, userCard.getCompanyAbout());

            // The level name is looked up and shown for every grade, including 0, even though the
            // icon above is hidden then.
            String level = ImageLoader.getLevelName(this, userCard.getGrade());
            ImageLoader.setLabeledText(levelView, R.string.level, level);

            String qq = getResources().getString(R.string.qq_label);
            String sina = getResources().getString(R.string.sina_label);
            String tencent = getResources().getString(R.string.tencent_label);
            String weixin = getResources().getString(R.string.weixin_label);
            String msn = getResources().getString(R.string.msn_label);
            String postcode = getResources().getString(R.string.postcode);

            if(ValueUtils.isNotNull(userCard.getProtocols()))
            {
                // Each extra field goes into the container matching its vCard type
                final int size = userCard.getProtocols().size();
                for(int i = 0; i < size; i++)
                {
                    ContactField field = userCard.getProtocols().get(i);
                    // Labels are matched by substring in this order and the first hit wins, so a
                    // label such as X-QQ;TYPE=HOME still goes to the QQ row. A label matching none
                    // of the five is skipped, and a null label would throw here.
                    if(field.getLabel().contains("X-QQ"))

                        setItemValue(qqContainer, field.getFieldValue(), qq);
                    else if(field.getLabel().contains("X-SINA-MICROBLOG"))
                        setItemValue(sinaContainer, field.getFieldValue(), sina);
                    else if(field.getLabel().contains("X-TX-MICROBLOG"))
                        setItemValue(tencentContainer, field.getFieldValue(), tencent);
                    else if(field.getLabel().contains("X-WEIXIN"))
                        setItemValue(weixinContainer, field.getFieldValue(), weixin);
                    else if(field.getLabel().contains("X-MSN"))
                        setItemValue(msnContainer, field.getFieldValue(), msn);
                }
            }

            // A non-empty postcode gets a fresh row in postcodeContainer each time this runs.
            if(ValueUtils.isNotEmpty(userCard.getPostcode()))
            {
                PersonDetailItemView item = new PersonDetailItemView(this);
                item.setViewValue(postcode, userCard.getPostcode());
                postcodeContainer.addView(item);
            }


            if(ValueUtils.isNotEmpty(userCard.getPostcode()) && postcodeContainer.getChildCount() == 0)
            {
                addInfoView(R.string.postal_code, userCard.getPostcode(), true);
            }

            if(ValueUtils.isNotEmpty(userCard.getWorkAddress()))
            {
                // A work address holding several parts joined by "#" yields one row per part: for
                // example "A#B" adds two rows, both labelled with the company string.
                ArrayList<String> addresses = ImageLoader.split(userCard.getWorkAddress(), "#");

                int size = addresses.size();
                for(int i = 0; i < size; i++)
                {
                    String cnAddress = addresses.get(i);
                    addInfoView(R.string.company, cnAddress, false);
                }
            }

        }
    }

    /**
     * Both tabs go back to the normal colour before one is highlighted, so the tab selected before
     * never keeps the theme colour. The indicator shifts by a whole tab width: 0 for page 0 and
     * indicatorWidth for page 1.
     */
    final void updateTabs()
    {
        int normalColor = getResources().getColor(R.color.text_normal);
        int selectedColor = getResources().getColor(R.color.application_theme);
        firstTabView.setTextColor(normalColor);
        secondTabView.setTextColor(normalColor);
        switch(currentPage)
        {
            case 0:
                firstTabView.setTextColor(selectedColor);
                setIndicatorMargin(0);
                break;
            case 1:
                secondTabView.setTextColor(selectedColor);
                setIndicatorMargin(indicatorWidth);
                break;
        }
    }

    /**
     * Inflated without a parent; only the remark view is kept from this page, for bindUserInfo.
     */
    private View createSecondPage()
    {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.cardcase_userinfo_second, null);
        remarkView = (TextView)view.findViewById(R.id.remark);

        return view;
    }

    /**
     * Inflated without a parent; the views found here are the only handles bindUserInfo has to
     * this page, and the msn row lives in the view with id other_container.
     */
    private View createFirstPage()
    {
        LayoutInflater inflater = getLayoutInflater();
        View firstPage = inflater.inflate(R.layout.cardcase_userinfo_first, null);
        companyLabelView = (TextView)firstPage.findViewById(R.id.company_label);
        jobLabelView = (TextView)firstPage.findViewById(R.id.job_label);
        levelView = (TextView)firstPage.findViewById(R.id.level);
        workAddressView = (TextView)firstPage.findViewById(R.id.work_address);
        homeView = (TextView)firstPage.findViewById(R.id.home);
        mobileView = (TextView)firstPage.findViewById(R.id.mobile);
        telephoneView = (TextView)firstPage.findViewById(R.id.telephone);
        faxView = (TextView)firstPage.findViewById(R.id.fax);
        emailView = (TextView)firstPage.findViewById(R.id.email);
        aboutView = (TextView)firstPage.findViewById(R.id.about);
        cardIconView = (ImageView)firstPage.findViewById(R.id.card_icon);
        gridView = (GridView)firstPage.findViewById(R.id.grid);
        qqContainer = (LinearLayout)firstPage.findViewById(R.id.qq_container);
        sinaContainer = (LinearLayout)firstPage.findViewById(R.id.sina_container);
        tencentContainer = (LinearLayout)firstPage.findViewById(R.id.tencent_container);
        weixinContainer = (LinearLayout)firstPage.findViewById(R.id.weixin_container);
        msnContainer = (LinearLayout)firstPage.findViewById(R.id.other_container);
        postcodeContainer = (LinearLayout)firstPage.findViewById(R.id.postcode_container);
        infoContainer = (LinearLayout)firstPage.findViewById(R.id.info_container);

        return firstPage;
    }

    /**
     * The views are built before the load starts so that binding the result finds all of its
     * target views already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
        loadUserInfo();
    }
}
