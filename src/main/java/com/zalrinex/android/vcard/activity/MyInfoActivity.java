/*
 * Shows the signed-in user's profile screen: name, balance, job, avatar, a member badge, and
 * counters for cards, fans and follows. onCreate calls initViews to inflate the layout and
 * register click listeners, then loadData to fill the views from the AppSession singleton (current
 * user, card list result and current card index). Every tap goes through the single onClick
 * switch, which opens another activity, an NFC or share dialog, or the card detail screen for a
 * result. Dialogs are created on first use, kept in fields and shown again later. onActivityResult
 * rebinds user info after an edit, and onResume resizes the avatar and flags CardManager to
 * refresh.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.constant.EnterpriseMode;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.NfcHelper;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.ContactDialogBuilder;
import com.zalrinex.android.vcard.widget.SizedDialog;

import java.util.ArrayList;

/**
 * 我的界面
 */
public class MyInfoActivity extends com.zalrinex.android.vcard.BaseActivity implements View.OnClickListener {

    // 当前名片
    private BusinessCard currentCard;
    // 当前用户
    private UserProfile currentUser;

    /**
     * Card list result read from the session in loadData; it is used both to pick the current card
     * and to total the card count.
     */
    private CardListResult cardGroup;

    /**
     * Receives the approval status when request 2105 returns RESULT_OK; while it is null that
     * result is ignored.
     */
    private EnterpriseGroup approveListener = null;

    /**
     * Thumbnail URL built in bindUserInfo; shareCard reuses it as the share dialog's small image,
     * so bindUserInfo must run before sharing.
     */
    private String avatarUrl;

    private ImageView vipIconView, shareButton, personalIconView, enterpriseIconView, cardImageView, typeIconView;

    /**
     * Each dialog is built on its first request and then kept, so later requests only call show()
     * on the same instance.
     */
    private ResizableDialog loginDialog, nfcDialog;

    /**
     * Built together with shareView on the first share; later shares update shareView and reshow
     * this dialog instead of building a new one.
     */
    private SizedDialog shareDialog;

    /**
     * Kept so that later shares can refresh title, subtitle, description and both image URLs
     * through its chained setters before the dialog is shown again.
     */
    private ContactDialogBuilder shareView;

    private TextView cardCountView, fansView, attentionView, subtitleView, titleView, extraView, nameView, idView,
            balanceView;

    private AsyncImageView avatarView;

    private RelativeLayout headerLayout, rootLayout;

    // 微名片,应用中心,统一中心
    TextView microMarkView, appCenterView, integrateCenterView;

