package com.zalrinex.android.vcard.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AccountManager;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.adapter.SelectableAdapter;
import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.GroupInfo;
import com.zalrinex.android.vcard.model2.GroupMember;
import com.zalrinex.android.vcard.model2.GroupMemberListResult;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;
import com.zalrinex.android.vcard.widget.SlipButton;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 群聊详情
 *
 * A chat group (INTENT_KEY_MESSAGE_TAG_ID) and its members, from the local store and then the
 * server (3031). The owner (member role 2) renames or dismisses the group, others leave it;
 * anyone clears its chat records or mutes its new-message warning. Two extra member tiles add
 * members (CardcaseTransmitActivity, 431) and, for the owner, remove them (432). Group type 3
 * (INTENT_KEY_CIRCLE_GROUP_TYPE) cannot be left. Leaving or dismissing returns RESULT_OK with
 * INTENT_KEY_IS_CONTACT_GROUP_EDIT true.
 */
public class CircleGroupDetailActivity extends BaseActivity {

	private static final int CMD_GROUP_DETAIL = 3031;
	private static final int CMD_GROUP_RENAME = 3033;
	private static final int CMD_GROUP_DISMISS = 3034;
	private static final int CMD_GROUP_QUIT = 3035;
	// The account ids of the two extra member tiles (see GroupMemberItemClickListener).
	private static final long TILE_ADD = 2131165401L;
	private static final long TILE_REMOVE = 2131165399L;

	long groupId;
	int memberRole;
	int intentCode;
	GroupInfo groupInfo;
	GroupInfo groupDetail;
	String pendingName;
	boolean recordsCleared = false;
	Dialog confirmDialog;
	SelectableAdapter memberAdapter;
	Button actionButton;

	private TextView nameText;
	private ArrayList<GroupMember> members;
	// The members from the server, shown instead of the stored ones.
	private ArrayList<GroupMember> fetchedMembers;
	private boolean exited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		groupId = getIntent().getLongExtra("INTENT_KEY_MESSAGE_TAG_ID", 0L);
		intentCode = getIntent().getIntExtra("INTENT_KEY_CIRCLE_GROUP_TYPE", 1);

		setContentView(R.layout.act_circle_group_details);
		initTop();
		setTopTitle(R.string.group_detail_title);

		nameText = (TextView) findViewById(R.id.group_detail_name);
		actionButton = (Button) findViewById(R.id.group_detail_quit);
		ListView memberList = (ListView) findViewById(R.id.group_detail_members);
		SlipButton noticeToggle = (SlipButton) findViewById(R.id.group_detail_notice_toggle);

		memberAdapter = new SelectableAdapter(this);
		memberAdapter.setSelectable(false);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(new GroupMemberItemClickListener(this));

		GroupDetailClickListener clickListener = new GroupDetailClickListener(this);
		nameText.setOnClickListener(clickListener);
		actionButton.setOnClickListener(clickListener);
		findViewById(R.id.group_detail_clear_record).setOnClickListener(clickListener);
		noticeToggle.setChecked(!AccountManager.getUserSettings().isAlertNewMessageForGroup());
		noticeToggle.setOnChangedListener("group_notice", new GroupNoticeToggleListener(this));

