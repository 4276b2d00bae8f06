/*
 * Shows one enterprise, chosen by INTENT_KEY_ENTERPRISE_ID, in a list whose header holds its
 * intro, website, qualification and join button and whose rows are its members. onCreate starts
 * with a placeholder EnterpriseGroup, requests the unit list for that id and runs
 * EnterpriseDetailRefreshTask. The 3041 reply replaces the placeholder with the first unit and
 * refreshes the header through updateViews. Membership, taken as a union id above zero, decides
 * the button label and whether the title menu opens. Edit screens are started for result, and any
 * RESULT_OK reloads both the unit and the task. Quitting posts a role change; on its empty success
 * reply the ids are removed from MemberCache and the screen closes with RESULT_OK.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.MemberListAdapter;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRoles;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.ContactInfo;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 企业信息：一个企业的介绍、网址、资质与成员，可申请加入
 */
public class EnterpriseDetailActivity extends BaseActivity {

	/** CardManager.loadUnits */
	private static final int CMD_UNIT_LIST = 3041;

	/** CardManager.requestMembers */
	private static final int CMD_MEMBER_LIST = 3049;

	/** CardManager.sendJoinRequest */
	private static final int CMD_JOIN = 3063;

	/** 退出企业（删除自己） */
	private static final int CMD_QUIT = 3048;

	/** 我是否是该企业成员 */
	boolean isMember;

	/**
	 * Defaults to 0L when the intent carries no id.
	 */
	long enterpriseId;

	/** 当前名片ID */
	long currentCardId;

	/**
	 * Never null after onCreate: it is a placeholder until the 3041 reply supplies the real
	 * enterprise.
	 */
	EnterpriseGroup enterprise;

	/** 成员列表（含表头）的适配器 */
	ListAdapter adapter;

	MemberListAdapter memberAdapter;

	/**
	 * Filled by loadMembers, off the main thread.
	 */
	ArrayList<ContactInfo> members;

	/** 我在该企业中的成员资料 */
	ContactInfo extraInfo;

	private ItemPickerPopup menuPopup;

	/**
	 * Kept from deleteEnterprise until the 3048 success, when these ids are removed from
	 * MemberCache.
	 */
	private ArrayList<Long> quitIds;

	private TextView introText;

	private TextView websiteText;

	private TextView qualificationText;

