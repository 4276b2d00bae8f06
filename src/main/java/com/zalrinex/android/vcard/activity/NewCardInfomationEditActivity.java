/*
 * Runs a form for creating or editing a business card and saves it either as a contact or into the
 * user's own card list. onCreate builds the views and then reads the integer extra
 * "INTENT_CODE_NAME" to pick a source for the form: scan results with optional OCR text, the
 * session's current card and profile, or a chosen template. Fields that hold several values keep
 * the first in an EditText and the rest as item rows added to a LinearLayout; loading splits on
 * "#" and saving joins with "#". validateInput copies the form into cardInfo. saveCard then caches
 * a UserCard, uploads the front image and then the back image (request 3025), and posts the
 * contact (request 3060), after which the activity finishes. Click and dialog listeners live in
 * separate classes that call back into the package-private methods here.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.camera.ocr.OcrResult;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.request.CardInfoRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.FileUrlResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.CardListViewFactory;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;
import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 名片编辑Activity
 */
public class NewCardInfomationEditActivity extends BaseActivity {

	private TextView labelTitle;
	private EditText etFirstName;
	private EditText etLastName;

	TextView tvTemplate;
	View divQq; // qq分割线
	View divSinaWeibo; // 新浪微博分割线
	View divTxWeibo; // 腾讯微博分割线
	View divMsn; // MSN分割线
	View divNote;

	private ResizableDialog confirmDialog = null;
	private View rootView;
	private ItemPickerPopup popupMenu;

	private ResizableDialog dialogOcrChoice;

	private ResizableDialog nameEditDialog;

	private ResizableDialog deleteDialog;

	boolean hasTemplate = false;

	LinearLayout mobileLayout; // 常用手机线性布局
	LinearLayout telephoneLayout; // 座机电话线性布局
	LinearLayout emailLayout; // 电子邮箱线性布局
	LinearLayout addressLayout; // 地址线性布局
	LinearLayout urlLayout; // Url线性布局
	LinearLayout mobile2Layout;
	LinearLayout weixinLayout; // 微信线性布局
	private LinearLayout extraLayout;
	LinearLayout qqLayout;
	LinearLayout sinaWeiboLayout;
	LinearLayout txWeiboLayout;
	LinearLayout msnLayout;
	LinearLayout noteLayout;

	private EditText etCompany; // 公司名称
	private EditText etTitle; // 职务
	private EditText etMobile; // 常用手机

	private EditText etTelephone; // 座机电话
	private EditText etWeixin; // 微信
	private EditText etEmail; // 电子邮箱
	private EditText etAddress; // 地址
	private EditText etUrl; // Url
	private EditText etMobile2;
	private EditText etNote;// 备注

	/**
	 * Read once when the activity object is constructed; uploadImage shows a login-required toast
	 * instead of uploading when this is empty.
	 */
	private ApiUrls account = AppSession.getInstance().getApiUrls();

	/**
	 * Id returned by CardCache.saveContact in saveCard; the upload and submit callbacks use it to
	 * update that cached entry with image URLs and the server id.
	 */
	private int localContactId = 0;

	private StringListAdapter sociallAdapter;

	private long lastClickTime = 0L;

	private Button btnAddMobileTop;

	private Button btnAddUrl;

	private Button btnAddEmail;

	private Button btnAddAddress;

	private Button btnAddMobile;

	private Button btnAddTelephone;

	private Button btnAddFax;

	private ImageView ivScanIcon;

	private Button btnSave;

	private Button btnCancel;

	/**
	 * The card being built. validateInput writes the form values into it, and saveCard and
	 * saveToMyCards read them back, so it must be non-null before validateInput,
	 * refreshTemplateOptions or onActivityResult run.
	 */
	BusinessCard cardInfo = null;

	private UserProfile contactInfo;

	ResizableDialog pickerDialog;

	/**
	 * Created on the first saveCard and reused afterwards; the 3025 callback writes the uploaded
	 * image URLs into it before submitContact serializes it.
	 */
	private UserCard contact;

	/**
	 * Source code read from the launching intent, 2031 when absent; initData, prepareNameFields
	 * and onBackPressed branch on it.
	 */
	int formType;

	ResizableDialog labelDialog = null;
	/**
	 * Label ids of the rows added through addItemView. showLabelDialog passes them as disabled
	 * positions, so each id doubles as a position in the social label list. The list is created in
	 * initData, so addItemView cannot run before that.
	 */
	ArrayList<Integer> selectedLabelIds;

	/**
	 * 模板弹窗中可用的选项
	 */
	private ArrayList<Integer> selectedGroupIds = new ArrayList<Integer>();

	/**
	 * 在编辑名片时为修改的分组
	 */
	int groupId = -1;

	/**
	 * Returned to the caller as "INTENT_KEY_IS_CONTACT_GROUP_EDIT" by returnResult.
	 */
	private boolean isContactGroupEdit = false;

	/**
	 * 标记是否为首次编辑
	 */
	private boolean isFirstEdit = true;

