/*
 * Runs a two-page template screen: a grid of templates held in the local card settings store and a
 * paged store list fetched through CardManager. Listener objects built with this activity handle
 * tab clicks, page changes and item clicks, and they reach the private tab, overlay and purchase
 * logic through the static entry points. Server replies arrive in onCommandCallback2 and
 * onResponseSuccessAndNoResult, keyed by command id, and update the adapters and the store. The
 * intent's INTENT_CODE_NAME value, read in initData and again in returnTemplate, decides where a
 * chosen template goes: to the edit screen, back to the caller as a result, or straight to the
 * preview.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.zalrinex.android.vcard.adapter.CardImageAdapter;
import com.zalrinex.android.vcard.adapter.ColorTagAdapter;
import com.zalrinex.android.vcard.adapter.GroupAdapter;
import com.zalrinex.android.vcard.adapter.PagerPagesAdapter;
import com.zalrinex.android.vcard.constant.InstallationProperties;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.contacts.CardSettingsStore;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.CardTemplate;
import com.zalrinex.android.vcard.model2.TemplateClass;
import com.zalrinex.android.vcard.model2.TemplateClassStore;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.AddVCardTemplateViewPager;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddVCardTemplateActivity extends BaseActivity {
	private static final String classTag = AddVCardTemplateActivity.class.getSimpleName();

	private ResizableDialog progressDialog;
	private PagerPagesAdapter pagerAdapter;
	CardTemplate currentTemplate;
	CardImageAdapter gridAdapter;
	AsyncImageView templateImage;
	private View indicatorLeft;
	private View indicatorRight;
	GroupAdapter listAdapter;
	AddVCardTemplateViewPager viewPager;
	private TextView tabLeftText;
	private TextView tabRightText;
	private ImageView rightButton;
	private RelativeLayout listLayout;
	private ListView listView;
	private TextView listEmptyView;
	ColorTagAdapter popupAdapter;
	private PopupWindow popupWindow;
	private RelativeLayout overlayLayout;
	private LinearLayout overlayContent;
	private Button primaryButton;
	private View overlayDivider;
	Button secondaryButton;
	private RelativeLayout rootLayout;
	private ArrayList<CardTemplate> cardTemplates;
	private int overlayHeight;
	private int overlayWidth;
	private int intentCode;
	/**
	 * Page number of the next store request; loadMore recomputes it from the size of loadedCards
	 * before each request.
	 */
	int pageCount = 4;
	/**
	 * Cleared once a store list page has been parsed in onCommandCallback2.
	 */
	boolean loading = false;
	private ArrayList<View> pageViews = new ArrayList<View>();
	int currentTab = 0;
	/**
	 * Set when the overlay opens for a template that has a back image.
	 */
	boolean hasBackImage = false;
	/**
	 * Every template class received from store list replies, appended in arrival order; its size
	 * drives paging in loadMore.
	 */
	ArrayList<TemplateClass> loadedCards = new ArrayList<TemplateClass>();
	/**
	 * Count of locally held templates, read in initData; checkAndPurchase compares it against
	 * maxCards.
	 */
	private int cardCount = 0;
	/**
	 * Upper bound on locally held templates: checkAndPurchase refuses once maxCards - cardCount is
	 * below 1, e.g. 18 - 18 = 0.
	 */
	private int maxCards = 18;
	/**
	 * Profile taken from the session when the activity is constructed and not re-read later;
	 * initData checks it for null.
	 */
	private UserProfile account = AppSession.getInstance().getUserProfile();
	int listOffset = 0;
	/**
	 * Mirrors loadedCards.size() after each store list reply.
	 */
	int totalCount = 0;
	/**
	 * One listener shared by the two tab texts and the right add button.
	 */
	private View.OnClickListener clickListener = new TemplateTabClickListener(this);

	/**
	 * Must run before initData, which moves the pager, and before selectTab, which uses the
	 * indicators found at the end here. The order pages are added in fixes the tab indices: 0 is
	 * the local grid and 1 is the store list.
	 */
	private void initViews() {
		rootLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_add_templates, null);
		setContentView(rootLayout);
		super.initTop();
		super.setTopTitle(R.string.template_title);
		rightButton = (ImageView) super.findViewById(R.id.template_right_tab);
		rightButton.setImageResource(R.drawable.icon_button_add);
		rightButton.setOnClickListener(clickListener);
		tabLeftText = (TextView) super.findViewById(R.id.template_tab_left_text);
		tabRightText = (TextView) super.findViewById(R.id.template_tab_right_text);
		tabLeftText.setOnClickListener(clickListener);
		tabRightText.setOnClickListener(clickListener);
		viewPager = (AddVCardTemplateViewPager) super.findViewById(R.id.add_template_view_pager);
		pageViews.add(createGridPage());
		pageViews.add(createListPage());
		pagerAdapter = new PagerPagesAdapter();
		pagerAdapter.addPages(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setCurrentItem(currentTab);
		viewPager.setTouchIntercept(false);
		indicatorLeft = super.findView(R.id.tab_indicator_left);
		indicatorRight = super.findView(R.id.tab_indicator_right);
	}

	/**
	 * Returns null for an empty imageUrl. A back URL holds several names separated by '#' and only
	 * the last is kept, e.g. "a.png#b.png" gives "b.png".
	 */
	private String resolveUrl(String imageUrl, boolean isBackUrl) {
		String imageURL = null;

		if (!ValueUtils.isEmpty(imageUrl)) {
			if (isBackUrl) {
				String[] backUrlArray = imageUrl.split("#");
				imageUrl = backUrlArray[(backUrlArray.length - 1)];
			}

			imageURL = ImageLoader.getImageUrl(imageUrl);

			if (!imageURL.startsWith("http://")) {
				imageURL = StoragePaths.modesDir + imageUrl;
			}
		}

		return imageURL;
	}

	/**
	 * Leaves the view untouched when no address resolves, so any default image set beforehand
	 * stays. showOverlay passes true here, so the show image also goes through the '#' split.
	 */
	final void loadImage(AsyncImageView image, String imageUrl, boolean isBackImage) {
		String imageURL = resolveUrl(imageUrl, isBackImage);

		if (ValueUtils.isNotEmpty(imageURL)) {
			image.setPortrait(true);
			image.setImageUrl(imageURL);
		}
	}

	/**
	 * Tab 0 highlights the left text and hides the add button; tab 1 highlights the right text and
	 * shows the add button. Any other index only updates currentTab.
	 */
	private void selectTab(int tabIndex) {
		currentTab = tabIndex;
		int black = Color.parseColor(getString(R.color.label_color));
		int yellow = Color.parseColor(getString(R.color.highlight));

		switch (tabIndex) {
		case 0:
			tabLeftText.setTextColor(yellow);
			tabRightText.setTextColor(black);
			rightButton.setVisibility(android.view.View.GONE);
			indicatorLeft.setVisibility(android.view.View.VISIBLE);
			indicatorRight.setVisibility(android.view.View.GONE);
			break;
		case 1:
			tabLeftText.setTextColor(black);
			tabRightText.setTextColor(yellow);
			rightButton.setVisibility(android.view.View.VISIBLE);
			rightButton.setOnClickListener(clickListener);
			indicatorRight.setVisibility(android.view.View.VISIBLE);
			indicatorLeft.setVisibility(android.view.View.GONE);
		}
	}

	// Entry point for the listener classes, which cannot reach the private method.
	static void switchTab(AddVCardTemplateActivity activity, int tabIndex) {
		activity.selectTab(tabIndex);
	}

	/**
	 * Forwards the caller's name and card extras to the preview screen under request code 100,
	 * which onActivityResult matches before finishing this screen.
	 */
	private void openPreview(long templateId) {
		Intent intent = new Intent(this, AddVCardTemplatePreviewActivity.class);
		intent.putExtra("name", getIntent().getStringExtra("name"));
		intent.putExtra("INTENT_KEY_CARD_TEMPLATE_ID", templateId);
		intent.putExtra("INTENT_KEY_MY_CARD_ENTITY", getIntent().getSerializableExtra("INTENT_KEY_MY_CARD_ENTITY"));
		startActivityForResult(intent, 100);
	}

	/**
	 * Needs initViews first because it moves viewPager. Without an INTENT_CODE_NAME extra the code
	 * defaults to 2032. Codes 2029 and 2036 open on the store tab, and 2035 goes straight to the
	 * preview with template id 0.
	 */
	private void initData() {
		cardCount = CardSettingsStore.getInstance().getTemplateCount();

		// For user types 1 and 2 the limit is set to 18, the same value the field starts with.
		if ((ValueUtils.isNotNull(account)) && ((account.getUserType() == 1) || (account.getUserType() == 2))) {
			maxCards = 18;
		}

		intentCode = getIntent().getIntExtra("INTENT_CODE_NAME", 2032);
		switch (intentCode) {
		case 2029:
		case 2036:
			viewPager.setCurrentItem(1);
			break;
		case 2035:
			openPreview(0L);
		}
	}

	/**
	 * The checks stop at the first failure: not logged in, template already held, then list full.
	 * After that, the template type picks the payment rule. Type 1 needs a user type other than 0,
	 * type 2 compares the account's integral with the price, and type 3 compares its VCount; any
	 * other type passes. For example, a type 2 template costing 50 with integral 40 shows the
	 * insufficient-credits toast. Only a passing template is sent to CardManager.
	 */
	private void checkAndPurchase(CardTemplate template) {
		boolean canPurchase = false;
		// Read only when canPurchase ends false, and every branch that leaves it false sets it
		// first.
		int msgId = 0;

		if (!AppSession.getInstance().isLoggedIn()) {
			AppUtils.showShortResToast(R.string.error_login_invalid, new Object[0]);
		} else if (CardSettingsStore.getInstance().hasTemplate(template.getId())) {
			AppUtils.showShortResToast(R.string.warn_template_added, new Object[0]);
		} else if (maxCards - cardCount < 1) {
			AppUtils.showShortResToast(R.string.warn_list_full, new Object[0]);
		} else {
			switch (template.getTemplateType()) {
			case 1:
				if (account.getUserType() == 0) {
					canPurchase = false;
					msgId = R.string.message_upgrade_credit_card;
				} else {
					canPurchase = true;
				}
				break;
			case 2:
				if (account.getIntegral() >= template.getMoney()) {
					canPurchase = true;
				} else {
					canPurchase = false;
					msgId = R.string.message_purchase_insufficient_credits;
				}
				break;
			case 3:
				if (account.getVCount() >= template.getMoney()) {
					canPurchase = true;
				} else {
					canPurchase = false;
					msgId = R.string.message_purchase_insufficient_beans;
				}
				break;
			default:
				canPurchase = true;
				break;
			}

			if (canPurchase) {
				CardManager.getInstance().requestAddTemplate(template.getId(), this);
			} else {
				AppUtils.showShortResToast(msgId, new Object[0]);
			}
		}
	}

	// Entry point for the listener classes, which cannot reach the private method.
	static void purchaseTemplate(AddVCardTemplateActivity activity, CardTemplate template) {
		activity.checkAndPurchase(template);
	}

	/**
	 * Builds the overlay on the first call and shows the same views again on later calls. The add
	 * button stays disabled until hideOverlay enables it again. When editing rather than adding
	 * with intent code 2029, the update button is hidden: GONE if a back image exists, otherwise
	 * INVISIBLE together with the content row.
	 */
	private void showOverlay(CardTemplate template, boolean forAdding) {
		rightButton.setEnabled(false);

		if (ValueUtils.isNull(overlayLayout)) {
			// Height is the screen height scaled by a percentage read from resources, and width
			// keeps a 1 : 1.66667 ratio. For example, a 1920 px screen at 50 gives 960 high and
			// 575 wide.
			overlayHeight = (int) (AppUtils.getScreenHeight() * (ImageLoader.getDimen(this,
					R.dimen.template_overlay_height_fraction) / 100.0F));
			overlayWidth = (int) (overlayHeight / 1.66667F);
			overlayLayout = ((RelativeLayout) getLayoutInflater().inflate(R.layout.overlay_template, null));
			overlayContent = ((LinearLayout) super.findView(overlayLayout, R.id.template_overlay_content));
			primaryButton = ((Button) overlayLayout.findViewById(R.id.template_overlay_add));
			overlayDivider = super.findView(overlayLayout, R.id.template_overlay_divider);
			secondaryButton = ((Button) overlayLayout.findViewById(R.id.template_overlay_flip));
			templateImage = ((AsyncImageView) overlayLayout.findViewById(R.id.template_overlay_image));
			templateImage.setClickable(true);

			ViewGroup.LayoutParams imageSize = templateImage.getLayoutParams();
			imageSize.width = overlayWidth;
			imageSize.height = overlayHeight;
			templateImage.setLayoutParams(imageSize);
			templateImage.setScaleType(ImageView.ScaleType.FIT_XY);

			RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			// The top margin equals the toolbar height, so the overlay sits below the title bar
			// instead of over it.
			overlayParams.topMargin = getResources().getDimensionPixelSize(R.dimen.generic_tool_bar_height);
			rootLayout.addView(overlayLayout, overlayParams);

			overlayLayout.setOnTouchListener(new TemplateTouchBlocker(this));
		} else {
			overlayLayout.setVisibility(android.view.View.VISIBLE);
			overlayContent.setVisibility(android.view.View.VISIBLE);
		}

		if (ValueUtils.isNotEmpty(template.getShowImageBack())) {
			hasBackImage = true;
			overlayDivider.setVisibility(android.view.View.VISIBLE);
			secondaryButton.setVisibility(android.view.View.VISIBLE);
			secondaryButton.setText(R.string.add_template_show_back);
		} else {
			secondaryButton.setVisibility(android.view.View.GONE);
			overlayDivider.setVisibility(android.view.View.GONE);
		}

		// One listener serves both buttons and carries the template and the add-or-update mode.
		TemplateButtonClickListener listener = new TemplateButtonClickListener(this, template, forAdding);
		primaryButton.setVisibility(android.view.View.VISIBLE);

		if (forAdding) {
			primaryButton.setText(R.string.add_template_action);
		} else {
			primaryButton.setText(R.string.update_cards_template_update);
			if (intentCode == 2029) {
				if (ValueUtils.isNotEmpty(template.getShowImageBack())) {
					primaryButton.setVisibility(android.view.View.GONE);
				} else {
					primaryButton.setVisibility(android.view.View.INVISIBLE);
					overlayContent.setVisibility(android.view.View.INVISIBLE);
				}
			}
		}

		secondaryButton.setOnClickListener(listener);
		primaryButton.setOnClickListener(listener);
		templateImage.setDefaultImageResId(R.drawable.thumb_default);
		loadImage(templateImage, template.getShowImage(), true);
	}

	// Entry point for the listener classes, which cannot reach the private method.
	static void showTemplateOverlay(AddVCardTemplateActivity activity, CardTemplate template, boolean forAdding) {
		activity.showOverlay(template, forAdding);
	}

	/**
	 * Reuses the launching intent as the outgoing data, so its original extras travel along. Code
	 * 2032, the default, passes the template id, the orientation (1 vertical, 0 otherwise) and the
	 * logo flag on to the edit screen. Code 2044 returns the same extras to the caller with
	 * RESULT_OK and finishes. Other codes only record the template and hide the overlay.
	 */
	final void returnTemplate(CardTemplate template) {
		currentTemplate = template;
		Intent result = getIntent();
		switch (result.getIntExtra("INTENT_CODE_NAME", 2032)) {
		case 2032:
			result.putExtra("INTENT_KEY_CARD_TEMPLATE_ID", template.getId());
			result.putExtra("INTENT_KEY_CARD_ORIENTATION", template.isVertical() ? 1 : 0);
			result.putExtra("INTENT_KEY_CARD_TEMPLATE_HAS_LOGO", template.isLogo());
			AppUtils.startActivity(this, NewCardInfomationEditActivity.class, result);
			break;
		case 2044:
			result.putExtra("INTENT_KEY_CARD_TEMPLATE_ID", template.getId());
			result.putExtra("INTENT_KEY_CARD_ORIENTATION", template.isVertical() ? 1 : 0);
			result.putExtra("INTENT_KEY_CARD_TEMPLATE_HAS_LOGO", template.isLogo());
			setResult(-1, result);
			finish();
		}

		hideOverlay();
	}

	/**
	 * Records the target in currentTemplate, which the 3071 success handler later removes from the
	 * grid and the store. The confirm dialog is created on first use and only shown again
	 * afterwards.
	 */
	final void showDialog(CardTemplate target) {
		currentTemplate = target;
		if (ValueUtils.isNull(progressDialog)) {
			progressDialog = DialogUtils.showConfirmDialog(this, R.string.remove_template,
					R.string.remove_template_message, R.string.generic_ok, R.string.generic_cancel,
					new AddTemplateDeleteListener(this));
		} else {
			progressDialog.show();
		}
	}

	/**
	 * Fills the grid from the stored templates once. Later additions come through
	 * gridAdapter.addItem after a 3070 reply, and removals through removeItem after 3071.
	 */
	private View createGridPage() {
		android.widget.RelativeLayout layout = (android.widget.RelativeLayout) getLayoutInflater().inflate(
				R.layout.template_grid_page, null);
		TextView emptyView = (TextView) layout.findViewById(R.id.template_grid_empty_view);
		GridView gridView = (GridView) layout.findViewById(R.id.template_grid);
		gridAdapter = new CardImageAdapter(this);
		gridView.setEmptyView(emptyView);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		gridView.setOnItemLongClickListener(new AddVCardTemplateItemLongClickListener(this));
		cardTemplates = CardSettingsStore.getInstance().getTemplates();

		// Without templates the adapter stays empty, so the grid shows its empty view.
		if (ValueUtils.isNotNull(cardTemplates)) {
			gridAdapter.replaceItems(cardTemplates);
		}
		gridView.setAdapter(gridAdapter);

		return layout;
	}

	/**
	 * With the store enabled, the empty view gets the click-to-refresh text but stays hidden while
	 * TemplateLoadTask runs. Otherwise it shows a disabled unavailable message. The refresh
	 * listener is attached in both cases.
	 */
	private View createListPage() {
		listLayout = ((RelativeLayout) getLayoutInflater().inflate(R.layout.template_store_page, null));
		listView = ((ListView) listLayout.findViewById(R.id.template_store_list));
		listEmptyView = ((TextView) listLayout.findViewById(R.id.template_store_empty_view));
		listAdapter = new GroupAdapter(getBaseContext(), new AddVCardTemplateCallback(this));
		listView.setEmptyView(listEmptyView);
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(new AddVCardScrollListener(this));

		if (InstallationProperties.ENABLE_STORE) {
			listEmptyView.setEnabled(true);
			listEmptyView.setText(R.string.message_click_to_refresh);
			listEmptyView.setVisibility(android.view.View.GONE);
			new TemplateLoadTask(this).execute(new Void[0]);
		} else {
			listEmptyView.setEnabled(false);
			listEmptyView.setText(R.string.message_temporary_unavailable);
			listEmptyView.setVisibility(android.view.View.VISIBLE);
		}

		listEmptyView.setOnClickListener(new TemplateRefreshClickListener(this));
		return listLayout;
	}

	/**
	 * Returns true only when a visible overlay was hidden, so onBackPressed consumes the key just
	 * in that case.
	 */
	private boolean hideOverlay() {
		boolean result = false;
		if ((ValueUtils.isNotNull(overlayLayout)) && (overlayLayout.getVisibility() == android.view.View.VISIBLE)) {
			rightButton.setEnabled(true);
			overlayLayout.setVisibility(android.view.View.GONE);
			result = true;
		}
		return result;
	}

	/**
	 * Requests the next page of six only when every page so far came back full and the page number
	 * stays below five. For example, 12 cards give pageCount 3 and a request, 14 cards leave
	 * remainder 2 and no request, and 24 cards give pageCount 5 and no request.
	 */
	final void loadMore() {
		if (ValueUtils.isNotNull(loadedCards)) {
			int loadedCardSize = loadedCards.size();
			pageCount = (loadedCardSize / 6 + 1);

			if ((pageCount < 5) && (loadedCardSize % 6 == 0)) {
				CardManager.getInstance().requestTemplateList(pageCount, 6, -1, this);
			}
		}
	}

	/**
	 * Returns true only when the popup was showing and got dismissed.
	 */
	final boolean dismissPopup() {
		boolean result = false;

		if ((ValueUtils.isNotNull(popupWindow)) && (popupWindow.isShowing())) {
			popupWindow.dismiss();
			result = true;
		}

		return result;
	}

	/**
	 * The popup is built once as a four-column grid of color tags, each column a quarter of the
	 * screen width, and reused afterwards. It drops below the title text with a 10 dp offset.
	 */
	public void showPopup() {
		if (ValueUtils.isNull(popupWindow)) {
			GridView popupGrid = new GridView(getBaseContext());
			popupGrid.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			popupGrid.setGravity(119);
			popupGrid.setNumColumns(4);
			popupGrid.setHorizontalSpacing(0);
			popupGrid.setVerticalSpacing(0);
			popupGrid.setSelector(new ColorDrawable(0));
			popupGrid.setColumnWidth(AppUtils.getScreenWidth() / 4);
			popupGrid.setStretchMode(2);
			popupAdapter = new ColorTagAdapter(getBaseContext());
			popupGrid.setAdapter(popupAdapter);
			popupGrid.setOnItemClickListener(new AddTemplateItemClickListener(this));
			popupWindow = new PopupWindow(popupGrid, -1, -2, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
			popupWindow.setOutsideTouchable(true);
		}

		popupWindow.showAsDropDown(getTopTitleTextView(), 0, AppUtils.dipToPx(10));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the preview request 100 is handled, and this screen finishes whatever the result.
		// On RESULT_OK the scan paths are copied into a fresh intent. For code 2044 the template
		// id, orientation and card form derived from the style's size are added, which needs
		// currentTemplate to be set.
		if (requestCode == 100) {
			if (resultCode == -1) {
				Intent result = new Intent();
				result.putExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT",
						data.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT"));
				result.putExtra("INTENT_KEY_CARD_SCAN_PATH_BACK",
						data.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK"));

				if (intentCode == 2044) {
					result.putExtra("INTENT_KEY_CARD_TEMPLATE_ID", currentTemplate.getId());
					result.putExtra("INTENT_KEY_CARD_ORIENTATION", currentTemplate.isVertical() ? 1 : 0);
					com.zalrinex.android.vcard.model.CardTemplate form = currentTemplate.getStyle();
					result.putExtra("INTENT_KEY_CARD_FORM", ImageLoader.getCardForm(form.getWidth(), form.getHeight()));
				}

				setResult(-1, result);
			}

			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the popup first, then the overlay, and finishes the screen only when neither
		// was open.
		boolean handled = false;
		if (dismissPopup()) {
			handled = true;
		} else if (hideOverlay()) {
			handled = true;
		}

		if (!handled) {
			finish();
		}
	}

	/**
	 * Returns true only for 3070. For 3009 the base class is asked first, and the list is parsed
	 * only if the base class did not handle it. Each parsed page is appended to loadedCards and
	 * handed to the adapter. For 3070 the added template is stored, marked added and shown in the
	 * grid, and then the overlay closes.
	 */
	@Override
	protected boolean onCommandCallback2(int commandId, JSONObject json, Object... extra) {
		boolean exit = false;
		switch (commandId) {
		case 3009:
			listEmptyView.setText(R.string.message_loading_list);
			if (!super.onCommandCallback2(commandId, json, extra)) {
				TemplateClassStore model = JsonUtils.fromJsonObject(json, TemplateClassStore.class);

				if (ValueUtils.isNotNull(model)) {
					loadedCards.addAll(model.getTemplateClassList());
					totalCount = loadedCards.size();
					listAdapter.setData(model.getTemplateClassList(), true);
					loading = false;
					model.getTotalCount();
				}
			}
			break;
		case 3070:
			// The template arrives with its nested objects encoded as escaped JSON strings.
			String jsonString = json.toString().replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}");
			CardTemplate downloaded = JsonUtils.fromJson2(jsonString, CardTemplate.class);
			CardSettingsStore.getInstance().addTemplate(downloaded);
			downloaded.setAdded(true);
			gridAdapter.addItem(downloaded);
			hideOverlay();
			AppUtils.showShortResToast(R.string.add_template_success, new Object[0]);
			exit = true;
			break;
		}

		return exit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	protected void onResponseFailAndGetMsgInfo(int failType, int reasonCode, String reason) {
		super.onResponseFailAndGetMsgInfo(failType, reasonCode, reason);
		listEmptyView.setText(R.string.message_error_getting_list);
		listEmptyView.setVisibility(android.view.View.VISIBLE);
	}

	@Override
	protected void onResponseSuccessAndNoResult(int commandId) {
		if (commandId == 3071) {
			AppUtils.showShortResToast(R.string.delete_template_success, new Object[0]);
			gridAdapter.removeItem(currentTemplate);
			CardSettingsStore.getInstance().removeTemplate(currentTemplate.getId(), currentTemplate.getFilePath());
		}
	}
}
