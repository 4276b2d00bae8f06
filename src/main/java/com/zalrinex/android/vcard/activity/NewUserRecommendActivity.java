/*
 * Lets the user recommend the app or, when started with intent code 2029, share their business
 * card through SMS, mail, WeChat chats or Moments, QQ and two weibo apps. initViews reads the
 * intent code, registers with the WeChat API and sets the default share text and link. In 2029
 * mode it also posts command 3040 to fetch a personal share URL. setupShareTargets scans installed
 * apps that accept a plain-text send intent and reveals a button for each known one. The 3040
 * reply replaces shareUrl and shareText in 2029 mode and, when the request came from a WeChat
 * button, builds and sends the WeChat request; shareIntent, shareUrl, shareText and intentCode are
 * the state these steps share.
 */
package com.zalrinex.android.vcard.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.ShareUrls;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.CardShareParams;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.UrlEntry;
import com.zalrinex.android.vcard.model2.UrlListResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.widget.AlignTextView;
import com.zalrinex.android.vcard.widget.Alignment;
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

@SuppressLint("NewApi")
public class NewUserRecommendActivity extends BaseActivity {
	static final String TAG = NewUserRecommendActivity.class.getSimpleName();

	/**
	 * Session user id taken in initViews and sent with the share-URL request.
	 */
	private long userId;

	private AlignTextView contentText;
	private RelativeLayout mmsLayout, mailLayout, weChatLayout, weChatTimelineLayout, qqLayout, weiboLayout, tencentWeiboLayout;
	private TextView weChatText, weChatTimelineText, qqText, weiboText, tencentWeiboText;
	
	Intent shareIntent;
	IWXAPI wxApi;
	
	/**
	 * Text placed in every share; set to defaults in initViews and, in 2029 mode, rebuilt around
	 * the server URL in the 3040 reply.
	 */
	String shareText = null;
	private String shareUrl =null;
	/**
	 * Read from the INTENT_CODE_NAME extra and 0 when it is absent; the value 2029 switches this
	 * screen to card-sharing mode.
	 */
	int intentCode ;

	/**
	 * Passed to handleIntent just before a request is sent in the 3040 callback.
	 */
	IWXAPIEventHandler wxEventHandler = new WeChatShareResultHandler(this);
	private View.OnClickListener shareClickListener = new UserRecommendShareClickListener(this) ;
	
