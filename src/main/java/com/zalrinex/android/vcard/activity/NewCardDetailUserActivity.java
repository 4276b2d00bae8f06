/*
 * Shows one person's card: a header with avatar, badges and rating, personal details, card
 * details, tag lists, a relation-status line and a bottom action bar. onCreate binds every view
 * first, then initData picks a data source from the intent's page type: the session's own profile,
 * a card already in CardCache, or a network request whose JSON reply is parsed in
 * onCommandCallback2. Every source ends in refreshViews and refreshPhoto. refreshViews fills the
 * header and hands off to bindUserProfile, which derives cardStatusCode and calls
 * updateActionState to rebuild the bottom bar and the popup menu's checked options. cardUser,
 * cardExtra, cardDetail, cardResponse and cardStatusCode are the state these steps share, and the
 * package-visible methods (delete, popup, status refresh) are the entry points for the listener
 * objects built with this activity.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.constant.ModeConstants;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BaseUser;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.UserDetail;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;
import com.zalrinex.android.vcard.widget.NewCardUserDetailItemView;
import com.zalrinex.android.vcard.widget.NewRatingbarView;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 用户详情页面
 */
public class NewCardDetailUserActivity extends BaseActivity {

    /**
     * 日志
     */
    static final String TAG = NewCardDetailUserActivity.class.getSimpleName();
    
    /**
     * 用户基本信息
     */
    UserProfile cardUser;

    /**
     * 本地Vcard的ID
     */
    long userId;

    /**
     * 用户名片编号
     */
    String vcardNumber;

    /**
     * 名片来源
     */
    int pageType;

    /**
     * 是否加载数据完成
     */
    boolean isReady = true;

    /**
     * 是否已加载数据完成
     */
    boolean isLoaded = true;

    /**
     * 用户头像的网络地址
     */
    String headUrl;
    
    /**
     * 顶部右侧按钮
     */
    private TextView topRightButton;

    /**
     * 顶部右侧加号按钮
     */
    private ImageView addButton;

    /**
     * 底部操作按钮区域
     */
    private RelativeLayout bottomLayout;

    /**
     * 用户头像视图
     */
    private AsyncImageView headImageView;

    /**
     * 用户姓名视图
     */
    private TextView nameView;
    
    /**
     * 性别视图
     */
    private ImageView genderIconView;

    /**
     * 名片编号视图
     */
    private TextView welcomeView;

    /**
     * refreshViews fills cityView with the age computed from the birthday and provinceView with
     * the constellation from the same date.
     */
    private TextView cityView, provinceView;

    /**
     * refreshViews fills this with the profile's mobile number.
     */
    TextView introView;

    private TextView hintView;

    /**
     * For user type 1 only femaleIconView is shown, for type 2 only maleIconView (switched to the
     * enterprise icon), and for any other type both are hidden.
     */
    private ImageView femaleIconView;

    private ImageView maleIconView;

    /**
     * 会员标识
     */
    private ImageView vipIconView;

    /**
     * refreshPhoto hides this when the card's business code is 0 and otherwise shows the category
     * icon for that code.
     */
    private ImageView levelIconView;

    /**
     * 评分视图
     */
    private NewRatingbarView ratingView;

    /**
     * 评分查看
     */
    private TextView scoreView;

    /**
     * 评价数量
     */
    private TextView countView;

    /**
     * 昵称
     */
    private TextView nickView;

    /**
     * 性别
     */
    private TextView sexView;

    /**
     * 年龄
     */
    private TextView ageView;

    /**
     * 身高
     */
    private TextView heightView;

    /**
     * 体重
     */
    private TextView weightView;

    /**
     * 住址
     */
    private TextView addressView;

    /**
     * 更多查看
     */
    TextView moreView;

    /**
     * 真实姓名
     */
    private TextView nameLabelView;

    /**
     * 手机
     */
    private TextView phoneView;

    /**
     * 名片地区
     */
    private TextView regionView;

    /**
     * 名片公司
     */
    private TextView companyView;

    /**
     * 名片职位
     */
    private TextView positionView;

    /**
     * 用户邮箱视图
     */
    TextView emailView;

    /**
     * 联系状态
     */
    private TextView statusView;

    /**
     * 详情按钮
     */
    private TextView statusArrowView;

    /**
     * 生日
     */
    private TextView birthdayView;

    /**
     * 动态标签列表
     */
    LinearLayout tagLayout;

    /**
     * 联系标签列表
     */
    LinearLayout labelLayout;

    /**
     * 分割线1
     */
    View divider1;

    /**
     * 分割线2
     */
    View divider2;

