/*
 * Shows the contact fields that the scan screen parsed from a QR code. fillContactData reads the
 * string extras "name", "job", "mobile", "phone", "org", "address", "url", "email", "note" and
 * "qq" into a UserCard held in contact. It also adds one PersonDetailItemView row for each
 * non-empty field. Mobile, email and url are also kept in fields that the separate click-listener
 * classes read. showChoiceDialog builds its two-action list dialog once and refreshes the items on
 * every call.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.asyncimageview.widget.AsyncImageView;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.StringListAdapter;
import com.zalrinex.android.vcard.model.ContactField;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.PersonDetailItemView;
import com.zalrinex.android.vcard.widget.ResizableDialog;

import java.util.ArrayList;

/**
 * 二维码识别详情结果界面
 * 当二维码内容为vcard或自定义的contact信息时，转到当前界面显示联系人信息
 *
 */
public class QrcodeScanResultContactDetailsActivity extends BaseActivity {
	
	private AsyncImageView avatarImage;
	private TextView nameText;
	private TextView jobText;
	private TextView noteText;
	private LinearLayout detailContainer;
	
	private Button editButton;
	
	/**
	 * Created on the first showChoiceDialog call and shown again on later calls.
	 */
	ResizableDialog choiceDialog; // 电话选项框
	/**
	 * Filled from the intent extras in fillContactData; the alias, job, phones, address, company,
	 * home page, email and QQ protocol are copied onto it.
	 */
	UserCard contact;
	String contactMobile, contactEmail, contactUrl;
	private String contactName;
	private StringListAdapter choiceAdapter;
	
	private void initViews() {
		// The views are looked up before fillContactData runs, because that method writes into
		// them.
		setContentView(R.layout.act_scan_result_details_layout_main);
		super.initTop();
		super.setTopTitle(R.string.text_contact);
		
		this.editButton = (Button) findViewById(R.id.edit_contact);
		this.nameText = (TextView) findViewById(R.id.name_text);
		this.jobText = (TextView) findViewById(R.id.occupation_text);
		this.noteText = (TextView) findViewById(R.id.note_text);
		this.detailContainer = (LinearLayout) findViewById(R.id.details_container);
		this.avatarImage = (AsyncImageView) findViewById(R.id.circle_async_image_view);
		avatarImage.setDefaultImageResId(R.drawable.ui2_mesage_make_default_avatar);
		editButton.setOnClickListener(clickListener);
		editButton.setClickable(true);
		fillContactData();
	}

	/**
	 * Field initialisers run at construction, so this listener exists before initViews attaches
	 * it.
	 */
	private View.OnClickListener clickListener = new QrcodeScanResultSaveClickListener(this);
	
	/**
	 * 提供电话选择对话框
	 */
	final void showChoiceDialog(int actionResource) {
		// The list is rebuilt on every call: the given action is at index 0 and SMS is at index 1.
		final ArrayList<String> actions = new ArrayList<String>();
		actions.add(getString(actionResource));
		actions.add(getString(R.string.share_sms));
		if (ValueUtils.isNull(choiceDialog)) {
			ListView listView = (ListView) LayoutInflater.from(this)
					.inflate(R.layout.ui2_dialog_std_str_listview, null);
			choiceAdapter = new StringListAdapter(getBaseContext());
			listView.setAdapter(choiceAdapter);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final CustomDialogBuilder builder = new CustomDialogBuilder(this);
			// The title is fixed when the dialog is first built; contactName is set only once, in
			// fillContactData.
			builder.setTitle(contactName).setCustomView(listView);
			// 列表点击项监听
			listView.setOnItemClickListener(new QrcodeScanResultActionItemClickListener(this));
			choiceDialog = DialogUtils.showBuiltDialog(builder, true);
		} else {
			choiceDialog.show();
		}
		// This runs in both branches, so a reused dialog still shows the current actionResource.
		choiceAdapter.setItems(actions);
	}
	
