/*
 * Builds a read-only list of one card's fields and rebuilds it on every resume. initViews, called
 * once from onCreate, binds the row container, the empty placeholder and the edit button.
 * loadCard, called from onResume, picks the card source from INTENT_CODE_NAME, clears the old rows
 * and passes eleven card values to showFields. showFields adds one row per non-empty value through
 * addItem, then one row per parsed instant messaging account. loadCard then shows the placeholder
 * only when no row was added.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonParseException;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.widget.PersonDetailItemView;

import java.util.ArrayList;

/**
 * 名片信息
 *
 * Lists one card's fields: my current card (INTENT_CODE_NAME 2029, which can be edited), a card
 * from the card case by INTENT_KEY_VCARD_ID, or a local contact (2069, INTENT_KEY_CONTACT_ID).
 */
public class NewCardInfomationActivity extends BaseActivity {

	private LinearLayout itemLayout;
	private View editButton;
	private View emptyView;

	/**
	 * Must run before loadCard, which uses itemLayout, editButton and emptyView without null
	 * checks. onCreate calls this before any onResume, so that order holds.
	 */
	private void initViews() {
		setContentView(R.layout.new_act_card_infomation);
		initTop();
		itemLayout = (LinearLayout) findViewById(R.id.card_info_items);
		emptyView = findViewById(R.id.card_info_empty);
		editButton = findViewById(R.id.business_card_btn_edit);
		editButton.setOnClickListener(new NewCardInfoOpenEditListener(this));
	}

	private void loadCard() {
		// A missing code reads as 0, which falls through to the card case branch.
		int codeName = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
		String name = getIntent().getStringExtra("INTENT_KEY_VCARD_NAME");
		setTopTitle(ValueUtils.isNotEmpty(name) ? name : getString(R.string.card_info_title));
		// loadCard runs on every resume, so clearing first keeps rows from being added twice.
		itemLayout.removeAllViews();

		if (codeName == 2029) {
			// 我的名片，可编辑
			editButton.setVisibility(View.VISIBLE);
			BusinessCard card = AppSession.getInstance().getCurrentCard();
			if (ValueUtils.isNotNull(card)) {
				showFields(card.getCardName(), card.getCompanyName(), card.getJob(), card.getMobileTelphone(),
						card.getLineTelphone(), card.getFax(), card.getEmail(), card.getWorkAddress(),
						card.getPostcode(), card.getCompanyHome(), card.getImInfo());
			}
		} else {
			editButton.setVisibility(View.GONE);
			UserCard card;
			if (codeName == 2069) {
				card = CardCache.getInstance().getContactById(getIntent().getIntExtra("INTENT_KEY_CONTACT_ID", 0));
			} else {
				// A missing id reads as 0L. If the cache returns no card for the id, no rows are
				// added and the empty placeholder shows.
				card = CardCache.getInstance().getUserCard(getIntent().getLongExtra("INTENT_KEY_VCARD_ID", 0L));
			}
			if (ValueUtils.isNotNull(card)) {
				showFields(card.getCardName(), card.getCompanyName(), card.getJob(), card.getMobileTelphone(),
						card.getLineTelphone(), card.getFax(), card.getEmail(), card.getWorkAddress(),
						card.getPostcode(), card.getCompanyHome(), card.getImInfo());
			}
		}
		// The count is zero when the card is null or when every value and every account is empty.
		emptyView.setVisibility(itemLayout.getChildCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private void showFields(String name, String company, String job, String mobile, String phone, String fax,
			String email, String address, String postcode, String website, String imInfo) {
		addItem(R.string.label_name, name);
		addItem(R.string.label_company, company);
		addItem(R.string.label_job, job);
		addItem(R.string.label_mobile_phone, mobile);
		addItem(R.string.text_phone, phone);
		addItem(R.string.fax, fax);
		addItem(R.string.label_email, email);
		addItem(R.string.label_address, address);
		addItem(R.string.postcode, postcode);
		addItem(R.string.label_company_home, website);
		// 即时通讯帐号：JSON数组
		if (ValueUtils.isNotEmpty(imInfo)) {
			ArrayList<ContactField> fields = null;
			try {
				// On a parse failure fields stays null and no account rows are added, but the
				// fixed rows already added remain.
				fields = JsonUtils.fromJsonType(imInfo, new CardInfoTypeToken(this).getType());
			} catch (JsonParseException e) {
				// not a list of accounts
			}
			if (ValueUtils.isNotNull(fields)) {
				for (ContactField field : fields) {
					// Accounts with an empty value are skipped. The label comes from the account's
					// own field name, not from a string resource.
					if (ValueUtils.isNotEmpty(field.getFieldValue())) {
						PersonDetailItemView item = new PersonDetailItemView(this);
						item.setViewLabel(field.getFieldName());
						item.setViewValue(field.getFieldValue());
						itemLayout.addView(item);
					}
				}
			}
		}
	}

	/**
	 * Empty values add nothing. For example, a card with only a name and an email gives two rows,
	 * name first, in the order showFields calls this method.
	 */
	private void addItem(int labelId, String value) {
		if (ValueUtils.isNotEmpty(value)) {
			PersonDetailItemView item = new PersonDetailItemView(this);
			item.setViewValue(labelId, value);
			itemLayout.addView(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on return from the editor.
		loadCard();
	}
}
