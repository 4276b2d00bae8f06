/*
 * Drives the personal card home screen: it loads the user's business cards from the session into a
 * card image view, a drop-down card list and a slide-in add menu, and sends swap attempts to a
 * swap screen. onCreate builds the views and loads the cards before it builds the popup and the
 * form, because the popup's rows and the form's margin depend on state set up earlier. Newly bound
 * cards are uploaded one step at a time: front image, then back image, then card data. The
 * uploading flag and request codes 3025 and 3026 tie each request to its response in
 * onCommandCallback2. The loading, tip and countdown overlays are each inflated once, added to the
 * root layout, and after that only shown or hidden.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.asyncimageview.widget.ImageLoadListener;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ViewAnimator;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.CardListAdapter2;
import com.zalrinex.android.vcard.constant.ModeConstants;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.CardFormMetrics;
import com.zalrinex.android.vcard.model.MedianFilter;
import com.zalrinex.android.vcard.model.request.CardSaveRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.FileUrlResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.CardEventListener;
import com.zalrinex.android.vcard.widget.MyCardImageView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**************  
        * 个人中心首页
        */
public class MyCardActivity extends BaseActivity {

    private static final String TAG = MyCardActivity.class.getSimpleName();

    private ImageView swapIcon;

    private LinearLayout loadingLayout;

    TextView titleView;
    Button cardButton;
    private ImageView leftImage;
    ImageView hintImage;
    private LinearLayout contentLayout;
    private RelativeLayout rootLayout;
    private AnimationDrawable loadingAnimation;
    private TextView rightText;

    private TextView bottomRightText;

    private PopupWindow popupWindow;
    private View formView;

    private MyCardImageView cardImageView;

    long savedTime;
    // 控制是否摇晃手机的标记。
    boolean flag = false;

    private SensorManager sensorManager;
    Vibrator vibrator;

    // 当前被选中的名片索引
    int currentIndex = 0;

    /**
     * Horizontal offset that centers the popup under the title; 0 means not yet computed, so
     * showPopup retries once the title has a width.
     */
    private int popupOffsetX = 0;
    /**
     * Track whether the card list popup and the add menu are open; showPopup and showTip each
     * close the other first.
     */
    private boolean popupShowing = false;
    private boolean tipShowing = false;

    MedianFilter editCardForm;
    MedianFilter uploadForm;
    MedianFilter sendForm;

    /**
     * One pair per card, in cardList order, so adapter positions line up with card indices;
     * updateNameValuePairs rebuilds it in place.
     */
    private ArrayList<NameValuePair> nameValuePairs;
    ArrayList<BusinessCard> cardList;

    CardListResult cardListResponse = null;
    CardListAdapter2 cardAdapter;

    RelativeLayout tipLayout;
    RelativeLayout countdownLayout;
    Button countdownButton;
    TickCountdownTimer countdownTimer; // 向导倒计时。

    GestureDetector gestureDetector;
    private RefreshReceiver cardReceiver; // 自定义广播接收器。

    /**
     * True from the start of an image upload until its 3025 response is handled with valid data;
     * while set, uploadNewCard starts nothing new.
     */
    boolean uploading = false;
    /**
     * Guards scheduleRefresh so a second refresh message 20002 is not queued while this is set.
     */
    boolean refreshing = false;
    boolean pendingFlag = false;
    long lastSyncTime = 0;

    @SuppressLint("HandlerLeak")
    private Handler mainHandler = new MyCardRefreshHandler(this);

    private View.OnClickListener clickListener = new MyCardClickListener(this);

    private CardEventListener cardEventListener = new MyCardGlideListener(this);
    private ImageLoadListener imageLoadListener = new MyCardPagerListener(this);

    private Handler refreshHandler = new MyCardMessageHandler(this);

