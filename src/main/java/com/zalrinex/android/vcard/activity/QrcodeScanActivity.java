/*
 * Scans QR codes through AbstractScanActivity and routes each decoded text. setupScanner sizes the
 * scan frame before super.onCreate runs. doAddNewViews then builds the overlay, binds its controls
 * and reads the user's own card from AppSession into cardId, cardKey and hasMyCard. doAfterScan
 * ignores text containing "/card/qr?c=", opens http(s) links in a viewer and passes multi-line
 * text to parseVCard, which collects key:value lines into a Bundle for the contact details screen.
 * A MYQR line instead sends command 3054 through CardManager; the JSON reply returns through
 * onCommandCallback and handleCommandResult, and handleCommandData opens the swap screen with the
 * returned UserCard.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.log.Logger;

import com.google.zxing.Result;
import com.zalrinex.android.extra.zxing.scan.AbstractScanActivity;
import com.zalrinex.android.command.CommandCallback;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.SelectableListAdapter;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model.request.QrCardRequest;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 名片二维码识别界面
 *
 */
public class QrcodeScanActivity extends AbstractScanActivity implements CommandCallback {
	// Logcat - 标签
	private static final String LOG_TAG = QrcodeScanActivity.class.getSimpleName();
	/**
	 * Inflated in doAddNewViews; showMoreMenu uses it as the anchor for the options popup.
	 */
	private View rootView;
	private ImageView menuIcon;
	private ImageView leftIcon;
	private ImageView rightIcon;

	private TextView tipText;
	private ImageView scanHintImage;
	private Button myCardButton;
	private PopupWindow popupWindow;
	/**
	 * Built lazily on the first showMoreMenu call and reused afterwards.
	 */
	private ItemPickerPopup optionsMenu;
	ImageView flashIcon;
	boolean torchOn;
	private int scanFrameSize;
	/**
	 * The initial 125 is overwritten by setupScanner before the frame is handed to the base class.
	 */
	private int scanFrameX = 125;
	/**
	 * Id of the user's own card, 0 until loadUserCardInfo finds one; sent with every MYQR
	 * submission.
	 */
	private long cardId = 0L;
	/**
	 * QR path of the user's own card; a non-empty value is what sets hasMyCard.
	 */
	private String cardKey = null;
	/**
	 * Controls whether myCardButton is shown and whether index 1 joins the menu's checked list.
	 */
	private boolean hasMyCard = false;
	/**
	 * True when the launching intent carried INTENT_CODE_NAME 100; goBack then reopens the my-card
	 * QR screen instead of going back.
	 */
	private boolean fromMyCard = false;
	/**
	 * Created at construction, so it already exists when bindViews attaches it to the five
	 * clickable controls.
	 */
	private View.OnClickListener clickListener = new QrcodeScanClickListener(this);

	/**
	 * 设置扫描框的位置与尺寸，并关闭中间红线、扫描图片及文字结果的显示
	 */
	private void setupScanner() {
		scanFrameSize = ImageLoader.getDimensionPixelSize(getBaseContext(), R.dimen.dimen1060);	// 扫描尺寸
		int longerBarSize = ImageLoader.getDimensionPixelSize(getBaseContext(), R.dimen.dimen1800);
		// Half of the screen height left over after the longer bar.
		int shorterBarSize = (AppUtils.getScreenHeight() - longerBarSize) / 2;
		// The frame is pulled up by half its own size. For example, a 2800 px screen, a 1600 px
		// bar and a 600 px frame give (2800 − 1600) / 2 = 600, then 600 − 300 = 300.
		scanFrameX = shorterBarSize - (scanFrameSize / 2);
		// scanFrameSize is passed for both remaining arguments, so the frame is square.
		setDisplayFrame(scanFrameX, scanFrameSize, scanFrameSize);
		setShowRedLineInMiddle(false);
		setShowScanImage(false);
		setShowScanTextResult(false);
	}