	/**
	 * Builds a WeChat send request for a chat, or for Moments when onlyTimeline is true, with the
	 * current millisecond time as its transaction id. With no shareUrl yet it posts command 3040
	 * and returns null, so callers must skip sending on null; the 3040 reply then calls this again
	 * once a URL is set.
	 */
	final SendMessageToWX.Req createShareRequest(boolean onlyTimeline) {
		SendMessageToWX.Req req = null;
		req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.scene = onlyTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		if(ValueUtils.isNotNull(shareUrl)){
			
		// Card mode sends a webpage message for shareUrl. Its title is surname plus first name and
		// its description is the company and job of the card at the session's selected index. If
		// the card list or card is missing, title and description stay unset; a missing surname
		// falls back to a fixed title.
		if(2029 == intentCode){
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareUrl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			
			CardListResult list = AppSession.getInstance().getCardList();
			if (ValueUtils.isNotNull(list)) {
				ArrayList<BusinessCard> cardList = list.getCardList();
				if(ValueUtils.isNotNull(cardList)){
					BusinessCard card = cardList.get(AppSession.getInstance().getSelectedCardIndex());
					if(ValueUtils.isNotNull(card)){
						UserProfile user = AppSession.getInstance().getUserProfile();
						if(ValueUtils.isNotNull(user) && ValueUtils.isNotNull(user.getSurname())){
							msg.title = user.getSurname()+(ValueUtils.isNotNull(user.getFirstName()) ? user.getFirstName() : ""); 
						} else {
							msg.title = "微名片";
						}
						msg.description = card.getCompanyName() + "\n" + card.getJob();
					}
				}
			}
			
			// The launcher icon becomes the link preview's thumbnail.
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.core_ic_launcher);
			msg.thumbData = ImageLoader.bitmapToBytes(bmp, false);
			req.message = msg;
		} else {
			// Outside card mode, Moments gets a webpage message and a chat gets plain text.
			if (onlyTimeline) {
				WXWebpageObject webpage = new WXWebpageObject();
				String comm_url = ShareUrls.shareFriendUrl;
				if(intentCode == 2029){
					// 统一url后追加 s=分享url的后6位
					int urlLength = shareUrl.length();
					if(urlLength > 6){					
						webpage.webpageUrl = new StringBuilder().append(comm_url).append("?s=").append(shareUrl.substring(urlLength-6, urlLength)).toString();						
					}else{
						webpage.webpageUrl = comm_url;
					}
				}else{
					// Moments links outside card mode point at the download page.
					webpage.webpageUrl = ShareUrls.downloadUrl;
				}
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = shareText;
				msg.description = shareText;

				Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.core_ic_launcher);
				msg.thumbData = ImageLoader.bitmapToBytes(bmp, false);
				req.message = msg;
			} else {
				// A chat share carries shareText as a plain text object, with the same text as its
				// description.
				WXTextObject textObj = new WXTextObject();
				String text = shareText;
				int urlLength = shareUrl.length();
				if(intentCode == 2029){
					// 统一url后追加 s=分享url的后6位
					if(urlLength > 6){
						text = new StringBuilder().append(text).append("?s=").append(shareUrl.substring(urlLength-6, urlLength)).toString();
					}
				}
				textObj.text = text;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = textObj;
				msg.description = shareText;
				req.message = msg;
			}
		}
		} else {
			// Shows the loading dialog and then asks for a URL with shareWeChat true, so the 3040
			// reply builds and sends the WeChat request itself.
			AppUtils.showDialog(this, R.string.data_is_loading);
			postShareRequest(AppSession.getInstance().getUserId(), null, 1, true, onlyTimeline);
			req = null;
		}
		return req;
	}

	/**
	 * Fetches the share URL without sending anything to WeChat on reply; used when the screen
	 * opens in card mode.
	 */
	private void requestShareUrl(long userId, String[] mobiles, int shareType, boolean shareWeChat) {
		postShareRequest(userId, mobiles, shareType, shareWeChat, false);
	}

	/**
	 * Posts nothing when the session has no ApiUrls. The last two arguments of postForResult come
	 * back as params[0] and params[1] in the 3040 callback, so their order must match.
	 */
	private void postShareRequest(long userId, String[] mobiles, int shareType, boolean shareWeChat, boolean onlyTimeline) {
		// The dialog is shown before the URL check, so the else branch must dismiss it.
		AppUtils.showDialog(this, R.string.data_is_sending);
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		if (ValueUtils.isNotNull(urls)) {
			// Share type 1 is the only value this class passes.
			CardShareParams params = new CardShareParams(userId, mobiles, shareType);
			String json = JsonUtils.toJson2(params);
			String url = ImageLoader.buildUrl(urls.getSmsRecommend());
			String accessToken = AppSession.getInstance().getSessionKey();
			postForResult(3040, url, accessToken, json, shareWeChat, onlyTimeline);
		} else {
			AppUtils.dismissProgress();
		}
	}

	/**
	 * Sends text to one named activity, under request code 1005. The text goes in both EXTRA_TEXT
	 * and the sms_body extra, so SMS apps and other send targets both pick it up. It reuses the
	 * shared shareIntent, so initShareIntent must have run first.
	 */
	final void startShareIntent(String shareText, String pkgName, String className) {
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		shareIntent.putExtra("sms_body", shareText);
		ComponentName comp = new ComponentName(pkgName, className);
		shareIntent.setComponent(comp);
		shareIntent.setAction(Intent.ACTION_SEND);
		startActivityForResult(shareIntent, 1005);
	}

	private void initViews() {
		setContentView(R.layout.new_user_recommend_activity);
		super.initTop();

		contentText = (AlignTextView) super.findView(R.id.user_recommend_sub_title_text);
		contentText.setAlign(Alignment.ALIGN_LEFT);
		weChatText = (TextView) super.findView(R.id.user_recommend_wechat_text);
		weChatTimelineText = (TextView) super.findView(R.id.user_recommend_wechat_timeline_text);
		qqText = (TextView) super.findView(R.id.user_recommend_qq_text);
		weiboText = (TextView) super.findView(R.id.user_recommend_weibo_text);
		tencentWeiboText = (TextView) super.findView(R.id.user_recommend_tweibo_text);

		mmsLayout = (RelativeLayout) super.findView(R.id.user_recommend_mms_layout);
		mailLayout = (RelativeLayout) super.findView(R.id.user_recommend_mail_layout);
		weChatLayout = (RelativeLayout) super.findView(R.id.user_recommend_wechat_layout);
		weChatTimelineLayout = (RelativeLayout) super.findView(R.id.user_recommend_wechat_timeline_layout);
		qqLayout = (RelativeLayout) super.findView(R.id.user_recommend_qq_layout);
		weiboLayout = (RelativeLayout) super.findView(R.id.user_recommend_weibo_layout);
		tencentWeiboLayout = (RelativeLayout) super.findView(R.id.user_recommend_tencent_weibo_layout);

		intentCode = getIntent().getIntExtra("INTENT_CODE_NAME", 0);

		// The app must be registered with WeChat before any sendReq call.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		
		userId = AppSession.getInstance().getUserId();
		
		if(2029 == intentCode){
			super.setTopTitle(R.string.nv_user_recommend_title2);
			
			requestShareUrl(userId, null, 1, false);
		} else {
			super.setTopTitle(R.string.nv_user_recommend_title);
			shareText = getString(R.string.share_hint_text, "http://m.app.example/mobile?p=32");
			shareUrl = "http://m.app.example/mobile?p=32";
		}

		// These lines run in both modes, so card mode also starts from the fixed link until the
		// 3040 reply replaces it.
		initShareIntent();
		shareUrl = "http://m.app.example/mobile?p=32";
		shareText = getString(R.string.share_hint_text, "http://m.app.example/mobile?p=32");
		// After 500 ms control passes to UserRecommendCallback.
		AppUtils.runDelayed(500, new UserRecommendCallback(this));
	}

	private void initShareIntent() {
		shareIntent = new Intent();
		shareIntent.setType("image/*");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");

		// setType replaces the type set before it, so the intent is matched against installed apps
		// as text/plain.
		shareIntent.setType("text/plain");
	}

	/**
	 * Only apps that handle shareIntent under MATCH_DEFAULT_ONLY are considered, each matched by
	 * substrings of its package name, and the first branch in the chain that matches wins. SMS and
	 * WeChat use the shared listener. Mail, QQ and the weibo apps get a listener bound to that
	 * app's package and activity, so if a package lists several activities, the last one sets the
	 * listener.
	 */
	final void setupShareTargets() {
		List<ResolveInfo> shareTargets = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
		String sharetext = getResources().getString(R.string.user_recommend_share_text);
		for (ResolveInfo res : shareTargets) {
			String packageName = res.activityInfo.packageName;
			String activityName = res.activityInfo.name;
			if (packageName.contains("mms")) {
				mmsLayout.setOnClickListener(shareClickListener);
				mmsLayout.setVisibility(View.VISIBLE);
			} else if (packageName.contains("mail") || packageName.contains("com.google.android.gm") || packageName.contains("com.android.email")) {
				mailLayout.setOnClickListener(new UserRecommendShareTargetClickListener(this, packageName, activityName));
				mailLayout.setVisibility(View.VISIBLE);
			} else if (packageName.contains("com.tencent.mm.ui.tools.ShareImgUI") || packageName.contains("com.tencent.mm") || packageName.contains("weixin")) {
				weChatLayout.setOnClickListener(shareClickListener);
				weChatLayout.setVisibility(View.VISIBLE);
				// Each button label is its own text followed by the common share text.
				weChatText.setText(getResources().getString(R.string.user_recommend_wechat_text) + sharetext);

				weChatTimelineLayout.setOnClickListener(shareClickListener);
				weChatTimelineLayout.setVisibility(View.VISIBLE);
				weChatTimelineText.setText(getResources().getString(R.string.user_recommend_wechat_timeline_text) + sharetext);
			} else if (packageName.contains("com.tencent.mobileqq.activity.JumpActivity") || packageName.contains("com.tencent.mobileqq")) {
				qqLayout.setOnClickListener(new UserRecommendShareTargetClickListener(this, packageName, activityName));
				qqLayout.setVisibility(View.VISIBLE);
				qqText.setText(getResources().getString(R.string.user_recommend_qq_text) + sharetext);
			} else if (packageName.contains("com.sina.weibo.EditActivity") || packageName.contains("com.sina.weibo")) {
				weiboLayout.setOnClickListener(new UserRecommendShareTargetClickListener(this, packageName, activityName));
				weiboLayout.setVisibility(View.VISIBLE);
				weiboText.setText(getResources().getString(R.string.user_recommend_weibo_text) + sharetext);
			} else if (packageName.contains("com.tencent.WBlog.intentproxy.TencentWeiboIntent") || packageName.contains("com.tencent.WBlog")) {
				tencentWeiboLayout.setOnClickListener(new UserRecommendShareTargetClickListener(this, packageName, activityName));
				tencentWeiboLayout.setVisibility(View.VISIBLE);
				tencentWeiboText.setText(getResources().getString(R.string.user_recommend_tencentweibo_text) + sharetext);
			}
		}
	}
	
	@Override
	protected boolean onCommandCallback2(int commandId, JSONObject json, Object... params) {
		// Handles only commands the base class did not, and returns true in every case.
		if (!super.onCommandCallback2(commandId, json, params)) {
			switch (commandId) {
			case 3040: {
				boolean onlyWeChat = false;
				boolean onlyTimeline = false;
				// With params null both flags stay false, so the reply only refreshes the share
				// text.
				if (ValueUtils.isNotNull(params)) {
					onlyWeChat = (Boolean) params[0];
					onlyTimeline = (Boolean) params[1];
				}
				// PARSE RESULT
				UrlListResult result = JsonUtils.fromJsonObject(json, UrlListResult.class);
				// Only the first URL in the list is used. An empty or missing list changes
				// nothing, but the progress dialog is still dismissed.
				if (ValueUtils.isNotNull(result) && ValueUtils.isNotEmpty(result.getUrlList())) {
					UrlEntry url = result.getUrlList().get(0);
					if(2029 == intentCode){
						shareUrl = url.getUrl();
						shareText = getString(R.string.share_hint_text2, shareUrl);
					}
					// Refreshes the shared intent so later sends through startShareIntent's
					// targets carry the new text.
					shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
					if (onlyWeChat) {
						SendMessageToWX.Req req = createShareRequest(onlyTimeline);
						if (ValueUtils.isNotNull(req)) {
							// handleIntent runs before sendReq so results go to wxEventHandler.
							wxApi.handleIntent(shareIntent, wxEventHandler);
							wxApi.sendReq(req);
						}
					}
				}
				AppUtils.dismissProgress();
				break;
			}

			}
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