    /**
     * setContentView must run before initTop and every findViewById, because they all look up
     * views in the inflated rootLayout; loadData relies on every view field being assigned here.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_my_info, null);
        setContentView(rootLayout);
        super.initTop();
        super.setTopTitle(R.string.menu_my_card);
        super.setTopBackButtonVisibility(View.GONE);
        super.setTopTitleClickable(false);

        integrateCenterView = (TextView) findViewById(R.id.integrateCenterView);
        appCenterView = (TextView) findViewById(R.id.appCenterView);
        microMarkView = (TextView) findViewById(R.id.microMarkView);

        headerLayout = (RelativeLayout) findViewById(R.id.headerLayout);
        // An ARGB value with alpha zero, so the header is fully transparent and the layout behind
        // it shows through.
        headerLayout.setBackgroundColor(Color.parseColor("#00000000"));

        // 名片数
        cardCountView = (TextView) findViewById(R.id.cardCountView);
        // 粉丝数
        fansView = (TextView) findViewById(R.id.fansView);
        // 关注数
        attentionView = (TextView) findViewById(R.id.attentionView);

        avatarView = (AsyncImageView) findViewById(R.id.avatarView);
        typeIconView = (ImageView) findViewById(R.id.typeIconView);

        vipIconView = (ImageView) findViewById(R.id.vipIconView);
        nameView = (TextView) findViewById(R.id.nameView);
        idView = (TextView) findViewById(R.id.idView);
        balanceView = (TextView) findViewById(R.id.balanceView);

        subtitleView = (TextView) findViewById(R.id.subtitleView);
        titleView = (TextView) findViewById(R.id.titleView);
        extraView = (TextView) findViewById(R.id.extraView);

        personalIconView = (ImageView) findViewById(R.id.personalIconView);
        vipIconView = (ImageView) findViewById(R.id.vipIconView);
        enterpriseIconView = (ImageView) findViewById(R.id.enterpriseIconView);
        cardImageView = (ImageView) findViewById(R.id.cardImageView);
        cardImageView.setVisibility(View.VISIBLE);
        // The usage explanation overlay is added to rootLayout only while the stored count is
        // still 0; onBackPressed removes it before any other back handling.
        int loginCount = PreferenceStore.getInstance().getInt("KEY_LOGIN_COUNT_MYINFO", 0);
        if (loginCount == 0) {
            showUseExplain(2029, loginCount, rootLayout);
        }
        integrateCenterView.setOnClickListener(this);
        appCenterView.setOnClickListener(this);
        microMarkView.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        cardCountView.setOnClickListener(this);
        // 分享业务名片设置
        shareButton = (ImageView) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        shareButton.setImageResource(R.drawable.share_card_selector);

        // 会员权益
        ((RelativeLayout) findViewById(R.id.memberBenefitsButton)).setOnClickListener(this);
        // 我的周边
        ((RelativeLayout) findViewById(R.id.nearbyPeopleButton)).setOnClickListener(this);
        // NFC名片夹
        ((RelativeLayout) findViewById(R.id.nfcCardButton)).setOnClickListener(this);
        // 朋友推荐
        ((RelativeLayout) findViewById(R.id.toGoodFriendButton)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.sanliaoLinearLayout)).setOnClickListener(this);
        // 设置
        ((RelativeLayout) findViewById(R.id.settingButton)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.businessButton)).setVisibility(View.GONE);

    }

    /***
     * 设置带有换行的统计性文本信息
     * 
     * @param textView
     * @param title
     * @param count
     */
    private void setCountText(TextView textView, String title, int count) {
        // The title and count are joined by a newline and sized separately. For example, title
        // "Fans" and count 12 give "Fans\n12" (length 7): the title span covers 0..4 and the count
        // span starts at 7 - 2 = 5 and runs to 7. A negative count works too, since its minus sign
        // is part of String.valueOf(count).
        String result = title + "\n" + count;
        int titleEndIndex = title.length();
        int countStartIndex = result.length() - String.valueOf(count).length();
        int titleSize = ImageLoader.getDimension(this, R.dimen.text_size_14sp_px);
        int countSize = ImageLoader.getDimension(this, R.dimen.text_size_18sp_px);
        Spannable span = new SpannableString(result);
        // Passing true to AbsoluteSizeSpan makes the size be read as dip rather than raw pixels.
        // The newline between the two spans gets neither size.
        span.setSpan(new AbsoluteSizeSpan(titleSize, true), 0, titleEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(countSize, true), countStartIndex, result.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // With no session user, the method returns before anything is bound, so the views keep
        // their layout defaults and bindUserInfo is never reached with a null user.
        currentUser = AppSession.getInstance().getCurrentUser();
        if (ValueUtils.isNull(currentUser)) {
            return;
        }

        bindUserInfo();

        // Member type 1 shows only the personal badge and type 2 only the VIP badge. Any other
        // value hides all three badges and picks the enterprise badge drawable by enterprise mode:
        // the intelligent icon for INTELLIGENT or INTELLIGENT_ADMIN, the business logo otherwise.
        if (currentUser.getMemberType() == 1) {
            // 普通用户
            personalIconView.setVisibility(View.VISIBLE);
            vipIconView.setVisibility(View.GONE);
            enterpriseIconView.setVisibility(View.GONE);
        } else if (currentUser.getMemberType() == 2) {
            // VIP用户
            personalIconView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.VISIBLE);
            enterpriseIconView.setVisibility(View.GONE);
        } else {
            personalIconView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);
            enterpriseIconView.setVisibility(View.GONE);
            if (EnterpriseMode.INTELLIGENT == currentUser.getEnterpriseMode()
                    || EnterpriseMode.INTELLIGENT_ADMIN == currentUser.getEnterpriseMode()) {
                enterpriseIconView.setImageResource(R.drawable.profile_icon_intelligent);
            } else {
                enterpriseIconView.setImageResource(R.drawable.bussiness_logo);
            }
        }


