/*
 * Collects a business card from OCR output or manual typing, then saves it both to the local card
 * cache and to the server. onCreate builds the views, then initData reads the scan paths and an
 * OcrResult from the intent and spreads its '#'-joined strings into form fields, extra rows and
 * item containers. saveCard validates the form and reads everything back, joining multi-values
 * with '#'. It inserts the card into CardCache and starts a chain of image uploads and a final
 * JSON submit, which onCommandCallback2 drives step by step using the stored cardRowId. Click
 * handling is done by listener objects that receive this activity.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;
import com.zalrinex.android.vcard.widget.DropdownboxPop;
import com.zalrinex.android.vcard.widget.CardSelectCallback;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.request.CardInfoRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.FileUrlResult;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.PinyinUtils;
import com.zalrinex.android.camera.ocr.OcrResult;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
     * 
     * 本地添加名片页面(Card Save)
     */
public class CardcaseLocalAddCardActivity extends BaseActivity {
	/**
	 * Holds NewCardInfomationEditItemView items added by addDetailItem; collectContacts casts
	 * every child of this and the other IM containers to that type.
	 */
	LinearLayout qqContainer;

	LinearLayout sinaContainer;
	LinearLayout txContainer;
	//微信
	LinearLayout weixinContainer;
	LinearLayout msnContainer;

	LinearLayout postcodeContainer;
	//名片类型/其他
	DropdownboxPop dropdownboxPop;
	/**
	 * showTypeDialog only builds a new type list when this is null and otherwise calls show() on
	 * it.
	 */
	private ResizableDialog typeDialog;
	private StringListAdapter typeAdapter;
	/**
	 * Created empty in initData and filled by saveCard and by the upload callbacks; it is the
	 * object serialized in submitCard.
	 */
	UserCard userCard;
	// project control
	private String nameValue;
	/**
	 * Job title text. addFieldItem sets it when it promotes a value to job title, and
	 * collectOtherFields resets it and reads it back from the item labelled as job title.
	 */
	private String secondaryValue;
	// contacts control
	ArrayList<Integer> fieldTypeIds;
	// basic form
	private EditText surname;
	private EditText firstName;
	private EditText cardName;
	private EditText companyName;
	private EditText workAddress;
	private EditText companyAbout;
	private EditText companyHome;
	EditText mobilePhone;
	EditText fax;
	EditText lineTelephone;
	EditText email;

	// type selection
	TextView cardTypeLabel;
	// container control
	private TextView tipText;
	private Button cancelButton;
	private Button saveButton;
	RelativeLayout mobileRow;
	RelativeLayout lineRow;
	RelativeLayout faxRow;
	RelativeLayout emailRow;
	private Button addEmailButton;
	private Button addMobileButton;
	private Button addFaxButton;
	private Button addLineButton;
	private Button addCompanyButton;

	/**
	 * Set to whichever container addDetailItem last added an item to.
	 */
	LinearLayout currentContainer;
	/**
	 * Child 0 is not an edit item: collectOtherFields starts reading at index 1, and a job-title
	 * item is inserted at index 1 so it comes first.
	 */
	LinearLayout otherContainer;

	/**
	 * 0 means no type chosen yet; validateForm refuses to save while it is 0, and saveCard copies
	 * it only when positive.
	 */
	int cardType = 0;

	/**
	 * Read once, when the activity object is constructed; uploadCardImage checks it for emptiness
	 * before building any URL.
	 */
	private ApiUrls apiUrls = AppSession.getInstance().getApiUrls();

	/**
	 * Local row id returned by CardCache.insertCard. The upload and submit callbacks use it to
	 * attach image URLs and the server id to that same row.
	 */
	private int cardRowId = 0;