    LinearLayout extraLayout;

    /**
     * 状态码
     */
    int cardStatusCode = -1;

    /**
     * 用户名片信息
     */
    private UserCard cardDetail;

    /**
     * 用户信息
     */
    private UserDetail cardResponse;

    /**
     * 个人名片信息
     */
    private BusinessCard cardExtra;

    /**
     * 类型菜单列表弹出
     */
    private ItemPickerPopup popupMenu;

    /**
     * 选中的分类类型，排列下标
     */
    private ArrayList<Integer> selectedOptions = new ArrayList<Integer>();

    /**
     * 删除联系人对话框
     */
    private ResizableDialog confirmDialog;

    /**
     * 根布局
     */
    private View rootView;

    /**
     * 联系状态
     */
    private String statusText = "";

    /**
     * 底栏拨打电话
     */
    private TextView actionButton1;

    /**
     * 底栏查看IM
     */
    private TextView actionButton2;

    /**
     * 底栏添加联系人
     */
    private TextView actionButton3;

    /**
     * 底栏同意
     */
    private TextView actionButton4;

    /**
     * 子栏忽略
     */
    private TextView actionButton5;

    /**
     * The delete button is shown only for status codes 1 and 2; updateActionState hides it for -1,
     * 0 and 3.
     */
    private TextView actionButton6;

    /**
     * 视图点击事件
     */
    private View.OnClickListener clickListener = new NewCardDetailUserClickListener(this);
    
    /**
     * 显示确认对话框
     */
    void showDeleteDialog(int step) {
        // step is a string resource with one format argument, filled with the nickname in 【】
        // brackets, or with an empty string when there is no profile yet.
        String title;
        if (ValueUtils.isNotNull(cardUser)) {
            title = getString(step, "【" + cardUser.getNickName() + "】");
        } else {
            title = getString(step, "");
        }
        // The dialog is built once with its delete listener. Later calls reuse it and change only
        // the message, so the buttons and listener from the first call stay in place.
        if (ValueUtils.isNull(confirmDialog)) {
            confirmDialog = DialogUtils.showMessageDialog(this, R.string.action_sure, title, R.string.action_cancel,
                    R.string.action_ok, new CardDetailContactDeleteListener(this));
        } else {
            confirmDialog.setMessage(title);
            confirmDialog.show();
        }
    }
    
    /**
     * 根据展示的字符串动态添加一个简单的布局
     * 
     * @param content 布局展示内容
     */
    private void addItem(LinearLayout linearLayout, String content) {
        // Type 0 is the divider style that addItems gives to every tag except the last.
        addItemView(linearLayout, content, 0);
    }

    /**
     * 根据展示的字符串动态添加一个简单的布局
     * 
     * @param content 布局展示内容
     * @param type 分割线类型
     */
    private void addItemView(LinearLayout linearLayout, String content, int type) {
        // A null layout adds nothing. A null content still adds a row, with the item view's
        // default text and the given divider type.
        if (ValueUtils.isNotNull(linearLayout)) {
            NewCardUserDetailItemView itemView = new NewCardUserDetailItemView(this);
            if (ValueUtils.isNotNull(content)) {
                itemView.setTxvContent(content);
            }
            itemView.setmViewline(type);
            linearLayout.addView(itemView);
        }
    }
    