    /**
     * Inflates the screen into rootLayout, which later methods use as the parent for the loading,
     * tip and countdown overlays, and wires clicks, touches and the sensor and vibrator services.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_mycard, null);
        setContentView(rootLayout);

        titleView = (TextView) findViewById(R.id.textview_title);
        hintImage = (ImageView) findViewById(R.id.mycard_hint);
        swapIcon = (ImageView) findViewById(R.id.mycard_swap_icon);
        leftImage = (ImageView) findViewById(R.id.mycard_nav_left);

        cardButton = (Button) findViewById(R.id.mycard_card);

        cardImageView = (MyCardImageView) findViewById(R.id.mycard_image);
        cardImageView.setVisibility(View.VISIBLE);
        cardImageView.setOnEventListener(cardEventListener);
        cardImageView.setImageLoadListener(imageLoadListener);

        contentLayout = (LinearLayout) findViewById(R.id.mycard_content);
        bottomRightText = (TextView) findViewById(R.id.mycard_right_add);
        rightText = (TextView) findViewById(R.id.mycard_scan_qr);

        titleView.setOnClickListener(clickListener);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        contentLayout.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        bottomRightText.setOnClickListener(clickListener);

        cardButton.setLongClickable(true);
        // Touches on the card button go to GestureTouchListener; the detector with the long-press
        // listener is kept in a field rather than attached to the view.
        gestureDetector = new GestureDetector(this, new LongPressGestureListener(this));
        cardButton.setOnTouchListener(new GestureTouchListener(this));

        // The guide is shown only while the stored login count is 0, which is also the default
        // when the key is missing.
        int loginCount = PreferenceStore.getInstance().getInt("KEY_LOGIN_COUNT_MYCARD", 0);
        if (loginCount == 0) {
            // 显示使用指南。
            showUseExplain(100, loginCount, rootLayout);
        }
    }

    // 进入扫卡详细交换页。
    final void startSwap(int type) {
        // Without a network the card view is reset and its hint blink restarted before returning.
        if (NetworkUtils.isNetworkAvailable(this) == false) {
            AppUtils.showShortResToast(R.string.info_network_not_available);
            resetCardState();
            return;
        }

        // Reads the selected card by currentIndex, so cardList must already be loaded and the
        // index in range, as loadCards arranges when cards exist.
        BusinessCard profile = cardList.get(currentIndex);
        AppSession session = AppSession.getInstance();
        if (session.isLogin()) {
            if (ValueUtils.isNull(profile) == false) {
                // Only a card with a count of at least 1 can be swapped; its id and the way go to
                // the swap screen, whose result returns under request code 10000. A type other
                // than 1 or 2 sends no swap-way extra.
                if (profile.getCardCount() >= 1) {
                    long cardId = profile.getCardId();
                    Intent it = new Intent();
                    it.putExtra("INTENT_KEY_VCARD_ID", cardId);
                    switch (type) {
                    case 1:
                        it.putExtra("INTENT_KEY_VCARD_SWAP_WAY", 1);
                        break;
                    case 2:
                        it.putExtra("INTENT_KEY_VCARD_SWAP_WAY", 2);
                        break;
                    }
                    it.setClass(this, MyCardSwapActivity.class);
                    startActivityForResult(it, 10000);

                } else {
                    // A missing or negative id shows the upload-failed message; any other id shows
                    // the blank-card hint.
                    if (ValueUtils.isNull(profile.getCardId()) || profile.getCardId() < 0) {
                        AppUtils.showShortResToast(R.string.info_blank_card_upload_failed);
                    } else {
                        AppUtils.showShortResToast(R.string.info_blank_card_hint);
                    }
                    resetCardState();
                }
            }
        } else {
            // When not logged in, the user gets a message and the login screen; the card view is
            // not reset on this path.
            AppUtils.showShortResToast(R.string.use_mbind_hint3);
            AppUtils.startActivity(this, LoginActivity.class, new Intent());
        }
    }

    // 上传名片信息到服务器。
    private void uploadCard(BusinessCard profile, Long prevId) {
        if(ValueUtils.isNotNull(profile))
        {
            // The request built from the card is serialized to JSON and posted under code 3026;
            // the card and prevId are passed along and come back as params[0] and params[1] in
            // onCommandCallback2.
            CardSaveRequest request = new CardSaveRequest(profile);
            ApiUrls urls = AppSession.getInstance().getApiUrls();
            
            // Nothing is posted when the session has no API URLs.
            if(ValueUtils.isNotNull(urls))
            {
                String data = JsonUtils.toJsonType(request, CardSaveRequest.class);
                
                postForResult(3026, ImageLoader.getRequestUrl(urls.getMyvcardSave()), AppSession.getInstance().getAuthToken(), data, profile, prevId);
            }
        }
    }

    // 请求上传名片影像。
    private void uploadImage(String path, BusinessCard profile, boolean isFrontSide) {
        ApiUrls urls = AppSession.getInstance().getApiUrls();
        if(ValueUtils.isNotNull(urls))
        {
            // The upload URL is the image service base followed by the common upload path.
            String url = urls.getImgBaseService() + urls.getCommonUpload();
            // Code 3025 hands the card and the side flag back to onCommandCallback2 as params[0]
            // and params[1].
            upload(3025, url, path, "", new JSONObject(), profile, isFrontSide);
            // Set right after the request is queued so uploadNewCard cannot start a second upload;
            // message 20001 is queued on refreshHandler for 60 s later.
            uploading = true;
            refreshHandler.sendEmptyMessageDelayed(20001, 60000L);
        }
    }

    // 根据是否有名片，显示对应的界面。
    void showCardState(boolean hasWhiteParser, boolean isNormalCard) {
        // true shows the empty-state content and hides the card image; isNormalCard then picks
        // which of the two right-hand texts is visible.
        if (hasWhiteParser) {
            contentLayout.setVisibility(View.VISIBLE);
            cardImageView.setVisibility(View.GONE);
            if (isNormalCard) {
                swapIcon.setVisibility(View.GONE);
                rightText.setVisibility(View.VISIBLE);
                bottomRightText.setVisibility(View.GONE);

            } else {
                rightText.setVisibility(View.GONE);
                bottomRightText.setVisibility(View.VISIBLE);
            }

        } else {
            contentLayout.setVisibility(View.GONE);
            cardImageView.setVisibility(View.VISIBLE);
        }
    }

    // 名片信息载入。
    private void loadCards() {
        editCardForm = new MedianFilter();
        uploadForm = new MedianFilter();
        sendForm = new MedianFilter();

        // 获取当前正在使用的名片索引。
        this.currentIndex = AppSession.getInstance().getCurrentCardIndex();
        this.cardListResponse = AppSession.getInstance().getCardListResult();
        if(ValueUtils.isNotNull(cardListResponse))
        {
            this.cardList = cardListResponse.getCardList();
            if(ValueUtils.isNotNull(cardList) && cardList.size() > 0)
            {
                // Clamps a stale index to the last card and writes it back to the session, e.g. a
                // saved index 3 with 2 cards becomes 1.
                if (currentIndex >= cardList.size()) {
                    currentIndex = cardList.size() - 1;
                    AppSession.getInstance().setCurrentCardIndex(currentIndex);
                }
    
                // 显示当前选中的名片。
                showCard(currentIndex);
                // Builds the list rows here, before initPopupMenu in onCreate reads them.
                updateNameValuePairs();
    
            }
            else {
                // 没有名片。
                showCardState(true, true);
                // A list that is present but empty gets the same empty state and tip overlay as a
                // missing result.
                showTipLayout();
            }
        } else {
            // 没有名片。
            showCardState(true, true);
            showTipLayout();
        }
    }

    /**
     * Shows the card at the given index and repositions the swap icon for the current profile.
     */
    final void showCard(int currentIndex) {
        this.cardImageView.setCard(this.cardList.get(currentIndex));
        updateSwapIcon();
    }

