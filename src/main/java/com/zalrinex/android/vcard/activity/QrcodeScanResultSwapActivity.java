/*
 * Shows the card of a scanned contact so the user can act on it. initViews disables the action
 * button, stores the caller's INTENT_CODE_NAME in sourceCode, shows a loading dialog and starts a
 * request through AppUtils.createRequest. The reply arrives in onCommandCallback2: for task 3072
 * it becomes contact, and fillCardData fills name, company and title. It also sizes the card image
 * by orientation and form, and relabels and disables the button when CardCache already holds that
 * card id. A failure that carries msgInfo closes the screen.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.helper.ImageLoader;

import org.json.JSONObject;

/**
 * 扫描二维码 - 显示交换联系方式详情界面
 *
 */
public class QrcodeScanResultSwapActivity extends BaseActivity {

	private AsyncImageView avatarImage;
	private AsyncImageView cardImage;
	private TextView nameText;
	private TextView companyText;
	private TextView titleText;
	
	private Button actionButton;
	
	/**
	 * Null until a 3072 reply is parsed.
	 */
	UserCard contact = null;
	
	private int imageWidth;
	private int imageHeight;
	/**
	 * Holds 101 when this screen was opened from the scan screen's jumpToContactDetail; 0 if
	 * absent.
	 */
	int sourceCode; // 来源页面标识
	
	private void initViews() {
		setContentView(R.layout.act_scan_result_swap_main_layout);
		super.initTop();
		super.setTopTitle(R.string.hint_head_view_card);

		this.avatarImage = (AsyncImageView) findViewById(R.id.card_head_image);
		avatarImage.setDefaultImageResId(R.drawable.default_profile);
		this.nameText = (TextView) findViewById(R.id.card_name_text);
		this.companyText = (TextView) findViewById(R.id.card_company_text);
		this.titleText = (TextView) findViewById(R.id.card_position_text);
		this.cardImage = (AsyncImageView) findViewById(R.id.card_image);
		
		this.actionButton = (Button) findViewById(R.id.exchange_mycard_button);
		// The button stays disabled until card data arrives.
		actionButton.setEnabled(false);
		actionButton.setOnClickListener(clickListener);
		sourceCode = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
		
		// 请求网络数据
		AppUtils.showDialog(this, R.string.text_loading_job);
		AppUtils.createRequest(10, new QrcodeScanResultSwapCallback(this));
		
	}

	private View.OnClickListener clickListener = new QrcodeScanResultSwapClickListener(this);
	
	final void fillCardData() {
		if (ValueUtils.isNotNull(contact)) {
			// 可以点击保存名片
			actionButton.setEnabled(true);
			// 显示姓名
			String fullName = "";
			if (ValueUtils.isEmpty(fullName)) {
				String surname = contact.getSurname();
				if (ValueUtils.isNotEmpty(surname)) {
					fullName += surname;
				}
				String name = contact.getFirstName();
				if (ValueUtils.isNotEmpty(name)) {
					fullName += name;
				}
			}
			nameText.setText(fullName);
			String company = contact.getCompanyName();
			if (ValueUtils.isNotEmpty(company)) {
				// An empty company or job leaves the text view unchanged.
				companyText.setText(company);
			}
			String content = contact.getJob();
			if (ValueUtils.isNotEmpty(content)) {
				titleText.setText(content);
			}
			// 显示名片信息
			if (contact.getCardAOrientation() == 0) {
				cardImage.setDefaultImageResId(R.drawable.card_default_horizon);
				int screenWidth = AppUtils.getScreenWidth();
				imageWidth = (int) (screenWidth * 0.81);
				if (2 == contact.getCardAForm()) {
					imageHeight = (int) (imageWidth / 2f);
				} else if (3 == contact.getCardAForm()) {
					imageHeight = (int) (imageWidth / 0.95744f);
				} else {
					imageHeight = (int) (imageWidth / 1.66667f);
				}
			} else {
				cardImage.setDefaultImageResId(R.drawable.card_default_vertical);
				// The vertical case fixes height at 46% of the screen height and derives width
				// with the same divisors. For a 1920 px screen the height is 883 and the default
				// width is 529.
				int screenHeight = AppUtils.getScreenHeight();
				imageHeight = (int) (screenHeight * 0.46);
				if (2 == contact.getCardAForm()) {
					imageWidth = (int) (imageHeight / 2f);
				} else if (3 == contact.getCardAForm()) {
					imageWidth = (int) (imageHeight / 0.95744f);
				} else {
					imageWidth = (int) (imageHeight / 1.66667f);
				}
			}
			ViewGroup.LayoutParams params = cardImage.getLayoutParams();
			params.width = imageWidth;
			params.height = imageHeight;
			cardImage.setLayoutParams(params);
			// FIT_XY stretches the loaded image to exactly the computed box.
			cardImage.setScaleType(ImageView.ScaleType.FIT_XY);
			//设置图片
			ImageLoader.loadImage(cardImage, contact.getCardImgA());
			// 判断本地联系人中是否包含此联系人
			if (CardCache.getInstance().countByCardId(contact.getCardId()) > 0) {
				actionButton.setText(R.string.exchange_view_contact);
				ImageLoader.setButtonEnabled(actionButton, false);
			}
		}
		AppUtils.dismissProgress();
	}
	
	@Override
	protected boolean onCommandCallback2(int taskID, JSONObject responseObj,
			Object... params) {
		// The card is parsed only when the base class returns false and the task is 3072; the
		// whole response object is deserialised into the UserCard.
		boolean error = super.onCommandCallback2(taskID, responseObj, params);
		if (!error && taskID == 3072) {
			this.contact = JsonUtils.fromJsonObject(responseObj, UserCard.class);
			fillCardData();
			return true;
		}
		return false;
	}
	
	@Override
	protected void onResponseFailAndGetMsgInfo(int taskID, int resultCode, String msgInfo) {
		// Any failure reported with msgInfo closes this screen through a back press.
		onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
