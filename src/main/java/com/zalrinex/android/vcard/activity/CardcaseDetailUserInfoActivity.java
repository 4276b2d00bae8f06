/*
 * Shows one person's profile and business card on swipeable pages, with tab headers and a sliding
 * indicator under the selected tab. initViews uses the intent extras to pick a layout. For a
 * scanned card or the session user's own card it shows two pages, filled from the session profile
 * and default card. Otherwise it adds a third page and fills the data from the card cache, or, on
 * a cache miss, requests it and fills it in onCommandCallback2 when command 3072 answers.
 * refreshUserInfo and refreshMyCard push userInfo and myCardEntity into the header views and the
 * two page holders, and they run again after the edit screens return. A background HandlerThread
 * lives from onCreate to onDestroy, and isEdited goes back to the caller on back press.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.PagerPagesAdapter;
import com.zalrinex.android.vcard.constant.ModeConstants;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 显示用户的个人信息界面，包含个人信息、名片信息等页签。
 */
public class CardcaseDetailUserInfoActivity extends BaseActivity {

	/**
	 * Hosts the views in pages, and the adapter is set once in initViews; pageIndex is the index
	 * that updateTabColors and editCurrentPage treat as the current page.
	 */
	ViewPager viewPager;
	private HandlerThread listenThread;
	/**
	 * Bound to listenThread's looper, so anything posted here runs off the main thread; it stays
	 * null until onCreate has finished initViews.
	 */
	Handler listenHandler;

	public AsyncImageView avatarImage;
	private ImageView addImage;
	private TextView nameText, mobileText;
	private TextView titleText, subText;
	private TextView noteText;
	private TextView emailText;
	private TextView tabUserText, tabCardText, tabMyText;
	private ImageView genderImage;

	private ImageView extraImage;

	private ImageView clientImage;
	private ImageView vipImage;
	private ImageView otherImage;
	
	private ImageView qrImage;
	private TextView myCardLabel;
	/**
	 * Holds the user page and the card page, plus the vcard tab in the three-tab case, so list
	 * index 0, 1 and 2 match the tab order used by updateTabColors.
	 */
	private ArrayList<View> pages;// holder pages


	CardcaseDetailView userPage;
	private UserInfoViewHolder cardPage;



	private ImageView indicatorImage;
	/**
	 * Screen width divided by the number of visible tabs; for example, a 1080 px screen with three
	 * tabs gives 360, so tab 2's indicator starts at 720.
	 */
	private int pageWidth;
	
	private View rootView;

	// layouts
	RelativeLayout userTabLayout;
	RelativeLayout cardTabLayout;
	RelativeLayout myTabLayout;
	
	LinearLayout phoneLayout;
	LinearLayout emailLayout;
	LinearLayout addressLayout;
	LinearLayout websiteLayout;
	LinearLayout companyLayout;
	LinearLayout jobLayout;
	LinearLayout noteLayout;
	LinearLayout ownLayout, remoteLayout;

	int pageIndex = 0;
	int sourceCode; // 页面来源
	String vcardNumber;

	/**
	 * Parallel three-element arrays indexed in the same order as the tabs.
	 */
	int[] normalIcons = { 2130837941, 2130837944,
			2130837938 };
	int[] selectedIcons = { 2130837942, 2130837945,
			2130837939 };

	/**
	 * Overwritten by every RESULT_OK in onActivityResult and handed back to the caller in
	 * onBackPressed.
	 */
	boolean isEdited = false;// 是否有修改
	/**
	 * 个人基本信息
	 */
	UserProfile userInfo;
	/**
	 * cardcase 中获取到的对方信息
	 */
	UserCard vcardEntity;
	/**
	 * 名片信息
	 */
	private BusinessCard myCardEntity;

	/**
	 * Set only when refreshUserInfo loads a remote avatar, and left unchanged for the fixed vcard
	 * number case.
	 */
	String avatarUrl;
	String placeholder = "";
	ArrayList<String> mobileList;

	/**
	 * One listener instance is shared by the three tabs, the top-right button and the avatar.
	 */
	View.OnClickListener clickListener = new UserInfoClickListener(this);
	Runnable listenRunnable = new MapLocationRunnable(this);