    private void initPopupMenu() {
        int width = ImageLoader.getDimensionPixelSize(this, R.dimen.mycard_popup_width);
        View layout = getLayoutInflater().inflate(R.layout.layout_mycard_popup, null);
        
        layout.setOnTouchListener(new ConsumeTouchListener(this));

        // The fourth argument makes the popup focusable; with the background drawable and
        // outside-touchable set below, a touch outside closes it.
        popupWindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView addButton = (ImageView) layout.findViewById(R.id.mycard_pop_add);
        ImageView settingButton = (ImageView) layout.findViewById(R.id.mycard_pop_settings);
        ListView listView = (ListView) layout.findViewById(R.id.mycard_card_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cardAdapter = new CardListAdapter2(getBaseContext());
        listView.setAdapter(cardAdapter);
        // With no rows the adapter is left without items.
        if(ValueUtils.isNotEmpty(nameValuePairs))
        {
            cardAdapter.setItems(nameValuePairs);
        }

        // 设置当前选中的项
        cardAdapter.setSelectedIndex(currentIndex);
        addButton.setOnClickListener(clickListener);
        settingButton.setOnClickListener(clickListener);
        listView.setOnItemClickListener(new CardItemClickListener(this));

        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        popupWindow.setOutsideTouchable(true);

        // Centers the popup under the title: a 300 px title and a 200 px popup give 150 - 100 =
        // 50. While the title is still unmeasured the offset stays 0 and showPopup recomputes it.
        if (titleView.getWidth() / 2 != 0) {
            popupOffsetX = titleView.getWidth() / 2 - popupWindow.getWidth() / 2;
        }
    }

    // 扫卡时请求验证。
    final void checkSwapRequest(int type) {
        // Type acts as a level. A logged-in user with type above 0 and auth 1 or 2 opens the
        // add-card screen at type 1 or 2 and sees the score message at 3 or more. Type 0 or below
        // shows the tip overlay whether or not the user is logged in.
        AppSession session = AppSession.getInstance();
        if (session.isLogin()) {
            if (type > 0) {
                // 已登录
                UserProfile profile = session.getUserProfile();
                // A null profile leads to no action.
                if (ValueUtils.isNotNull(profile)) {
                    if (profile.getAuth() == 1 || profile.getAuth() == 2) {
                        if (type < 3) {
                            openAddCard();
                        } else {
                            // 积分不足。
                            AppUtils.showShortResToast(R.string.info_tip_score_not_enough);
                        }
                    } else {
                        // 未激活
                        AppUtils.showShortResToast(R.string.info_mbind_not_active);
                    }
                }
            } else {
                // 没积分
                showTipLayout();
            }
        } else {
            // 未登录
            if (type < 1) {
                showTipLayout();
            } else {
                AppUtils.showShortResToast(R.string.info_tip_login_and_free);
            }
        }
    }

    private void initFormView() {
        // The stub is inflated only once; later calls keep the existing formView.
        if (ValueUtils.isNull(formView)) {
            formView = ((ViewStub) findViewById(R.id.mycard_add_view)).inflate();

            formView.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) formView.getLayoutParams();
            // Lifts the menu by the card form's bottom margin, so cardImageView must already be
            // set up, as initViews does.
            params.bottomMargin = this.cardImageView.getCardFormEntity().getMenuBottomMargin();
            formView.setLayoutParams(params);

            TextView addScanView = (TextView) this.formView.findViewById(R.id.mycard_add_scan);
            TextView addOcrView = (TextView) this.formView.findViewById(R.id.mycard_add_more);
            TextView addTextView = (TextView) this.formView.findViewById(R.id.mycard_add_text);

            // One listener serves all three menu entries.
            View.OnClickListener listener = new SideMenuClickListener(this);

            addScanView.setOnClickListener(listener);
            addTextView.setOnClickListener(listener);
            addOcrView.setOnClickListener(listener);
        }

    }