	/**
	 * 初始化控件
	 */
	private void initViews() {

		// Inflated by hand rather than by resource id so the root view can be kept as the anchor
		// for the template popup in showPopup.
		rootView = getLayoutInflater().inflate(R.layout.activity_card_edit, null);
		setContentView(rootView);
		super.initTop();

		ivScanIcon = (ImageView) super.findView(R.id.iv_add_local_image);
		ivScanIcon.setVisibility(View.VISIBLE);
		ivScanIcon.setImageResource(R.drawable.ic_document_camera);

		mobileLayout = (LinearLayout) super.findView(R.id.feild_mobile_layout);
		telephoneLayout = (LinearLayout) super.findView(R.id.feild_telephone_layout);
		emailLayout = (LinearLayout) super.findView(R.id.feild_email_layout);
		addressLayout = (LinearLayout) super.findView(R.id.feild_address_layout);
		urlLayout = (LinearLayout) super.findView(R.id.feild_url_layout);
		mobile2Layout = (LinearLayout) super.findView(R.id.feild_mobile2_layout);
		weixinLayout = (LinearLayout) super.findView(R.id.feild_weixin_layout);
		extraLayout = (LinearLayout) super.findView(R.id.add_extra_layout);

		// 添加自定义列
		qqLayout = (LinearLayout) super.findView(R.id.feild_qq_layout);
		sinaWeiboLayout = (LinearLayout) super.findView(R.id.feild_sina_weibo_layout);
		txWeiboLayout = (LinearLayout) super.findView(R.id.feild_tx_weibo_layout);
		msnLayout = (LinearLayout) super.findView(R.id.feild_msn_layout);
		noteLayout = (LinearLayout) super.findView(R.id.feild_note_layout);

		btnAddMobileTop = (Button) super.findView(R.id.btn_add_mobile_top);
		btnAddUrl = (Button) super.findView(R.id.btn_add_url);
		btnAddEmail = (Button) super.findView(R.id.btn_add_email);
		btnAddAddress = (Button) super.findView(R.id.btn_add_address);
		btnAddMobile = (Button) super.findView(R.id.btn_add_mobile);
		btnAddTelephone = (Button) super.findView(R.id.btn_add_telephone);
		btnAddFax = (Button) super.findView(R.id.btn_add_fax);
		labelTitle = (TextView) super.findView(R.id.label_add);
		etFirstName = (EditText) super.findView(R.id.et_first_name);
		etLastName = (EditText) super.findView(R.id.et_last_name);
		tvTemplate = (TextView) super.findView(R.id.tv_template);
		etMobile = (EditText) super.findView(R.id.et_mobile);
		etCompany = (EditText) super.findView(R.id.et_company);
		etTelephone = (EditText) super.findView(R.id.et_telephone);
		etWeixin = (EditText) super.findView(R.id.et_weixin);
		etTitle = (EditText) super.findView(R.id.et_title);
		etEmail = (EditText) super.findView(R.id.et_email);
		etAddress = (EditText) super.findView(R.id.et_address);
		etUrl = (EditText) super.findView(R.id.et_url);
		etMobile2 = (EditText) super.findView(R.id.et_mobile2);
		etNote = (EditText) super.findView(R.id.et_note);

		btnSave = (Button) super.findView(R.id.btn_save);
		btnCancel = (Button) super.findView(R.id.btn_cancel);

		divQq = super.findView(R.id.div_qq);
		divSinaWeibo = super.findView(R.id.div_sina_weibo);
		divTxWeibo = super.findView(R.id.div_tx_weibo);
		divMsn = super.findView(R.id.div_msn);
		divNote = super.findView(R.id.div_note);

		tvTemplate.setOnClickListener(clickListener);
		btnSave.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);