	/**
	 * Must run before initData, because the fill methods called from initData write into the views
	 * looked up here.
	 */
	private void initViews() {

		this.setContentView(R.layout.cardcase_add);
		// navigation control

		this.initTop();
		this.setTopTitle(R.string.add_new_card_text);
		// call back tip
		tipText = (TextView) findViewById(R.id.vcard_ocr_feedback_tip);

		saveButton = (Button) findViewById(R.id.vcard_ocr_save_button);
		cancelButton = (Button) findViewById(R.id.vcard_ocr_cancel_button);

		qqContainer = (LinearLayout) findViewById(R.id.cardcase_card_qq);
		sinaContainer = (LinearLayout) findViewById(R.id.cardcase_card_sina);
		txContainer = (LinearLayout) findViewById(R.id.cardcase_card_tx);
		//weixin和msn
		weixinContainer = (LinearLayout) findViewById(R.id.cardcase_card_weixin);
		msnContainer = (LinearLayout) findViewById(R.id.cardcase_card_msn);
		//邮编
		postcodeContainer = (LinearLayout) findViewById(R.id.cardcase_card_postcode);
		otherContainer = (LinearLayout) findViewById(R.id.cardcase_card_other);
		
		
		// action button
		addCompanyButton = (Button) findViewById(R.id.vcard_ocr_add_company);
		// basic filed
		surname = (EditText) findViewById(R.id.vcard_add_surname_field);
		firstName = (EditText) findViewById(R.id.vcard_add_firstname_field);
		cardName = (EditText) findViewById(R.id.vcard_add_name_field);
		companyName = (EditText) findViewById(R.id.vcard_company_name_field);
		workAddress = (EditText) findViewById(R.id.vcard_company_address_field);
		//公司简介
		companyAbout = (EditText) findViewById(R.id.vcard_company_about_field);
		//公司网址
		companyHome = (EditText) findViewById(R.id.vcard_company_home_field);
		// project type
		cardTypeLabel = (TextView) findViewById(R.id.vcard_ocr_type_text);

		// contact field
		mobilePhone = (EditText) findViewById(R.id.cardcase_phone_mobile_text);
		lineTelephone = (EditText) findViewById(R.id.cardcase_phone_line_text);
		fax = (EditText) findViewById(R.id.cardcase_phone_fax_text);
		email = (EditText) findViewById(R.id.cardcase_phone_email_text);
		// container row group

		mobileRow = (RelativeLayout) findViewById(R.id.cardcase_phone_mobile);
		lineRow = (RelativeLayout) findViewById(R.id.cardcase_phone_line);
		faxRow = (RelativeLayout) findViewById(R.id.cardcase_phone_fax);
		emailRow = (RelativeLayout) findViewById(R.id.cardcase_phone_email);
		// container add button group
		addMobileButton = (Button) findViewById(R.id.cardcase_phone_mobile_add);
		addFaxButton = (Button) findViewById(R.id.cardcase_phone_fax_add);
		addLineButton = (Button) findViewById(R.id.cardcase_phone_line_add);
		addEmailButton = (Button) findViewById(R.id.cardcase_phone_email_add);

		// register listener
		saveButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
		addCompanyButton.setOnClickListener(clickListener);
		addLineButton.setOnClickListener(clickListener);
		addFaxButton.setOnClickListener(clickListener);
		addMobileButton.setOnClickListener(clickListener);
		addEmailButton.setOnClickListener(clickListener);
		cardTypeLabel.setOnClickListener(clickListener);
		tipText.setOnClickListener(clickListener);

	}