    /**
     * Re-reads the list from the session and pushes new rows into the adapter built by
     * initPopupMenu; when the session has no result the old cardList is kept.
     */
    final void refreshCards() {
        cardListResponse = AppSession.getInstance().getCardListResult();
        if(ValueUtils.isNotNull(cardListResponse))
        {
            cardList = cardListResponse.getCardList();
        }
        updateNameValuePairs();
        if(ValueUtils.isNotEmpty(nameValuePairs))
        {
            cardAdapter.setItems(nameValuePairs);
        }
    }

    final void togglePopup() {
        if (popupShowing) {
            hidePopup();
        } else {
            showPopup();
        }
    }

    final void showPopup() {
        // Closing the add menu first keeps the two panels from showing together.
        hideTip();
        if (ValueUtils.isNull(popupWindow)) {
            initPopupMenu();
        }
        // Retried here because the title may have had no width when the popup was built.
        if (popupOffsetX == 0) {
            popupOffsetX = titleView.getWidth() / 2 - popupWindow.getWidth() / 2;
        }
        popupWindow.showAsDropDown(titleView, popupOffsetX, 5);
        // A new dismiss listener is set on every show.
        popupWindow.setOnDismissListener(new MyCardDismissListener(this));

        // The title arrow switches to point up while the list is open.
        Drawable up = getResources().getDrawable(R.drawable.actionbar_arrow_up);
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
        popupShowing = true;
    }