	/**
	 * 初始化界面控件
	 */
	private void bindViews(View contentView) {
		this.tipText = (TextView) contentView.findViewById(R.id.tip_text);
		this.scanHintImage = (ImageView) contentView.findViewById(R.id.scan_hint_image);
		scanHintImage.setVisibility(View.VISIBLE);
		this.menuIcon = (ImageView) contentView.findViewById(R.id.menu_icon);
		menuIcon.setImageResource(R.drawable.top_bar_item_selector_more);
		menuIcon.setVisibility(View.VISIBLE);
		this.leftIcon = (ImageView) contentView.findViewById(R.id.btn_left);
		this.rightIcon = (ImageView) contentView.findViewById(R.id.btn_right);
		this.flashIcon = (ImageView) contentView.findViewById(R.id.flash_icon);
		this.myCardButton = (Button) contentView.findViewById(R.id.mycard_button);
		tipText.setText(R.string.scanPrompt);

		// Both the hint image and the prompt text respond to taps, along with the menu, flash and
		// my-card controls.
		scanHintImage.setOnClickListener(clickListener);
		tipText.setOnClickListener(clickListener);
		menuIcon.setOnClickListener(clickListener);
		flashIcon.setOnClickListener(clickListener);
		myCardButton.setOnClickListener(clickListener);
	}

	/**
	 * 跳转到交换名片界面
	 */
	private void jumpToContactDetail(UserCard card) {
		// A null card opens nothing.
		if (!ValueUtils.isNotNull(card)) {
			return;
		}
		Intent intent = new Intent();
		// Code 101 tells QrcodeScanResultSwapActivity where it was opened from; that activity
		// stores the value in sourceCode.
		intent.putExtra("INTENT_CODE_NAME", 101);
		intent.putExtra("INTENT_KEY_CONTACT_ENTITY", card);
		AppUtils.startActivity(QrcodeScanActivity.this, QrcodeScanResultSwapActivity.class, intent);
	}

