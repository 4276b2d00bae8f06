/*
 * Shows one enterprise unit with its profile, entry points and members. onCreate installs a
 * placeholder unit and starts RefreshUnitTask. loadData fills unit and members from MemberCache
 * and asks the server for members. Server replies come back through onCommandCallback2, which
 * replaces unit or members, saves them to MemberCache and redraws through updateViews. A RESULT_OK
 * from any child screen sets isChanged and starts LoadUnitCardTask. submitChanges clears the flag
 * and starts RefreshUnitTask again. The admin menu popup is built on first use and then reused.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.MemberListAdapter;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;
import com.zalrinex.android.vcard.model2.ContactInfo;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;
import com.zalrinex.android.vcard.widget.ItemPickerPopup;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的单位：一个企业的资料、入口与成员
 */
public class NewMyUnitActivity extends BaseActivity {

	/** CardManager.loadUnits */
	static final int CMD_UNIT_LIST = 3041;

	/** CardManager.fetchMembers */
	static final int CMD_MEMBER_LIST = 3049;

	/** CardManager.submitRequest */
	static final int CMD_MEMBER_SAVE = 3063;

	/**
	 * Taken from INTENT_KEY_ENTERPRISE_ID and 0 when that extra is missing. Every cache read,
	 * server request and child screen uses this id.
	 */
	long enterpriseId;

	/**
	 * updateViews reads this without a null check, so onCreate installs a placeholder before any
	 * load. It is replaced only by a cached unit or by the first unit from the server.
	 */
	EnterpriseGroup unit;

	/** 子页面改动了单位资料 */
	boolean isChanged;

	/**
	 * Null until the cache or server supplies a list. updateViews then leaves the adapter's
	 * previous rows in place.
	 */
	private ArrayList<ContactInfo> members;

	private MemberListAdapter memberAdapter;

	private View rootLayout;

	private TextView introText;

	private TextView websiteText;

	private TextView memberCountText;