	private TextView unionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_enterprise_details);
		initTop();

		ListView listView = (ListView) findViewById(R.id.listView);
		View header = getLayoutInflater().inflate(R.layout.head_act_enterprise_details, listView, false);
		// The header is added as not selectable, so taps on it are not delivered as item clicks.
		listView.addHeaderView(header, null, false);
		memberAdapter = new MemberListAdapter(this);
		listView.setAdapter(memberAdapter);
		// With a header added, ListView wraps memberAdapter. This adapter therefore counts the
		// header as position 0, and the members start at 1.
		adapter = listView.getAdapter();
		listView.setOnItemClickListener(new EnterpriseDetailItemClickListener(this));

		introText = (TextView) header.findViewById(R.id.tv_intro);
		websiteText = (TextView) header.findViewById(R.id.web_site_label);
		qualificationText = (TextView) header.findViewById(R.id.qualifications_full_note);
		unionButton = (TextView) header.findViewById(R.id.union_punch);
		View.OnClickListener listener = new EnterpriseDetailClickListener(this);
		findViewById(R.id.btn_right_top).setOnClickListener(listener);
		findViewById(R.id.recent_panel).setOnClickListener(listener);
		websiteText.setOnClickListener(listener);
		qualificationText.setOnClickListener(listener);
		unionButton.setOnClickListener(listener);

		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L);
		currentCardId = AppSession.getInstance().getCurrentCardId();
		// 资料到达前状态未知
		enterprise = new EnterpriseGroup();
		enterprise.setEnterpriseId(enterpriseId);
		enterprise.setApprovalStatus(StateCodes.STATE_UNKNOWN);
		// The server request and the background task run side by side, and either may finish
		// first.
		CardManager.getInstance().loadUnits(enterpriseId, this);
		new EnterpriseDetailRefreshTask(this).execute();
	}

	/**
	 * 缓存的成员，在后台线程运行
	 */
	void loadMembers() {
		members = MemberCache.getInstance().getMembers(enterpriseId, true);
	}

	/**
	 * 我在该企业中的成员资料，在后台线程运行
	 */
	void loadExtraInfo() {
		extraInfo = MemberCache.getInstance().getContactInfo(enterpriseId, currentCardId);
	}

	void updateViews() {
		// Recomputed on each call, so it follows whichever enterprise was last set.
		isMember = enterprise.getUnionId() > 0;
		setTopTitle(enterprise.getEnterpriseName());
		introText.setText(enterprise.getEnterpriseAbout());
		websiteText.setText(enterprise.getEnterpriseWeb());
		qualificationText.setText(enterprise.getQualification());
		unionButton.setText(isMember ? R.string.enterprise_open_unit : R.string.enterprise_join);
	}

	void editIntro() {
		// 2017 and 2018 serve as both the field code and the request code; onActivityResult does
		// not tell them apart.
		editField(2017);
	}

	void editWebsite() {
		editField(2018);
	}

	private void editField(int fieldCode) {
		Intent intent = new Intent(this, EnterpriseAboutActivity.class);
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterpriseId);
		intent.putExtra("INTENT_CODE_NAME", fieldCode);
		startActivityForResult(intent, fieldCode);
	}

	/**
	 * Qualification has no field screen of its own and opens the same approval screen as
	 * editEnterprise.
	 */
	void editQualification() {
		editEnterprise();
	}

	/**
	 * 编辑企业资料（认证资料）
	 */
	void editEnterprise() {
		Intent intent = new Intent(this, EnterpriseApproveActivity.class);
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterpriseId);
		startActivityForResult(intent, 2019);
	}

	/**
	 * 标题按钮：成员可打开企业菜单
	 */
	void onTitleButtonClick() {
		if (!isMember) {
			AppUtils.showShortResToast(R.string.work_enterprise_info_not_auth);
			return;
		}
		// The popup and its six items are built once, on first use, and reused afterwards.
		if (ValueUtils.isNull(menuPopup)) {
			menuPopup = new ItemPickerPopup(this);
			menuPopup.setPickListener(new EnterpriseDetailMenuListener(this));
			ArrayList<ActionItem> items = new ArrayList<ActionItem>();
			int[] labels = { R.string.item_enterprise_edit, R.string.lb_member_manage, R.string.lb_admin_manage,
					R.string.item_enterprise_manage, R.string.item_enterprise_quit, R.string.item_enterprise_delete };
			for (int label : labels) {
				items.add(new ActionItem(label, label, 0, 0));
			}
			menuPopup.setItems(items);
		}
		menuPopup.showAtLocation((View) findViewById(android.R.id.content), Gravity.FILL, 0, 0);
	}

	void dismissMenu() {
		// Before a member first opens the menu there is no popup to close.
		if (ValueUtils.isNotNull(menuPopup) && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	/**
	 * 打开我所在的单位
	 */
	void openUnion(long unionId) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", unionId);
		// The union id travels under the same enterprise id key.
		AppUtils.startActivity(this, NewMyUnitActivity.class, intent);
	}

	/**
	 * 确认后退出企业
	 */
	void quitEnterprise() {
		// One listener serves both the confirm and the cancel button.
		EnterpriseDetailDialogListener listener = new EnterpriseDetailDialogListener(this);
		DialogUtils.showBuiltDialog(new CustomDialogBuilder(this)
				.setTitleResId(R.string.item_enterprise_quit)
				.setMessage(getString(R.string.enterprise_quit_confirm, enterprise.getEnterpriseName()))
				.setPositiveButton(R.string.vcard_dialog_confirm, listener)
				.setNegativeButton(R.string.vcard_dialog_cancel, listener));
	}

	/**
	 * 把自己从企业成员中删除
	 */
	void deleteEnterprise() {
		quitIds = new ArrayList<Long>();
		// Uses the id of my member record when the record and its id are loaded, and otherwise my
		// account id. For example, with extraInfo not yet loaded, the list holds the account id.
		quitIds.add(ValueUtils.isNull(extraInfo) || ValueUtils.isNull(extraInfo.getId())
				? AppSession.getInstance().getAccountId() : extraInfo.getId());
		EnterpriseMemberRoles roles = new EnterpriseMemberRoles();
		roles.setEnterpriseId(enterpriseId);
		roles.setMemberIdList(quitIds);
		// The quit is sent to the role-save endpoint as a role value of -1 for these ids.
		roles.setRoleVal(-1);
		ApiUrls urls = AppSession.getInstance().getApiUrls();
		AppUtils.showProgressDialog(this, R.string.progress_sending);
		// When ApiUrls is null, null is handed to buildUrl.
		postForResult(CMD_QUIT, ImageLoader.buildUrl(ValueUtils.isNull(urls) ? null : urls.getEnterpriseMemberRoleSave()),
				AppSession.getInstance().getToken(), JsonUtils.toJson2(roles));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, whatever the request code, reloads the unit and reruns the refresh task;
		// other results leave the screen as it is.
		if (resultCode == RESULT_OK) {
			CardManager.getInstance().loadUnits(enterpriseId, this);
			new EnterpriseDetailRefreshTask(this).execute();
		}
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		if (super.onCommandCallback2(opcode, data, args)) {
			return true;
		}
		switch (opcode) {
		case CMD_UNIT_LIST:
			ArrayList<EnterpriseGroup> units = JsonUtils.fromJsonType(data.optString("enterpriseList"),
					new TypeToken<ArrayList<EnterpriseGroup>>() {
					}.getType());
			// A null or empty list keeps the current enterprise, placeholder included; only the
			// first unit is used.
			if (ValueUtils.isNotEmpty(units)) {
				enterprise = units.get(0);
				MemberCache.getInstance().saveEnterprise(enterprise);
				updateViews();
			}
			break;
		case CMD_MEMBER_LIST:
			// Parsing of memberList is left to a background task.
			new EnterpriseDetailParseTask(this, data.optString("memberList")).execute();
			break;
		case CMD_JOIN:
			// sendJoinRequest must pass the request it sent as args[0], or this cast fails.
			new EnterpriseDetailSaveTask(this, enterpriseId, (EnterpriseMemberRequest) args[0]).execute();
			break;
		default:
			break;
		}
		// Returns false after its own handling.
		return false;
	}

	@Override
	protected void onResponseSuccessAndNoResult(int opcode) {
		if (opcode == CMD_QUIT) {
			AppUtils.dismissProgress();
			// Removes the ids posted in deleteEnterprise, then returns RESULT_OK to the caller and
			// closes.
			MemberCache.getInstance().removeMembers(enterpriseId, quitIds);
			setResult(RESULT_OK);
			finish();
		}
	}
}