	/**
	 * pageIndex is read before initViews because initViews uses it to place the indicator and
	 * choose the first page.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pageIndex = getIntent().getIntExtra(
				"INTENT_KEY_USER_INFO_INDEX", 0);

		initViews();

		// Started after initViews, so nothing inside initViews can post to listenHandler.
		listenThread = new HandlerThread("lisen");
		listenThread.start();
		listenHandler = new Handler(listenThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		// Pending callbacks are dropped before the looper quits, so no queued runnable runs while
		// the activity is being destroyed.
		listenHandler.removeCallbacksAndMessages(null);
		listenThread.quit();
		super.onDestroy();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		// 头像强制为 FIT_XY 并使用固定尺寸
		if( ValueUtils.isNotNull(avatarImage) ){
			avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
			if( ValueUtils.isNotNull( params )){
				int w = ImageLoader.getDimension(this, 2131492914);
				params.height = params.width = w;
				avatarImage.setLayoutParams(params);
			}
		}
	}

	@Override
	protected boolean onCommandCallback2(int commandcode, JSONObject json,
			Object... paramList) {
		// The response is handled here only when the base class did not report it as valid, and
		// the method returns true either way.
		boolean valid = super.onCommandCallback2(commandcode, json, paramList);

		if (!valid) {
			switch (commandcode) {
			// The card detail JSON is parsed into vcardEntity, the views are filled, and then the
			// progress dialog opened on the cache-miss path is dismissed.
			case 3072:
				vcardEntity = JsonUtils.fromJsonObject(json, UserCard.class);
				loadVcardDetail();

				AppUtils.dismissProgress();
				break;

			default:
				break;

			}
		}

		return true;
	}

	/**
	 * Needs a non-null vcardEntity and relies on myCardLabel, which createVcardTab sets on the
	 * three-tab path before this runs.
	 */
	private void loadVcardDetail() {

		userInfo = vcardEntity.toUserProfile();
		myCardEntity = vcardEntity.toCardInfo();
		
		ImageLoader.showText(myCardLabel, vcardEntity.getCardRemark());

		userPage.bindUserInfo(vcardEntity);
		refreshUserInfo();
		refreshMyCard();
	}

	private void initViews() {
		rootView = getLayoutInflater().inflate(2130903107, null);
		setContentView(rootView);

		super.initTop();
		super.setTopTitle(2131165352);

		viewPager = (ViewPager) findViewById(R.id.user_info_page_pager);
		addImage = (ImageView) findViewById(R.id.base_top_right_button);
		tabUserText = (TextView) findViewById(R.id.tab_user);
		tabCardText = (TextView) findViewById(R.id.tab_card);
		tabMyText = (TextView) findViewById(R.id.tab_my_vcard);

		avatarImage = (AsyncImageView) findViewById(R.id.vcard_detail_head);
		avatarImage.setScaleType(ImageView.ScaleType.FIT_XY);
		nameText = (TextView) findViewById(R.id.vcard_detail_name);
		mobileText = (TextView) findViewById(R.id.vcard_detail_number);
		titleText = (TextView) findViewById(R.id.vcard_detail_title);
		subText = (TextView) findViewById(R.id.vcard_detail_level);
		emailText = (TextView) findViewById(R.id.vcard_detail_mail);
		noteText = (TextView) findViewById(R.id.vcard_detail_describe);
		genderImage = (ImageView) findViewById(R.id.vcard_detail_gender);

		extraImage = (ImageView) findViewById(R.id.vcard_detail_level_vip);
		extraImage.setVisibility(View.GONE);
		vipImage = (ImageView) findViewById(R.id.vcard_detail_isuser);
		clientImage = (ImageView) findViewById(R.id.vcard_detail_ordered_status_img);

		otherImage = (ImageView) findViewById(R.id.vcard_detail_bind_way_img);
		qrImage = (ImageView) findViewById(R.id.vcard_my_qr);
		
		indicatorImage = (ImageView) findViewById(R.id.user_tab_indicator);


		userPage = new CardcaseDetailView(this);
		cardPage = new UserInfoViewHolder(this);


		tabUserText.setOnClickListener(clickListener);
		tabCardText.setOnClickListener(clickListener);
		tabMyText.setOnClickListener(clickListener);

		// 根据来源，显示不同的 Tab 页面
		pages = new ArrayList<View>();
		pages.add(userPage.rootView);
		pages.add(cardPage.rootView);

		Intent intent = getIntent();
		sourceCode = intent.getIntExtra("INTENT_CODE_NAME", 0);
		long vcardId = intent.getLongExtra("INTENT_KEY_VCARD_ID", 0L);

		// needHideTab compares the intent's card id (default 0) with the session user's own card
		// id.
		boolean fromScan = sourceCode == 2029;
		boolean needHideTab = (vcardId == AppSession.getInstance().getMyVcardId());

		// The two-tab path shows the top-right button and takes both the profile and the card from
		// the session instead of the cache.
		if (fromScan || needHideTab) {// 扫描来的或本人的名片，只显示两个页签

			tabMyText.setVisibility(View.GONE);

			addImage.setImageResource(2130838391);
			addImage.setVisibility(View.VISIBLE);
			addImage.setOnClickListener(clickListener);

			pageWidth = AppUtils.getScreenWidth() / 2;

			ownLayout.setVisibility(View.VISIBLE);
			remoteLayout.setVisibility(View.GONE);
			
			qrImage.setVisibility(View.GONE);

			userInfo = AppSession.getInstance().getUserProfile();//本人用户信息
			// The default card is looked up in the session card book by the session's default key.
			myCardEntity = AppSession.getInstance().getCardBook().getCardList()
					.get(AppSession.getInstance().getDefaultCardKey());//取默认名片

			if (ValueUtils.isNotNull(userInfo)) {
				userPage.showPartnerInfo(userInfo.getMobileTel());
			}
			// refreshUserInfo returns early on a null profile, so it can be called here even when
			// the guard above skipped.
			refreshUserInfo();
			// This can make qrImage visible again after it was hidden just above, when the card's
			// business value is nonzero.
			refreshMyCard();

		} else {
			// The third page is appended only on this path, so the adapter sees three pages here
			// and two otherwise.
			pages.add(createVcardTab());

			tabMyText.setVisibility(View.VISIBLE);

			pageWidth = AppUtils.getScreenWidth() / 3;

			remoteLayout.setVisibility(View.VISIBLE);
			ownLayout.setVisibility(View.GONE);
			// 缓存中没有该名片时，先请求接口，取得数据后再显示
			vcardEntity = CardCache.getInstance().findCard(vcardId);

			if (ValueUtils.isNull(vcardEntity)) {
				AppUtils.showDialog(CardcaseDetailUserInfoActivity.this,
						2131165390);
				CardManager.getInstance().requestCardDetail(vcardId, this);
			} else {

				loadVcardDetail();
			}
		}


		// The adapter is built only after the page list is final, because the number of pages is
		// fixed from this point.
		PagerPagesAdapter adapter = new PagerPagesAdapter();
		adapter.addPages(pages);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// The indicator is placed before the pager switches pages; for example, pageIndex 1 on a
		// 540 px tab gives a left margin of 540.
		setIndicatorOffset(pageWidth * pageIndex);
		viewPager.setCurrentItem(pageIndex);

	}// end initViews()