    /**
     * 加载用户基本信息到布局
     * 
     * @param userProfile 用户基本信息
     * @param cardExtra 个人名片信息
     */
    private void bindUserProfile(UserProfile userProfile, BusinessCard cardExtra) {
        // Without cardExtra, company and position stay null and regionCode stays 0, so those rows
        // get empty values and the category name looked up for code 0.
        String position = null, company = null;
        int regionCode = 0;
        if (ValueUtils.isNotNull(userProfile)) {
            // refreshViews has already copied a non-empty intent card number into the profile, so
            // this keeps vcardNumber equal to what the profile carries for later deletes, cache
            // removal and the head viewer.
            vcardNumber = userProfile.getVcardNo();
            // 基本信息
            ImageLoader.setLabelText(nickView, R.string.preview_nick, userProfile.getNickName());
            ImageLoader.setLabelText(nameLabelView, R.string.preview_region, userProfile.getDisplayName());
            ImageLoader.setLabelText(birthdayView, R.string.preview_birthday,
                    ImageLoader.formatDate(userProfile.getBirthday(), "yyyy.MM.dd"));
            ImageLoader.showText(emailView, userProfile.getEmail());
            ImageLoader.setLabelText(addressView, R.string.preview_address, userProfile.getAddress());
            ImageLoader.setLabelText(phoneView, R.string.preview_phone, userProfile.getMobileTel());
            ImageLoader.setLabelText(heightView, R.string.mine_height, userProfile.getBirthday());
            ImageLoader.setLabelText(ageView, R.string.mine_age, ImageLoader.getAge(userProfile.getBirthday()));
            ImageLoader.setLabelText(weightView, R.string.mine_weight,
                    ImageLoader.getConstellation(userProfile.getBirthday()));
            // Sex code 1 maps to 男. Any other value, including 0 or an unset code, shows 女.
            String sex = userProfile.getSex() == 1 ? "男" : "女";
            ImageLoader.setLabelText(sexView, R.string.preview_sex, sex);
            sexView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    
            // 名片信息
            if (ValueUtils.isNotNull(cardExtra)) {
                regionCode = cardExtra.getBusiness();
                position = cardExtra.getJob();
                company = cardExtra.getCompanyName();
            }
            ImageLoader.setLabelText(regionView, R.string.preview_tag, ImageLoader.getCategoryName(this, regionCode));
            ImageLoader.setLabelText(companyView, R.string.label_company, company);
            ImageLoader.setLabelText(positionView, R.string.add_hint_position, position);
            // This is the only place that changes moreView's visibility. Once shown it stays
            // visible through later refreshes, even if the tags are later cleared.
            if (ValueUtils.isNotEmpty(userProfile.getTags()) || ValueUtils.isNotEmpty(userProfile.getLabels())) {
                moreView.setVisibility(View.VISIBLE);
            }
    
            // 动态标签设置
            tagLayout.removeAllViews();
            addItems(tagLayout, userProfile.getTags());
            // 联系标签设置
            labelLayout.removeAllViews();
            addItems(labelLayout, userProfile.getLabels());
    
            // On page type 2029 only the status text is refreshed, from the cardUser field (the
            // same object refreshViews passes in as userProfile), and the bottom bar that initData
            // hid is left alone.
            if (pageType == 2029) {
                updateStatusText(cardUser.getRelationStatus());
            } else {
                // A locally stored card always yields -1. Only without one is the status of a
                // network UserDetail used. With neither, cardStatusCode keeps its previous value,
                // which starts at -1.
                if (ValueUtils.isNotNull(cardDetail)) {
                    cardStatusCode = -1;
                } else {
                    // 状态设置
                    if (ValueUtils.isNotNull(cardResponse)) {
                        cardStatusCode = cardResponse.getStatus();
                    }
                }
                // 底部按钮状态更新
                updateActionState();
            }
        }
    }

    /**
     * 设置名片视图
     *
     * @param userDetail 单个UserDetail对象
     */
    private void bindLocalCard(UserDetail userDetail) {
        // userDetail must be non-null. The caller stores it in cardResponse before this runs, so
        // bindUserProfile can read its status.
        cardUser = userDetail.getUserProfile();
        cardExtra = userDetail.getBusinessCard();
        refreshViews();
        refreshPhoto();
    }

    /**
     * 查看用户头像大图
     */
    void startUserHeadActivity(String userHeadUrl) {
        // The viewer receives both the image URL and the current card number as extras.
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_USER_HEAD_URL", userHeadUrl);
        intent.putExtra("INTENT_KEY_USER_VCARD_NUMBER", vcardNumber);
        AppUtils.startActivity(this, ShowUserHeadActivity.class, intent);
    }

    /**
     * 单双删除联系人提示框<br/>
     */
    private void showConfirmDialog(boolean isOnlyDelete) {
        // A status-only removal swaps in a different message. Either way, CardDetailDeleteListener
        // receives the same isOnlyDelete flag.
        String content = getString(R.string.delete_user_content);
        if (isOnlyDelete) {
            content = getString(R.string.delete_user_status_content);
        }
        DialogUtils.showMessageDialog(this, R.string.delete_this_person, content, R.string.action_cancel,
                R.string.action_ok, new CardDetailDeleteListener(this, isOnlyDelete));
    }

    /**
     * 删除联系人：未确认时先弹出确认框（无关系编号时只删除状态），确认后从服务器和本地删除名片
     */
    final void deleteRelationtion(boolean confirmed, Long relationId) {
        // A two-phase call: with confirmed false it only opens the dialog, and relationId decides
        // whether the dialog is status-only. The local removal happens only on a call with
        // confirmed true.
        if (!confirmed) {
            showConfirmDialog(ValueUtils.isNull(relationId));
        } else {
            // CardManager removal applies only when a local UserCard was loaded. Cache removal by
            // card number always runs, even when vcardNumber came only from the intent.
            if (ValueUtils.isNotNull(cardDetail)) {
                ArrayList<UserCard> cards = new ArrayList<UserCard>();
                cards.add(cardDetail);
                CardManager.getInstance().removeCards(cards);
            }
            CardCache.getInstance().removeCard(vcardNumber);
            // Sets the KEY_IS_CONTACT_HAS_REFRESH preference to true. Resetting the code to -1
            // then switches the bar to the not-a-contact layout and resets the popup options to
            // positions 1 and 2.
            PreferenceStore.getInstance().putBoolean("KEY_IS_CONTACT_HAS_REFRESH", true);
            cardStatusCode = -1;
            updateActionState();
        }
    }