	/**
	 * Adds one extra value row under the static row, positioned by a top margin because every
	 * extra row is laid out BELOW the same anchor id. The first three children are the static
	 * views, as getRowText also assumes. With margin 10 and height 50: at 3 children the new row
	 * gets 10; at 4 children it gets 10*2+50*1=70; at 5 children it gets 10*3+50*2=130. Each row
	 * is offset by one more margin and one more row height. The row's id is set to its child
	 * index.
	 */
	void addRowField(RelativeLayout row, int blank, String text) {
		int currentChildCount = row.getChildCount();
		RelativeLayout dynamicRow = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.cardcase_add_row, null);
		dynamicRow.setId(currentChildCount);
		EditText field = (EditText) dynamicRow.getChildAt(0);
		Button actionButton = (Button) dynamicRow.getChildAt(1);
		setTextIfValid(field, text);
		int margin = ImageLoader.getDimension(
				getBaseContext(),
				R.dimen.vcard_detail_item_margin);
		int height = ImageLoader.getDimension(
				getBaseContext(),
				R.dimen.vcard_detail_item_height);
		actionButton.setOnClickListener(new RemoveRowClickListener(this, margin, height));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
		lp.addRule(RelativeLayout.ALIGN_LEFT, blank);
		lp.addRule(RelativeLayout.BELOW, blank);
		int topMargin;
		if (currentChildCount > 3) {
			topMargin = margin * (currentChildCount - 2) + height
					* (currentChildCount - 3);
		} else {
			topMargin = margin;
		}
		lp.topMargin = topMargin;
		row.addView(dynamicRow, lp);
	}

	/**
	 * Null-guard so fill methods can run even if a view lookup returned null.
	 */
	private void setTextIfValid(TextView field, String text) {
		if (ValueUtils.isNotNull(field)) {
			field.setText(text);
		}
	}

	
	/*
	 * 转换Name成为对应组件值2
	 */
	private void fillFromOcr(OcrResult ocrResult) {
		// The name is split by length. 1 char goes to surname only. 2 chars are split 1+1, and 3
		// chars 1+2. Four or more, e.g. "ABCD", put the first two ("AB") in the surname and the
		// rest ("CD") in the first name.
		if (!ValueUtils.isNotNull(ocrResult)) {
			return;
		}
		String name = ocrResult.getName();
		if (ValueUtils.isNotEmpty(name)) {
			name = name.trim();
			int n = name.length();
			if (n == 1) {
				surname.setText(name);
			} else if (n == 2) {
				surname.setText(name.subSequence(0, 1));
				firstName.setText(name.subSequence(1, 2));
			} else if (n == 3) {
				surname.setText(name.subSequence(0, 1));
				firstName.setText(name.subSequence(1, 3));
			} else {
				surname.setText(name.subSequence(0, 2));
				firstName.setText(name.subSequence(2, n));
			}
		}
		// card name field
		fillNameFields(ocrResult.getNameList());
		// company
		String companyPrefix = ocrResult.getCompany();
		String companySuffix = ocrResult.getCompanySuffix();
		String company = "";
		if (ValueUtils.isNotEmpty(companyPrefix)) {
			company += companyPrefix.trim();
		}
		if (ValueUtils.isNotEmpty(companySuffix)) {
			company += companySuffix.trim();
		}
		fillCompany(company);
		// address
		fillAddress(ocrResult.getAddress());
		// company home
		fillHome(ocrResult.getCompanyHome());
		// contact field
		fillMobile(ocrResult.getMobile());
		// continue to line phone
		fillLineTelephone(ocrResult.getTelephone());
		// continue to line fax
		fillFax(ocrResult.getFax());
		// email
		fillEmailField(ocrResult.getEmail());
		// im qq, default first
		String qq = ocrResult.getQq();
		// QQ is recorded with type 0 and MSN with type 4 in fieldTypeIds through addDetailItem.
		if (ValueUtils.isNotEmpty(qq)) {
			addDetailItem(qq, R.string.qq_number_hint_text,
					R.string.im_qq, 0, qqContainer);
		}
		// im msn
		String msn = ocrResult.getMsn();
		if (ValueUtils.isNotEmpty(msn)) {
			addDetailItem(msn, R.string.msn_id_hint_text,
					R.string.ms_msn, 4, msnContainer);
		}
	}

	/**
	 * The first '#' part becomes the card name. Each later part goes through addFieldItem with
	 * chooseJobTitle false, so the first one that PinyinUtils.isJobTitle accepts can become the
	 * job title.
	 */
	private void fillNameFields(String names) {
		if (ValueUtils.isNotEmpty(names)) {
			String nameList[] = names.trim().split("#");
			setTextIfValid(cardName, nameList[0]);
			if (nameList.length > 1) {
				for (int j = 1, k = nameList.length; j < k; j++) {
					String temp = nameList[j];
					addFieldItem(temp, false);
				}
			}
		}
	}

	private View.OnClickListener clickListener = new LocalAddCardClickListener(this);

	/**
	 * Builds the '#'-joined value of a multi-value row. It starts with the main field's untrimmed
	 * text and then appends each non-empty extra row from child index 3 on. Example: main "123"
	 * plus extra rows "456" and "" gives "123#456". An empty main field with an extra row "456"
	 * gives "#456".
	 */
	private String getRowText(RelativeLayout row, EditText mainField) {
		String rowContents = "";
		if (ValueUtils.isNotNull(mainField)) {
			rowContents += mainField.getText().toString();
		}
		if (ValueUtils.isNotNull(row)) {
			int n = row.getChildCount();
			if (n > 3) {
				for (int i = 3; i < n; i++) {
					RelativeLayout field = (RelativeLayout) row.getChildAt(i);
					if (ValueUtils.isNotNull(field)) {
						EditText editText = (EditText) field.getChildAt(0);
						if (ValueUtils.isNotNull(editText)) {
							String content = editText.getText().toString();
							if (ValueUtils.isNotEmpty(content)) {
								rowContents += "#" + content;
							}
						}
					}
				}
			}
		}
		return rowContents;
	}

	/**
	 * Only the first '#' value is shown. Unlike fillLineTelephone, no extra rows are added for
	 * further numbers.
	 */
	private void fillMobile(String mobile) {
		if (ValueUtils.isNotEmpty(mobile)) {
			String mobiles[] = mobile.trim().split("#");
			setTextIfValid(mobilePhone, mobiles[0]);
		}
	}

	/**
	 * The order matters. collectOtherFields runs before the length checks because it also
	 * refreshes secondaryValue, which the second check reads. The card name, job title and every
	 * other field are limited to under 18 chars if they contain Chinese and under 60 otherwise.
	 * The address is limited to under 40 or 80 in the same way. The first failure shows a toast
	 * and returns before the progress dialog opens.
	 */
	final void saveCard() {
		if (this.validateForm()) {
			nameValue = cardName.getText().toString().trim();
			String other = this.collectOtherFields();
			int minLength = 18;
			int maxLength = 60;
			if (!this.isLengthValid(nameValue, minLength, maxLength)) {
				AppUtils.showToast(R.string.valid_length_hint0_text,
						minLength,
						maxLength);
				return;
			}
			if (!this.isLengthValid(secondaryValue, minLength,
					maxLength)) {
				AppUtils.showToast(R.string.valid_length_hint0_text,
						minLength,
						maxLength);
				return;
			}
			if (ValueUtils.isNotEmpty(other)) {
				String fields[];
				fields = other.split("#");
				for (String field : fields) {
					if (!this.isLengthValid(field, minLength,
							maxLength)) {
						AppUtils.showToast(
								R.string.valid_length_hint0_text,
								minLength,
								maxLength);
						return;
					}
				}
			}
			String address = workAddress.getText().toString().trim();
			minLength = 40;
			maxLength = 80;
			if (!this.isLengthValid(address, minLength, maxLength)) {
				AppUtils.showToast(R.string.valid_length_hint1_text,
						minLength,
						maxLength);
				return;
			}
			AppUtils.showProgressDialog(this, R.string.save_card_detail_progress_text);

			String surnameValue = surname.getText().toString().trim();
			String firstNameValue = firstName.getText().toString()
					.trim();
			//手机
			String mobileValue = getRowText(mobileRow, mobilePhone);
			//办公电话
			String lineValue = getRowText(lineRow, lineTelephone);
			//传真
			String faxValue = getRowText(faxRow, fax);
			//邮箱
			String emailValue = getRowText(emailRow, email);

			String companyValue = companyName.getText().toString()
					.trim();
//公司网址
			String homeValue = companyHome.getText().toString();
			String aboutValue = companyAbout.getText().toString();

			// Only the first child of the postcode container is read.
			if (postcodeContainer.getChildCount() > 0) {
				NewCardInfomationEditItemView postcodeView = (NewCardInfomationEditItemView) postcodeContainer
						.getChildAt(0);
				String postcode = postcodeView.getContent();
				userCard.setPostcode(postcode);
			}

			ArrayList<ContactField> otherfields = this
					.collectContacts();
			if (ValueUtils.isNotEmpty(otherfields)) {
				userCard.setProtocols(otherfields);
			}
			// Optional values overwrite userCard only when non-empty. The alias is surname
			// followed by first name with no space.
			String fullName = "";
			if (ValueUtils.isNotEmpty(surnameValue)) {
				fullName += surnameValue;
				userCard.setSurname(surnameValue);
			}
			if (ValueUtils.isNotEmpty(firstNameValue)) {
				fullName += firstNameValue;
				userCard.setFirstName(firstNameValue);
			}
			if (ValueUtils.isNotEmpty(fullName)) {
				userCard.setAlias(fullName);
			}
			if (ValueUtils.isNotEmpty(nameValue)) {
				userCard.setCardName(nameValue);
			}
			if (ValueUtils.isNotEmpty(secondaryValue)) {
				userCard.setJob(secondaryValue);
			}
			if (ValueUtils.isNotEmpty(other)) {
				userCard.setCompanyNameList(other);
			}
			//名片类型
			if (cardType > 0) {
				userCard.setCardAType(cardType);
			}
			if (ValueUtils.isNotEmpty(aboutValue)) {
				userCard.setCompanyAbout(aboutValue);
			}
			if (ValueUtils.isNotEmpty(companyValue)) {
				userCard.setCompanyName(companyValue);
			}
			//公司地址
			if (ValueUtils.isNotEmpty(address)) {
				userCard.setWorkAddress(address);
			}
			if (ValueUtils.isNotEmpty(homeValue)) {
				userCard.setCompanyHome(homeValue);
			}
			// The four contact strings are always set, even when empty, in the '#'-joined form
			// built by getRowText.
			userCard.setCardCountry(ImageLoader.getLocale());
			userCard.setMobileTelphone(mobileValue);
			userCard.setLineTelephone(lineValue);
			userCard.setFax(faxValue);
			userCard.setEmail(emailValue);

			// Inserting before uploading gives cardRowId a value before any callback needs it. The
			// upload chain starts with the front image as type 1, and onCommandCallback2 continues
			// it.
			cardRowId = CardCache.getInstance().insertCard(userCard);
			this.uploadCardImage(userCard.getCardImgA(), 1);
			// Set right after the upload starts, before the server has replied.
			PreferenceStore.getInstance().putBoolean("KEY_IS_CONTACT_HAS_REFRESH",true);
		}
	}

	/**
	 * The first '#' part fills the main field, and each further non-empty part gets its own row
	 * under lineTelephone. Example: "a#b##c" gives main "a" and rows "b" and "c".
	 */
	private void fillLineTelephone(String phone) {
		if (ValueUtils.isNotEmpty(phone)) {
			String[] values = phone.trim().split("#");
			this.setTextIfValid(lineTelephone, values[0]);
			int l = values.length;
			if (l > 1) {
				for (int i = 1; i < l; i++) {
					String content = values[i];
					if (ValueUtils.isNotEmpty(content)) {
						addRowField(lineRow,
								lineTelephone.getId(), content);
					}
				}
			}
		}
	}

	// 汇总 QQ/微博/微信/MSN
	private ArrayList<ContactField> collectContacts() {
		// Every child of these containers is cast to NewCardInfomationEditItemView, so they must hold only
		// such items. Empty items are skipped, and the output order is QQ, Sina, TX, WeChat, MSN.
		ArrayList<ContactField> fieldList = new ArrayList<ContactField>();
		// QQ
		int qqCount = qqContainer.getChildCount();
		for (int i = 0; i < qqCount; i++) {
			NewCardInfomationEditItemView qqItem = (NewCardInfomationEditItemView) qqContainer
					.getChildAt(i);
			String value = qqItem.getContent();
			if (ValueUtils.isNotEmpty(value)) {
				// Each entry carries a label from resources, the value, a numeric type and an X-
				// property name.
				fieldList.add(new ContactField(getResources().getString(R.string.label_im_qq), value,
						4,
						"X-QQ"));
			}
		}
		// SINA
		int sinaCount = sinaContainer.getChildCount();
		for (int i = 0; i < sinaCount; i++) {
			NewCardInfomationEditItemView sinaItem = (NewCardInfomationEditItemView) sinaContainer
					.getChildAt(i);
			String value = sinaItem.getContent();
			if (ValueUtils.isNotEmpty(value)) {
				fieldList.add(new ContactField(getResources().getString(R.string.label_sina_microblog),
						value, -1,
						"X-SINA-MICROBLOG"));
			}
		}
		// TX
		int txCount = txContainer.getChildCount();
		for (int i = 0; i < txCount; i++) {
			NewCardInfomationEditItemView txItem = (NewCardInfomationEditItemView) txContainer
					.getChildAt(i);
			String value = txItem.getContent();
			if (ValueUtils.isNotEmpty(value)) {
				fieldList.add(new ContactField(getResources().getString(R.string.label_tx_microblog),
						value, -1,
						"X-TX-MICROBLOG"));
			}
		}

		// WeChat
		int weixinCount = weixinContainer.getChildCount();
		for (int i = 0; i < weixinCount; i++) {
			NewCardInfomationEditItemView weixinItem = (NewCardInfomationEditItemView) weixinContainer
					.getChildAt(i);
			String value = weixinItem.getContent();
			if (ValueUtils.isNotEmpty(value)) {
				fieldList.add(new ContactField(getResources().getString(R.string.label_weixin),
						value, -1,
						"X-WEIXIN"));
			}
		}

		// MSN
		int msnCount = msnContainer.getChildCount();
		for (int i = 0; i < msnCount; i++) {
			NewCardInfomationEditItemView msnItem = (NewCardInfomationEditItemView) msnContainer
					.getChildAt(i);
			String value = msnItem.getContent();
			if (ValueUtils.isNotEmpty(value)) {
				fieldList.add(new ContactField(getResources().getString(R.string.label_ms_msn), value,
						1, "X-MSN"));
			}
		}
		return fieldList;
	}

	/**
	 * Same split as fillLineTelephone: the first value goes in the fax field, and later non-empty
	 * values become extra rows under it.
	 */
	private void fillFax(String fax) {
		if (ValueUtils.isNotEmpty(fax)) {
			String faxes[] = fax.trim().split("#");
			this.setTextIfValid(this.fax, faxes[0]);
			int l = faxes.length;
			if (l > 1) {
				for (int i = 1; i < l; i++) {
					String ft = faxes[i];
					if (ValueUtils.isNotEmpty(ft)) {
						addRowField(faxRow, this.fax.getId(), ft);
					}
				}
			}
		}
	}

	/**
	 * The first email goes in the main field, and each further non-empty value becomes an extra
	 * row under it.
	 */
	private void fillEmailField(String email) {
		if (ValueUtils.isNotEmpty(email)) {
			String emails[] = email.trim().split("#");
			this.setTextIfValid(this.email, emails[0]);
			int l = emails.length;
			if (l > 1) {
				for (int i = 1; i < l; i++) {
					String et = emails[i];
					if (ValueUtils.isNotEmpty(et)) {
						addRowField(emailRow, this.email.getId(), et);
					}
				}
			}
		}
	}

	/**
	 * Appends an edit item to the given container and records its type in fieldTypeIds.
	 * showTypeDialog hands that list to the adapter as disabled positions. The delete listener
	 * gets both the item and its type.
	 */
	final void addDetailItem(final String labelValue, int labelResId,
			int iconResId, int type, LinearLayout linearLayout) {
		NewCardInfomationEditItemView detailItem = new NewCardInfomationEditItemView(this);
		detailItem.setVisibility(0);
		detailItem.setViewHint(labelResId, iconResId);
		detailItem.setViewValue(labelValue);
		linearLayout.addView(detailItem);
		fieldTypeIds.add(type);
		currentContainer = linearLayout;

		// 在简单输入框上添加简短操作
		detailItem.getBtnDelete().setOnClickListener(
				new RemoveItemClickListener(this, detailItem, type));
	}

	/**
	 * A value becomes the job title only when chooseJobTitle is true, or when
	 * PinyinUtils.isJobTitle accepts it while secondaryValue is still empty. That item is inserted
	 * at index 1 and its text is stored in secondaryValue; every other value is appended with the
	 * "other" label. Example: for "X#Y#Z" where isJobTitle accepts Y and Z, Y becomes the job
	 * title and Z stays "other", because secondaryValue is already set.
	 */
	void addFieldItem(final String value, boolean chooseJobTitle) {
		NewCardInfomationEditItemView fieldItem = new NewCardInfomationEditItemView(this);
		fieldItem.setViewValue(value);
		// 在简单输入框上添加简短操作
		fieldItem.getBtnDelete().setOnClickListener(new RemoveFieldClickListener(this, fieldItem));
		// 第一个符合职位的内容作为职位，插在最前面
		if (!chooseJobTitle && (!PinyinUtils.isJobTitle(value) || !ValueUtils.isEmpty(secondaryValue))) {
			fieldItem.setViewHint(R.string.label_other_text, R.string.other_hint_text);
			otherContainer.addView(fieldItem);
		} else {
			secondaryValue = value;
			fieldItem.setViewHint(R.string.label_job_title, R.string.job_title_hint_text);
			otherContainer.addView(fieldItem, 1);
		}
	}

	/**
	 * Required fields are checked in order (surname, first name, card name, mobile, work address)
	 * and stop at the first empty one. Then the mobile format is checked, then the email format
	 * only if an email was entered, and then that a card type was chosen.
	 */
	private boolean validateForm() {
		boolean hasEmptyField = ImageLoader.isFieldEmpty(surname, R.string.label_surname)
				|| ImageLoader.isFieldEmpty(firstName, R.string.label_first_name)
				|| ImageLoader
				.isFieldEmpty(cardName, R.string.label_card_name)
				|| ImageLoader.isFieldEmpty(mobilePhone, R.string.label_mobile)
				|| ImageLoader
				.isFieldEmpty(workAddress, R.string.label_work_address);
		// validate is mobile mobilephone digit is valid
		if (!hasEmptyField) {
			String mobileText = mobilePhone.getText().toString().trim();
			if (!ImageLoader.isMobileNumber(mobileText)) {
				AppUtils.showToast(R.string.invalid_field_cellphone_hint);
				return false;
			} else {
				String emailText = email.getText().toString().trim();
				if (ValueUtils.isNotEmpty(emailText)) {
					if (!ImageLoader.isEmail(emailText)) {
						AppUtils.showToast(
								R.string.invalid_field_email_hint);
						return false;
					}
				}
				if (cardType == 0) {
					AppUtils.showToast(R.string.type_field_required_hint);
					return false;
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Walks the items from index 1. An item whose label contains the job-title label sets
	 * secondaryValue, and the last such item wins. Other non-empty values are trimmed and joined
	 * with '#'. Example: items "A", job "B", "C" give "A#C" with secondaryValue "B". If no other
	 * value exists it returns null, and secondaryValue stays null when no job item has content.
	 */
	private String collectOtherFields() {
		String other = null;
		int count = otherContainer.getChildCount();
		secondaryValue = null;
		if (count > 1) {
			for (int i = 1; i < count; i++) {
				NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) otherContainer
						.getChildAt(i);
				String value = item.getContent();
				String hint = item.getLabel();
				String jobHint = getResources().getString(R.string.label_job_title);
				if (ValueUtils.isNotEmpty(value)) {
					if (hint.contains(jobHint)) {
						secondaryValue = value.trim();
					} else {
						if (ValueUtils.isNull((Object) other)) {
							other = value.trim();
						} else {
							other += "#" + value.trim();
						}
					}
				}
			}
		}
		return other;
	}

	/**
	 * Null or empty values pass. Otherwise the limit is minLength if the text contains Chinese,
	 * else maxLength, and the length must be strictly below it. With 18/60, 17 Chinese chars pass
	 * and 18 fail, while 59 Latin chars pass and 60 fail.
	 */
	private boolean isLengthValid(final String value, int minLength,
			int maxLength) {
		boolean valid = true;
		if (!ValueUtils.isEmpty(value)) {
			// 含中文时使用较短的上限
			int limit = PinyinUtils.containsChinese(value) ? minLength : maxLength;
			if (value.length() >= limit) {
				valid = false;
			}
		}
		return valid;
	}

	@Override
	protected boolean onCommandCallback2(int commandId, JSONObject result,
			Object... params) {
		// Commands are handled only when the base class did not consume them. The method always
		// returns false.
		if (!super.onCommandCallback2(commandId, result, params)) {
			switch (commandId) {
			case 3025:
				// params[0] is the type given to uploadCardImage, so it tells which side was just
				// uploaded.
				int type = (Integer) params[0];
				FileUrlResult fileResult = JsonUtils.fromJsonObject(
						result, FileUrlResult.class);
				if (type == 1) {
					// The first returned URL replaces the local path. The cache row is updated for
					// this side only, and null leaves the other side alone. Then either the back
					// image is uploaded or, with no back image, the card is submitted.
					userCard.setCardImgA(fileResult.getFileUrls().get(0));
					CardCache.getInstance().updateCardImages(cardRowId,
							userCard.getCardImgA(), null);
					if (ValueUtils.isNotEmpty(userCard.getCardImgB())) {
						this.uploadCardImage(userCard.getCardImgB(), 2);
					} else {
						this.submitCard();
					}
				} else if (type == 2) {
					userCard.setCardImgB(fileResult.getFileUrls().get(0));
					CardCache.getInstance().updateCardImages(cardRowId, null,
							userCard.getCardImgB());
					this.submitCard();
				}
				break;
			case 3060:
				// A positive server id is linked to the local row. In every case the progress
				// dialog opened by saveCard is closed and the activity finishes.
				long contactCardId = result.optLong("contactCardId");
				if (contactCardId > 0) {
					CardCache.getInstance().updateCardId(cardRowId,
							contactCardId);
				}
				AppUtils.dismissProgressDialog();
				finish();
				break;
			default:
				break;
			}
		}
		return false;
	}

	/**
	 * Without API URLs the chain stops here: a toast is shown and the progress dialog is
	 * dismissed. Otherwise the type travels as an extra upload parameter and comes back as
	 * params[0] in onCommandCallback2.
	 */
	private void uploadCardImage(String filepath, int type) {
		if (ValueUtils.isEmpty(apiUrls)) {
			AppUtils.showToast(R.string.upload_fail_hint);
			AppUtils.dismissProgressDialog();
			return;
		}
		String uploadUrl = apiUrls.getImgBaseService() + apiUrls.getCommonUpload();
		upload(3025, uploadUrl, filepath, "",
				new JSONObject(), type);
	}

	/**
	 * Last step of the save chain. The card detail is serialized as CardInfoRequest and posted
	 * with the session token, and the reply arrives as command 3060.
	 */
	private void submitCard() {
		String submitUrl = ImageLoader.buildApiUrl(apiUrls.getMycontactSave());
		String jsonString = JsonUtils.toJsonType(userCard.toCardDetail(),
				CardInfoRequest.class);
		postForResult(3060, submitUrl,
				AppSession.getInstance().getSessionToken(), jsonString);
	}

	CardSelectCallback cardSelectCallback = new CompanyPickListener(this);

	// the business logic level
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// initData fills views, so it has to follow initViews.
		this.initViews();
		this.initData();
	}

	/**
	 * Form defaults to 1 and orientation to 0, and both sides share them. fieldTypeIds is created
	 * before fillFromOcr because addDetailItem appends to it.
	 */
	private void initData() {
		userCard = new UserCard();
		fieldTypeIds = new ArrayList<Integer>();
		Intent intent = getIntent();
		int form = intent.getIntExtra("INTENT_KEY_CARD_FORM", 1);
		int orient = intent.getIntExtra("INTENT_KEY_CARD_ORIENTATION", 0);
		String front = intent
				.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
		String back = intent.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");
		if (ValueUtils.isNotEmpty(front)) {
			userCard.setCardAForm(form);
			userCard.setCardAOrientation(orient);
			userCard.setCardImgA(front);
		}
		if (ValueUtils.isNotEmpty(back)) {
			userCard.setCardBForm(form);
			userCard.setCardBOrientation(orient);
			userCard.setCardImgB(back);
		}
		OcrResult ocrResult = (OcrResult) intent.getSerializableExtra("INTENT_KEY_VCARD_OCR_RESULT");
		this.fillFromOcr(ocrResult);
	}

	/**
	 * The type list is built from the string array only when typeDialog is null. The disabled
	 * positions are refreshed from fieldTypeIds on every call, so types added since the last call
	 * are included.
	 */
	final void showTypeDialog() {

		if (ValueUtils.isNull(typeDialog)) {
			ArrayList<String> typeList = ImageLoader.getStringArrayList(
					getBaseContext(), R.array.card_type_optins_array);

			ListView typeView = (ListView) getLayoutInflater().inflate(
					R.layout.select_listview, null);
			typeAdapter = new StringListAdapter(getBaseContext());
			typeView.setAdapter(typeAdapter);
			typeView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			typeAdapter.setItems(typeList);
			typeView.setOnItemClickListener(new FieldTypeItemClickListener(this));
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(R.string.card_type_option_title).setCustomView(typeView);
			DialogUtils.showDialog(builder, true);
		} else {
			typeDialog.show();
		}
		typeAdapter.setDisabledPositions(fieldTypeIds);

		typeAdapter.notifyDataSetChanged();

	}

	/**
	 * The company name is trimmed before it is shown.
	 */
	private void fillCompany(String name) {
		if (ValueUtils.isNotEmpty(name)) {
			this.setTextIfValid(companyName, name.trim());
		}
	}

	/**
	 * Only the first '#' part of the address is used, and it is not trimmed.
	 */
	private void fillAddress(String address) {
		if (ValueUtils.isNotEmpty(address)) {
			String addresses[] = address.split("#");
			this.setTextIfValid(workAddress, addresses[0]);
		}
	}

	/**
	 * The home page is trimmed and is not split on '#'.
	 */
	private void fillHome(String home) {
		if (ValueUtils.isNotEmpty(home)) {
			this.setTextIfValid(companyHome, home.trim());
		}
	}
}