    final void hidePopup() {
        if (popupShowing) {
            // The flag is cleared before dismiss, so code run from the dismiss listener already
            // sees popupShowing as false.
            popupShowing = false;
            popupWindow.dismiss();
        }
    }

    final void toggleTip()
    {
        if (tipShowing) {
            hideTip();
        } else {
            showTip();
        }
    }
    // 点击右下角按钮时的提示信息显示。
    private void showTip() {
        if (popupShowing) {
            hidePopup();
        }

        if (!tipShowing) {
            tipShowing = true;

            // formView comes from initFormView, so the menu can open only after onCreate has built
            // it; MyCardStateListener is posted to run 3 s after it opens.
            formView.setVisibility(View.VISIBLE);
            ViewAnimator.animateView(formView, R.anim.menu_slide_in, View.VISIBLE);
            AppUtils.postDelayed(3000, new MyCardStateListener(this));
        }
    }

    final void hideTip() {
        if (tipShowing) {
            tipShowing = false;
            // Slides out and ends as GONE; unlike showTip, it posts no delayed task.
            ViewAnimator.animateView(formView, R.anim.menu_slide_out_animator, View.GONE);
        }
    }

    // 显示/隐藏同步的提示信息。
    final void showLoading() {
        // The content area is hidden while loading; the overlay is built once, fills the root
        // layout and has its own touch listener.
        contentLayout.setVisibility(View.GONE);
        if (ValueUtils.isNull(loadingLayout)) {
            loadingLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_content_loading, null);
            TextView loadingText = (TextView) loadingLayout.findViewById(R.id.loading_textview);
            loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.mycard_loading);
            loadingText.setCompoundDrawablesWithIntrinsicBounds(null, loadingAnimation, null, null);
            loadingLayout.setOnTouchListener(new MyCardTouchListener(this));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootLayout.addView(loadingLayout, params);
        }
        // The animation is restarted on every call, even when the overlay is already visible.
        loadingAnimation.start();
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false only when the overlay was never built; otherwise it hides the overlay and
     * stops the animation, even if it was already hidden.
     */
    final boolean hideLoading() {
        if (ValueUtils.isNotNull(loadingLayout)) {
            loadingLayout.setVisibility(View.GONE);
            loadingAnimation.stop();
            return true;
        }

        return false;
    }

    private void resetCardState() {
        // 重置名片状态
        cardImageView.reset();
        startHintAnimation();

    }

    // 启动提示动画
    private void startHintAnimation() {
        if (ValueUtils.isNotNull(hintImage)) {
            // Fades the hint from opaque to clear over 800 ms and back, repeating forever, so one
            // full blink takes 1.6 s.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(800);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setRepeatMode(AlphaAnimation.REVERSE);
            anim.setAnimationListener(new MyCardAnimationListener(this));
            hintImage.startAnimation(anim);
        }
    }

    private void updateNameValuePairs() {
        // Leaves the rows unchanged when cardList is null; otherwise it reuses the same list
        // object, clearing it rather than replacing it.
        if (ValueUtils.isNotNull(cardList)) {
            if (ValueUtils.isNull(nameValuePairs)) {
                nameValuePairs = new ArrayList<NameValuePair>();
            } else {
                nameValuePairs.clear();
            }
            for (BusinessCard card : cardList) {
                // Every row has the same label string; only the value, the card's swap count,
                // differs.
                NameValuePair valuePair = new BasicNameValuePair(getString(R.string.card_swap_count),
                        String.valueOf(card.getCardCount()));
                nameValuePairs.add(valuePair);
            }
        }
    }

    private void updateSwapIcon() {
        // Cleared and hidden first, so the icon stays hidden when the profile or the list is
        // missing.
        swapIcon.setImageDrawable(null);
        swapIcon.setVisibility(View.GONE);

        UserProfile profile = AppSession.getInstance().getUserProfile();
        if (ValueUtils.isNotNull(profile) && ValueUtils.isNotNull(cardList)) {
            // Drops any old click handler so only the free icon keeps one.
            swapIcon.setOnClickListener(null);
            // Auth 0 picks the VIP or free icon by bind way, 1 picks the pass icon and 2 the pay
            // icon; any other auth value leaves the image empty but still shows the view.
            if (profile.getAuth() == 0) {
                if (ModeConstants.MODE_B == profile.getBindWay() || ModeConstants.MODE_D == profile.getBindWay()) {
                    swapIcon.setImageResource(R.drawable.cmd_mycard_swap_vip);
                } else {
                    swapIcon.setImageResource(R.drawable.cmd_mycard_swap_free);
                    swapIcon.setOnClickListener(new MyCardNoopClickListener(this));
                }
            } else if (1 == profile.getAuth()) {
                swapIcon.setImageResource(R.drawable.cmd_mycard_swap_pass);
            } else if (2 == profile.getAuth()) {
                swapIcon.setImageResource(R.drawable.cmd_mycard_swap_pay);
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swapIcon.getLayoutParams();
            CardFormMetrics entity = cardImageView.getCardFormEntity();

            params.bottomMargin = entity.getIconBottomMargin();
            // Puts the icon's right edge at the form's icon edge: an edge of 500 and a width of 80
            // give a left margin of 420.
            params.leftMargin = entity.getIconLeftEdge() - entity.getIconWidth();
            swapIcon.setLayoutParams(params);
            swapIcon.setVisibility(View.VISIBLE);
        }
    }

    final void showTipLayout() {
        // Built once from the shared tip layout and added on top of the root; later calls only
        // show it.
        if (ValueUtils.isNull(tipLayout)) {
            tipLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_countdown_tip, null);
            LinearLayout mainLayout = (LinearLayout) tipLayout.findViewById(R.id.tip_layout);

            Button button = (Button) tipLayout.findViewById(R.id.tip_button);
            button.setOnClickListener(new MyCardHideHintClickListener(this));
            tipLayout.setOnTouchListener(new MyCardCoverTouchListener(this));

            // The box is 82% of the screen width, truncated: 1080 px gives 885.
            int width = (int) (AppUtils.getScreenWidth() * 0.82);
            RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            mainParams.width = width;
            mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            mainLayout.setLayoutParams(mainParams);

            rootLayout.addView(tipLayout);
        }
        tipLayout.setVisibility(View.VISIBLE);
    }

    // 显示扫卡、申请失败的对话框
    @SuppressLint("InflateParams")
    private void showCountdown() {
        // Uses a second instance of the same tip layout with error texts; it is built once, but
        // the timer restarts on every show.
        if (ValueUtils.isNull(countdownLayout)) {
            // 开始进度动画。
            countdownTimer = new TickCountdownTimer(this, 5000L, 1000L);
            // 倒计时背景。
            countdownLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.layout_countdown_tip, null);
            LinearLayout mainLayout = (LinearLayout) countdownLayout.findViewById(R.id.tip_layout);
            TextView headView = (TextView) countdownLayout.findViewById(R.id.tip_head);
            TextView showView = (TextView) countdownLayout.findViewById(R.id.tip_content);
            headView.setText(R.string.card_swap_error_title);
            headView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card_x, 0, 0, 0);
            showView.setText(R.string.card_swap_error_subtitle);
            // 倒计时按钮。
            countdownButton = (Button) countdownLayout.findViewById(R.id.tip_button);
            // The button starts at 5, matching the 5 s timer with its 1 s ticks.
            countdownButton.setText(getString(R.string.card_swap_button_text, 5));
            countdownButton.setOnClickListener(new MyCardCloseHintClickListener(this));
            countdownLayout.setOnTouchListener(new MyCardBlankTouchListener(this));
            // 布局大小设置。
            int width = DialogUtils.getDialogWidth();
            RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            mainParams.width = width;
            mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mainLayout.setLayoutParams(mainParams);

            rootLayout.addView(countdownLayout);
        }
        countdownTimer.start();
        countdownLayout.setVisibility(View.VISIBLE);
    }

    // 隐藏倒计时布局，返回是否曾显示。
    final boolean hideCountdown() {
        // Only a visible countdown counts; the timer is cancelled before hiding so it stops
        // ticking.
        if (ValueUtils.isNotNull(countdownLayout) && countdownLayout.getVisibility() == View.VISIBLE) {
            countdownTimer.cancel();
            countdownLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private void registerCardReceiver() {
        // 注册自定义广播接收器。
        cardReceiver = new RefreshReceiver(this);
        IntentFilter filter = new IntentFilter();
        // Broadcasts with this action reach RefreshReceiver until onDestroy unregisters it.
        filter.addAction("ACTION_INTENT_MY_CARD");
        registerReceiver(cardReceiver, filter);
    }

    final void openAddCard() {
        AppUtils.startActivity(this, AddVCardActivity.class);
    }

    // 上传新用户绑定的名片。
    final void uploadNewCard() {
        // Handles only the first pending id, and only while no upload is running. Each call does
        // one step: front image, back image or card data, in that order.
        ArrayList<Long> temp = AppSession.getInstance().getNewCardIds();
        if (ValueUtils.isNotNull(temp)) {
            if (temp.size() > 0) {
                Long nid = temp.get(0);
                if (ValueUtils.isNotNull(cardList) && !uploading) {
                    BusinessCard profile = null;
                    for (BusinessCard e : cardList) {
                        // Finds the local card whose id equals the pending id; with no match
                        // nothing is uploaded.
                        if (ValueUtils.isNotNull(e.getCardId()) && e.getCardId().longValue() == nid.longValue()) {
                            profile = e;
                            break;
                        }
                    }
                    // 一次只能处理一个上传的任务，其它的任务要等待此任务完成。
                    if (ValueUtils.isNotNull(profile)) {
                        // ===========优先上传新名片的影像================
                        String scanPath = profile.getCardImgA();
                        // A path that already contains /upload/ counts as done; otherwise it is
                        // sent and the method returns, leaving the next step to a later call.
                        if (ValueUtils.isNotEmpty(scanPath) && !scanPath.contains("/upload/")) {
                            uploadImage(scanPath, profile, true);
                            return;
                        }
                        scanPath = profile.getCardImgB();
                        if (ValueUtils.isNotEmpty(scanPath) && !scanPath.contains("/upload/")) {
                            uploadImage(scanPath, profile, false);
                            return;
                        }

                        // ==================================================
                        // 上传新名片到服务器
                        if (ValueUtils.isNull(nid) || nid < 0) {
                            profile.setCardId(null);
                        }
                        uploadCard(profile, nid);
                    }

                }
            } else {
                AppLog.logInfo(TAG, "无新名片上传");
            }
        }
    }

    // 更新服务器中详细的名片信息
    final void scheduleRefresh() {
        if (refreshing == false) {
            refreshing = true;
            refreshHandler.sendEmptyMessage(20002);
        }
    }

    @Override
    protected boolean isMainActivity() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 10000:
            if (RESULT_OK == resultCode) {
                // 更新名片列表。
                refreshCards();
            } else if (resultCode == 1) {
                // 显示扫卡、申请失败的对话框
                showCountdown();
            }
            break;
        }
    }

    // 优先处理上传名片信息和影像的响应。
    @Override
    protected boolean onCommandCallback2(int requestCode, JSONObject jsonData, Object... params) {
        switch (requestCode) {
        case 3025:
            // Each case runs only when the base class did not handle the response.
            if (!super.onCommandCallback2(requestCode, jsonData, params)) {
                FileUrlResult urlsResponse = JsonUtils.fromJsonObject(jsonData, FileUrlResult.class);

                // The first returned URL replaces the local path for that side. uploading is
                // cleared only when the response and params are valid, but a refresh is scheduled
                // either way.
                if (ValueUtils.isNotNull(urlsResponse) && ValueUtils.isNotNull(params) && params.length > 1) {
                    BusinessCard profile = (BusinessCard) params[0];
                    boolean isFrontSide = (Boolean) params[1];

                    ArrayList<String> urls = urlsResponse.getFileUrls();
                    if (ValueUtils.isNotNull(urls) && urls.size() > 0) {
                        if (isFrontSide) {
                            profile.setCardImgA(urls.get(0));
                        } else {
                            profile.setCardImgB(urls.get(0));
                        }
                    }
                    uploading = false;
                }

                scheduleRefresh();

                // Returns true once handled here, while 3026 always falls through to false.
                return true;
            }
            return false;
        case 3026:
            if (!super.onCommandCallback2(requestCode, jsonData, params)) {
                // 取消名片上传请求记录。
                CardManager.getInstance().clearUploadRecord();

                // params[1] is the pending id passed to uploadCard; it is removed from the session
                // list, and the server's id, QR path and name are copied onto the local card.
                BusinessCard saveResponse = JsonUtils.fromJsonObject(jsonData, BusinessCard.class);

                if (ValueUtils.isNotNull(saveResponse) && ValueUtils.isNotNull(params) && params.length > 1) {
                    BusinessCard profile = (BusinessCard) params[0];
                    Long prevId = (Long) params[1];
                    // 登录之后现成上传的名片，清除 缓存Id
                    AppSession.getInstance().removeNewCardId(prevId.longValue());

                    profile.setCardId(Long.valueOf(saveResponse.getCardId()));
                    profile.setQrCardPath(saveResponse.getQrCardPath());
                    profile.setCardName(saveResponse.getCardName());

                    AppLog.logInfo(TAG, "this.mCardList.size():" + cardList.size());
                    // 下载名片二维码
                    ApiUrls urls = AppSession.getInstance().getApiUrls();
                    if (ValueUtils.isNotNull(urls)) {
                        // The view is never added to a layout; it only loads the QR image from the
                        // image service.
                        AsyncImageView qrView = new AsyncImageView(this);
                        qrView.loadUrl(urls.getImgBaseService() + saveResponse.getQrCardPath());
                    }

                    // 更新ListView中的名片列表。
                    updateNameValuePairs();

                    cardAdapter.setItems(nameValuePairs);

                    AppLog.logInfo(TAG, "TopView 更新！");

                }
            }
            break;

        default:
            break;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: loadCards fills the rows and index that initPopupMenu reads, and
        // initFormView reads the card view set up in initViews.
        initViews();

        loadCards();

        initPopupMenu();

        initFormView();

        registerCardReceiver();

        // Any queued 1001 message is removed before a new one is queued for 200 ms later, so
        // repeated calls leave one pending.
        mainHandler.removeMessages(1001);
        mainHandler.sendEmptyMessageDelayed(1001, 200L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSession.getInstance().releaseMyCard();
        // 销毁自定义广播接收器。
        if (ValueUtils.isNotNull(cardReceiver)) {
            unregisterReceiver(cardReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 优先消除引导信息。
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (hideCountdown() || dismissUseExplain(rootLayout))) {
            // Back hides the countdown first, and only when no countdown is visible is the guide
            // dismissed; the key is consumed if either one closed.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The accelerometer listener is active only between onResume and onPause.
        if (ValueUtils.isNotNull(sensorManager)) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume resets the card view and restarts the hint blink, then registers the
        // accelerometer at the fastest rate.
        resetCardState();
        if (ValueUtils.isNotNull(sensorManager)) {
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Created with the other field initializers when the activity is constructed, so it exists
     * before onResume registers it.
     */
    private SensorEventListener sensorListener = new SensorShakeListener(this);
}