    /**
     * 无网络提示，needBack为真时同时退出页面
     */
    final void showNetworkError(boolean needBack) {
        // An empty argument array is passed because the network_ex message is shown with no format
        // arguments.
        AppUtils.showShortResToast(R.string.network_ex, new Object[] {});
        if (needBack) {
            onBackPressed();
        }
    }

    /**
     * 进入用户联系页面
     */
    private void openChat(boolean isNetworkFail, String messageContent) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_CODE_NAME", 2013);
        // cardUser must be loaded before this call, since its account id is read without a null
        // check. The page code 2013 and tag id 0 are fixed extras.
        intent.putExtra("INTENT_KEY_ACCOUNT_ID", cardUser.getAccountId());
        intent.putExtra("INTENT_KEY_MESSAGE_TAG_ID", 0);
        intent.putExtra("INTENT_KEY_IS_FROM_NETWORK_FAIL", isNetworkFail);
        // The title extra is added only when a message is supplied.
        if (ValueUtils.isNotNull(messageContent)) {
            intent.putExtra("INTENT_KEY_TITLE_NAME", messageContent);
        }
        AppUtils.startActivity(this, MessageChatActivity.class, intent);
    }
    
    /**
     * 添加标签动态布局
     * 
     * @param content 标签内容，会以#拆分
     */
    private void addItems(LinearLayout linearLayout, String content) {
        if (ValueUtils.isNotEmpty(content)) {
            // Tags are separated by '#'. For "a#b##c" the split gives ["a","b","","c"]: the empty
            // part is skipped, a and b get divider type 0 and c gets type 8. String.split drops
            // trailing empties, so "a#b#" gives ["a","b"] and b is treated as last. "#" alone
            // splits to an empty array, which the len check covers.
            String[] strs = content.trim().split("#");
            int len = strs.length;
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    String str = strs[i];
                    if (ValueUtils.isNotEmpty(str)) {
                        // Only the last array slot gets type 8, so if the last slot were empty no
                        // row would get it. After a trim and split that can't happen, because
                        // trailing empties are removed.
                        if (i == len - 1) {
                            addItemView(linearLayout, str, 8);
                        } else {
                            addItem(linearLayout, str);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 更新联系状态
     * 
     * @param buildSuccess 联系状态，为空时使用默认文字并可点击
     */
    private void updateStatusText(String buildSuccess) {
        // An empty status is replaced by the default build_success text and the status row becomes
        // clickable. A real status instead restyles the arrow, zeroes its right margin and clears
        // the row's drawables. A listener set earlier is not removed here.
        if (ValueUtils.isEmpty(buildSuccess)) {
            buildSuccess = getString(R.string.build_success);
            statusView.setOnClickListener(clickListener);
        } else {
            // 右侧详细符号
            statusArrowView.setTextColor(Color.parseColor(getString(R.color.text_arrow)));
            statusArrowView.setText(R.string.right_arrow);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusArrowView.getLayoutParams();
            params.rightMargin = 0;
            statusArrowView.setLayoutParams(params);
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The text is label + status + "(" + hint + ")", colored by cumulative lengths. For
        // example, with a 5-char label, a 4-char status and a 6-char reminder: gray over 0–5,
        // black over 5–9 and gray over 9–15.
        String status = getString(R.string.rel_status);
        int len1 = status.length();
        // 状态信息
        int len2 = buildSuccess.length();
        // 提醒信息
        String reminder = "(" + getString(R.string.set_name_normal) + ")";
        int len3 = reminder.length();
        String info = status + buildSuccess + reminder;
        SpannableString span = new SpannableString(info);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_808080)), 0, len1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), len1, len1 + len2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_808080)), len1 + len2, len1 + len2
                + len3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        statusView.setText(span);
    }
    
    /**
     * 状态是否未加载
     * 
     * @return 返回是否未加载
     */
    final boolean isNotLoaded() {
        return !isLoaded;
    }
    
    /**
     * 根据状态码刷新选择
     */
    private void updateSortOptions(String prefix) {
        // selectedOptions holds popup positions, where 0 is the status title row. For codes 0 and
        // 3 it becomes [0,1,2]; every other code, such as 2 or -1, gives [1,2]. The result depends
        // only on cardStatusCode.
        selectedOptions.clear();
        if (cardStatusCode != 0 && cardStatusCode != 3) {
            selectedOptions.add(1);
            selectedOptions.add(2);
        } else {
            selectedOptions.add(0);
            selectedOptions.add(1);
            selectedOptions.add(2);
        }
    }

    /**
     * 外部是否已就绪，用于加载事件等待
     * 
     * @return 返回是否已就绪
     */
    final boolean isNotReady() {
        return !isReady;
    }
    
    /**
     * 初始化控件
     */
    private void initViews() {
        // rootView is kept because showPopupMenu uses it as the popup's anchor.
        rootView = getLayoutInflater().inflate(R.layout.activity_card_detail_user_new, null);
        setContentView(rootView);
        initTop();

        // 标题设置
        topRightButton = (TextView) super.findView(R.id.tv_barTextRight);
        topRightButton.setText(R.string.info_set);
        // Every clickable view in this page shares the single clickListener, which must tell views
        // apart itself.
        topRightButton.setOnClickListener(clickListener);

        addButton = (ImageView) super.findView(R.id.img_barLeft);
        addButton.setImageResource(R.drawable.top_add);
        addButton.setOnClickListener(clickListener);
        // 初始化控件
        headImageView = (AsyncImageView) super.findView(R.id.img_head);
        genderIconView = (ImageView) super.findView(R.id.imIconSex);
        nameView = (TextView) super.findView(R.id.txvNickName);
        welcomeView = (TextView) super.findView(R.id.txvPublicWish);
        cityView = (TextView) super.findView(R.id.txvCity);
        provinceView = (TextView) super.findView(R.id.txvProvince);
        hintView = (TextView) super.findView(R.id.txvIntroHint);
        introView = (TextView) super.findView(R.id.txvIntro);
        femaleIconView = (ImageView) super.findView(R.id.imIconFemale);
        maleIconView = (ImageView) super.findView(R.id.imIconMan);
        vipIconView = (ImageView) super.findView(R.id.imIconMember);
        levelIconView = (ImageView) super.findView(R.id.imIconVIPLevel);
        ratingView = (NewRatingbarView) findViewById(R.id.ratingBar);
        scoreView = (TextView) super.findView(R.id.txvLevelNum);
        countView = (TextView) super.findView(R.id.txvEvaluateNum);

        // 个人基本信息
        nickView = (TextView) super.findView(R.id.txvNickValue);
        sexView = (TextView) super.findView(R.id.txvSexValue);
        ageView = (TextView) super.findView(R.id.txvAgeValue);
        heightView = (TextView) super.findView(R.id.txvHeightValue);
        weightView = (TextView) super.findView(R.id.txvWeightValue);
        addressView = (TextView) super.findView(R.id.txvAddressValue);
        moreView = (TextView) super.findView(R.id.txvMore);
        moreView.setOnClickListener(clickListener);

        // 名片信息
        nameLabelView = (TextView) super.findView(R.id.txvName);
        phoneView = (TextView) super.findView(R.id.txvPhone);
        regionView = (TextView) super.findView(R.id.txvRegion);
        companyView = (TextView) super.findView(R.id.txvCompanyName);
        positionView = (TextView) super.findView(R.id.txvPosition);
        emailView = (TextView) super.findView(R.id.tv_email);
        emailView.setOnClickListener(clickListener);
        statusView = (TextView) super.findView(R.id.txvStatus);
        statusArrowView = (TextView) super.findView(R.id.txvArrow);
        birthdayView = (TextView) super.findView(R.id.txvBirthday);
        tagLayout = (LinearLayout) super.findView(R.id.linear_tags);
        labelLayout = (LinearLayout) super.findView(R.id.linear_status);
        divider1 = super.findView(R.id.dividerHeadA);
        divider2 = super.findView(R.id.dividerHeadB);
        extraLayout = (LinearLayout) super.findView(R.id.linear_content);

        // 下栏操作图标初始化
        bottomLayout = (RelativeLayout) findView(R.id.relativeCardLayout);
        actionButton1 = (TextView) findView(R.id.txvContact);
        actionButton2 = (TextView) findView(R.id.txvSendMessage);
        actionButton3 = (TextView) findView(R.id.txvAddFriend);
        actionButton4 = (TextView) findView(R.id.btn_agree);
        actionButton5 = (TextView) findView(R.id.btn_ignore);
        actionButton6 = (TextView) findView(R.id.btn_delete);

        // All six bottom-bar buttons are wired up regardless of which ones updateActionState later
        // hides.
        actionButton1.setOnClickListener(clickListener);
        actionButton2.setOnClickListener(clickListener);
        actionButton3.setOnClickListener(clickListener);
        actionButton4.setOnClickListener(clickListener);
        actionButton5.setOnClickListener(clickListener);
        actionButton6.setOnClickListener(clickListener);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing page type reads as 0 and falls into the final branch, where a missing card id
        // reads as 0L.
        pageType = intent.getIntExtra("INTENT_CODE_NAME", 0);
        long cardId = intent.getLongExtra("INTENT_KEY_VCARD_ID", 0L);
        vcardNumber = intent.getStringExtra("INTENT_KEY_VCARD_NO");
        // Page type 2029 shows the logged-in session's own profile and card, with the settings
        // button visible and no bottom bar.
        if (pageType == 2029) {
            // 个人信息页面
            setTopTitle(R.string.home_preview);
            cardUser = AppSession.getInstance().getUserProfile();
            topRightButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            cardExtra = AppSession.getInstance().getBusinessCard();
            refreshViews();
            refreshPhoto();
        } else if (pageType == 2048 || pageType == 2049) {
            setTopTitle(R.string.card_detail);
            BaseUser baseUser = CardCache.getInstance().findByVcardNumber(vcardNumber);
            if (ValueUtils.isNull(baseUser)) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    AppUtils.showDialog(this, R.string.dialog_loading);
                    CardManager.getInstance().requestUserByVcardNumber(vcardNumber, this);
                } else {
                    AppUtils.showShortResToast(R.string.network_ex, new Object[] {});
                    onBackPressed();
                }
            } else {
                // A cached card hides the bottom bar and shows the add button. The card is then
                // fetched again by the id stored on the cached user, which is unboxed from a Long.
                bottomLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                cardDetail = CardCache.getInstance().getUserCard(baseUser.getCardId().longValue());
                bindCardDetail();
            }
        } else {
            setTopTitle(R.string.card_detail);
            // Page type 2045 hides the bottom bar like a cached lookup does, while every other
            // type shows it.
            if (pageType == 2045) {
                bottomLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            // 联系人入口
            cardDetail = CardCache.getInstance().getUserCard(cardId);
            // Without a network connection on a cache miss, the page shows a toast and leaves
            // immediately instead of showing empty views.
            if (ValueUtils.isNull(cardDetail)) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    AppUtils.showDialog(this, R.string.dialog_loading);
                    CardManager.getInstance().requestCardDetail(cardId, this);
                } else {
                    AppUtils.showShortResToast(R.string.network_ex, new Object[] {});
                    onBackPressed();
                }
            } else {
                bindCardDetail();
            }
        }
    }

    /**
     * 设置名片视图，本地已保存名片
     */
    private void bindCardDetail() {
        // A locally stored card is converted into the same profile and card objects that the
        // session and network paths produce, so refreshViews can render all three paths alike.
        cardUser = cardDetail.toUserProfile();
        cardExtra = cardDetail.toCardInfo();
        refreshViews();
        refreshPhoto();
    }

    /**
     * 刷新用户信息视图
     */
    private void refreshViews() {
        if (!ValueUtils.isNull(cardUser)) {
            // A card number from the intent overrides the one in the profile. An empty one keeps
            // the profile's own number.
            if (ValueUtils.isNotEmpty(vcardNumber)) {
                cardUser.setVcardNo(vcardNumber);
            }
            if (cardUser.getUserType() == 1) {
                femaleIconView.setVisibility(View.VISIBLE);
                maleIconView.setVisibility(View.GONE);
            } else if (cardUser.getUserType() == 2) {
                maleIconView.setVisibility(View.VISIBLE);
                femaleIconView.setVisibility(View.GONE);
                maleIconView.setImageResource(R.drawable.icon_user_type_enterprise);
            } else {
                femaleIconView.setVisibility(View.GONE);
                maleIconView.setVisibility(View.GONE);
            }
            // Only the two VIP member constants show the VIP badge; any other member type gets the
            // normal badge. The badge is made visible in both cases.
            if (ModeConstants.MEMBER_TYPE_VIP != cardUser.getMemberType()
                    && ModeConstants.MEMBER_TYPE_SENIOR_VIP != cardUser.getMemberType()) {
                vipIconView.setImageResource(R.drawable.icon_member_normal);
            } else {
                vipIconView.setImageResource(R.drawable.icon_member_vip);
            }
            vipIconView.setVisibility(View.VISIBLE);
            ImageLoader.showText(nameView, cardUser.getNickName());
            cityView.setText(ImageLoader.getAge(cardUser.getBirthday()));
            welcomeView.setText(getString(R.string.vcard_number_label) + cardUser.getVcardNo());
            nameView.setText(cardUser.getNickName());
            introView.setText(cardUser.getMobileTel());
            provinceView.setText(ImageLoader.getConstellation(cardUser.getBirthday()));
            genderIconView.setImageResource(ImageLoader.getSexIcon(cardUser.getSex()));
            if (cardUser.getUserType() == 1) {
                ratingView.setRatingbarDrawable(R.drawable.ratingbar_personal_selected,
                        R.drawable.ratingbar_personal_normal);
            } else if (cardUser.getUserType() == 2) {
                ratingView.setRatingbarDrawable(R.drawable.ratingbar_enterprise_selected,
                        R.drawable.ratingbar_enterprise_normal);
            } else {
                ratingView.setRatingbarDrawable(R.drawable.ratingbar_default_selected,
                        R.drawable.ratingbar_default_normal);
            }
            // Dividing by 200.0 keeps the fraction: a rating of 700 shows as 3.5 and 1000 as 5.0.
            ratingView.setRating(cardUser.getRating() / 200.0);
            // 特定名片编号使用固定头像
            if ("10000000".equals(cardUser.getVcardNo())) {
                headImageView.setImageResource(R.drawable.head_system);
            } else {
                headImageView.setDefaultImageResId(R.drawable.head_default);
                // The resolved URL is kept in headUrl, and head_default is set before loading so
                // it shows while the image loads or if loading fails.
                headUrl = ImageLoader.getImageUrl(cardUser.getHeadImg(), 0);
                ImageLoader.loadImage(headImageView, headUrl);
            }
            // The avatar stays clickable both for the fixed system avatar and for a loaded one.
            headImageView.setOnClickListener(clickListener);
            // This runs last because bindUserProfile derives the status code and rebuilds the
            // bottom bar from the state set above.
            bindUserProfile(cardUser, cardExtra);
        }
    }

    /**
     * 刷新名片标识图标
     */
    private void refreshPhoto() {
        // Without cardExtra the badge is left as it was, neither hidden nor shown.
        if (ValueUtils.isNotNull(cardExtra)) {
            if (cardExtra.getBusiness() == 0) {
                levelIconView.setVisibility(View.GONE);
            } else {
                levelIconView.setVisibility(View.VISIBLE);
                levelIconView.setImageBitmap(ImageLoader.getCategoryIcon(this, cardExtra.getBusiness()));
            }
        }
    }

    /**
     * 根据联系状态更新底栏按钮
     */
    final void updateActionState() {
        // Status codes drive the bottom bar. -1 shows the add button, hides the call, agree and
        // delete buttons and sets text, leaving the other action buttons as they already are. 0
        // and 3 share the "waiting" layout. An unknown code changes no buttons and keeps the
        // previous statusText.
        switch (cardStatusCode) {
            case -1:
                actionButton1.setVisibility(View.GONE);
                actionButton4.setVisibility(View.GONE);
                actionButton6.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                statusText = getResources().getString(R.string.status_not_contact);
                break;
            case 0:
            case 3:
                actionButton1.setVisibility(View.GONE);
                actionButton2.setVisibility(View.VISIBLE);
                actionButton3.setVisibility(View.VISIBLE);
                actionButton3.setText(R.string.action_agree);
                actionButton4.setVisibility(View.GONE);
                actionButton5.setVisibility(View.VISIBLE);
                actionButton6.setVisibility(View.GONE);
                statusText = getResources().getString(R.string.status_waiting);
                addButton.setVisibility(View.GONE);
                break;
            case 1:
                actionButton1.setVisibility(View.GONE);
                actionButton2.setVisibility(View.VISIBLE);
                actionButton3.setVisibility(View.VISIBLE);
                actionButton3.setText(R.string.action_request_again);
                actionButton4.setVisibility(View.GONE);
                actionButton5.setVisibility(View.GONE);
                actionButton6.setVisibility(View.VISIBLE);
                statusText = getResources().getString(R.string.status_requested);
                addButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                actionButton1.setVisibility(View.VISIBLE);
                actionButton2.setVisibility(View.GONE);
                actionButton3.setVisibility(View.GONE);
                actionButton4.setVisibility(View.VISIBLE);
                actionButton5.setVisibility(View.GONE);
                actionButton6.setVisibility(View.VISIBLE);
                statusText = getResources().getString(R.string.status_contact);
                addButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Whatever the code, the status row is relabelled with statusText, its drawables and the
        // arrow are cleared, and the popup options are recomputed.
        ImageLoader.setLabelText(statusView, R.string.rel_status_value, statusText);
        statusView.setCompoundDrawables(null, null, null, null);
        statusArrowView.setVisibility(View.GONE);
        updateSortOptions(statusText);
    }

    /**
     * 显示分类弹出菜单
     */
    final void showPopupMenu() {
        if (ValueUtils.isNull(popupMenu)) {
            // The popup is created lazily once and reused, and its pick callback keeps a reference
            // to this activity.
            popupMenu = new ItemPickerPopup(getBaseContext());
            popupMenu.setPickListener(new CardDetailMenuCallback(this));
        }
        // The status title heads the list; selectedOptions marks the checked positions.
        ArrayList<ActionItem> items = new ArrayList<ActionItem>();
        // The list is rebuilt on every show, so the title row reflects the current cardStatusCode
        // and selectedOptions from the last updateActionState.
        items.add(new ActionItem(0, ImageLoader.getStatusTitle(this, cardStatusCode), null));
        items.add(new ActionItem(R.string.text_more_action_unfocus, R.string.text_more_action_unfocus, 0, 0));
        items.add(new ActionItem(R.string.text_more_action_delete_friend, R.string.text_more_action_delete_friend, 0, 0));
        popupMenu.setItems(items);
        popupMenu.setCheckedItems(selectedOptions);
        // Gravity.FILL with zero offsets anchors the popup on the whole root view.
        popupMenu.showAtLocation(rootView, Gravity.FILL, 0, 0);
    }

    /**
     * 关闭分类弹出菜单
     *
     * @return 菜单正在显示并已关闭时返回true
     */
    final boolean dismissPopupMenu() {
        boolean dismissed;
        // Returns true only when a popup exists and is showing, so a caller can tell whether
        // something was dismissed.
        if (ValueUtils.isNotNull(popupMenu) && popupMenu.isShowing()) {
            popupMenu.dismiss();
            dismissed = true;
        } else {
            dismissed = false;
        }
        return dismissed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any OK result carrying data reloads the session's own
        // profile and card, just like the 2029 setup in initData.
        if (!ValueUtils.isNull(data) && resultCode == RESULT_OK) {
            cardUser = AppSession.getInstance().getUserProfile();
            topRightButton.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            cardExtra = AppSession.getInstance().getBusinessCard();
            refreshViews();
            refreshPhoto();
        }
    }

    @Override
    protected boolean onCommandCallback2(int command, JSONObject object, Object... args) {
        // Commands are handled here only when the base class did not consume them. 3072 carries a
        // UserCard and 3079 a UserDetail.
        if (!super.onCommandCallback2(command, object, args)) {
            if (command == 3072) {
                // cardDetail is assigned before binding because bindCardDetail reads it, and
                // userId is taken only after binding succeeds.
                cardDetail = JsonUtils.fromJson(object, UserCard.class);
                bindCardDetail();
                userId = cardDetail.getUserId();
            } else if (command == 3079) {
                // cardResponse must be set before bindLocalCard, because bindUserProfile reads its
                // status when no local card is loaded.
                cardResponse = JsonUtils.fromJson(object, UserDetail.class);
                bindLocalCard(cardResponse);
                userId = cardResponse.getId();
            }
        }
        // The loading dialog is dismissed and true is returned for every command, including ones
        // the base class already handled.
        AppUtils.dismissDialog();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData touches topRightButton, bottomLayout and
        // addButton and may bind data straight away.
        initViews();
        initData();
    }

    @Override
    protected void onResponseSuccessAndGetMsgInfo(int command, String message) {
        super.onResponseSuccessAndGetMsgInfo(command, message);
        // After command 3076 succeeds, the add button is shown and selectedOptions is recomputed
        // from the current cardStatusCode.
        if (command == 3076) {
            addButton.setVisibility(View.VISIBLE);
            updateSortOptions(getResources().getString(R.string.status_requested));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume forces the avatar to FIT_XY and resets its size. The cast assumes the avatar
        // sits in a RelativeLayout.
        if (ValueUtils.isNotNull(headImageView)) {
            headImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headImageView.getLayoutParams();
            if (ValueUtils.isNotNull(params)) {
                // Width and height get the same dimension, so the avatar is always square.
                params.height = params.width = ImageLoader.getDimension(this, R.dimen.card_detail_head_size);
                headImageView.setLayoutParams(params);
            }
        }
    }
    
}