		new LoadGroupDetailTask(this).execute();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Members may have been added or removed on the screens the tiles open.
		CardManager.getInstance().fetchGroup(groupId, this);
	}

	void showClearDialog() {
		confirmDialog = DialogUtils.showConfirmDialog(this, R.string.group_detail_clear_title,
				R.string.group_detail_clear_message, R.string.title_ok, R.string.title_cancel, new ClearRecordListener(this));
	}

	void showRenameDialog() {
		EditText input = new EditText(this);
		input.setText(groupInfo.getGroupName());
		GroupRenameListener listener = new GroupRenameListener(this, input);
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitleResId(R.string.group_rename_title).setCustomView(input)
				.setPositiveButton(R.string.title_ok, listener).setNegativeButton(R.string.title_cancel, listener);
		DialogUtils.showBuiltDialog(builder);
	}

	/**
	 * Asks before the owner dismisses the group (true) or a member leaves it (false).
	 */
	void exitGroup(boolean dismiss) {
		DialogUtils.showConfirmDialog(this, dismiss ? R.string.group_detail_dismiss : R.string.group_detail_leave,
				dismiss ? R.string.group_detail_dismiss_message : R.string.group_detail_leave_message,
				R.string.title_ok, R.string.title_cancel, new GroupExitListener(this, dismiss));
	}

	void dismissGroup() {
		AppUtils.showDialog(this, R.string.progress_please_wait);
		postForResult(CMD_GROUP_DISMISS, ImageLoader.buildUrl(AppSession.getInstance().getApiUrls().getMsgGroupDel()),
				AppSession.getInstance().getToken(), groupBody());
	}

	void quitGroup() {
		AppUtils.showDialog(this, R.string.progress_please_wait);
		postForResult(CMD_GROUP_QUIT, ImageLoader.buildUrl(AppSession.getInstance().getApiUrls().getMsgGroupMemberQuit()),
				AppSession.getInstance().getToken(), groupBody());
	}

	void renameGroup(String name) {
		AppUtils.showDialog(this, R.string.progress_saving);
		JSONObject body = groupBody();
		try {
			body.put("groupName", name);
		} catch (JSONException e) {
			// a string value always goes in
		}
		postForResult(CMD_GROUP_RENAME, ImageLoader.buildUrl(AppSession.getInstance().getApiUrls().getMsgGroupUpdate()),
				AppSession.getInstance().getToken(), body);
	}

	private JSONObject groupBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("messageGroupId", groupId);
			body.put("accountId", AppSession.getInstance().getAccountId());
		} catch (JSONException e) {
			// numbers always go in
		}
		return body;
	}

	/**
	 * Takes the loaded group and its members (the server's when fetched, else the stored ones); the
	 * creator of the group is its owner (role 2). Runs off the main thread too.
	 */
	void updateGroupInfo() {
		if (ValueUtils.isNotNull(groupDetail)) {
			groupInfo = groupDetail;
			memberRole = groupInfo.getAccountId() == AppSession.getInstance().getAccountId() ? 2 : 1;
		}
		members = ValueUtils.isNotNull(fetchedMembers) ? fetchedMembers : CardDataWriter.getInstance().getMembers(groupId);
	}

	/**
	 * Tells the open chat and the message list that the group changed (its name, or it is gone).
	 */
	void notifyGroupChanged() {
		Intent intent = new Intent("ACTION_INTENT_MESSAGE_MAIN");
		intent.putExtra("INTENT_KEY_IS_UPDATE_CIRCLE_GROUP_NAME", true);
		sendBroadcast(intent);
	}

	/**
	 * Shows the group; after leaving or dismissing it, returns to the chat, which closes.
	 */
	void refreshView() {
		if (exited) {
			Intent data = new Intent();
			data.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", true);
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		if (ValueUtils.isNull(groupInfo)) {
			return;
		}
		setTopTitle(groupInfo.getDisplayTitle());
		nameText.setText(groupInfo.getDisplayLabel());
		actionButton.setText(memberRole == 2 ? R.string.group_detail_dismiss : R.string.group_detail_leave);
		ArrayList<GroupMember> tiles = new ArrayList<GroupMember>();
		if (ValueUtils.isNotNull(members)) {
			tiles.addAll(members);
		}
		tiles.add(tile(TILE_ADD, R.string.group_detail_add_member));
		if (memberRole == 2) {
			tiles.add(tile(TILE_REMOVE, R.string.group_detail_remove_member));
		}
		memberAdapter.setItems(tiles);
	}

	private GroupMember tile(long accountId, int label) {
		GroupMember member = new GroupMember();
		member.setAccountId(accountId);
		member.setDisplayName(getString(label));
		return member;
	}

	@Override
	public void onBackPressed() {
		// Cleared records make the chat read its messages again.
		setResult(recordsCleared ? RESULT_OK : RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		if (!super.onCommandCallback2(opcode, data, args)) {
			switch (opcode) {
				case CMD_GROUP_DETAIL:
					groupDetail = JsonUtils.fromJsonObject(data, GroupInfo.class);
					fetchedMembers = JsonUtils.fromJsonObject(data, GroupMemberListResult.class).getMemberList();
					CardDataWriter.getInstance().saveGroup(groupDetail);
					CardDataWriter.getInstance().saveMembers(groupId, fetchedMembers);
					updateGroupInfo();
					refreshView();
					break;
				case CMD_GROUP_DISMISS:
				case CMD_GROUP_QUIT:
					// The reply lists the members that left; they leave the store too.
					AppUtils.dismissProgress();
					exited = true;
					new DeleteGroupTask(this, JsonUtils.fromJsonObject(data, GroupMemberListResult.class)).execute();
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	protected void onResponseSuccessAndNoResult(int opcode) {
		if (opcode == CMD_GROUP_RENAME) {
			AppUtils.dismissProgress();
			groupInfo.setGroupName(pendingName);
			CardDataWriter.getInstance().saveGroup(groupInfo);
			notifyGroupChanged();
			refreshView();
		}
	}
}