	/**
	 * 解析二维码中的vcard数据 - 生成联系人信息
	 *
	 * @param qrcode 二维码中按行排列的名片内容
	 */
	private void parseVCard(String qrcode) {
		Logger.debug(LOG_TAG, "获取的内容项:" + qrcode);
		Bundle bundle = new Bundle();
		// Entries are separated by \n or \r\n line ends.
		String[] vcardArr = qrcode.split("\r?\n");
		for (String vcard : vcardArr) {
			// Blank lines, such as the empty piece left by a trailing newline, are skipped.
			if (!ValueUtils.isNotEmpty(vcard)) {
				continue;
			}
			// 固定包含:的值才是需要加到bundle中的值
			if (vcard.contains(":")) {
				String[] keyValue = vcard.split(":", 2);
				if (ValueUtils.isEmpty(keyValue)) {
					continue;
				}
				// After the length check below, length is 2, so keyValue[length - 1] is always the
				// value part.
				int length = keyValue.length;
				// A key with no value, such as 'FN:', is skipped.
				if (length == 1 || keyValue[1].length() == 0) {
					continue;
				}
				// Keys are matched by prefix on the whole line, so parameterised keys such as
				// "TEL;TYPE=CELL:123" still match. A repeated key overwrites the earlier value in
				// the bundle, so the last occurrence wins.
				if (vcard.startsWith("FN") || vcard.startsWith("NAME")) { // 姓名
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("name", value);
					}
				} else if (vcard.startsWith("TITLE") || vcard.startsWith("JOB")) { // 职位
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("job", value);
					}
				} else if (vcard.startsWith("TEL") || vcard.startsWith("PHONE") || vcard.startsWith("CALL")) { // 电话
					// "CELL" is searched in the whole line, value included; "TEL;TYPE=CELL:123"
					// goes to mobile, while "TEL;TYPE=WORK:123" goes to phone.
					if (vcard.contains("CELL")) { // 移动电话
						String value = keyValue[length - 1];
						if (ValueUtils.isNotEmpty(value)) {
							bundle.putString("mobile", value);
						}
					} else { // 固定电话
						String value = keyValue[length - 1];
						if (ValueUtils.isNotEmpty(value)) {
							bundle.putString("phone", value);
						}
					}
				} else if (vcard.startsWith("ADR")) { // 工作地址
					// The ADR value is stored as written, with any semicolon-separated parts left
					// joined.
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("address", value);
					}
				} else if (vcard.startsWith("ORG")) { // 所在公司
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("org", value);
					}
				} else if (vcard.startsWith("URL")) { // 网址
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						if (value.startsWith("//")) { // 当网址是以//开头的，补充一个http:
							value = "http:" + value;
						}
						bundle.putString("url", value);
					}
				} else if (vcard.startsWith("EMAIL")) { // 邮箱
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("email", value);
					}
				} else if (vcard.startsWith("NOTE")) { // 备注
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("note", value);
					}
				} else if (vcard.startsWith("X-QQ")) { // QQ
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) {
						bundle.putString("qq", value);
					}
				} else if (vcard.startsWith("MYQR")) {
					String value = keyValue[length - 1];
					if (ValueUtils.isNotEmpty(value)) { // 判断值不为空
						// start 请求网络以刷新本地的名片信息
						if(NetworkUtils.isNetworkAvailable(this) && AppSession.getInstance().isLogin()){
							submitMyQrCode(value);
							return;
						}
						// Without network, a toast is shown and parsing stops.
						if(!NetworkUtils.isNetworkAvailable(this)){
							AppUtils.showShortResToast(R.string.text_without_network);
							return;
						}
						// With network but no login, nothing happens here and parsing continues
						// with the next line.
						if(!AppSession.getInstance().isLogin()){
							// 未成功登录
						}
						// end 请求网络以刷新本地的名片信息
					}

				} else if (!vcard.contains("BEGIN") && !vcard.contains("END")) { // 其他项
					// Any other key line goes under the single "other" key, for example
					// "VERSION:3.0". Each such line replaces the previous one, so only the last
					// survives.
					bundle.putString("other", vcard);
				}
			}
		}
		// The details screen opens only if at least one field was stored.
		if (ValueUtils.isNotEmpty(bundle)) {
			// 联系人不空 - 转到结果界面
			AppUtils.startActivity(
					QrcodeScanActivity.this, QrcodeScanResultContactDetailsActivity.class, bundle, true);
		}
	}

	/**
	 * 响应信息是否为空
	 *
	 * @param responseCode
	 * @return
	 */
	private boolean isEmptyResponse(JSONObject responseCode) {
		return ValueUtils.isEmpty(responseCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setupScanner();
		super.onCreate(savedInstanceState);
	}


	/**
	 * 检查是否有我的名片二维码(从会话中取值)
	 *
	 * 并记录是否从我的名片二维码查看页进入二维码识别页面
	 */
	private void loadMyCardState() {
		loadUserCardInfo();
		// An absent extra reads as 0, which leaves fromMyCard false.
		if (100 == getIntent().getIntExtra("INTENT_CODE_NAME", 0)) {
			fromMyCard = true;
		} else {
			fromMyCard = false;
		}
	}

	private void loadUserCardInfo(){
		final BusinessCard card = AppSession.getInstance().getMyCard();
		if (ValueUtils.isNotNull(card)) {
			// cardId is taken whenever the card has one, but the button is shown only if the QR
			// path is also non-empty. myCardButton must already be bound.
			if (ValueUtils.isNotNull(card.getCardId())) {
				cardId = card.getCardId();
				cardKey = card.getQrCardPath();
				if (ValueUtils.isNotEmpty(cardKey)) {
					hasMyCard = true;
					myCardButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	protected void onProgressStart(int code) {
	}

	protected void onCommandError(int command, int errorCode, String message) {
		// The progress dialog is closed first, whatever the error code.
		AppUtils.dismissProgress();
		Logger.error("error", "TAG:" + command + " 错误代码:" + errorCode + " 错误信息:" + message);
		switch (errorCode) {
			// Code 1 shows the server's own message, -1 shows a no-response toast, and -11 flags
			// the session for forced re-login and keeps the message; other codes are only logged.
			case 1:
				AppUtils.showShortToast(message);
				break;
			case 101: // 请求参数错误
				Logger.error("error", "请求参数错误");
				break;
			case 102:
				Logger.error("error", "推送服务未启动");
				break;
			case -1:
				AppUtils.showShortResToast(R.string.text_server_service_no_response);
				break;
			case -11:
				// 此错误为客户端本身定义的，为系统不存在的TAG,用于客户端自定义，强制登录
				AppSession.getInstance().setNeedRelogin(true);
				AppSession.getInstance().setReloginMessage(message);
				break;
			default:
				break;
		}
	}

	protected void onCommandMessage(int command, String msg) {
	}

	/**
	 * 提交扫描到的我的名片二维码内容
	 *
	 * @param qrcard 名片二维码的内容
	 */
	private void submitMyQrCode(String qrcard) {
		ApiUrls apiUrl = AppSession.getInstance().getApiUrls();
		// Without API URLs in the session the scan is silently dropped.
		if (!ValueUtils.isNotNull(apiUrl)) {
			return;
		}
		String url = ImageLoader.getFullUrl(apiUrl.getQr());
		// The request body is the scanned MYQR value plus the user's own cardId, serialised to
		// JSON.
		String params = JsonUtils.toJsonType(new QrCardRequest(qrcard, cardId), QrCardRequest.class);
		// The command id 3054 is what handleCommandData matches; the reply is delivered to this
		// activity's onCommandCallback.
		CardManager.getInstance().sendCommand(3054,
				url, AppSession.getInstance().getToken(), params, this);
	}

	/**
	 * 显示更多操作菜单
	 */
	final void showMoreMenu() {
		// hasMyCard is read only when the menu is first built, so later changes to it are not
		// reflected in the checked list.
		if (ValueUtils.isNull(optionsMenu)) {
			ArrayList<ActionItem> items = new ArrayList<ActionItem>();
			items.add(new ActionItem(R.string.text_share_my_card, getString(R.string.text_share_my_card), null));
			items.add(new ActionItem(R.string.text_create_qrcode_menu, getString(R.string.text_create_qrcode_menu), null));

			SelectableListAdapter item = new SelectableListAdapter(this);
			item.replaceItems(items);

			ArrayList<Integer> checkedItems = new ArrayList<Integer>();
			// Index 0 is always in the checked list; index 1 joins it only when the user has no
			// card QR path.
			checkedItems.add(0);
			if (!hasMyCard) {
				checkedItems.add(1);
			}

			optionsMenu = new ItemPickerPopup(this);
			optionsMenu.setItems(items);
			optionsMenu.setCheckedItems(checkedItems);
			optionsMenu.setDismissOnPick(true);
			optionsMenu.setPickListener(new QrcodeScanResultListener(this));
		}
		// The popup is shown over the whole overlay root with FILL gravity.
		optionsMenu.showAtLocation(rootView, Gravity.FILL, 0, 0);
	}

	/**
	 * 关闭更多操作菜单
	 *
	 * @return true:成功关闭 false:未显示
	 */
	private boolean dismissMoreMenu() {
		if (ValueUtils.isNotNull(optionsMenu) && optionsMenu.isShowing()) {
			optionsMenu.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * 关闭顶部分享框
	 *
	 * @return true:成功关闭 false:未显示
	 */
	private boolean dismissPopup() {
		if (ValueUtils.isNotNull(popupWindow) && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Thanks to short-circuit evaluation, one press closes at most one popup, the menu first;
		// the activity goes back only when neither was showing.
		if (!dismissMoreMenu() && !dismissPopup()) {
			super.onBackPressed();
		}
	}

	/**
	 * 回退，判断是否从我的名片查看界面跳转过来
	 */
	final void goBack() {
		// Coming from the my-card QR screen, that screen is started again with code 101 instead of
		// going back.
		if (fromMyCard) {
			Intent intent = new Intent();
			intent.putExtra("INTENT_CODE_NAME", 101);
			AppUtils.startActivity(QrcodeScanActivity.this, MyCardQrcodeDetailActivity.class, intent);
		} else {
			onBackPressed();
		}
	}

	@Override
	protected View doAddNewViews() {
		rootView = getLayoutInflater().inflate(R.layout.act_scan_layout, null);
		// bindViews must run before loadMyCardState, because loadUserCardInfo shows myCardButton.
		bindViews(rootView);
		loadMyCardState();
		return rootView;
	}

	@Override
	protected void doAfterScan(Result result, Bitmap barcode) {
		// Null results and null texts are ignored.
		if (!ValueUtils.isNotNull(result)) {
			return;
		}
		if (!ValueUtils.isNotNull(result.getText())) {
			return;
		}

		String resultContent = result.getText();
		Logger.debug("测试数据", "扫描二维码:" + resultContent);
		// This check runs before the http check, so links of this form are never opened.
		if (resultContent.contains("/card/qr?c=")) {
			return;
		}
		// Only http and https links open a browser.
		if (resultContent.startsWith("http://") || resultContent.startsWith("https://")) {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(resultContent));
			// Checking that some app can resolve the intent avoids an exception from startActivity
			// when no app can open the link.
			if (AppUtils.isIntentResolvable(this, intent)) {
				startActivity(intent);
			} else { // 不存在可以打开该网址的应用程序
				AppUtils.showShortResToast(R.string.qrcode_link_is_invalid);
			}
			return;
		} else if (resultContent.contains("\n")) {
			parseVCard(resultContent);
		} else {
			// Single-line text that is not an http(s) link ends in the invalid-link toast.
			AppUtils.createRequest(1000, new QrcodeScanCallback(this));
			AppUtils.showShortResToast(R.string.qrcode_link_is_invalid);
		}
	}

	@Override
	protected void doBeforeScan() {
	}

	@Override
	public boolean onCommandCallback(int taskId, Object resultObj, Object[] params) {
		// The result is cast to JSONObject; a result of any other type would throw
		// ClassCastException.
		return handleCommandResult(taskId, (JSONObject) resultObj, params);
	}

	public boolean handleCommandResult(int taskId, JSONObject jsonObj, Object ...params) {
		// An empty reply still reaches handleCommandData, which ignores it because it re-checks
		// for emptiness.
		if (isEmptyResponse(jsonObj)) {
			Logger.error("BaseActivity", "onCommandCallback no commandResult!!!!!!");
			handleCommandData(taskId, jsonObj, params);
			return true;
		}
		// A non-zero responseCode goes to onCommandError together with the server's msgInfo.
		int message = jsonObj.optInt("responseCode");
		if (message != 0) {
			onCommandError(taskId, message, jsonObj.optString("msgInfo"));
		} else {
			// 这个data要么没有，要么不是[]类型，有可能是JSONArray类型
			String data = jsonObj.optString("data");
			// Missing data, or the literal strings "null" or "[]", count as no data. msgInfo then
			// decides between onProgressStart and onCommandMessage, both empty here.
			if (ValueUtils.isEmpty(data) || "null".equals(data) || "[]".equals(data)) {
				String msgInfo = jsonObj.optString("msgInfo");
				if (!ValueUtils.isNotEmpty(msgInfo) || "null".equals(msgInfo)) {
					onProgressStart(taskId);
				} else {
					onCommandMessage(taskId, msgInfo);
				}
			} else {
				// 处理数据
				jsonObj = jsonObj.optJSONObject("data");
				handleCommandData(taskId, jsonObj, params);
				// False is returned only on this data path; every other path returns true through
				// onCommandCallback.
				return false;
			}
		}
		// 结果不能正确执行
		return true;
	}

	/**
	 * 根据不同的任务ID处理额外的数据内容
	 *
	 */
	protected boolean handleCommandData(int taskId, JSONObject jsonObj, Object... params) {
		// Only the 3054 reply to submitMyQrCode with a non-empty payload opens the swap screen.
		if (taskId == 3054
				&& !isEmptyResponse(jsonObj)) {
			UserCard card = JsonUtils.fromJsonObject(jsonObj, UserCard.class);
			jumpToContactDetail(card);
			return true;
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics calls are paired with the activity's pause and resume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