	private void fillContactData() {
		contact = new UserCard();
		Intent intent = getIntent();
		String name = getIntent().getStringExtra("name");
		String job = getIntent().getStringExtra("job");
		String mobile = getIntent().getStringExtra("mobile");
		String phone = getIntent().getStringExtra("phone");
		String address = getIntent().getStringExtra("address");
		String org = getIntent().getStringExtra("org");
		String url = getIntent().getStringExtra("url");
		String email = getIntent().getStringExtra("email");
		String others = getIntent().getStringExtra("other");
		
		String note = intent.getStringExtra("note");
		String qq = intent.getStringExtra("qq");
		// Only a null name or job is replaced; an empty string is kept. A missing job shows the
		// literal placeholder through the job format string.
		if (ValueUtils.isNull((Object) name)) {
			name = "";
		}
		if (ValueUtils.isNull((Object) job)) {
			job = "空";
		}
		// Without a note the note text keeps its layout default.
		if (ValueUtils.isNotEmpty(note)) {
			noteText.setText(note);
		}
		this.contactName = name;
		// mobile, url and email are kept in fields because their click listeners receive only this
		// activity.
		this.contactMobile = mobile;
		this.contactEmail = email;
		this.contactUrl = url;
		contact.setAlias(name);
		contact.setJob(job);
		contact.setMobileTelephone(mobile);
		contact.setLineTelephone(phone);
		contact.setWorkAddress(address);
		contact.setCompanyName(org);
		contact.setCompanyHome(url);
		contact.setEmail(email);
		nameText.setText(name);
		ImageLoader.setFormatText(jobText, R.string.text_info_tip_default_job, job);
		
		// The counter starts at the container's existing child count, so only the first added row
		// hides its top line when the container starts empty. For example, with only email and qq
		// present, the email row is at index 0 and hides its line, while the qq row keeps it.
		int index = detailContainer.getChildCount();
		if (ValueUtils.isNotEmpty(mobile)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_mobile, mobile);
			// 首条不显示topLine
			view.setTopLineVisiable(false);
			// Mobile and phone listeners get the number directly, while the url and email
			// listeners read contactUrl and contactEmail from the activity.
			view.setOnClickListener(new QrcodeScanResultFirstFieldClickListener(this, mobile));
			index++;
			detailContainer.addView(view);
		}
		if (ValueUtils.isNotEmpty(phone)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_phone, phone);
			// 首条不显示topLine
			if (index == 0) {
				view.setTopLineVisiable(false);
			}
			view.setOnClickListener(new QrcodeScanResultSecondFieldClickListener(this, phone));
			index++;
			detailContainer.addView(view);
		}
		// Company and address rows have no click listener.
		if (ValueUtils.isNotEmpty(org)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_company_name, org);
			// 首条不显示topLine
			if (index == 0) {
				view.setTopLineVisiable(false);
			}
			index++;
			detailContainer.addView(view);
		}
		if (ValueUtils.isNotEmpty(address)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_work_address, address);
			// 首条不显示topLine
			if (index == 0) {
				view.setTopLineVisiable(false);
			}
			index++;
			detailContainer.addView(view);
		}
		if (ValueUtils.isNotEmpty(url)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_company_home, url);
			// 首条不显示topLine
			if (index == 0) {
				view.setTopLineVisiable(false);
			}
			view.setOnClickListener(new QrcodeScanResultOpenUrlClickListener(this));
			index++;
			detailContainer.addView(view);
		}
		if (ValueUtils.isNotEmpty(email)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_email, email);
			// 首条不显示topLine
			if (index == 0) {
				view.setTopLineVisiable(false);
			}
			view.setOnClickListener(new QrcodeScanResultSendClickListener(this));
			index++;
			detailContainer.addView(view);
		}
		
		ArrayList<ContactField> protocols = new ArrayList<ContactField>();
		if (ValueUtils.isNotEmpty(qq)) {
			PersonDetailItemView view = new PersonDetailItemView(getBaseContext());
			view.setViewValue(R.string.text_qq, qq);
			// 首条不显示topLine
			if (index == 0) {
				view.setTopLineVisiable(false);
			}
			index++;
			detailContainer.addView(view);
			// QQ is also recorded as a ContactField of type 4 under the same "X-QQ" key that the
			// scan parser matched.
			protocols.add(new ContactField(getString(R.string.protocol_qq_name), qq, 4, "X-QQ"));
		}
		// Protocols are set on the contact only when a QQ value was present.
		if (ValueUtils.isNotEmpty(protocols)) {
			contact.setProtocols(protocols);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}
}