		ivScanIcon.setOnClickListener(clickListener);
		btnAddMobileTop.setOnClickListener(clickListener);
		btnAddUrl.setOnClickListener(clickListener);
		btnAddEmail.setOnClickListener(clickListener);
		btnAddAddress.setOnClickListener(clickListener);
		btnAddMobile.setOnClickListener(clickListener);
		btnAddTelephone.setOnClickListener(clickListener);
		btnAddFax.setOnClickListener(clickListener);
		labelTitle.setOnClickListener(clickListener);
	}

	/**
	 * Adds a blank row without recording a label id or showing a divider, unlike addItemWithColor.
	 */
	void addEmptyItem(LinearLayout layout, int resId) {
		addItem(layout, resId, "");
	}

	/**
	 * Unlike addItem, this records labelId in selectedLabelIds and makes the divider visible, so
	 * the label dialog disables that entry. The delete listener receives the same id and divider.
	 * Content that is null or "" leaves the row blank.
	 */
	private NewCardInfomationEditItemView addItemView(LinearLayout layout, int resId, String content,
			int labelId, final View div) {
		final NewCardInfomationEditItemView editItem = new NewCardInfomationEditItemView(this);

		editItem.getBtnDelete().setOnClickListener(new RemoveItemAndHideListener(this, layout, editItem, //
				labelId, div));
		// Each call adds the id again, so adding two rows with the same label puts the id in the
		// list twice.
		selectedLabelIds.add(Integer.valueOf(labelId));
		div.setVisibility(View.VISIBLE);

		editItem.setViewLabel(resId);
		if (content != null && !content.equals("")) {
			editItem.setContent(content);
		}
		layout.addView(editItem);
		return editItem;
	}

	/**
	 * 以"#"连接输入框及其后各附加栏目的内容
	 */
	private String joinItemValues(LinearLayout layout, EditText control) {
		// Child 0 is skipped because its value comes from control; each later child adds "#" and
		// its content. Example: control "111" with two rows "222" and "333" gives "111#222#333".
		// An empty row still adds its separator, so "111" with an empty second row gives "111#".
		StringBuffer buffer = new StringBuffer();
		buffer.append(control.getText().toString().trim());
		int count = layout.getChildCount();
		for (int i = 1; i < count; i++) {
			buffer.append("#").append(getItemContent(layout, i));
		}
		return buffer.toString();
	}

	/**
	 * Appends an untracked row for one extra value of a multi-value field; the delete listener
	 * gets only the layout and the row.
	 */
	private void addItem(LinearLayout layout, int resId, String content) {
		final NewCardInfomationEditItemView editItem = new NewCardInfomationEditItemView(this);

		editItem.getBtnDelete().setOnClickListener(new RemoveItemViewListener(this, layout, editItem));

		editItem.setViewLabel(resId);
		if (content != null && !content.equals("")) {
			editItem.setContent(content);
		}
		layout.addView(editItem);
	}

	/**
	 * Adds an empty tracked row (see addItemView) and switches its label to the highlighted
	 * colour.
	 */
	void addItemWithColor(LinearLayout layout, int resId, int labelId, View div) {
		NewCardInfomationEditItemView item = addItemView(layout, resId, "", labelId, div);
		item.setViewLableColor();
	}

	/**
	 * 将OcrResult中的数据填充到表单
	 */
	private void fillFromOcr(OcrResult suggest) {
		// A null result leaves the form exactly as initData prepared it.
		if (!ValueUtils.isNotNull(suggest)) {
			return;
		}

		// 填充姓名字段
		if (prepareNameFields()) {
			String name = suggest.getName();

			if (ValueUtils.isNotEmpty(name)) {
				name = name.trim();
				// Splits the recognized name by character count: 1 char goes to the first field
				// only; 2 chars split 1+1; 3 chars split 1+2. Four or more take two chars first,
				// then the rest. Example: "ABCDE" gives "AB" and "CDE".
				int len = name.length();
				if (len == 1) {
					etFirstName.setText(name);
				} else if (len == 2) {
					etFirstName.setText(name.subSequence(0, 1));
					etLastName.setText(name.subSequence(1, 2));
				} else if (len == 3) {
					etFirstName.setText(name.subSequence(0, 1));
					etLastName.setText(name.subSequence(1, 3));

				} else {
					etFirstName.setText(name.subSequence(0, 2));
					etLastName.setText(name.subSequence(2, len));
				}
			}
		}

		// Each contact field may carry several values joined by "#", which restoreItems splits
		// into the EditText and extra rows.
		restoreItems(mobileLayout, etMobile, R.string.cell_phone_form_label, suggest.getMobile());

		// 填充公司名称
		{
			String companyName = suggest.getCompany();
			String company2 = suggest.getCompanySuffix();
			// The two parts are trimmed and joined with no separator. Example: "Acme" and " Co "
			// become "AcmeCo". When both are empty the company field is set to "".
			StringBuilder builder = new StringBuilder();
			if (ValueUtils.isNotEmpty(companyName)) {
				builder.append(companyName.trim());
			}
			if (ValueUtils.isNotEmpty(company2)) {
				builder.append(company2.trim());
			}

			etCompany.setText(builder.toString());
		}

		restoreItems(telephoneLayout, etTelephone, R.string.workAddress, suggest.getTelephone());

		// 填充职务
		etTitle.setText(suggest.getTitle());

		restoreItems(emailLayout, etEmail, R.string.mobileTelphone_form_label, suggest.getEmail());
		restoreItems(addressLayout, etAddress, R.string.lineTelphone_form_label, suggest.getAddress());
		restoreItems(urlLayout, etUrl, R.string.fax_form_label, suggest.getUrl());

		restoreItems(mobile2Layout, etMobile2, R.string.cell_phone_form_label, suggest.getSecondMobile());

		// 添加开放列表栏目
		String qq = suggest.getQq();

		if (ValueUtils.isNotEmpty(qq)) {
			addItemView(qqLayout, R.string.form_qq_label, qq, 0, divQq).setViewLableColor();
		}
		String msn = suggest.getMsn();
		if (ValueUtils.isNotEmpty(msn)) {
			addItemView(msnLayout, R.string.form_msn_label, msn, 3, divMsn).setViewLableColor();
		}

	}

	/**
	 * 填充多个输入栏位
	 * 
	 * @param layout
	 * @param control
	 * @param labelId
	 * @param fieldValue
	 */
	private void restoreItems(LinearLayout layout, EditText control, int labelId, String fieldValue) {
		// Null or empty input changes nothing. Otherwise the first part goes to control and every
		// later non-empty part becomes an extra row. Example: "111##222" sets "111" and adds one
		// row "222", because the empty middle part is skipped. Existing rows are not removed, so
		// each call appends.
		if (ValueUtils.isNotEmpty(fieldValue)) {
			fieldValue = fieldValue.trim();
			// String.split drops trailing empty parts, so "111#" yields only "111".
			String[] temp = fieldValue.split("#");

			control.setText(temp[0]);
			int len = temp.length;
			// 默认至少一条
			if (len > 1) {
				for (int i = 1; i < len; i++) {
					String value = temp[i];
					if (ValueUtils.isNotEmpty(value)) {
						addItem(layout, labelId, value);
					}
				}
			}
		}

	}

	/**
	 * 将扫描图片路径等信息填充到cardInfo
	 * 
	 * @param data
	 * @param cardType
	 */
	private void fillFromIntent(Intent data, int cardType) {
		// Form and orientation default to 1 and 0 when the extras are missing.
		int cardForm = data.getIntExtra("INTENT_KEY_CARD_FORM", 1);
		int cardOrientation = data.getIntExtra("INTENT_KEY_CARD_ORIENTATION", 0);
		String imageA = data.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
		String imageB = data.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");

		// Front-side fields are written only when a front path exists, which keeps any front image
		// already on cardInfo.
		if (ValueUtils.isNotEmpty(imageA)) {
			cardInfo.setCardAForm(cardForm);
			cardInfo.setCardAOrientation(cardOrientation);
			cardInfo.setCardImgA(imageA);
			cardInfo.setCardAType(cardType);
		}

		// Back-side fields are always written, so a missing back path sets the back image to null
		// while form, orientation and type are still updated.
		cardInfo.setCardBForm(cardForm);
		cardInfo.setCardBOrientation(cardOrientation);
		cardInfo.setCardImgB(imageB);

		cardInfo.setCardBType(cardType);
	}

	/**
	 * 将服务器返回的cardInfo的数据填充表单
	 * 
	 * @param cardInfo
	 * @param contactInfo
	 */
	private void fillForm(BusinessCard cardInfo, UserProfile contactInfo) {

		// 用户名片
		if (ValueUtils.isNotNull(contactInfo)) {
			// Names come from the profile, and the fields are locked when isNameRequired is false.
			boolean isRequired = isNameRequired();
			ImageLoader.setEditable(etFirstName, isRequired);
			ImageLoader.setEditable(etLastName, isRequired);

			String firstName = contactInfo.getFirstName();
			String lastName = contactInfo.getSurname();
			etFirstName.setText(firstName);
			etLastName.setText(lastName);
		}

		// 名片
		if (ValueUtils.isNotNull(cardInfo)) {
			long templateId = cardInfo.getTemplateId();
			// A card with a template gets the scan-to-card save label.
			if (templateId > 0) {
				btnSave.setText(R.string.scan_success_to_card);

				hasTemplate = false;
			}

			etCompany.setText(cardInfo.getCompanyName());
			tvTemplate.setText(ImageLoader.getBusinessLabel(this, cardInfo.getBusiness()));
			// The card's business value becomes the chosen group, so validateInput accepts it
			// unless it is -1.
			groupId = cardInfo.getBusiness();
			etTitle.setText(cardInfo.getJob());

			restoreItems(mobileLayout, etMobile, R.string.cell_phone_form_label, //
					cardInfo.getMobileTelphone());
			restoreItems(telephoneLayout, etTelephone, R.string.workAddress, //
					cardInfo.getLineTelphone());
			restoreItems(emailLayout, etEmail, R.string.mobileTelphone_form_label, //
					cardInfo.getEmail());

			restoreItems(addressLayout, etAddress, R.string.lineTelphone_form_label, //
					cardInfo.getWorkAddress());
			restoreItems(urlLayout, etUrl, R.string.fax_form_label, //
					cardInfo.getCompanyHome());
			restoreItems(mobile2Layout, etMobile2, R.string.cell_phone_form_label, //
					cardInfo.getFax());
			etNote.setText(cardInfo.getDescription());

			// The postcode is shown as a tracked row under label id 4 and read back from child 0
			// of noteLayout in validateInput.
			String postcode = cardInfo.getPostcode();
			if (ValueUtils.isNotEmpty(postcode)) {
				addItemView(noteLayout, R.string.form_note_label, postcode, 4, divNote).setViewLableColor();
			}

			if (ValueUtils.isNotEmpty(cardInfo.getImInfo())) {
				// imInfo holds a JSON list of ContactField entries, the same format
				// buildSocialJson writes. Each entry is matched by substring on its label, and an
				// entry that matches none of the five labels is not shown.
				Type type = new CardFieldListTypeToken(this).getType();
				ArrayList<ContactField> container = (ArrayList<ContactField>) JsonUtils
						.fromJsonType(cardInfo.getImInfo(), type);

				int len = container.size();

				for (int i = 0; i < len; i++) {
					ContactField proprety = container.get(i);
					final String label = proprety.getLabel();

					// Ids 0 to 3 match the positions used for the social label dialog; see
					// selectedLabelIds.
					if (label.contains("X-QQ")) {

						addItemView(qqLayout, R.string.form_qq_label, proprety.getFieldValue(), 0, divQq)
								.setViewLableColor();
					} else if (label.contains("X-SINA-MICROBLOG")) {

						addItemView(sinaWeiboLayout, R.string.form_sina_weibo_label, proprety.getFieldValue(), 1,
								divSinaWeibo).setViewLableColor();

					} else if (label.contains("X-TX-MICROBLOG")) {

						addItemView(txWeiboLayout, R.string.form_tx_weibo_label, proprety.getFieldValue(), 2,
								divTxWeibo).setViewLableColor();

					} else if (label.contains("X-MSN")) {

						addItemView(msnLayout, R.string.form_msn_label, proprety.getFieldValue(), 3, divMsn)
								.setViewLableColor();
					} else if (label.contains("X-WEIXIN")) {

						// The WeChat value may hold several values joined by "#", so it goes
						// through restoreItems instead of a single tracked row.
						restoreItems(weixinLayout, etWeixin, R.string.form_weixin_label, //
								proprety.getFieldValue());
					}
				}
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param imgPath
	 */
	private void uploadImage(String imgPath, int entryNumber) {
		// Without API URLs the chain stops here with a toast; nothing further is posted and the
		// progress dialog from saveCard stays up.
		if (ValueUtils.isEmpty(account)) {
			AppUtils.showShortResToast(R.string.name_card_http_login_required);
		} else {
			String formName = "";
			// Request 3025. The entry number travels as the extra argument and returns as args[0]
			// in onCommandCallback2, where 1 means front image and 2 means back image. The upload
			// URL is the image service base followed by the common upload path.
			upload(3025, account.getImgBaseService() //
					+ account.getCommonUpload(), imgPath,
					formName, new JSONObject(), Integer.valueOf(entryNumber));
		}
	}

	/**
	 * 根据actions构建选项列表, 显示List
	 * 
	 * @param actions
	 * @param view
	 */
	void showPicker(ArrayList<ActionItem> actions, TextView view) {
		// The dialog is built on the first call only. Later calls re-show it, so the actions and
		// target view passed the first time stay in use.
		if (ValueUtils.isNull(pickerDialog)) {
			CustomDialogBuilder pickerBuilder = new CustomDialogBuilder(this);
			pickerBuilder
					.setTitleResId(R.string.menu_form_label)
					.setBackground(R.drawable.business_card_form_edit_dialog_bg)
					.setCustomView(
							CardListViewFactory.getInstance(this).createCardListView(actions,
									new TextPickerCallback(this, view)));

			pickerDialog = DialogUtils.createDialog(pickerBuilder,
					DialogUtils.getDialogWidth(),
					DialogUtils.getDialogHeight(), true);
		} else {
			pickerDialog.show();
		}
	}

	/**
	 * Both codes are matched in onActivityResult. The first only stores the chosen template id;
	 * the second also takes image paths and turns hasTemplate on.
	 */
	private static final int TEMPLATE_SELECT_REQUEST_CODE = 1002;
	private static final int CARD_MANAGER_REQUEST_CODE = 10001;

	/**
	 * Field initializers run before onCreate, so this shared listener already exists when
	 * initViews attaches it to every button.
	 */
	private View.OnClickListener clickListener = new NewCardInfoEditButtonsListener(this);

	/**
	 * 获取字段值，不存在返回""
	 * 
	 * @param layout
	 * @param index
	 * @return
	 */
	private String getItemContent(LinearLayout layout, int index) {
		// ViewGroup.getChildAt returns null for an index out of range, so a missing row yields ""
		// rather than an exception.
		String value = "";
		final NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) layout.getChildAt(index);
		if (ValueUtils.isNotNull(item)) {
			value = item.getContent();
		}

		return value;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// The template id defaults to 0 when the extra is missing, which refreshTemplateOptions
		// treats as no template.
		case TEMPLATE_SELECT_REQUEST_CODE: { // 专门选择模板
			if (resultCode == RESULT_OK) {
				long templateId = data.getLongExtra("INTENT_KEY_CARD_TEMPLATE_ID", 0);
				// 存储模板信息
				cardInfo.setTemplateId(templateId);
				btnSave.setText(R.string.scan_success_to_card);
				hasTemplate = false;
			}
			break;
		}
		case CARD_MANAGER_REQUEST_CODE: { // 自定义模板或扫描名片返回
			// data is read only on RESULT_OK. A cancelled result just sets hasTemplate to false.
			if (resultCode == RESULT_OK) {
				long templateId = data.getLongExtra("INTENT_KEY_CARD_TEMPLATE_ID", 0);

				// A positive template id also copies form, orientation and type 2 from the intent;
				// otherwise only the two image paths are replaced, and null paths clear them.
				if (templateId > 0) {
					cardInfo.setTemplateId(templateId);
					fillFromIntent(data, 2);
				} else {

					String imageA = data.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
					String imageB = data.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");

					cardInfo.setCardImgA(imageA);
					cardInfo.setCardImgB(imageB);
				}

				refreshTemplateOptions();
				btnSave.setText(R.string.btnSave);
				hasTemplate = true;
			} else {
				hasTemplate = false;
			}
			break;
		}

		default:
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		super.setTopTitle(R.string.add_card);

		// Created before any branch below calls addItemView.
		selectedLabelIds = new ArrayList<Integer>();

		// 来源
		final Intent data = getIntent();
		formType = data.getIntExtra("INTENT_CODE_NAME", 2031);

		// 2013, 2031 and 2033 start a new card from scan results; 2033 passes image type 3 and the
		// other two pass 1. 2030 edits the session's current card, and 2032 starts from a template
		// with image type 2.
		switch (formType) {
		case 2013:
		case 2031:
		case 2033: {
			cardInfo = new BusinessCard();
			if (formType == 2033) {
				fillFromIntent(data, 3);
			} else {
				fillFromIntent(data, 1);
			}
			OcrResult ocrResult = (OcrResult) data
					.getSerializableExtra("INTENT_KEY_VCARD_OCR_RESULT");

			if (ValueUtils.isNotNull(ocrResult)) {
				fillFromOcr(ocrResult);
			} else {
				// Without OCR text the name fields are still prefilled from the profile.
				prepareNameFields();
			}

			break;
		}
		case 2030: {

			// This branch keeps the session's own card object, so validateInput edits it in place.
			cardInfo = AppSession.getInstance().getCurrentCard();
			contactInfo = AppSession.getInstance().getUserProfile();
			fillForm(cardInfo, contactInfo);
			break;
		}
		case 2032: {

			cardInfo = new BusinessCard();
			long templateId = data.getLongExtra("INTENT_KEY_CARD_TEMPLATE_ID", 0);
			cardInfo.setTemplateId(templateId);

			fillFromIntent(data, 2);

			prepareNameFields();

			btnSave.setText(R.string.scan_success_to_card);

			break;
		}

		default:
			break;
		}

		// Runs for every source. It reads cardInfo's template id, so an intent code outside the
		// switch leaves cardInfo null at this point.
		refreshTemplateOptions();
	}

	@Override
	protected boolean onCommandCallback2(int requestCode, JSONObject result, Object... args) {

		// A true result from the base class means the response was already handled, so nothing
		// below runs.
		if (super.onCommandCallback2(requestCode, result, args))
			return false;

		switch (requestCode) {
		case 3025: {
			// The entry number given to uploadImage; see the request 3025 call there.
			int entryNumber = (Integer) args[0];

			FileUrlResult uploadResult = JsonUtils.fromJsonObject(result, FileUrlResult.class);

			// After the front image, the back image is uploaded only when a path exists; otherwise
			// the contact is posted at once. Each step writes the returned URL into the local
			// cache, passing null for the side it does not change.
			if (entryNumber == 1) {
				contact.setCardImgA(uploadResult.getFileUrls().get(0));
				CardCache.getInstance().updateImages(localContactId, contact.getCardImgA(), null);
				if (ValueUtils.isNotEmpty(contact.getCardImgB())) {
					uploadImage(contact.getCardImgB(), 2);
				} else {
					submitContact();
				}
			} else if (entryNumber == 2) {
				contact.setCardImgB(uploadResult.getFileUrls().get(0));
				CardCache.getInstance().updateImages(localContactId, null, contact.getCardImgB());

				submitContact();
			}
			break;
		}

		case 3060: {
			// optLong returns 0 when the key is absent, so the cache keeps its id unless the
			// server returned a positive one.
			long contactId = result.optLong("contactCardId");
			if (contactId > 0) {
				CardCache.getInstance().updateContactCardId(localContactId, contactId);
			}

			// Progress is dismissed and the activity closes even when no id came back.
			AppUtils.dismissProgress();
			finish();

			break;
		}

		default:
			break;
		}

		return false;
	}

	/**
	 * 根据登录状态判断是否需要姓名字段
	 * 
	 * @return
	 */
	private boolean isNameRequired() {
		// Starts as required. It is relaxed only for a logged-in user whose profile exists, whose
		// name was never updated (update time 0 or less) and who has a first name or surname.
		// Example: logged in, update time 0, first name "Li" gives false, so the name fields are
		// locked and not validated. With update time greater than 0 it stays true.
		boolean isRequired = true;
		if (AppSession.getInstance().isLoggedIn()) {
			UserProfile user = AppSession.getInstance().getUserProfile();
			if (ValueUtils.isNotNull(user) && user.getUpdNameTime() <= 0) {
				isRequired &= !ValueUtils.isNotEmpty(user.getFirstName())
						&& !ValueUtils.isNotEmpty(user.getSurname());
			}
		}

		return isRequired;
	}

	/**
	 * 根据登录状态和请求来源填充姓名字段
	 * 
	 * @return
	 */
	private boolean prepareNameFields() {
		// For 2013 the fields are left untouched and true is returned. Otherwise the result is
		// isNameRequired, and the profile's names are copied in and their editability set only
		// when at least one of them is non-empty.
		boolean isRequired = true;

		if (formType != 2013) {
			isRequired = isNameRequired();

			UserProfile user = AppSession.getInstance().getUserProfile();
			if (ValueUtils.isNotNull(user)) {
				String lastName = user.getSurname();
				String firstName = user.getFirstName();
				if (ValueUtils.isNotEmpty(firstName) || ValueUtils.isNotEmpty(lastName)) {
					etFirstName.setText(firstName);
					etLastName.setText(lastName);
					ImageLoader.setEditable(etFirstName, isRequired);
					ImageLoader.setEditable(etLastName, isRequired);
				}
			}

		}

		return isRequired;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initData writes into the views, so initViews must run first.
		initViews();
		initData();
	}

	@Override
	public void onBackPressed() {
		// The 2013 source closes directly; the others ask before leaving while isFirstEdit is set
		// and otherwise return the result to the caller.
		if (formType == 2013) {
			finish();
		} else {
			if (isFirstEdit) {
				showExitDialog();
			} else {
				returnResult();
			}
		}

	}

	/**
	 * 展示退出窗口
	 */
	private void showExitDialog() {
		// Created on the first call and re-shown on later calls; the confirm listener decides
		// between discarding and saving.
		if (ValueUtils.isNull(dialogOcrChoice)) {

			dialogOcrChoice = DialogUtils.createConfirmDialog(NewCardInfomationEditActivity.this, R.string.save_edit,
					R.string.save_edit_hint, R.string.discard_changes,
					R.string.save_changes, new EditCardConfirmListener(this));

		} else {
			dialogOcrChoice.show();
		}
	}

	/**
	 * 返回编辑结果
	 */
	/* package */final void returnResult() {
		// The caller always receives RESULT_OK here, with the group-edit flag attached.
		final Intent data = new Intent();
		data.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", isContactGroupEdit);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 显示选项弹窗
	 */
	/* package */final void showPopup() {
		// 创建弹窗
		if (ValueUtils.isNull(popupMenu)) {
			// Built once with the template options; the checked items are refreshed on every call
			// from selectedGroupIds.
			popupMenu = new ItemPickerPopup(getBaseContext());
			popupMenu.setItems(ImageLoader.getTemplateOptions());
			popupMenu.setPickListener(new TemplateSelectListener(this));
		}
		popupMenu.setCheckedItems(selectedGroupIds);

		popupMenu.showAtLocation(rootView, Gravity.FILL, 0, 0);
	}

	/**
	 * 取消popup窗口显示
	 * 
	 * @return bool 当前popup是否显示
	 */
	/* package */final boolean dismissPopup() {
		// Returns true only when a popup was actually showing and has been closed, so callers can
		// use it to consume a back or click event.
		if (ValueUtils.isNotNull(popupMenu) && popupMenu.isShowing()) {
			popupMenu.dismiss();
			return true;
		}

		return false;
	}

	/**
	 * 刷新表单模板选项
	 */
	private void refreshTemplateOptions() {
		// Cleared first so repeated calls do not accumulate. A card with a template offers options
		// 0 and 1; without one it offers 0, 1 and 2.
		selectedGroupIds.clear();

		if (cardInfo.getTemplateId() > 0) {
			selectedGroupIds.add(Integer.valueOf(0));
			selectedGroupIds.add(Integer.valueOf(1));
		} else {
			selectedGroupIds.add(Integer.valueOf(0));
			selectedGroupIds.add(Integer.valueOf(1));
			selectedGroupIds.add(Integer.valueOf(2));
		}
	}

	/**
	 * 显示社交栏目选择对话框
	 */
	/* package */final void showLabelDialog() {
		// The list and adapter are built on the first call only; later calls re-show the same
		// dialog.
		if (ValueUtils.isNull(labelDialog)) {

			String[] labels = ImageLoader.getStringArray(this, R.array.social_labels);

			final ListView content = (ListView) getLayoutInflater().inflate(
					R.layout.social_labels, null);
			sociallAdapter = new StringListAdapter(getBaseContext());
			sociallAdapter.setItemsFromArray(labels);
			content.setAdapter(sociallAdapter);
			content.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			content.setOnItemClickListener(new ItemPickerClickListener(this));

			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(R.string.labels_dialog_title)
					.setBackground(R.drawable.business_card_form_edit_dialog_bg)
					.setCustomView(content);

			labelDialog = DialogUtils.createDialog(builder, true);

		} else {
			labelDialog.show();
		}
		// Runs on every call so labels added since the last opening cannot be chosen again.
		sociallAdapter.setDisabledPositions(selectedLabelIds);
		sociallAdapter.notifyDataSetChanged();
	}

	private ContactField copyProperty(ContactField contactProperty, String label, String value) {
		ContactField property = null;
		try {
			// Each entry is a clone of the shared prototype with its own label and value. If
			// cloning fails, null is returned and added to the list as is.
			property = (ContactField) contactProperty.clone();
			property.setLabel(label);
			property.setFieldValue(value);
		} catch (CloneNotSupportedException e) {

			e.printStackTrace();
		}
		return property;
	}

	/**
	 * 构建社交信息JSON
	 * 
	 * @return jsonSocial
	 */
	private String buildSocialJson() {
		ArrayList<ContactField> contactProperties = new ArrayList<ContactField>();

		ContactField property = new ContactField();

		// Only the first row of each social layout is read, while WeChat joins its EditText with
		// all its extra rows using "#". Empty values are skipped, and the rest are written in the
		// order QQ, Sina Weibo, Tencent Weibo, MSN, WeChat.
		String qqStr = getItemContent(qqLayout, 0);
		String sinaWeiboStr = getItemContent(sinaWeiboLayout, 0);

		String txWeiboStr = getItemContent(txWeiboLayout, 0);
		String msnStr = getItemContent(msnLayout, 0);
		String weXinStr = joinItemValues(weixinLayout, etWeixin);

		if (ValueUtils.isNotEmpty(qqStr)) {
			contactProperties.add(copyProperty(property, "X-QQ", qqStr));
		}

		if (ValueUtils.isNotEmpty(sinaWeiboStr)) {
			contactProperties.add(copyProperty(property, "X-SINA-MICROBLOG",
					sinaWeiboStr));
		}

		if (ValueUtils.isNotEmpty(txWeiboStr)) {
			contactProperties.add(copyProperty(property, "X-TX-MICROBLOG",
					txWeiboStr));

		}
		if (ValueUtils.isNotEmpty(msnStr)) {
			contactProperties.add(copyProperty(property, "X-MSN", msnStr));
		}

		// 微信
		if (ValueUtils.isNotEmpty(weXinStr)) {
			contactProperties.add(copyProperty(property, "X-WEIXIN",
					weXinStr));
		}

		String json = JsonUtils.toJson2(contactProperties);

		return json;
	}

	/**
	 * 校验字段输入
	 * 
	 * @return 是否合法
	 */
	/* package */final boolean validateInput() {
		// Checks stop at the first failure with one toast. Values that passed earlier checks are
		// already written to cardInfo, so a failed call can still leave cardInfo partly updated.
		boolean isValid = false;

		// 校验姓名
		if (isNameRequired()) {
			// Names are checked only while they are required and editable; the values themselves
			// are copied in saveCard, not here.
			String firstName = etFirstName.getText().toString();
			if (ValueUtils.isEmpty(firstName)) {
				AppUtils.showShortResToast(R.string.invalid_first_name);
				return isValid;
			}

			String lastName = etLastName.getText().toString();
			if (ValueUtils.isEmpty(lastName)) {
				AppUtils.showShortResToast(R.string.invalid_last_name);
				return isValid;
			}

		}

		// 检查公司名称是否输入
		String jobName = etCompany.getText().toString();
		if (ValueUtils.isEmpty(jobName)) {
			AppUtils.showShortResToast(R.string.empty_company_name);

		} else {
			cardInfo.setCompanyName(jobName);
			// 处理手机号码
			String mobile = joinItemValues(mobileLayout, etMobile);
			if (ValueUtils.isEmpty(mobile)) {
				AppUtils.showShortResToast(R.string.cell_phone_required);
			} else {
				// The joined value, with all extra rows and "#" separators, is checked; 18 and 60
				// go both to checkLength and to the toast text.
				if (!ImageLoader.checkLength(mobile, 18, 60)) {
					AppUtils.showShortResToast(R.string.cell_phone_exceeds_length, 18, 60);
				} else {
					cardInfo.setMobileTelphone(mobile);
					// -1 means no group was chosen; fillForm sets the group from the card's
					// business value.
					if (groupId == -1) {
						AppUtils.showShortResToast(R.string.invalid_group);
					} else {
						cardInfo.setBusiness(groupId);

						String workAddress = joinItemValues(telephoneLayout, etTelephone);
						if (ValueUtils.isEmpty(workAddress)) {
							AppUtils.showShortResToast(R.string.workAddress_required);
						} else {
							// Same scheme as the mobile check, with 40 and 80.
							if (!ImageLoader.checkLength(workAddress, 40, 80)) {
								AppUtils
										.showShortResToast(R.string.workAddress_exceeds_length, 40, 80);
							} else {
								cardInfo.setLineTelphone(workAddress);

								cardInfo.setJob(etTitle.getText().toString());

								String email = joinItemValues(emailLayout, etEmail);
								if (ValueUtils.isEmpty(email)) {
									AppUtils.showShortResToast(R.string.email_required);
								} else {
									// The format check runs on the joined string, so several
									// addresses are tested together with their "#" separators.
									if (!ImageLoader.isValidEmail(email)) { // 校验Email输入合法性
										AppUtils.showShortResToast(R.string.email_format_invalid);

									} else {
										cardInfo.setEmail(email);

										// Address, URL, second mobile, postcode, social data and
										// note are not checked and are stored as entered.
										String address = joinItemValues(addressLayout, etAddress);
										cardInfo.setWorkAddress(address);
										cardInfo.setCompanyHome(joinItemValues(urlLayout, etUrl));

										cardInfo.setFax(joinItemValues(mobile2Layout, etMobile2));

										// 邮编
										cardInfo.setPostcode(getItemContent(noteLayout, 0));
										// 社交信息
										cardInfo.setImInfo(buildSocialJson());
										cardInfo.setDescription(etNote.getText().toString());

										isValid = true;
									}
								}
							}
						}

					}
				}
			}
		}
		return isValid;

	}

	/**
	 * 保存名片为联系人
	 */
	/* package */final void saveCard() {
		// 保存之前验证表单
		if (validateInput()) {
			// The progress dialog stays up through the whole upload and submit chain and is
			// dismissed in the 3060 callback.
			AppUtils.showDialog(NewCardInfomationEditActivity.this, R.string.submit_data);

			if (ValueUtils.isNull(contact)) {
				contact = new UserCard();
			}

			// The text of etFirstName goes to the surname and the text of etLastName goes to the
			// first name.
			String surname = etFirstName.getText().toString();
			contact.setSurname(surname);

			String firstName = etLastName.getText().toString();
			contact.setFirstName(firstName);

			// Each saved contact gets the default template id, whatever template cardInfo holds.
			contact.setTemplateId(ImageLoader.getDefaultTemplateId());

			contact.setMobileTelphone(cardInfo.getMobileTelphone());
			contact.setLineTelphone(cardInfo.getLineTelphone());
			contact.setFax(cardInfo.getFax());
			contact.setEmail(cardInfo.getEmail());

			contact.setCompanyName(cardInfo.getCompanyName());

			contact.setEnCompanyName(cardInfo.getEnCompanyName());

			contact.setCompanyHome(cardInfo.getCompanyHome());

			contact.setCompanyAbout(cardInfo.getCompanyAbout());

			contact.setBusiness(cardInfo.getBusiness());
			contact.setJob(cardInfo.getJob());
			contact.setWorkAddress(cardInfo.getWorkAddress());

			contact.setCardAType(cardInfo.getCardAType());
			contact.setCardAForm(cardInfo.getCardAForm());
			contact.setCardImgA(cardInfo.getCardImgA());

			contact.setCardAOrientation(cardInfo.getCardAOrientation());

			contact.setCardBType(cardInfo.getCardBType());
			contact.setCardBForm(cardInfo.getCardBForm());
			contact.setCardImgB(cardInfo.getCardImgB());
			contact.setCardBOrientation(cardInfo.getCardBOrientation());

			// The contact is cached before any network work so the callbacks can attach image URLs
			// and the server id to this local entry.
			localContactId = CardCache.getInstance().saveContact(contact);

			// Starts the chain: front upload, then the back upload when a path exists, then
			// submitContact.
			uploadImage(contact.getCardImgA(), 1);

			PreferenceStore.getInstance().putBoolean("KEY_IS_CONTACT_HAS_REFRESH", true);

		}
	}

	private void submitContact() {
		String url = ImageLoader.buildUrl(account.getMycontactSave());
		// The body is the contact's card detail serialized as a CardInfoRequest and posted with
		// the session access token; the reply arrives as request 3060.
		String body = JsonUtils.toJsonType(contact.toCardDetail(), CardInfoRequest.class);

		this.postForResult(3060, //
				url, AppSession.getInstance().getAccessToken(), body);
	}

	/**
	 * 保存名片前弹出确认对话框
	 */
	private void showConfirmDialog() {
		// The dialog and its listener capture the name and company from the first call; later
		// calls re-show it with that text.
		if (ValueUtils.isNull(confirmDialog)) {
			String firstName = etFirstName.getText().toString();
			String lastName = etLastName.getText().toString();
			SaveCardInfoDialogListener listener = new SaveCardInfoDialogListener(this, firstName + lastName, etCompany.getText().toString());
			confirmDialog = DialogUtils.createConfirmDialog(this, R.string.save_edit,
					getString(R.string.name_verify_hint, firstName + lastName),
					R.string.discard_changes, R.string.save_changes,
					listener);
		} else {
			confirmDialog.show();
		}
	}

	/**
	 * 保存到我的名片列表
	 */
	final void saveToMyCards() {
		CardListResult mycards = AppSession.getInstance().getMyCards();
		// The session's card list and its inner list are created when missing so the card can
		// always be added.
		if (ValueUtils.isNull(mycards)) {
			mycards = new CardListResult();
			AppSession.getInstance().setMyCards(mycards);
		}

		ArrayList<BusinessCard> cards = mycards.getCardList();
		if (ValueUtils.isNull(cards)) {
			cards = new ArrayList<BusinessCard>();
			mycards.setCardList(cards);
		}

		Long id = cardInfo.getCardId();
		// A card with no id is stored with id -1 and appended. Otherwise every entry with the same
		// id is replaced by cardInfo.
		if (ValueUtils.isNull(id)) {
			id = -1L;
			cardInfo.setCardId(id);
			cards.add(cardInfo);
		} else {
			int len = cards.size();
			for (int i = 0; i < len; i++) {
				BusinessCard card = cards.get(i);
				if (id.longValue() == card.getCardId().longValue()) {
					cards.set(i, cardInfo);
				}
			}
		}
		// After syncing and saving, the session's current card id points at this card before the
		// card list screen opens; this activity is not finished here.
		CardManager.getInstance().syncCards(AppSession.getInstance().getUserProfile(), null);
		CardManager.getInstance().saveCard(cardInfo);
		AppSession.getInstance().setCurrentCardId(id.longValue());

		AppUtils.startActivity(this, MyCardActivity.class);
	}

	/**
	 * 保存并跳转到我的名片列表
	 */
	/* package */final void confirmAndContinue() {
		// Nothing happens on invalid input. While the name is still required the user confirms it
		// first; otherwise the card is saved at once.
		if (validateInput()) {
			if (isNameRequired()) {
				showConfirmDialog();
			} else {
				saveToMyCards();
			}
		}
	}

	/**
	 * 编辑用户名对话框
	 */
	final void showNameEditDialog() {
		if (ValueUtils.isNull(nameEditDialog)) {
			// Built once; the listener receives the dialog's text field so it can read the entered
			// name.
			final View dialogView = getLayoutInflater().inflate(R.layout.editor_dialog, null);
			final EditText etText1 = (EditText) dialogView.findViewById(R.id.editText1);
			etText1.setPadding(ImageLoader.getDimension(this, R.dimen.padding_10), 0, 0, 0);

			final NewCardInfoEditPasswordConfirmListener dialogListener = new NewCardInfoEditPasswordConfirmListener(this, etText1);

			final CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(this, true);
			dialogBuilder
					.setTitleResId(R.string.edit)
					.setBackground(R.drawable.business_card_form_edit_dialog_bg)
					.setCustomView(dialogView)
					.setPositiveButton(R.string.discard_changes, dialogListener)
					.setNegativeButton(R.string.save_changes, dialogListener);

			nameEditDialog = DialogUtils.createDialog(dialogBuilder);

		} else {
			nameEditDialog.show();
		}
	}

	/**
	 * 删除名片
	 */
	/* package */final void showDeleteDialog() {
		// The message is rebuilt on every call so a re-shown dialog uses the current card name;
		// String.valueOf shows a null name as "null".
		String message = getString(R.string.card_delete_confirm, String.valueOf(this.cardInfo.getCardName()));
		if (ValueUtils.isNull(deleteDialog)) {

			deleteDialog = DialogUtils.createConfirmDialog(NewCardInfomationEditActivity.this, R.string.delete_contact,
					message, R.string.discard_changes, R.string.save_changes, new NewCardInfoEditDeleteConfirmListener(this));

		} else {

			deleteDialog.setMessage(message);
			deleteDialog.show();
		}
	}

}