	/**
	 * Gives the indicator the width of one tab and moves it by the given left margin, so callers
	 * pass a multiple of pageWidth.
	 */
	private void setIndicatorOffset(int xOffset) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicatorImage
				.getLayoutParams();
		params.width = pageWidth;
		params.leftMargin = xOffset;
		indicatorImage.setLayoutParams(params);
	}
	
	/**
	 * ACTION_VIEW lets the system choose an app for the URI, and startActivity throws
	 * ActivityNotFoundException if none can handle it.
	 */
	void openUrl(String url) {
		Uri uri = Uri.parse(url);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	
	/**
	 * 刷新用户信息
	 */
	final void refreshUserInfo() {
		if( ValueUtils.isNull(userInfo))
			return;
		
		// Auth 1 shows only vipImage, and auth 2 shows only clientImage with a fixed image. Any
		// other value shows otherImage, with one image for bind way MODE_B or MODE_D and another
		// for every other bind way.
		if( userInfo.getAuth() == 1) {
			vipImage.setVisibility(View.VISIBLE);
			clientImage.setVisibility(View.GONE);
			otherImage.setVisibility(View.GONE);
		}else
		if( userInfo.getAuth() == 2 ) {
			clientImage.setVisibility(View.VISIBLE);
			vipImage.setVisibility(View.GONE);
			otherImage.setVisibility(View.GONE);
			clientImage.setImageResource(2130837883);
		}else{
			vipImage.setVisibility(View.GONE);
			clientImage.setVisibility(View.GONE);

			if( ModeConstants.MODE_B == userInfo.getBindWay() || ModeConstants.MODE_D == userInfo.getBindWay() ){
				otherImage.setVisibility(View.VISIBLE);
				otherImage.setImageResource(2130837856);
			}else{
				otherImage.setVisibility(View.VISIBLE);
				otherImage.setImageResource(2130837855);
			}
		}
		
		ImageLoader.showText(nameText, userInfo.getDisplayName());
		titleText.setText(ImageLoader.getGradeText(userInfo.getGrade()));

		String mobileTel = userInfo.getVcardNo();

		// The number line shows the vcard number after a string prefix, not a mobile field.
		mobileText.setText(getString(2131165663) + mobileTel);

		nameText.setText(userInfo.getDisplayName());
		noteText.setText(userInfo.getRemark()); 

		subText.setText(ImageLoader.getResourceId(userInfo.getGrade()));
		genderImage.setImageResource(ImageLoader.getGenderIcon(userInfo.getSex()));

		// This one fixed vcard number gets a fixed avatar image and no URL load. Every other
		// number gets a default image set before the asynchronous load starts.
		if ("10000000".equals(userInfo.getVcardNo())) {
			avatarImage.setImageResource(2130838098);
		} else {

			avatarImage.setDefaultImageResId(2130838231);
			avatarUrl = ImageLoader.getImageUrl(userInfo.getHeadImg(),
					0);
			ImageLoader.loadImage(avatarImage, avatarUrl);
		}
		avatarImage.setOnClickListener(clickListener);

		userPage.bindCardInfo(userInfo);
	}

	/**
	 * 刷新名片信息
	 */
	private void refreshMyCard() {
		// A business value of 0 hides the QR image, and any other value is turned into a QR
		// bitmap; myCardEntity must not be null here.
		if (myCardEntity.getBusiness() == 0) {
			qrImage.setVisibility(View.GONE);
		} else {
			qrImage.setVisibility(View.VISIBLE);
			qrImage.setImageBitmap(ImageLoader.createQrBitmap(this,
					myCardEntity.getBusiness()));
		}

		cardPage.bindData(myCardEntity);
	}

	/**
	 * Starts the head image screen with the given URL and the current vcardNumber field as extras.
	 */
	final void openUserHead(String url) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_USER_HEAD_URL", url);
		intent.putExtra("INTENT_KEY_USER_VCARD_NUMBER",
				vcardNumber);

		AppUtils.startActivity(this, ShowUserHeadActivity.class, intent);
	};

	/**
	 * 改变被选中页签的字体颜色和指示条位置
	 */
	final void updateTabColors() {

		// Every tab is first reset to the unselected color so that only the current tab keeps the
		// highlight; callers must update pageIndex before calling.
		int whiteColor = getResources().getColor(2131296294);
		int blueColor = getResources().getColor(2131296305);

		tabUserText.setTextColor(whiteColor);
		tabCardText.setTextColor(whiteColor);
		tabMyText.setTextColor(whiteColor);

		switch (pageIndex) {
		case 0:
			// Analytics events are logged only for pages 0 and 1, and page 2 only recolors and
			// moves the indicator.
			AnalyticsHelper.logEvent(getBaseContext(), "PersonalDetailsActivity_LeftGlide");
			tabUserText.setTextColor(blueColor);
			setIndicatorOffset(0);
			break;

		case 1:
			AnalyticsHelper.logEvent(getBaseContext(), "PersonalDetailsActivity_RightGlide");
			tabCardText.setTextColor(blueColor);
			setIndicatorOffset(pageWidth);
			break;

		case 2:
			tabMyText.setTextColor(blueColor);
			setIndicatorOffset(pageWidth * 2);
			break;

		default:
			break;

		}

	}

	/**
	 * Inflates the third page and keeps its label view, which loadVcardDetail later fills with the
	 * card remark.
	 */
	private View createVcardTab() {
		View view = getLayoutInflater().inflate(2130903109, null);
		
		myCardLabel = (TextView)view.findViewById(R.id.vcard_add_card_text);
		return view;
	}

	/**
	 * 编辑当前页面
	 * */
	final void editCurrentPage() {
		Intent intent = new Intent();
		// Page 0 opens the profile editor with request 1007, and page 1 opens the card editor with
		// request 1008, code 2030 and the current card; page 2 starts nothing.
		if (pageIndex == 0) {// 编辑我的信息

			intent.setClass(this, MyCardUserEditActivity.class);
			startActivityForResult(intent, 1007);

		} else if( 1 == pageIndex )
		{// 编辑我的名片

			intent.setClass(this, MyCardDetailEditActivity.class);
			intent.putExtra("INTENT_CODE_NAME", 2030);
			intent.putExtra("INTENT_KEY_MY_CARD_ENTITY",
					myCardEntity);
			startActivityForResult(intent, 1008);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			// Each OK result replaces isEdited, so a later result without edits sets it back to
			// false.
			isEdited = data.getBooleanExtra(
					"INTENT_KEY_IS_CONTACT_GROUP_EDIT", false);
			switch (requestCode) {

			case 1002:
				String partnerMobile = data
						.getStringExtra("INTENT_KEY_MOBILE");
				// Request 1002 passes the returned mobile number to the user page.
				userPage.showPartnerInfo(partnerMobile);
				break;

			case 1007:
			case 1011:
				if (isEdited)//有修改才刷新
				{
					// Rebinds the views from the userInfo object already held here; nothing is
					// fetched again.
					refreshUserInfo();
				}
				break;

			case 1008:
				if (isEdited)//有修改才刷新
				{
					refreshMyCard();
				}
				break;

			default:
				break;
			}
		}
	}

	// 后退键处理，把是否有修改返回给前面的页面
	@Override
	public void onBackPressed() {

		// Always returns RESULT_OK and carries the edit flag, so the previous screen decides
		// whether to refresh.
		Intent intent = new Intent();
		intent.putExtra(
				"INTENT_KEY_IS_CONTACT_GROUP_EDIT", isEdited);

		setResult(RESULT_OK, intent);
		finish();
	}


}
