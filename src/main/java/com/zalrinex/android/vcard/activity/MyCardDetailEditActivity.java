/*
 * Edits a single business card, either new or already saved. initData reads the intent code to
 * pick where the card comes from: a scan or OCR result, a template, or an existing card. It then
 * fills the form, and taps go through the shared click and item listeners. Multi-value fields are
 * stored as '#'-joined strings: the fill methods split them into a first field plus extra rows or
 * email items, and validateAndCollect joins them back into the card. Saving runs
 * validateAndCollect first, then either a confirm dialog or saveToCardList. onActivityResult
 * handles template choice and the pick-then-crop path for the logo, and dialogs are built once and
 * reshown.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.camera.ocr.OcrResult;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.constant.StoragePaths;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.request.CardSaveRequest;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.CardListResult;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.NewCardInfomationEditItemView;
import com.zalrinex.android.vcard.widget.CardSelectCallback;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.DropdownboxPop;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.TextLengthInputFilter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyCardDetailEditActivity extends BaseActivity {

	EditText lastNameEdit;
	EditText firstNameEdit;
	private EditText fullNameEdit;
	private EditText companyEdit;
	private EditText addressEdit;
	private EditText introEdit;
	private EditText departmentEdit;
	TextView typeText;
	private EditText phoneEdit;
	EditText faxEdit;
	EditText emailEdit;
	EditText urlEdit;

	private RelativeLayout phoneSection;
	RelativeLayout phoneExtraLayout;
	RelativeLayout emailExtraLayout;
	RelativeLayout urlExtraLayout;

	LinearLayout qqContainer;
	LinearLayout sinaMicroblogContainer;
	LinearLayout tencentMicroblogContainer;
	LinearLayout weixinContainer;
	LinearLayout msnContainer;
	LinearLayout otherContainer;
	LinearLayout emailContainer;

	private Button addQqButton;
	private Button addSinaButton;
	private Button addTencentButton;
	private Button addWeixinButton;
	private Button deleteButton;

	private Button addMsnButton;
	private Button scanButton;
	private TextView templateText;

	/**
	 * Only ever holds its initial false in the shown code.
	 */
	private boolean dirty = false;

	/**
	 * The card being edited; initData either creates it or takes it from the intent, and
	 * validateAndCollect writes the form back into it before any save.
	 */
	BusinessCard card = null;
	/**
	 * Filled by validateAndCollect only when hasLoggedInUser returns true, and read by
	 * showSaveConfirm to build its message.
	 */
	String lastName;
	String firstName;
	private StringListAdapter listAdapter;
	/**
	 * Holds the index of each social item kind added so far (0 QQ, 1 Sina, 2 Tencent, 3 Weixin, 4
	 * MSN), one entry per added item; showCategoryDialog disables those positions in its list.
	 */
	ArrayList<Integer> itemIds;
	/**
	 * The intent code initData branched on; it defaults to 2031 when the intent carries none.
	 */
	int intentCode;

	DropdownboxPop dropdownPop = null;
	/**
	 * The container that last received a social item from addSocialItem.
	 */
	LinearLayout lastAddedContainer;
	private LinearLayout reminderLayout;
	private TextView reminderText;
	private RelativeLayout reminderAddLayout;
	private View divider;
	private TextView msnLabel;

	private ResizableDialog passwordDialog = null;

	/**
	 * Set true only when a template or scan result came back with RESULT_OK, and false when that
	 * result was cancelled.
	 */
	boolean templateChanged = false;
	/**
	 * Tracks whether the exit dialog is showing, so toggleExitDialog knows whether a back press
	 * should dismiss or show it.
	 */
	boolean exitDialogShowing = false;
	/**
	 * While false, a back press opens or closes the exit dialog instead of leaving the screen.
	 */
	boolean finishOnBack = false;
	/**
	 * The text of the email item currently marked primary. addEmailItem uses an empty value to
	 * decide whether the next valid email becomes primary, and collectEmails resets and recomputes
	 * it from the labels.
	 */
	private String primaryValue;
	private ResizableDialog exitDialog = null;
	private ResizableDialog saveDialog = null;
	/**
	 * The message the cached save dialog was built with; a different message forces a new dialog.
	 */
	private String saveMessage = null;

	ResizableDialog categoryDialog = null;

	ResizableDialog typeDialog = null;
	private ResizableDialog extraDialog = null;
	/**
	 * True only for an existing card (intent code 2030); updateReminder shows the reminder only
	 * then.
	 */
	private boolean cardExists = false;

	/**
	 * Both listeners receive this activity and carry the handling for item selection and for every
	 * view that initViews wires to clickListener.
	 */
	CardSelectCallback callback = new DetailItemSelectListener(this);
	private View.OnClickListener clickListener = new DetailEditClickListener(this);

	private String logoPath;

	/**
	 * Joins the first edit's text and each non-empty extra row into one '#'-separated string. For
	 * example, first field "a" with rows "b", "" and "c" gives "a#b#c". An empty first field still
	 * leaves a leading '#' once any row has text, as in "#b".
	 */
	private String joinExtraValues(RelativeLayout layout,
			EditText firstEdit) {
		String values = "";
		if (ValueUtils.isNotNull(firstEdit)) {
			values = values + firstEdit.getText().toString();
		}
		if (ValueUtils.isNotNull(layout)) {
			// rows added at runtime start after the layout's first three children
			final int lastIndex = 3;
			int childCount = layout.getChildCount();
			if (childCount > lastIndex) {
				for (int i = lastIndex; i < childCount; i++) {
					// Each runtime row is the edit_remove_row layout added by addExtraRow, whose
					// child 0 is the EditText.
					RelativeLayout rl = (RelativeLayout) layout.getChildAt(i);
					if (ValueUtils.isNotNull(rl)) {
						EditText et = (EditText) rl.getChildAt(0);
						if (ValueUtils.isNotNull(et)) {
							String str = et.getText().toString();
							if (ValueUtils.isNotEmpty(str)) {
								values = values + "#" + str;
							}
						}
					}
				}
			}
		}
		return values;
	}

	private void initViews() {
		// The content view must be set before any findViewById below, or every lookup would return
		// null.
		setContentView(R.layout.activity_vcard_detail_new);
		super.initTop();
		super.setTopTitle(R.string.title_manage_businesscard_edit);
		qqContainer = (LinearLayout) findViewById(R.id.layout_card_qq);
		sinaMicroblogContainer = (LinearLayout) findViewById(R.id.layout_card_sina_microblog);
		tencentMicroblogContainer = (LinearLayout) findViewById(R.id.layout_card_tencent_microblog);
		weixinContainer = (LinearLayout) findViewById(R.id.layout_card_weixin);
		msnContainer = (LinearLayout) findViewById(R.id.layout_card_msn);

		otherContainer = (LinearLayout) findViewById(R.id.layout_card_other);
		emailContainer = (LinearLayout) findViewById(R.id.layout_card_email);

		lastNameEdit = (EditText) findViewById(R.id.edit_businesscard_last_name);
		firstNameEdit = (EditText) findViewById(R.id.edit_businesscard_first_name);
		fullNameEdit = (EditText) findViewById(R.id.edittext_name);
		companyEdit = (EditText) findViewById(R.id.edittext_company);
		addressEdit = (EditText) findViewById(R.id.edittext_title);
		introEdit = (EditText) findViewById(R.id.edittext_intro);
		departmentEdit = (EditText) findViewById(R.id.edittext_department);

		typeText = (TextView) findViewById(R.id.text_group);
		phoneEdit = (EditText) findViewById(R.id.edittext_phone);
		faxEdit = (EditText) findViewById(R.id.edittext_fax);
		emailEdit = (EditText) findViewById(R.id.edittext_email);
		urlEdit = (EditText) findViewById(R.id.edittext_url);

		phoneSection = (RelativeLayout) findViewById(R.id.layout_phone);
		phoneExtraLayout = (RelativeLayout) findViewById(R.id.layout_extra_phone);
		emailExtraLayout = (RelativeLayout) findViewById(R.id.layout_extra_email);
		urlExtraLayout = (RelativeLayout) findViewById(R.id.layout_extra_url);

		addQqButton = (Button) findViewById(R.id.btn_add_qq);
		addSinaButton = (Button) findViewById(R.id.btn_add_sina);
		addTencentButton = (Button) findViewById(R.id.btn_add_tt);
		addWeixinButton = (Button) findViewById(R.id.btn_add_weixin);
		deleteButton = (Button) findViewById(R.id.button_delete_card);
		addMsnButton = (Button) findViewById(R.id.btn_add_msn);
		scanButton = (Button) findViewById(R.id.btn_scan);

		templateText = (TextView) findViewById(R.id.text_template);
		reminderLayout = (LinearLayout) findViewById(R.id.layout_reminder);
		reminderText = (TextView) findViewById(R.id.tv_reminder);
		reminderAddLayout = (RelativeLayout) findViewById(R.id.layout_add_reminder);
		divider = findViewById(R.id.divider);

		msnLabel = (TextView) findViewById(R.id.text_add_other);

		// One shared listener serves every tappable view here; it tells them apart by the view it
		// receives.
		addQqButton.setOnClickListener(clickListener);
		addSinaButton.setOnClickListener(clickListener);
		addTencentButton.setOnClickListener(clickListener);
		addWeixinButton.setOnClickListener(clickListener);
		scanButton.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		addMsnButton.setOnClickListener(clickListener);
		typeText.setOnClickListener(clickListener);
		templateText.setOnClickListener(clickListener);
		reminderText.setOnClickListener(clickListener);
		reminderAddLayout.setOnClickListener(clickListener);
		msnLabel.setOnClickListener(clickListener);
		findViewById(R.id.detail_edit_save).setOnClickListener(clickListener);
	}

	/**
	 * Shows the reminder text and hides the add-reminder row only for an existing card with a
	 * template id above zero; in every other case the layout is left as inflated.
	 */
	private void updateReminder(long templateId, boolean cardExist) {
		if (templateId <= 0 || !cardExist) {
			return;
		}
		reminderLayout.setVisibility(View.VISIBLE);
		reminderText.setVisibility(View.VISIBLE);
		reminderAddLayout.setVisibility(View.GONE);
	}

	/**
	 * Inflates one removable row under the view with id upWidgetId inside parent and fills it with
	 * content. Each row is placed BELOW that same view, so the top margin has to grow with the
	 * count of rows already there. The row's id is the parent's child count before the add.
	 */
	final void addExtraRow(RelativeLayout parent, int upWidgetId, String content) {
		int count = parent.getChildCount();
		RelativeLayout currentItem = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.edit_remove_row, null);
		currentItem.setId(count);

		EditText editText = (EditText) currentItem.getChildAt(0);
		Button removeButton = (Button) currentItem.getChildAt(1);

		setTextIfValid(editText, content);

		int spaceHeight = ImageLoader.getDimension(getBaseContext(),
				R.dimen.card_detail_item_divider_margin);
		int itemHeight = ImageLoader.getDimension(getBaseContext(),
				R.dimen.card_detail_item_height);
		// The remove listener gets the same divider and item heights so it can work with the same
		// spacing.
		removeButton.setOnClickListener(new RemoveExtraRowClickListener(this,
				spaceHeight, itemHeight));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		params.addRule(RelativeLayout.ALIGN_LEFT, upWidgetId);
		params.addRule(RelativeLayout.BELOW, upWidgetId);

		// With three or fewer children the row sits one divider below the anchor. Otherwise, for
		// example count 4, divider 10 and item 48, the margin is 2*10 + 1*48 = 68, which clears
		// the earlier row plus its divider.
		if (count > 3) {
			params.topMargin = ((count - 2) * spaceHeight) + ((count - 3)
					* itemHeight);
		} else {
			params.topMargin = spaceHeight;
		}
		parent.addView(currentItem, params);
	}

	private void setTextIfValid(TextView textView, String str) {
		if (ValueUtils.isNotNull(textView)) {
			textView.setText(str);
		}
	}

	/**
	 * Copies an OCR result into the form. The name is split only when fillNameFromSettings returns
	 * true, meaning the profile has not already filled and locked the name fields.
	 */
	private void fillFromOcr(OcrResult result) {
		if (ValueUtils.isNotNull(result)) {
			if (fillNameFromSettings()) {
				String name = result.getName();
				if (ValueUtils.isNotEmpty(name)) {
					name = name.trim();
					int len = name.length();
					// Split rule on the trimmed name: one char gives last name only; two gives
					// 1+1; three gives 1+2; four or more gives the first two as last name and the
					// rest as first name, so "ABCD" becomes "AB" and "CD".
					if (len == 1) {
						lastNameEdit.setText(name);
					} else if (len == 2) {
						String last = name.subSequence(0, 1).toString();
						lastNameEdit.setText(last);
						String first = name.subSequence(1, 2).toString();
						firstNameEdit.setText(first);
					} else if (len == 3) {
						String last = name.subSequence(0, 1).toString();
						lastNameEdit.setText(last);
						String first = name.subSequence(1, 3).toString();
						firstNameEdit.setText(first);
					} else {
						String last = name.subSequence(0, 2).toString();
						lastNameEdit.setText(last);
						String first = name.subSequence(2, len).toString();
						firstNameEdit.setText(first);
					}
				}
			}
			// The name-list text goes through fillExtraEmails: its first '#' part lands in the
			// full-name field and any later parts become non-primary email items.
			String emailStr = result.getNameList();
			fillExtraEmails(emailStr);
			// The company text and its suffix are trimmed and concatenated with no separator; if
			// both are empty, fillCompany leaves the field alone.
			String companys = "";
			String company1 = result.getCompany();
			if (ValueUtils.isNotEmpty(company1)) {
				companys = companys + company1.trim();
			}
			String company2 = result.getCompanySuffix();
			if (ValueUtils.isNotEmpty(company2)) {
				companys = companys + company2.trim();
			}
			fillCompany(companys);
			fillTitle(result.getTitle());
			fillDepartment(result.getCompanyHome());
			fillPhone(result.getMobile());
			fillFax(result.getFax());
			fillEmail(result.getEmail());
			fillUrl(result.getUrl());

			String qq = result.getQq();
			// Only QQ and MSN are taken from OCR, using the same indexes 0 and 4 as fillFromCard
			// so itemIds stays consistent.
			if (ValueUtils.isNotEmpty(qq)) {
				addSocialItem(qq, R.string.card_detail_qq,
						R.string.detail_item_edit_qq, 0, qqContainer);
			}
			String msn = result.getMsn();
			if (ValueUtils.isNotEmpty(msn)) {
				addSocialItem(msn, R.string.card_detail_msn,
						R.string.detail_item_edit_msn, 4, msnContainer);
			}
		}
	}

	/**
	 * Copies a saved card into the form, using the same name-split rule as fillFromOcr. When the
	 * card has no name, it falls back to the current profile's surname and first name.
	 */
	private void fillFromCard(BusinessCard card) {
		if (ValueUtils.isNotNull(card)) {
			if (fillNameFromSettings()) {
				String cardName = card.getCardName();
				if (ValueUtils.isNotEmpty(cardName)) {
					cardName = cardName.trim();
					int len = cardName.length();
					if (len == 1) {
						lastNameEdit.setText(cardName);
					} else if (len == 2) {
						String last = cardName.substring(0, 1);
						lastNameEdit.setText(last);
						String first = cardName.substring(1, 2);
						firstNameEdit.setText(first);
					} else if (len == 3) {
						String last = cardName.substring(0, 1);
						lastNameEdit.setText(last);
						String first = cardName.substring(1, len);
						firstNameEdit.setText(first);
					} else {
						String last = cardName.substring(0, 2);
						lastNameEdit.setText(last);
						String first = cardName.substring(2, len);
						firstNameEdit.setText(first);
					}
				} else {
					UserProfile profile = AppSession.getInstance().getCurrentUser();
					if (ValueUtils.isNotNull(profile)) {
						lastNameEdit.setText(profile.getSurname());
						firstNameEdit.setText(profile.getFirstName());
					}
				}
			}

			// The company-name field carries the full name first and then any extra emails,
			// separated by '#'. The emails that a save keeps apart follow.
			String fullName = card.getCompanyName();
			fillExtraEmails(fullName);
			// The stored primary email is forced to primary; the '#'-separated other emails are
			// added as ordinary items after it.
			if (ValueUtils.isNotEmpty(card.getPrimaryEmail())) {
				addEmailItem(card.getPrimaryEmail(), true);
			}
			if (ValueUtils.isNotEmpty(card.getOtherEmails())) {
				for (String other : card.getOtherEmails().split("#")) {
					addEmailItem(other, false);
				}
			}
			// The category text comes from the card's business value; validateAndCollect rejects a
			// save while that value is -1.
			typeText.setText(ImageLoader.getCategoryName(this, card.getBusiness()));
			fillCompany(card.getEnCompanyName());
			fillTitle(card.getJob());
			fillDepartment(card.getCompanyHome());
			fillPhone(card.getMobileTelphone());
			fillFax(card.getFax());
			fillEmail(card.getEmail());
			fillUrl(card.getCompanyHome());
			setTextIfValid(introEdit, card.getCompanyAbout());
			// imInfo is a JSON list of ContactField. Each entry is routed by the tag its label
			// contains, and these are the same tag strings collectSocialItems writes on save.
			// Entries matching no tag are dropped.
			if (ValueUtils.isNotEmpty(card.getImInfo())) {
				Type listType = new CardListTypeToken(this).getType();
				ArrayList<ContactField> fields = (ArrayList<ContactField>) JsonUtils
						.fromJsonType(card.getImInfo(), listType);
				int size = fields.size();
				for (int i = 0; i < size; i++) {
					ContactField cf = fields.get(i);
					if (cf.getLabel().contains("X-QQ")) {
						addSocialItem(cf.getFieldValue(),
								R.string.card_detail_qq,
								R.string.detail_item_edit_qq, 0, qqContainer);
					} else if (cf.getLabel().contains("X-SINA-MICROBLOG")) {
						addSocialItem(cf.getFieldValue(),
								R.string.card_detail_sina_weibo,
								R.string.detail_item_edit_sina, 1,
								sinaMicroblogContainer);
					} else if (cf.getLabel().contains("X-TX-MICROBLOG")) {
						addSocialItem(cf.getFieldValue(),
								R.string.card_detail_tencent_weibo,
								R.string.detail_item_edit_tencent, 2,
								tencentMicroblogContainer);
					} else if (cf.getLabel().contains("X-WEIXIN")) {
						addSocialItem(cf.getFieldValue(),
								R.string.card_detail_weixin,
								R.string.detail_item_edit_weixin, 3,
								weixinContainer);
					} else if (cf.getLabel().contains("X-MSN")) {
						addSocialItem(cf.getFieldValue(),
								R.string.card_detail_msn,
								R.string.detail_item_edit_msn, 4, msnContainer);
					}
				}
			}
		}
	}

	/**
	 * Splits '#'-separated text: the first part fills the full-name field and every later part
	 * becomes a non-primary email item. Empty or null input changes nothing.
	 */
	private void fillExtraEmails(String fullName) {
		if (ValueUtils.isNotEmpty(fullName)) {
			fullName = fullName.trim();
			String[] parts = fullName.split("#");
			String name = parts[0];
			setTextIfValid(fullNameEdit, name);
			if (parts.length > 1) {
				for (int i = 1, l = parts.length; i < l; i++) {
					addEmailItem(parts[i], false);
				}
			}
		}
	}

	/**
	 * Adds one editable social item to layout and records index in itemIds. index must match that
	 * kind's position in the category list, because showCategoryDialog disables positions by these
	 * values.
	 */
	final void addSocialItem(String value, int labelId, int dialogTitleId,
			int index, LinearLayout layout) {
		NewCardInfomationEditItemView item = new NewCardInfomationEditItemView(this);
		item.setVisibility(View.VISIBLE);
		item.setViewHint(labelId, dialogTitleId);
		item.setViewValue(value);
		layout.addView(item);
		itemIds.add(index);
		lastAddedContainer = layout;
		item.getBtnDelete().setOnClickListener(
				new RemoveCardItemClickListener(this, item, index));
	}

	/**
	 * Adds an email item to emailContainer. Child 0 is left in place and the email items follow
	 * it, which is why collectEmails starts reading at index 1.
	 */
	void addEmailItem(String email, boolean isPrimary) {
		NewCardInfomationEditItemView item = new NewCardInfomationEditItemView(this);
		item.setViewValue(email);
		item.getBtnDelete().setOnClickListener(new RemoveEmailItemClickListener(this, item));
		// the primary entry is kept right after the container's first child
		if (isPrimary
				|| (ImageLoader.isEmail(email) && ValueUtils
						.isEmpty(primaryValue))) {
			primaryValue = email;
			item.setViewHint(R.string.email_hint_primary,
					R.string.edit_card_label_primary_email);
			// Inserting at index 1 keeps the primary first among the email items; a later primary
			// goes in above an earlier one.
			emailContainer.addView(item, 1);
		} else {
			item.setViewHint(R.string.email_hint,
					R.string.edit_card_label_email);
			emailContainer.addView(item);
		}
	}

	/**
	 * Must run after initViews, because every branch writes into views, and the 2032 and 2030
	 * branches change buttons.
	 */
	private void initData() {
		itemIds = new ArrayList<Integer>();
		Intent intent = getIntent();
		intentCode = intent.getIntExtra("INTENT_CODE_NAME", 2031);
		switch (intentCode) {
		// 2031 and 2033 are handled alike, apart from the type value 1 or 3 stored for the card
		// images; an OCR result fills the form, otherwise only the profile name is applied.
		case 2031:
			card = new BusinessCard();
			loadFromIntent(intent, 1);
			OcrResult result = (OcrResult) intent
					.getSerializableExtra("INTENT_KEY_VCARD_OCR_RESULT");
			if (ValueUtils.isNotNull(result)) {
				fillFromOcr(result);
			} else {
				fillNameFromSettings();
			}
			break;
		// 2032 starts from a template: the template id becomes the card id and the images are
		// tagged with type 2.
		case 2032:
			card = new BusinessCard();
			card.setCardId(intent.getLongExtra(
					"INTENT_KEY_CARD_TEMPLATE_ID", 0L));
			loadFromIntent(intent, 2);
			fillNameFromSettings();
			scanButton.setText(R.string.button_reverse);
			break;
		case 2033:
			card = new BusinessCard();
			loadFromIntent(intent, 3);
			result = (OcrResult) intent
					.getSerializableExtra("INTENT_KEY_VCARD_OCR_RESULT");
			if (ValueUtils.isNotNull(result)) {
				fillFromOcr(result);
			} else {
				fillNameFromSettings();
			}
			break;
		// 2030 edits a card passed in the intent; only this branch shows the delete button and
		// marks the card as existing.
		case 2030:
			card = (BusinessCard) intent
					.getSerializableExtra("INTENT_KEY_MY_CARD_ENTITY");
			if (ValueUtils.isNotNull(card)) {
				fillFromCard(card);
			}
			deleteButton.setVisibility(View.VISIBLE);
			cardExists = true;
			break;
		default:
			break;
		}
		updateReminder(card.getTemplateId(), cardExists);
	}

	/**
	 * Trims and sets the company field; empty input leaves the field as it was.
	 */
	private void fillCompany(String companyStr) {
		if (ValueUtils.isNotEmpty(companyStr)) {
			companyStr = companyStr.trim();
			setTextIfValid(companyEdit, companyStr);
		}
	}

	/**
	 * Keeps only the part before the first '#', untrimmed; later parts are ignored.
	 */
	private void fillTitle(String titleStr) {
		if (ValueUtils.isNotEmpty(titleStr)) {
			String[] parts = titleStr.split("#");
			String title = parts[0];
			setTextIfValid(addressEdit, title);
		}
	}

	/**
	 * Returns hasLoggedInUser's result. When that is false and the profile has a surname or first
	 * name, the profile name is shown and both name fields are made read-only. Callers only parse
	 * a name into these fields when this returns true.
	 */
	private boolean fillNameFromSettings() {
		boolean loggedIn = hasLoggedInUser();
		if (!loggedIn) {
			UserProfile profile = AppSession.getInstance().getCurrentUser();
			if (ValueUtils.isNotNull(profile)) {
				String first = profile.getFirstName();
				String last = profile.getSurname();
				if (ValueUtils.isNotEmpty(last) || ValueUtils.isNotEmpty(first)) {
					lastNameEdit.setText(last);
					firstNameEdit.setText(first);
					ImageLoader.setEditable(lastNameEdit, false);
					ImageLoader.setEditable(firstNameEdit, false);
				}
			}
		}
		return loggedIn;
	}

	private void fillDepartment(String departmentStr) {
		if (ValueUtils.isNotEmpty(departmentStr)) {
			departmentStr = departmentStr.trim();
			setTextIfValid(departmentEdit, departmentStr);
		}
	}

	/**
	 * Returns false only when the session is logged in and its profile has a non-empty surname or
	 * first name; in every other case, including a null profile, it returns true.
	 */
	private boolean hasLoggedInUser() {
		boolean loggedIn = true;
		if (AppSession.getInstance().isLoggedIn()) {
			UserProfile profile = AppSession.getInstance().getCurrentUser();
			if (ValueUtils.isNotNull(profile)) {
				if (ValueUtils.isNotEmpty(profile.getSurname())
						|| ValueUtils.isNotEmpty(profile.getFirstName())) {
					loggedIn = false;
				}
			}
		}
		return loggedIn;
	}

	/**
	 * Builds the category list dialog once and reshows it afterwards. The disabled positions are
	 * refreshed from itemIds on every call, so kinds already added cannot be picked again.
	 * listAdapter is only assigned here, so the two lines at the end rely on the first call having
	 * built it.
	 */
	final void showCategoryDialog() {
		if (ValueUtils.isNull(categoryDialog)) {
			String[] categorys = ImageLoader.getStringArray(this,
					R.array.categorys_array);
			ListView categoryList = (ListView) getLayoutInflater().inflate(
					R.layout.custom_listdialog_listview, null);
			listAdapter = new StringListAdapter(getBaseContext());
			listAdapter.setItemsFromArray(categorys);
			categoryList.setAdapter(listAdapter);
			categoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			categoryList
					.setOnItemClickListener(new FieldPickItemClickListener(this));
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(R.string.categories).setIcon(R.drawable.ic_category)
					.setCustomView(categoryList);
			categoryDialog = DialogUtils.createDialog(builder, true);
		} else {
			categoryDialog.show();
		}
		listAdapter.setDisabledPositions(itemIds);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Keeps the first '#' part as the mobile number; any further parts are ignored.
	 */
	private void fillPhone(String phoneStr) {
		if (ValueUtils.isNotEmpty(phoneStr)) {
			phoneStr = phoneStr.trim();
			String[] parts = phoneStr.split("#");
			String phone = parts[0];
			setTextIfValid(phoneEdit, phone);
		}
	}

	/**
	 * The first '#' part goes to the fax field, and each non-empty later part becomes an extra row
	 * in phoneExtraLayout anchored to the fax field. joinExtraValues reads the same pairing back
	 * on save.
	 */
	private void fillFax(String faxStr) {
		if (ValueUtils.isNotEmpty(faxStr)) {
			faxStr = faxStr.trim();
			String[] parts = faxStr.split("#");
			String fax = parts[0];
			setTextIfValid(faxEdit, fax);
			if (parts.length > 1) {
				for (int i = 1, l = parts.length; i < l; i++) {
					String extra = parts[i];
					if (ValueUtils.isNotEmpty(extra)) {
						addExtraRow(phoneExtraLayout, faxEdit.getId(), extra);
					}
				}
			}
		}
	}

	/**
	 * Returns true when every check passes; on the first failure it shows a toast and returns
	 * false. Values checked before a later failure have already been written into card, for
	 * example the full name before the category check.
	 */
	final boolean validateAndCollect() {
		// The name fields are only required when hasLoggedInUser is true; otherwise the profile
		// name has filled and locked them.
		if (hasLoggedInUser()) {
			lastName = lastNameEdit.getText().toString();
			if (ValueUtils.isEmpty(lastName)) {
				AppUtils.showShortResToast(
						R.string.validate_error_businesscard_last_name,
						new Object[0]);
				return false;

			}
			firstName = firstNameEdit.getText().toString();
			if (ValueUtils.isEmpty(firstName)) {
				AppUtils.showShortResToast(
						R.string.validate_error_businesscard_first_name,
						new Object[0]);
				return false;

			}
		}

		String fullName = fullNameEdit.getText().toString().trim();
		if (ValueUtils.isEmpty(fullName)) {
			AppUtils.showShortResToast(R.string.validate_error_name,
					new Object[0]);
			return false;
		}
		if (!ImageLoader.isLengthInRange(fullName, 18, 60)) {
			AppUtils.showShortResToast(
					R.string.validate_length_businesscard_name,
					Integer.valueOf(18), Integer.valueOf(60));
			return false;
		}
		// collectEmails also recomputes primaryValue, so it must run before primaryValue is read
		// just below.
		String emailStr = collectEmails();
		if (ValueUtils.isNotEmpty(primaryValue)) {
			card.setPrimaryEmail(primaryValue);
		}
		if (ValueUtils.isNotEmpty(emailStr)) {
			card.setOtherEmails(emailStr);
		}
		card.setCompanyName(fullName);

		// A business value of -1 counts as no category chosen.
		if (card.getBusiness() == -1) {
			AppUtils.showShortResToast(R.string.validate_error_category,
					new Object[0]);
			return false;
		}
		String title = addressEdit.getText().toString().trim();
		if (ValueUtils.isEmpty(title)) {
			AppUtils.showShortResToast(R.string.validate_error_title,
					new Object[0]);
			return false;
		}
		if (!ImageLoader.isLengthInRange(title, 40, 80)) {
			AppUtils.showShortResToast(R.string.validate_length_title,
					Integer.valueOf(40), Integer.valueOf(80));
			return false;
		}
		card.setJob(title);
		String mobile = phoneEdit.getText().toString().trim();
		if (ValueUtils.isEmpty(mobile)) {
			AppUtils.showShortResToast(R.string.validate_error_phone,
					new Object[0]);
			return false;
		}
		// A non-empty mobile must also pass the mobile-number check before it is stored.
		if (!ImageLoader.isMobileNumber(mobile)) {
			AppUtils.showShortResToast(
					R.string.validate_phone_number, new Object[0]);
			return false;
		}
		card.setMobileTelphone(mobile);
		String company = companyEdit.getText().toString().trim();
		card.setEnCompanyName(company);

		String department = departmentEdit.getText().toString();
		card.setCompanyHome(department);
		// The fax extras live in phoneExtraLayout, matching where fillFax put them.
		String fax = joinExtraValues(phoneExtraLayout, faxEdit);
		card.setFax(fax);
		String email = joinExtraValues(emailExtraLayout, emailEdit);
		card.setEmail(email);
		String url = joinExtraValues(urlExtraLayout, urlEdit);
		card.setCompanyHome(url);

		ArrayList<ContactField> list = collectSocialItems();
		// imInfo is always overwritten, so an empty list clears the earlier value on the card.
		if (ValueUtils.isNotNull(list)) {
			String socialItemsStr = JsonUtils.toJson2(list);
			card.setImInfo(socialItemsStr);
		}

		// Only the first item in otherContainer is read; it becomes the card description.
		if (otherContainer.getChildCount() > 0) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) otherContainer
					.getChildAt(0);
			String remark = item.getContent();
			card.setDescription(remark);
		}

		return true;
	}

	/**
	 * Builds one ContactField per non-empty social item, in the order QQ, Sina, Tencent, Weixin,
	 * MSN. The tag strings match the ones fillFromCard looks for, so a saved card loads back into
	 * the same containers. The result is never null; with no items it is an empty list.
	 */
	private ArrayList<ContactField> collectSocialItems() {
		ArrayList<ContactField> list = new ArrayList<ContactField>();
		int childCount = qqContainer.getChildCount();
		ContactField field;
		String label;
		for (int i = 0; i < childCount; i++) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) qqContainer
					.getChildAt(i);
			String content = item.getContent();
			if (ValueUtils.isNotEmpty(content)) {
				label = getResources().getString(R.string.contact_label_qq);
				field = new ContactField(label, content, 4, "X-QQ");
				list.add(field);
			}
		}

		childCount = sinaMicroblogContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) sinaMicroblogContainer
					.getChildAt(i);
			String content = item.getContent();
			if (ValueUtils.isNotEmpty(content)) {
				label = getResources().getString(R.string.contact_label_sina_weibo);
				field = new ContactField(label, content, -1, "X-SINA-MICROBLOG");
				list.add(field);
			}
		}

		childCount = tencentMicroblogContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) tencentMicroblogContainer
					.getChildAt(i);
			String content = item.getContent();
			if (ValueUtils.isNotEmpty(content)) {
				label = getResources().getString(R.string.contact_label_tencent_weibo);
				field = new ContactField(label, content, -1, "X-TX-MICROBLOG");
				list.add(field);
			}
		}

		childCount = weixinContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) weixinContainer
					.getChildAt(i);
			String content = item.getContent();
			if (ValueUtils.isNotEmpty(content)) {
				label = getResources().getString(R.string.contact_label_weixin);
				field = new ContactField(label, content, -1, "X-WEIXIN");
				list.add(field);
			}
		}

		childCount = msnContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) msnContainer
					.getChildAt(i);
			String content = item.getContent();
			if (ValueUtils.isNotEmpty(content)) {
				label = getResources().getString(R.string.contact_label_msn);
				field = new ContactField(label, content, 1, "X-MSN");
				list.add(field);
			}
		}
		return list;
	}

	/**
	 * The first '#' part fills the email field, and each non-empty later part becomes an extra row
	 * anchored to it.
	 */
	private void fillEmail(String emailStr) {
		if (ValueUtils.isNotEmpty(emailStr)) {
			emailStr = emailStr.trim();
			String[] parts = emailStr.split("#");
			String email = parts[0];
			setTextIfValid(emailEdit, email);
			if (parts.length > 1) {
				for (int i = 1, l = parts.length; i < l; i++) {
					String extra = parts[i];
					if (ValueUtils.isNotEmpty(extra)) {
						addExtraRow(emailExtraLayout, emailEdit.getId(), extra);
					}
				}
			}
		}
	}

	/**
	 * The password dialog appears only when the session is logged in and the account manager says
	 * a password is required.
	 */
	final void showPasswordIfNeeded() {
		if (AppSession.getInstance().isLoggedIn()
				&& AccountManager.getInstance().isPasswordRequired()) {
			showPasswordDialog();
		}
	}

	/**
	 * Same split as fillEmail, applied to the URL field and urlExtraLayout.
	 */
	private void fillUrl(String urlStr) {
		if (ValueUtils.isNotEmpty(urlStr)) {
			urlStr = urlStr.trim();
			String[] parts = urlStr.split("#");
			String url = parts[0];
			setTextIfValid(urlEdit, url);
			if (parts.length > 1) {
				for (int i = 1, l = parts.length; i < l; i++) {
					String extra = parts[i];
					if (ValueUtils.isNotEmpty(extra)) {
						addExtraRow(urlExtraLayout, urlEdit.getId(), extra);
					}
				}
			}
		}
	}

	/**
	 * Built once and reshown afterwards. The password field is masked and given a length filter
	 * with bounds 0 and 12, and its width is the screen width minus the dialog padding on both
	 * sides. For example, on a 720-pixel screen with 24-pixel padding the width is 720 - 2*24 =
	 * 672.
	 */
	private void showPasswordDialog() {
		if (ValueUtils.isNull(passwordDialog)) {
			View v = LayoutInflater.from(this).inflate(
					R.layout.dia_password_confirm, null);
			EditText promptEdit = (EditText) v
					.findViewById(R.id.edit_password_prompt);
			promptEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			promptEdit.setFilters(new InputFilter[] { new TextLengthInputFilter(
					0, 12) });
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) promptEdit
					.getLayoutParams();
			int margin = getResources().getDimensionPixelSize(
					R.dimen.override_dialog_padding);
			params.width = (DialogUtils.getScreenWidth() - margin * 2);
			params.leftMargin = margin;
			promptEdit.setLayoutParams(params);
			promptEdit.setPadding(ImageLoader.getDimension(this,
					R.dimen.detail_dialog_padding_left), 0, 0, 0);

			PasswordConfirmListener listener = new PasswordConfirmListener(
					this, promptEdit);
			CustomDialogBuilder builder = new CustomDialogBuilder(this, true);
			builder.setTitleResId(R.string.password_dialog_prompt).setIcon(R.drawable.ic_category);
			builder.setCustomView(v);
			builder.setPositiveButton(R.string.dialog_ok, listener);
			builder.setNegativeButton(R.string.cancel_button, listener);
			passwordDialog = DialogUtils.createDialog(builder, false);

		} else {
			passwordDialog.show();
		}
	}

	/**
	 * The message includes the card name through String.valueOf, so a null name is shown as
	 * "null".
	 */
	final void showDeleteDialog() {
		DeleteCardConfirmListener listener = new DeleteCardConfirmListener(
				this);
		String message = getString(R.string.dialog_message_delete_card,
				String.valueOf(card.getCardName()));
		DialogUtils.showMessageDialog(this, R.string.dialog_title_delete_card, message,
				R.string.dialog_ok, R.string.cancel_button, listener);

	}

	/**
	 * Reads the email items from index 1 on, skipping child 0. An item whose label contains the
	 * primary hint sets primaryValue, and the last such item wins. Other non-empty items are
	 * joined with '#'. For example, "a@x" as primary plus "b@x" and "c@x" gives primaryValue "a@x"
	 * and returns "b@x#c@x". It returns null when there are no other emails.
	 */
	private String collectEmails() {
		String additional = null;
		int childCount = emailContainer.getChildCount();
		primaryValue = null;
		if (childCount <= 1) {
			return additional;
		}
		for (int i = 1; i < childCount; i++) {
			NewCardInfomationEditItemView item = (NewCardInfomationEditItemView) emailContainer
					.getChildAt(i);
			String email = item.getContent();
			String type = item.getLabel();
			String primary = getResources().getString(
					R.string.email_hint_primary);
			if (ValueUtils.isNotEmpty(email)) {
				if (type.contains(primary)) {
					primaryValue = email.trim();
				} else {
					if (ValueUtils.isNull((Object) additional)) {
						additional = email.trim();
					} else {
						additional = additional + "#" + email.trim();
					}
				}
			}
		}
		return additional;
	}

	/**
	 * validateAndCollect returns true on success, so the early return happens only on a failed
	 * check.
	 */
	final void saveCard() {
		boolean validfail = validateAndCollect();
		if (!validfail) {
			return;
		}
		// When hasLoggedInUser is true, the user confirms through the save dialog; otherwise the
		// card goes straight to the local list.
		if (hasLoggedInUser()) {
			showSaveConfirm();
		} else {
			saveToCardList();
		}
	}

	/**
	 * Each call flips the flag, so a first back press shows the exit prompt and a second one
	 * dismisses it.
	 */
	private void toggleExitDialog() {
		if (exitDialogShowing) {
			exitDialogShowing = false;
			exitDialog.dismiss();
		} else {
			exitDialogShowing = true;
			if (ValueUtils.isNull(exitDialog)) {
				exitDialog = DialogUtils.showConfirmDialog(this, R.string.dialog_title_tip,
						R.string.dialog_message_cancel_edit, R.string.dialog_ok,
						R.string.cancel_button, new ExitConfirmListener(this));
			} else {
				exitDialog.show();
			}
		}
	}

	/**
	 * The dialog is built on first use and rebuilt when its message changes; otherwise later
	 * calls reshow that same dialog.
	 */
	private void showSaveConfirm() {
		// lastName and firstName are filled by validateAndCollect only when hasLoggedInUser is
		// true; otherwise they keep whatever they held before.
		String message = getString(R.string.save_dialog_message, lastName
				+ firstName);
		if (ValueUtils.isNull(saveDialog) || !message.equals(saveMessage)) {
			SaveConfirmListener listener = new SaveConfirmListener(this);
			saveMessage = message;
			saveDialog = DialogUtils.showMessageDialog(this, R.string.dialog_title_tip, message,
					R.string.dialog_ok, R.string.cancel_button, listener);
		} else {
			saveDialog.show();
		}
	}

	/**
	 * Built once from the template-type array and reshown on later calls; a row tap goes to
	 * DropdownItemClickListener.
	 */
	final void showTypeDialog() {
		if (ValueUtils.isNull(typeDialog)) {
			ArrayList<String> types = ImageLoader.getStringList(getBaseContext(),
					R.array.business_card_template_types);
			ListView typeList = (ListView) getLayoutInflater().inflate(
					R.layout.custom_listdialog_listview, null);
			typeList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			StringListAdapter adapter = new StringListAdapter(getBaseContext());
			typeList.setAdapter(adapter);
			adapter.setItems(types);
			typeList.setOnItemClickListener(new DropdownItemClickListener(this));

			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitleResId(R.string.card_detail_custom).setCustomView(typeList);
			typeDialog = DialogUtils.createDialog(builder, true);
		} else {
			typeDialog.show();
		}
	}

	/**
	 * Saves a card the server already has there (3026); its reply puts the card in the list. A
	 * card not on the server yet goes to the list, from where MyCardActivity uploads it.
	 */
	final void uploadCard() {
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		Long cardId = card.getCardId();
		if (ValueUtils.isNull(urls) || ValueUtils.isNull(cardId) || cardId.longValue() <= 0) {
			saveToCardList();
			return;
		}
		// The request body is the card wrapped in CardSaveRequest and serialized to JSON; opcode
		// 3026 is what onCommandCallback2 checks for.
		postForResult(3026, ImageLoader.getRequestUrl(urls.getMyvcardSave()), AppSession.getInstance().getAuthToken(),
				JsonUtils.toJsonType(new CardSaveRequest(card), CardSaveRequest.class));
	}

	/**
	 * When the base class does not handle a 3026 reply, the card is still kept locally through
	 * saveToCardList. The base result is returned either way.
	 */
	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		boolean handled = super.onCommandCallback2(opcode, data, args);
		if (opcode == 3026 && !handled) {
			saveToCardList();
		}
		return handled;
	}

	/**
	 * Makes sure a card list and cards collection exist before adding to them. A card without an
	 * id gets -1 and is appended. A card with an id replaces every entry carrying that id, and is
	 * appended when no entry carries it.
	 */
	final void saveToCardList() {
		CardListResult cardListResult = AppSession.getInstance().getCardListResult();
		if (ValueUtils.isNull(cardListResult)) {
			cardListResult = new CardListResult();
			AppSession.getInstance().setCardListResult(cardListResult);
		}

		ArrayList<BusinessCard> resultList = cardListResult.getCardList();
		if (ValueUtils.isNull(resultList)) {
			resultList = new ArrayList<BusinessCard>();
			cardListResult.setCardList(resultList);
		}
		Long cardId = card.getCardId();
		if (ValueUtils.isNull(cardId)) {
			// The stored id is -1, so the current-card id set below is -1 as well.
			cardId = -1L;
			card.setCardId(cardId);
			resultList.add(card);
		} else {
			final int size = resultList.size();
			boolean found = false;
			for (int i = 0; i < size; i++) {
				BusinessCard c = resultList.get(i);
				// The loop does not stop at the first match, so every entry with this id is
				// replaced.
				if (cardId.longValue() == c.getCardId().longValue()) {
					resultList.set(i, card);
					found = true;
				}
			}
			if (!found) {
				resultList.add(card);
			}
		}
		// The list is stored for the current user before switching to the card screen.
		CardManager.getInstance().saveMyCards(AppSession.getInstance().getCurrentUser(), null);
		AppSession.getInstance().setCurrentCardId(cardId.longValue());
		AppUtils.startActivity(this, MyCardActivity.class);
	}

	/**
	 * Starts the logo path: the picked image returns under 4301, goes to the crop screen, and the
	 * crop returns under 1004.
	 */
	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 4301);
	}

	/**
	 * Side A is set only when a front image path is present. Side B is always set, even when the
	 * back path is missing. bid is stored as the type of each side that is set.
	 */
	private void loadFromIntent(Intent intent, int bid) {
		int properties = intent.getIntExtra("INTENT_KEY_CARD_FORM", 1);
		int orientation = intent.getIntExtra("INTENT_KEY_CARD_ORIENTATION", 0);
		String frontImagePath = intent
				.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
		String backImagePath = intent
				.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");

		if (ValueUtils.isNotEmpty(frontImagePath)) {
			card.setCardAForm(properties);
			card.setCardAOrientation(orientation);
			card.setCardImgA(frontImagePath);
			card.setCardAType(bid);
		}

		card.setCardBForm(properties);
		card.setCardBOrientation(orientation);
		card.setCardImgB(backImagePath);
		card.setCardBType(bid);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A template or scan result. A template id above zero becomes the card id and reloads the
		// images tagged as type 2; otherwise only the front and back paths are replaced.
		case 1002:
		case 10001:
			if (resultCode == RESULT_OK) {
				long templateId = data.getLongExtra(
						"INTENT_KEY_CARD_TEMPLATE_ID", 0L);
				if (templateId > 0) {
					card.setCardId(templateId);
					loadFromIntent(data, 2);
				} else {
					String frontImagePath = data
							.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_FRONT");
					String backImagePath = data
							.getStringExtra("INTENT_KEY_CARD_SCAN_PATH_BACK");
					card.setCardImgA(frontImagePath);
					card.setCardImgB(backImagePath);
				}
				scanButton.setText(R.string.text_scan_back);
				templateChanged = true;
			} else {
				templateChanged = false;
			}
			break;
		case 4301:
			// -1 is RESULT_OK; a missing data intent ends the handling with no message.
			if (-1 == resultCode) {
				if (!ValueUtils.isNotNull(data)) {
					return;
				}
				Uri localUri = data.getData();
				// A failure while starting the crop is logged and shown as a pick failure instead
				// of ending the screen.
				try {
					startCropImage(localUri);
				} catch (Exception localException) {
					localException.printStackTrace();
					AppUtils.showShortResToast(R.string.pick_logo_failed,
							new Object[0]);
				}
			}
			break;
		case 1004:
			if (-1 == resultCode) {
				Bundle bundle = data.getExtras();
				if (ValueUtils.isNotNull(bundle)) {
					// The cropped bitmap comes back in the "data" extra. It is saved in the temp
					// directory as "logo_" plus the template id plus ".jpg", so the same template
					// id reuses the same file name.
					Bitmap photoBitmap = (Bitmap) bundle.getParcelable("data");
					if (ValueUtils.isNull(photoBitmap)) {
						AppUtils.showShortResToast(R.string.pick_logo_failed,
								new Object[0]);
					} else {
						String filename = "logo_" + card.getTemplateId()
								+ ".jpg";
						logoPath = ImageLoader.saveBitmap(photoBitmap,
								StoragePaths.tempDir, filename);
						card.setCompanyLogo(logoPath);
					}
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * A null uri starts nothing, so the 1004 result never arrives.
	 */
	private void startCropImage(Uri localUri) {
		if (!ValueUtils.isNull(localUri)) {
			Intent intent = ImageLoader.createCropIntent(localUri, 60);
			startActivityForResult(intent, 1004);
		}
	}

	@Override
	public void onBackPressed() {
		// Leaves the screen only once finishOnBack is true; until then back presses go to
		// toggleExitDialog.
		if (finishOnBack) {
			super.onBackPressed();
		} else {
			toggleExitDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must come first, because initData writes into the views it looks up.
		initViews();
		initData();
	}
}
