/*
 * Lets the user share either their own card link or a general app link through SMS, mail, WeChat
 * and other installed apps. The launch code read in initView picks the mode: code 2029 asks the
 * server for a personal share URL, and any other value uses a fixed text and link at once. Server
 * replies arrive in onCommandCallback2 under command 3040, which fills shareText and shareUrl and,
 * for a WeChat request, builds and sends the message. showShareChannels looks up the activities
 * that match the shared shareIntent and reveals one ShareItemView per recognized app. The listener
 * classes reach back into this activity through its package-private fields and methods.
 */
package com.zalrinex.android.vcard.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.ShareUrls;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.request.CardShareParams;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.ShareItemView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareInfoToFriendActivity extends BaseActivity {
    static final String className = ShareInfoToFriendActivity.class.getSimpleName();
    /**
     * Null until initView sets it, or until the first 3040 reply arrives when the share type is
     * 2029.
     */
    String shareText = null;
    private String shareUrl = null;
    /**
     * Copied from the "INTENT_CODE_NAME" extra; 2029 selects the personal-card flow throughout
     * this class.
     */
    int shareType;
    private ShareItemView smsItem;
    private ShareItemView mailItem;
    private ShareItemView weixinFriendItem;
    private ShareItemView weixinMomentsItem;
    private ShareItemView qqItem;
    private ShareItemView sinaWeiboItem;
    private ShareItemView tencentWeiboItem;
    private ShareItemView qzoneItem;
    private ShareItemView renrenItem;
    private ShareItemView kaixinItem;
    private LinearLayout shareButtonsLayout;
    /**
     * String resource shown on the SMS item; chosen in initView by share type.
     */
    private int shareTextResId;
    private long userId;
    IWXAPI wxApi;
    IWXAPIEventHandler wxEventHandler = new ShareWeChatEventHandler(this);

    /**
     * One intent shared by the SMS, mail and other channels and by the callback, so each use sees
     * extras and component left by earlier ones.
     */
    Intent shareIntent;
    private View.OnClickListener smsClickListener = new ShareSmsClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected boolean onCommandCallback2(int command, JSONObject response, Object... extraArgs) {
        // The base class gets the reply first; this switch only runs when the base class returns
        // false, and the method reports the reply as handled either way.
        if(!super.onCommandCallback2(command, response, extraArgs)) {
            switch(command) {
            case 3040:
                boolean isWeixinShare = false;
                boolean isWeixinMoments = false;
                // The two flags are the trailing booleans that requestShareWithOptions passes to
                // postForResult, in the order isWeixinShare, isWeixinMoment.
                if(ValueUtils.isNotNull(extraArgs)) {
                    isWeixinShare = (Boolean)extraArgs[0];
                    isWeixinMoments = (Boolean)extraArgs[1];
                }
                UrlListResult vcardResult = JsonUtils.fromJsonObject(response,
                        UrlListResult.class);
                if (ValueUtils.isNotNull(vcardResult)) {
                    ArrayList<UrlEntry> list = vcardResult.getUrlList();
                    if (ValueUtils.isNotEmpty(list)) {
                        // Only the first URL in the list is used; an empty or missing list leaves
                        // shareUrl and shareText as they were.
                        UrlEntry urlEntity = list.get(0);
                        if (shareType == 2029) {
                            shareUrl = urlEntity.getUrl();
                            // For a personal card, the share text is built from a template with
                            // the fresh URL inserted, replacing any earlier value.
                            shareText = getString(R.string.share_my_vcard_templdate, shareUrl);
                        }
                        // The text goes into shareIntent even when no WeChat send follows, so
                        // later SMS or mail shares pick it up.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        if(isWeixinShare) {
                            // Because shareUrl is now set, buildWxRequest builds a message here
                            // instead of asking the server again; a null result means nothing is
                            // sent.
                            SendMessageToWX.Req req = buildWxRequest(isWeixinMoments);
                            if(ValueUtils.isNotNull(req)) {
                                wxApi.handleIntent(shareIntent , wxEventHandler);
                                wxApi.sendReq(req);
                            }
                        }
                    }
                }
                // The progress dialog is dismissed whether or not the reply could be parsed.
                AppUtils.dismissProgress();
                break;
            default:break;
            }
        }
        return true;
    }

    /**
     * Builds the WeChat send request from shareUrl and shareText, or returns null and starts a
     * server request when no URL is known yet. The 3040 callback then calls this again with the
     * same moments flag.
     */
    final SendMessageToWX.Req buildWxRequest(boolean isWeixinMoment){
        SendMessageToWX.Req req =new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so each request gets its
        // own id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        // The moments flag picks the WeChat timeline scene; otherwise the message goes to a single
        // chat session.
        req.scene = isWeixinMoment ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        WXMediaMessage msg ;
        if (ValueUtils.isNotNull(shareUrl)) {
            // For a personal card, a webpage message links the share URL and carries the current
            // card's details.
            if (2029 == shareType) {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareUrl;
                msg = new WXMediaMessage(webpage);
                BusinessCard defaultCard = null;
                CardListResult cardListResult  = AppSession.getInstance().getCardListResult();
                if (ValueUtils.isNotNull(cardListResult)) {
                    ArrayList<BusinessCard> cardList = cardListResult.getCardList();
                    if (ValueUtils.isNotNull(cardList)) {
                        // The card shown is the one at the session's current card index.
                        defaultCard = cardList.get(AppSession.getInstance().getCurrentCardIndex());
                        if (ValueUtils.isNotNull(defaultCard)) {
                            UserProfile userProfile = AppSession.getInstance().getUserProfile();
                            // The title is the surname followed by the first name, with the first
                            // name left out when it is null; without a profile or surname a fixed
                            // title is used.
                            if (ValueUtils.isNotNull(userProfile) && ValueUtils.isNotNull(userProfile.getSurname())) {
                                msg.title =userProfile.getSurname() + (ValueUtils.isNotNull(userProfile.getFirstName()) ? userProfile.getFirstName() : "");
                            } else {
                                msg.title = "微名片";
                            }
                            // The description puts the company and the job title of the chosen
                            // card on two lines.
                            msg.description = defaultCard.getCompanyName() + "\n" + defaultCard.getJob();
                        }
                    }
                }
                // The app launcher icon is used as the thumbnail, converted to bytes.
                msg.thumbData = ImageLoader.bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), false);
            } else {
                // Outside type 2029, a moments share becomes a webpage message that links
                // ShareUrls.downloadUrl, with shareText as both title and description.
                if(isWeixinMoment) {
                    WXWebpageObject webpage = new WXWebpageObject();
                    if (shareType == 2029) {
                        int tagOffset = shareUrl.length();
                        String weChatShareUrl = ShareUrls.shareFriendUrl;
                        // the last six characters of the share URL serve as its short code
                        if(tagOffset > 6) {
                            weChatShareUrl += "?s=" + shareUrl.substring(tagOffset - 6, tagOffset);
                        }
                        webpage.webpageUrl = weChatShareUrl;
                    } else {
                        webpage.webpageUrl = ShareUrls.downloadUrl;
                    }
                    msg = new WXMediaMessage(webpage);
                    msg.title = shareText;
                    msg.description = shareText;
                    msg.thumbData = ImageLoader.bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), false);
                } else {
                    // A chat-session share outside type 2029 sends a plain text message instead of
                    // a webpage.
                    WXTextObject textObject = new WXTextObject();
                    String weChatShareText = shareText;
                    int tagOffset = shareUrl.length();
                    if (shareType == 2029 && tagOffset > 6) {
                        weChatShareText += "?s=" + shareUrl.substring(tagOffset - 6, tagOffset);
                    }
                    textObject.text = weChatShareText;
                    msg = new WXMediaMessage();
                    msg.mediaObject = textObject;
                    msg.description = shareText;
                }
            }
        } else {
            // The dialog is shown before the URL request; requestShareWithOptions then shows its
            // own saving dialog.
            AppUtils.showDialog(this, R.string.share_my_vcard_get_url);
            // Card type 1 is asked for, with the WeChat flag set, so the reply in
            // onCommandCallback2 goes on to send the message.
            requestShareWithOptions(AppSession.getInstance().getUserId(), null, 1, true, isWeixinMoment);
            return null;
        }
        req.message = msg;
        return req;
    }

    private void requestShare(long userId, String [] friendsPhoneNumberList, int cardType, boolean isWeixinShare) {
        requestShareWithOptions(userId, friendsPhoneNumberList, cardType, isWeixinShare, false);
    }

    /**
     * Posts a card share request for the given user and optional friend phone numbers, to be
     * answered under command 3040.
     */
    private void requestShareWithOptions(long userId, String [] friendsPhoneNumberList, int cardType, boolean isWeixinShare, boolean isWeixinMoment) {
        AppUtils.showDialog(this, R.string.save_contact_dlg_saving);
        ApiUrls apiUrls = AppSession.getInstance().getApiUrls();
        // Without API URLs nothing is posted and no callback will come, so the dialog is dismissed
        // here.
        if (ValueUtils.isNotNull(apiUrls)) {
            CardShareParams params = new CardShareParams(userId, friendsPhoneNumberList, cardType);
            String json = JsonUtils.toJson2(params);
            // The two booleans ride along with the request and come back as extraArgs in
            // onCommandCallback2.
            postForResult(3040, ImageLoader.buildApiUrl(apiUrls.getSmsRecommend()), AppSession.getInstance().getToken(), json, isWeixinShare, isWeixinMoment);
        } else {
            AppUtils.dismissProgress();
        }
    }

    /**
     * Sends the text to one chosen app through the shared intent.
     */
    final void sendIntentTo(String messageBody, String packageName, String activityName) {
        shareIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
        // The body is written both as the standard extra text and as "sms_body", so SMS apps and
        // other apps can each find it.
        shareIntent.putExtra("sms_body", messageBody);
        ComponentName comp = new ComponentName(packageName, activityName);
        // The explicit component stays set on shareIntent after this call returns.
        shareIntent.setComponent(comp);
        shareIntent.setAction("android.intent.action.SEND");
        // Started for a result with request code 1005.
        startActivityForResult(shareIntent, 1005);
    }

    private void initView() {
        setContentView(R.layout.activity_share_to_friend_layout);
        super.initTop();
        shareButtonsLayout = (LinearLayout) findViewById(R.id.layout_share_to_friend_buttons);
        smsItem = (ShareItemView) findViewById(R.id.share_item_sms);
        mailItem = (ShareItemView) findViewById(R.id.share_item_mail);
        weixinFriendItem = (ShareItemView) findViewById(R.id.share_item_weixin_friend);
        weixinMomentsItem = (ShareItemView) findViewById(R.id.share_item_weixin_moments);
        qqItem = (ShareItemView) findViewById(R.id.share_item_qq);
        sinaWeiboItem = (ShareItemView) findViewById(R.id.share_item_sina_weibo);
        tencentWeiboItem = (ShareItemView) findViewById(R.id.share_item_tencent_weibo);
        qzoneItem = (ShareItemView) findViewById(R.id.share_item_qzone);
        renrenItem = (ShareItemView) findViewById(R.id.share_item_renren);
        kaixinItem = (ShareItemView) findViewById(R.id.share_item_kaixin);
        // The WeChat API object must be created and registered before buildWxRequest's output can
        // be sent through it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        userId = AppSession.getInstance().getUserId();
        shareType = getIntent().getIntExtra("INTENT_CODE_NAME",
                0);
        // With code 2029 the share text depends on the server, so a plain share request (no
        // WeChat) is sent now; its reply fills shareText and shareUrl.
        if (2029 == shareType) {
            setTopTitle(R.string.title_recommend_to_friend);
            shareTextResId = R.string.sms_tips_content;
            requestShare(userId, null, 1, false);
        } else {
            setTopTitle(R.string.title_share_to_friends);
            shareTextResId = R.string.wx_share_content_app;
            // For other codes, the text and link are fixed and ready at once, so buildWxRequest
            // never needs the server.
            shareText = getString(R.string.share_app_normal, "http://m.share.example/mobile?p=32");
            shareUrl = "http://m.share.example/mobile?p=32";
        }
        // The intent must exist before any reply or click uses it; AppUtils.createRequest then
        // runs ShareDialogCallback with the value 500.
        initShareIntent();
        AppUtils.createRequest(500, new ShareDialogCallback(this));
    }

    private void initShareIntent() {
        shareIntent = new Intent();

        shareIntent.setType("image/*");



        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        // The last setType call wins, so the intent is matched as text/plain.
        shareIntent.setType("text/plain");
    }

    /**
     * Checks each activity that matches shareIntent against a fixed chain of package-name
     * substrings; only the first branch that matches is used. If several activities come from one
     * app, the same item is set up again, and the last activity's class name wins. Apps that match
     * no branch get no item.
     */
    final void showShareChannels() {
        PackageManager pm = getPackageManager();

        List<ResolveInfo> list = pm.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for(ResolveInfo ri : list) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;
            Drawable icon = ri.loadIcon(pm);
            CharSequence label = ri.loadLabel(pm);
            // SMS uses the shared smsClickListener and the text resource chosen in initView.
            if (packageName.contains("mms")) {
                smsItem.setTextAndImg(shareTextResId, R.string.title_sms, R.drawable.ic_share_to_sms);
                smsItem.setOnClickListener(smsClickListener);
                smsItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("mail") ||
                packageName.contains("com.google.android.gm") ||
                packageName.contains("com.android.email")) {
                mailItem.setTextAndImg(R.string.share_text_email, R.string.title_mail, R.drawable.ic_share_to_mail);
                mailItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                mailItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("com.tencent.mm.ui.tools.ShareImgUI") ||
                packageName.contains("com.tencent.mm") ||
                packageName.contains("weixin")) {
                weixinFriendItem.setTextAndImg(getString(R.string.title_weixin_friend), R.drawable.ic_share_to_weixin_friend);
                weixinFriendItem.setOnClickListener(new ShareWeChatFriendClickListener(this));
                weixinFriendItem.setVisibility(View.VISIBLE);
                weixinMomentsItem.setTextAndImg(getString(R.string.title_weixin_moments), icon);
                weixinMomentsItem.setOnClickListener(new ShareWeChatClickListener(this));
                weixinMomentsItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("com.tencent.mobileqq.activity.JumpActivity") ||
                packageName.contains("com.tencent.mobileqq")) {
                qqItem.setTextAndImg(getString(R.string.title_qq), icon);
                qqItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                qqItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("com.sina.weibo.EditActivity") ||
                packageName.contains("com.sina.weibo")) {
                sinaWeiboItem.setTextAndImg(getString(R.string.title_sina_weibo), icon);
                sinaWeiboItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                sinaWeiboItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("com.tencent.WBlog.intentproxy.TencentWeiboIntent") ||
                packageName.contains("com.tencent.WBlog")) {
                tencentWeiboItem.setTextAndImg(getString(R.string.title_tencent_weibo), icon);
                tencentWeiboItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                tencentWeiboItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("com.qzone.ui.operation.QZonePublishMoodActivity") ||
                packageName.contains("qzone")) {
                // Qzone, Renren and Kaixin show the label that the system loads for the app,
                // rather than a string resource.
                qzoneItem.setTextAndImg(label.toString(), icon);
                qzoneItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                qzoneItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("renren")) {
                renrenItem.setTextAndImg(label.toString(),
                    icon);
                renrenItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                renrenItem.setVisibility(View.VISIBLE);
            } else if (packageName.contains("kaixin")) {
                kaixinItem.setTextAndImg(label.toString(),
                    icon);
                kaixinItem.setOnClickListener(new ShareChannelClickListener(this, packageName, className));
                kaixinItem.setVisibility(View.VISIBLE);
            }

        }
    }
}