	private ItemPickerPopup menuPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_act_myunit);
		initTop();
		rootLayout = findViewById(android.R.id.content);
		introText = (TextView) findViewById(R.id.unit_intro_edit);
		websiteText = (TextView) findViewById(R.id.unit_website);
		memberCountText = (TextView) findViewById(R.id.unit_members);

		View.OnClickListener listener = new UnitClickListener(this);
		int[] clickable = { R.id.unit_intro_edit, R.id.unit_coming_soon_one, R.id.unit_coming_soon_two,
				R.id.unit_notice, R.id.base_top_right_button, R.id.unit_add_contact, R.id.unit_website,
				R.id.unit_members };
		// One UnitClickListener handles all eight views.
		for (int id : clickable) {
			findViewById(id).setOnClickListener(listener);
		}

		memberAdapter = new MemberListAdapter(this);
		((ListView) findViewById(R.id.listView)).setAdapter(memberAdapter);

		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L);
		unit = new EnterpriseGroup();
		unit.setEnterpriseId(enterpriseId);
		// The placeholder carries only the id and an unknown approval status until cached or
		// server data replaces it.
		unit.setApprovalStatus(StateCodes.STATE_UNKNOWN);
		new RefreshUnitTask(this).execute();
	}

	/**
	 * 单位资料与成员（缓存），在后台线程运行；服务器上的成员随后到达
	 */
	void loadData() {
		loadCachedUnit();
		members = MemberCache.getInstance().getMembers(enterpriseId, true);
		// The reply arrives as CMD_MEMBER_LIST and overwrites both members and the cached list,
		// replacing what was just read from the cache.
		CardManager.getInstance().fetchMembers(enterpriseId, this);
	}

	void updateViews() {
		setTopTitle(unit.getEnterpriseName());
		introText.setText(unit.getEnterpriseAbout());
		websiteText.setText(unit.getEnterpriseWeb());
		// The count is appended straight to the label text, so a unit with 12 members shows the
		// label followed by 12.
		memberCountText.setText(getString(R.string.text_member_count) + unit.getMemberCount());
		if (ValueUtils.isNotNull(members)) {
			memberAdapter.setData(members);
		}
	}

	/**
	 * 重新读取缓存的单位资料
	 */
	void refreshState() {
		// When nothing is cached, the current unit is kept and the screen is only redrawn.
		loadCachedUnit();
		updateViews();
	}

	/**
	 * 有缓存时取缓存的单位资料
	 */
	private void loadCachedUnit() {
		EnterpriseGroup cached = MemberCache.getInstance().getEnterprise(enterpriseId);
		if (ValueUtils.isNotNull(cached)) {
			unit = cached;
		}
	}

	/**
	 * 子页面已保存改动，重新取得单位资料
	 */
	void submitChanges() {
		// The flag is cleared before the refresh, so it marks only changes made after this call.
		isChanged = false;
		new RefreshUnitTask(this).execute();
	}

	/**
	 * 管理菜单：审批、成员、联系方式、管理员
	 */
	void openApproval() {
		// Built once: later calls reuse the same popup, items and pick listener.
		if (ValueUtils.isNull(menuPopup)) {
			menuPopup = new ItemPickerPopup(this);
			menuPopup.setDismissOnPick(true);
			menuPopup.setPickListener(new UnitItemPickListener(this));
			ArrayList<ActionItem> items = new ArrayList<ActionItem>();
			int[] labels = { R.string.unit_approvals, R.string.unit_add_members, R.string.unit_remove_members,
					R.string.unit_edit_contacts, R.string.unit_admins, R.string.unit_member_list };
			for (int label : labels) {
				// Each item uses the same string resource for both of its first two arguments, so
				// UnitItemPickListener sees the label resource for every pick.
				items.add(new ActionItem(label, label, 0, 0));
			}
			menuPopup.setItems(items);
		}
		// Gravity.FILL with a zero offset, anchored to the content root, lays the popup over the
		// whole screen.
		menuPopup.showAtLocation(rootLayout, Gravity.FILL, 0, 0);
	}

	/**
	 * 编辑单位地址
	 */
	void editContacts() {
		Intent intent = new Intent(this, EnterpriseAboutActivity.class);
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterpriseId);
		intent.putExtra("INTENT_CODE_NAME", 2046);
		// Request code 2046 matches the code name sent. onActivityResult does not check the code,
		// so any RESULT_OK reloads.
		startActivityForResult(intent, 2046);
	}

	void openAdmins() {
		Intent intent = new Intent(this, EnterpriseMemberManageActivity.class);
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterpriseId);
		intent.putExtra("INTENT_CODE_NAME", 2022);
		// Request code 4307 differs from the code name 2022. Both are separate values that the
		// child screen and this screen read.
		startActivityForResult(intent, 4307);
	}

	void openMemberList() {
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterpriseId);
		intent.putExtra("INTENT_CODE_NAME", 2999);
		AppUtils.startActivity(this, NewMyUnitMemberActivity.class, intent);
	}

	void openCardDetail(long cardId) {
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_VCARD_ID", cardId);
		intent.putExtra("INTENT_CODE_NAME", 2020);
		intent.putExtra("INTENT_KEY_USER_INFO_INDEX", 1);
		AppUtils.startActivity(this, CardcaseDetailUserInfoActivity.class, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is treated the same. Only RESULT_OK triggers a reload, and cancelled
		// screens change nothing.
		if (resultCode == RESULT_OK) {
			isChanged = true;
			new LoadUnitCardTask(this).execute();
		}
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		// The base class sees each callback first. When it reports the callback handled, none of
		// the cases below run.
		if (super.onCommandCallback2(opcode, data, args)) {
			return true;
		}
		switch (opcode) {
		case CMD_UNIT_LIST:
			ArrayList<EnterpriseGroup> units = JsonUtils.fromJsonType(data.optString("enterpriseList"),
					new TypeToken<ArrayList<EnterpriseGroup>>() {
					}.getType());
			if (ValueUtils.isNotEmpty(units)) {
				// Only the first unit in the list is kept and cached. An empty or null list leaves
				// the current unit and the screen unchanged.
				unit = units.get(0);
				MemberCache.getInstance().saveEnterprise(unit);
				updateViews();
			}
			break;
		case CMD_MEMBER_LIST:
			members = JsonUtils.fromJsonType(data.optString("memberList"), new TypeToken<ArrayList<ContactInfo>>() {
			}.getType());
			MemberCache.getInstance().saveMembers(enterpriseId, members);
			updateViews();
			break;
		case CMD_MEMBER_SAVE:
			// The caller of the save command must pass an EnterpriseMemberRequest as the first
			// extra argument. Any other type fails the cast.
			new SaveEnterpriseMemberTask(this, data.optLong("cardId"), (EnterpriseMemberRequest) args[0]).execute();
			break;
		default:
			break;
		}
		// Returns false even for the opcodes handled above.
		return false;
	}
}