        // The current card is taken from the list at the session's current index, but only when
        // that index is below the list size; otherwise the currentCard field keeps its earlier
        // value.
        cardGroup = AppSession.getInstance().getCardListResult();
        if (ValueUtils.isNotNull(cardGroup)) {
            ArrayList<BusinessCard> businessList = cardGroup.getCardList();
            if (ValueUtils.isNotNull(businessList)) {
                if (AppSession.getInstance().getCurrentCardIndex() < businessList.size()) {
                    currentCard = businessList.get(AppSession.getInstance().getCurrentCardIndex());
                    if (ValueUtils.isNotNull(currentCard)) {
                        // A business value of 0 hides the card image. Any other value is passed to
                        // ImageLoader to get the bitmap that is shown.
                        if (currentCard.getBusiness() == 0) {
                            cardImageView.setVisibility(View.GONE);
                        } else {
                            cardImageView.setVisibility(View.VISIBLE);
                            Bitmap bitmap = ImageLoader.getCardBitmap(this, currentCard.getBusiness());
                            cardImageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
        // The card counter is the sum of getCardCount over every card in the list, for example 3 +
        // 5 = 8. A null result or a null list leaves it at 0.
        int businessCount = 0;
        if (ValueUtils.isNotNull(cardGroup)) {
            ArrayList<BusinessCard> businessList = cardGroup.getCardList();
            if (ValueUtils.isNotNull(businessList)) {
                for (BusinessCard card : businessList) {
                    businessCount += card.getCardCount();
                }
            }
        }
        setCountText(cardCountView, getString(R.string.card_count), businessCount);
        setCountText(fansView, getString(R.string.fans), currentUser.getFansNum());
        setCountText(attentionView, getString(R.string.attention), currentUser.getAttentionNum());
    }

    /**
     * Needs currentUser to be non-null. It is called from loadData after the null check and from
     * onActivityResult after the user is read again. The default avatar is set before the
     * asynchronous load is started.
     */
    private void bindUserInfo() {
        nameView.setText(currentUser.getDisplayName());
        balanceView.setText(ImageLoader.formatBalance(currentUser.getBalance()));
        titleView.setText(currentUser.getJob());
        // The card number comes from the session, not from currentUser, and is appended straight
        // after the label string.
        idView.setText(getString(R.string.ma_card_number_without_colon) + AppSession.getInstance().getCardNumber());
        typeIconView.setImageResource(ImageLoader.getLevelIconResId(currentUser.getGrade()));
        avatarView.setDefaultImageResId(R.drawable.default_icon); // 默认头像
        avatarUrl = ImageLoader.getThumbnailUrl(currentUser.getHeadImg(), 0);
        ImageLoader.loadImage(this.avatarView, this.avatarUrl);
    }

    /**
     * 查看我的名片详情
     */
    private void openCardDetail() {
        // Started for result with request code 1007. On return, onActivityResult rebinds user info
        // only if RESULT_OK comes back with INTENT_KEY_IS_CONTACT_GROUP_EDIT set to true.
        Intent intent = new Intent(this, NewCardDetailUserActivity.class);
        intent.putExtra("INTENT_CODE_NAME", 2029);
        startActivityForResult(intent, 1007);
    }

    private void showLoginDialog() {
        if (ValueUtils.isNull(loginDialog)) {
            loginDialog = DialogUtils.showConfirmDialog(this, R.string.prompt, R.string.please_log_in,
                    R.string.login, -1, new MyInfoDismissListener(this));
        } else {
            loginDialog.show();
        }
    }

    /**
     * 要求打开NFC的对话框
     */
    @SuppressLint("InlinedApi")
    private void showNfcDialog() {
        if (ValueUtils.isNull(nfcDialog)) {
            // Confirming is handled by MyInfoNfcSettingsListener, which receives this activity.
            // The dialog is reached from the NFC button when the device supports NFC but has it
            // turned off.
            nfcDialog = DialogUtils.showConfirmDialog(this, R.string.prompt, R.string.please_open_nfc_settings,
                    R.string.settings, R.string.cancel, new MyInfoNfcSettingsListener(this));
        } else {
            nfcDialog.show();
        }
    }

    /**
     * 分享名片
     */
    private void shareCard() {
        // Reads the session's current card, not the currentCard field, so the shared data follows
        // the session even if loadData picked no card. The QR image URL is the server's image base
        // service followed by the card's QR path.
        BusinessCard currentCard = AppSession.getInstance().getCurrentCard();
        if (ValueUtils.isNotNull(currentCard)) {
            String url = AppSession.getInstance().getServerConfig().getImgBaseService() + currentCard.getQrCardPath();
            if (ValueUtils.isNull(shareDialog)) {
                shareView = new ContactDialogBuilder(this);
                shareDialog = DialogUtils.showBuilderDialog(shareView, currentUser.getDisplayName(),
                        currentCard.getJob(), currentCard.getCompanyName(), avatarUrl, url);
            } else {
                shareView.setTitle(currentUser.getDisplayName()).setSubtitle(currentCard.getJob())
                        .setDescription(currentCard.getCompanyName()).setImageUrl(avatarUrl).setLargeImageUrl(url);
                shareDialog.show();
            }
        } else {
            AppUtils.showShortResToast(R.string.no_data_exception_to_share_business_card);
        }
    }

    /**
     * Only RESULT_OK results are handled, and in those cases data is read without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 2105) {
                if (ValueUtils.isNotNull(approveListener)) {
                    approveListener.setApprovalStatus(data.getIntExtra(
                            "INTENT_KEY_ENTERPRISE_APPROVE", StateCodes.STATE_UNKNOWN));
                }
            } else if (data.getBooleanExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", false)) {
                currentUser = AppSession.getInstance().getCurrentUser();
                bindUserInfo();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses the usage overlay if it is showing. After that,
        // launch mode 1 opens MyCardActivity instead of running the default back handling.
        if (!dismissUseExplain(rootLayout)) {
            if (AccountManager.getInstance().getLaunchMode() == 1) {
                AppUtils.startActivity(this, MyCardActivity.class);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // 头像
            case R.id.avatarView:
            case R.id.headerLayout:
            case R.id.cardDetailButton:
                // The avatar, the header and the card detail id all log the same analytics event
                // and open the card detail screen for a result.
                AnalyticsHelper.logEvent(this, "MyInfoActivity_MyInfo");
                openCardDetail();
                break;
            // 分享
            case R.id.shareButton:
                shareCard();
                break;
            // 名片夹
            case R.id.cardCountView:
                AnalyticsHelper.logEvent(this, "MyInfoActivity_Card");
                AppUtils.startActivity(this, MyInfoCardListActivity.class);
                break;
            // 粉丝
            case R.id.fansView:
                // Fans and follows open the same activity; only the INTENT_CODE_NAME extra (4002
                // or 4001) tells them apart.
                intent = new Intent();
                /**
                 * 4002 查看粉丝 4001 查看关注
                 */
                intent.putExtra("INTENT_CODE_NAME", 4002);
                AppUtils.startActivity(this, NewMyInfoFansAndAttentionsActivity.class, intent);
                break;
            // 关注
            case R.id.attentionView:
                intent = new Intent();
                /**
                 * 4002 查看粉丝 4001 查看关注
                 */
                intent.putExtra("INTENT_CODE_NAME", 4001);
                AppUtils.startActivity(this, NewMyInfoFansAndAttentionsActivity.class, intent);
                break;
            // 微名片
            case R.id.microMarkView:
                // The view is disabled before the launch so that further taps are ignored while it
                // stays disabled. The callback scheduled next is given this activity.
                microMarkView.setEnabled(false);
                // 500毫秒后执行回调
                AppUtils.createRequest(500, new MyInfoFirstCallback(this));
                AnalyticsHelper.logEvent(this, "MyInfoActivity_MicroMark");
                intent = new Intent();
                intent.putExtra("INTENT_CODE_NAME",
                        2029);
                AppUtils.startActivity(this, AddVCardTemplateActivity.class,
                        intent);
                break;

            case R.id.appCenterView:
                appCenterView.setEnabled(false);
                // 500毫秒后执行回调
                AppUtils.createRequest(500, new MyInfoSecondCallback(this));
                AnalyticsHelper.logEvent(this, "MyInfoActivity_AppCenter");
                AppUtils.startActivity(this, MyInfoAppCenterActivity.class);
                break;

            case R.id.integrateCenterView:
                integrateCenterView.setEnabled(false);
                // 500毫秒后执行回调
                AppUtils.createRequest(500, new MyInfoThirdCallback(this));
                AnalyticsHelper.logEvent(this, "MyInfoActivity_IntegrateCenter");
                AppUtils.startActivity(this, MyInfoIntegrateCenterActivity.class);
                break;

            // 会员权益
            case R.id.memberBenefitsButton:
                AppUtils.startActivity(this, NewVipClassActivity.class);
                break;
            // 我的周边
            case R.id.nearbyPeopleButton:
                AppUtils.startActivity(this, NewNearbyPeopleActivity.class);
                break;
            // NFC名片夹
            case R.id.nfcCardButton:
                // 是否设备支持NFC
                if (!NfcHelper.isSupported()) {
                    AppUtils.showShortResToast(R.string.text_nonsupport);
                } else {
                    if (!NfcHelper.isEnabled()) {
                        // 设置打开NFC的对话框
                        showNfcDialog();
                    } else {
                        // 是否当前没有用户的名片信息
                        if (ValueUtils.isNull(AppSession.getInstance().getCurrentCard())) {
                            AppUtils.showShortResToast(R.string.nfc_error_to_write_unknown_reason);
                        } else {
                            AppUtils.startActivity(this, NewNFCcardwriteActivity.class);
                        }
                    }
                }
                break;
            // 朋友推荐
            case R.id.toGoodFriendButton:
                AnalyticsHelper.logEvent(this, "MyInfoActivity_FriendRecommend");
                AppUtils.startActivity(this, ShareInfoToFriendActivity.class);
                break;
            case R.id.sanliaoLinearLayout:
                intent = new Intent();
                // Opens the shared web activity; the extra value 107 selects what that activity
                // shows.
                intent.putExtra("INTENT_CODE_NAME", 107);
                AppUtils.startActivity(this, WebCommonActivity.class, intent);
                break;
            // 设置
            case R.id.settingButton:
                AnalyticsHelper.logEvent(this, "MyInfoActivity_Set");
                intent = new Intent();
                // Tells SettingActivity that it was not opened from the my-card activity.
                intent.putExtra("INTENT_KEY_IS_FROM_MYCARD_ACTIVITY", false);
                AppUtils.startActivity(this, SettingActivity.class, intent);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: loadData writes into the view fields that initViews assigns.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // NFC helper setup runs on every resume, not only on creation.
        NfcHelper.initialize(this);
        if (ValueUtils.isNotNull(avatarView)) {
            avatarView.setScaleType(ScaleType.FIT_XY);
            LayoutParams params = (LayoutParams) avatarView.getLayoutParams();
            if (ValueUtils.isNotNull(params)) {
                // The avatar is made square from one dimension resource, with the height copied
                // from the width, and shown with FIT_XY so the image fills that square.
                params.width = ImageLoader.getDimensionPixel(this, R.dimen.profile_avatar_size);
                params.height = params.width;
                avatarView.setLayoutParams(params);
            }
        }
        // Every resume of this screen marks the card manager as needing a refresh.
        CardManager.getInstance().setNeedRefresh(true);
    }
}
