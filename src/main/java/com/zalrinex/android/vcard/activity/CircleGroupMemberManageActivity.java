/*
 * Lists a message group's members in a selectable list, lets the user select some or all of them,
 * and asks the server to remove the selected members. initViews sets up the adapter and the
 * buttons and starts LoadMembersTask. The click and selection listeners call back into
 * updateButtons and deleteMembers. deleteMembers posts request 3032. When that request succeeds,
 * onResponseSuccessAndNoResult drops the rows, stores a removal message under the same message tag
 * and closes the progress dialog.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.SelectableAdapter;
import com.zalrinex.android.vcard.contacts.MessageDataManager;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.GroupMember;
import com.zalrinex.android.vcard.model.request.MessageGroupMembers;

import java.util.ArrayList;

public class CircleGroupMemberManageActivity extends BaseActivity {
    
    /**
     * Read from INTENT_KEY_MESSAGE_TAG_ID and 0 when that extra is absent. It is both the group id
     * sent for deletion and the tag the removal message is stored under.
     */
    long messageTagId;
	private ListView memberListView;
	private TextView emptyView;
	
	Button removeButton;
	Button selectAllButton;
	
	long groupId;
	ArrayList<GroupMember> members;
	SelectableAdapter memberAdapter;
	boolean allSelected = false;
	
	private ApiUrls session  = AppSession.getInstance().getApiUrls();
	
	private View.OnClickListener clickListener = new MemberManageClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.activity_member_management);
		
		initTop();
		setTopTitle(R.string.str_title_enterprise_member_manage);
		
		memberListView = (ListView) findViewById(R.id.lv_group_members);
		emptyView = (TextView) findViewById(R.id.tv_empty);
		removeButton = (Button) findViewById(R.id.btn_delete);
		selectAllButton = (Button) findViewById(R.id.btn_contact_edit);
		
		removeButton.setText(R.string.action_remove);
		selectAllButton.setText(R.string.action_select_all);
		
		memberListView.setEmptyView(emptyView);
		memberAdapter = new SelectableAdapter(getBaseContext());
		memberAdapter.setSelectable(true);
		memberAdapter.setSelectionListener(new MemberPositionListener(this));
		memberListView.setAdapter(memberAdapter);
		
		// Both buttons start disabled because no row is selected yet.
		updateButtons(0);
		messageTagId = getIntent().getLongExtra("INTENT_KEY_MESSAGE_TAG_ID", 0);
		
		new LoadMembersTask(this).execute();
		
		removeButton.setOnClickListener(clickListener);
		selectAllButton.setOnClickListener(clickListener);
	}
	
	/**
	 * count is the number of selected rows. With none selected, both buttons are disabled. With 3
	 * of 5 selected, both are enabled and the button offers select-all. With 5 of 5, allSelected
	 * becomes true and the button offers unselect-all.
	 */
	void updateButtons(int count) {
		if (count > 0) {
			ImageLoader.setButtonState(selectAllButton, true, R.color.round_button_confirm);
			ImageLoader.setButtonState(removeButton, true, R.color.round_button_confirm);
			if (count == memberAdapter.getCount()) {
				allSelected = true;
				selectAllButton.setText(R.string.action_unselect_all);
			} else {
				selectAllButton.setText(R.string.action_select_all);
			}
		} else {
			ImageLoader.setButtonState(selectAllButton, false, R.color.round_button_disabled);
			ImageLoader.setButtonState(removeButton, false, R.color.round_button_disabled);
			selectAllButton.setText(R.string.action_select_all);
		}
	}
	
	/**
	 * The progress dialog opened here stays up until the 3032 success case below dismisses it. The
	 * list holds the request-model GroupMember type, not the model2 type the adapter holds.
	 */
	void deleteMembers(ArrayList<com.zalrinex.android.vcard.model.request.GroupMember> list) {
		AppUtils.showDialog(this, R.string.progress_saving);
		MessageGroupMembers model = new MessageGroupMembers();
		model.setMessageGroupId(messageTagId);
		model.setMemberList(list);
		
		String url = ImageLoader.getRequestUrl(session.getMsgGroupMemberDel());
		String reqEntity = JsonUtils.toJson2(model);
		// 3032 is the request code that onResponseSuccessAndNoResult matches.
		postForResult(3032, url, AppSession.getInstance().getToken(), reqEntity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	protected void onResponseSuccessAndNoResult(int code) {
		switch (code) {
		case 3032:
			memberAdapter.deleteSelected(messageTagId);
    		ArrayList<GroupMember> selecteds = memberAdapter.getSelectedItems();
    		StringBuilder nameBuilder = new StringBuilder();
    		
    		int len = selecteds.size();
    		for (int i = 0; i < len; i++) {
    		    nameBuilder.append(selecteds.get(i).getDisplayName()).append(",");
    		}
    		// An empty builder is skipped, so the trailing-comma trim below never runs on a length
    		// of 0; for example, "Ann,Bob," becomes "Ann,Bob".
    		if (ValueUtils.isNotEmpty(nameBuilder)) {
    		    String content = getString(R.string.prefix_delete_message, nameBuilder.subSequence(0, nameBuilder.length() - 1));
        		MessageDataManager.getInstance().addMessage(messageTagId, 13, content, 0);
    		}
			AppUtils.dismissProgress();
			break;
		}
	}
}
