package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.MemberListAdapter;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRoles;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.ContactInfo;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.SideBar;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/***
 * EnterpriseMemberManageActivity 企业通讯录成员管理
 *
 ***/
public class EnterpriseMemberManageActivity extends BaseActivity {
    private TextView letterOverlay; //关联到滚动条字母overlay
    private WindowManager windowManager; //列表滚动时字母overlay的容器
    private EditText searchBox; //搜索框
    private ListView memberListView; //联系人列表
    private RelativeLayout memberList; //联系人列表容器
    private TextView emptyView; //联系人列表空白框
    SideBar sideBar; //滚动条

    private ResizableDialog tipDialog;

    long enterpriseId; //企业ID

    long unusedId;

    ArrayList<ContactInfo> members; //联系人数据源
    MemberListAdapter memberAdapter; //联系人数据适配器
    long selectedMemberId = 0; //选中的联系人记录ID
    boolean hasPendingAction = false;
    boolean isSearching = false;
    long currentCount = 0;
    long maxCount;

    ArrayList<Long> selectedIds = new ArrayList<Long>();

    private ApiUrls userInfo = AppSession.getInstance().getApiUrls();

    int sourceType; //发起页面类型;

    private boolean isChanged = false;

    int titleResId = R.string.contact_member_manage;

    private ResizableDialog confirmDialog = null; //用来记录用户设置成员管理操作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /***
     * 成员管理界面初始化
     */
    private void initView() {
        setContentView(R.layout.enterprise_member_manage);
        initTop();
        memberList = (RelativeLayout) findViewById(R.id.member_list);
        searchBox = (EditText)findViewById(R.id.search_bar_text);
        memberListView = (ListView) findViewById(R.id.member_listview);
        emptyView = (TextView) findViewById(R.id.member_empty_view);
        sideBar = (SideBar) findViewById(R.id.member_sidebar);
        memberListView.setEmptyView(emptyView);
        searchBox.setHint(R.string.contact_search_box_hint);
        memberAdapter = new MemberListAdapter(this.getBaseContext());
        memberAdapter.setChoiceMode(true);
        memberListView.setAdapter(memberAdapter);
        // A missing extra yields enterprise ID 0, which is still used as the cache key and request
        // value.
        enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L);
        sourceType = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        initLetterOverlay();
        // The adapter is attached before the load starts, so loaded data lands in a list already
        // on screen.
        new EnterpriseMemberLoadTask(this).execute();
        memberListView.setOnItemClickListener(new EnterpriseMemberItemClickListener(this));
        memberListView.setOnScrollListener(new EnterpriseMemberScrollListener(this));
        searchBox.addTextChangedListener(new SearchTextWatcher(memberAdapter.getFilter()));
        sideBar.setOnTouchingLetterChangedListener(new EnterpriseMemberIndexListener(this));
    }

    /***
     * 显示删除操作确认对话框
     * @param member 联系人数据
     */
    final void showDeleteDialog(ContactInfo member) {
        // The delete dialog is built once; its listener is fixed at that point, and later calls
        // only replace the message text.
        String content = this.getString(R.string.delete_member_tip2, member.getDisplayName());//操作为删除
        if (ValueUtils.isNull(tipDialog)) {
            tipDialog = DialogUtils.showMessageDialog(this, R.string.delete_member_tip, content, R.string.ok, R.string.cancel,
                    new EnterpriseMemberDeleteListener(this)
            );
        }else{
            tipDialog.setMessage(content);
            tipDialog.show();
        }
    }

    /**
     * 显示设置成员角色（管理员、普通成员）操作确认对话框
     * @param member 联系人数据
     */
    final void showMemberOptions(ContactInfo member) {
        // The role request later sends selectedIds, not this ID, so both must refer to the same
        // member.
        selectedMemberId = member.getId(); // 保存用户选择的成员ID
        //当前未设为管理员时，则选择此行操作可设置为管理员角色;否则为设置为普通成员角色。
        int resId = R.string.member_options_tip_admin;
        String content = getString(R.string.member_options_tip_content_normal, member.getDisplayName());
        // Role value 1 marks an administrator; any other value is treated as a normal member and
        // offered promotion.
        boolean isAdmin = member.getRole() == 1;//是否是管理员角色
        if (isAdmin) {
            resId = R.string.member_options_tip_normal;
            content = getString(R.string.member_options_tip_content_admin, member.getDisplayName());
        }

        // Built for each member, so its listener's isAdmin flag is this member's.
        confirmDialog = DialogUtils.showMessageDialog(this, resId, content, R.string.ok, R.string.cancel,
                new EnterpriseMemberConfirmListener(this, isAdmin));
    }

		/***
         * 提交所选成员的角色设置请求
         * @param roleId 角色值
         * @param requestCode 请求码
         */
	void postMemberAction(int roleId, int requestCode) {
            // The loading dialog stays up until a success or failure callback dismisses it.
            AppUtils.showDialog(this, R.string.loading);
            EnterpriseMemberRoles enterpriseMemberRole = new EnterpriseMemberRoles();
            enterpriseMemberRole.setEnterpriseId(enterpriseId);
            enterpriseMemberRole.setMemberIdList(selectedIds);
            enterpriseMemberRole.setRoleVal(roleId);
            String url = ImageLoader.buildUrl(userInfo.getEnterpriseMemberRoleSave()); // 设置成员角色URL
            String json = JsonUtils.toJson2(enterpriseMemberRole);
            postForResult(requestCode, url, AppSession.getInstance().getToken(), json);

	}

    /**
     * The letter overlay is added to the window rather than the layout, so it floats above the
     * list and the sidebar.
     */
    private void initLetterOverlay() {
        if (ValueUtils.isNull(letterOverlay)) {
            letterOverlay = new TextView(this);
            letterOverlay.setTextAppearance(getBaseContext(), R.style.contact_sidebar_letter);
            letterOverlay.setGravity(Gravity.CENTER);
            letterOverlay.setBackgroundResource(R.drawable.sidebar_letter_bg);
        }
        // Hidden until a letter is shown; a fresh overlay would otherwise appear empty on open.
        letterOverlay.setVisibility(View.GONE);
        // Not focusable and not touchable, so touches still reach the list and the sidebar
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, //width
                WindowManager.LayoutParams.WRAP_CONTENT, //height
                WindowManager.LayoutParams.TYPE_APPLICATION, //应用窗口
                //不获取焦点
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                		//不接收触摸事件
                		WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, 
                		//透明 
                PixelFormat.TRANSLUCENT
                );
        
       if (ValueUtils.isNotNull(windowManager) && ValueUtils.isNotNull(letterOverlay)) {
           windowManager.addView(letterOverlay, params);
       }
    }
    
    public void hideLetterOverlay() {
        letterOverlay.setVisibility(View.GONE);
        sideBar.setBackgroundColor(Color.TRANSPARENT);
    }
    
    public void showLetterOverlay(String letter, int position) {
        // Null or empty letters are ignored, so the overlay keeps its last text.
        if (ValueUtils.isEmpty(letter)) {
            return;
        }
        letterOverlay.setText(letter.toUpperCase());
        letterOverlay.setVisibility(View.VISIBLE);

        // Only position -1 moves the list to the first row for the letter; any other value leaves
        // the scroll where it is.
        if (position==-1) {
        	int index = memberAdapter.findPositionOf(letter);
        	memberListView.setSelection(index);
        }        

        //延时1000毫秒后执行
        AppUtils.createRequest(1000, new EnterpriseMemberSyncListener(this));
    }
    
    @Override
    protected void onDestroy() {
        // The overlay was added straight to the window manager, so it must be removed here before
        // the activity goes away.
        if (ValueUtils.isNotNull(windowManager) && ValueUtils.isNotNull(letterOverlay)) {
            windowManager.removeView(letterOverlay);
            windowManager = null;
        }
        super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Source 2021 returns the picked member's vcard ID, and no ID when nothing is picked;
        // every other source returns only whether members changed.
        if (2021 == sourceType) {
            if (ValueUtils.isNotNull(memberAdapter.getSelectedItem())) {
                intent.putExtra("INTENT_KEY_VCARD_ID", memberAdapter.getSelectedItem().getCardId());
            }
        } else {
            intent.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", isChanged);
        }
        // The result is always RESULT_OK, even when nothing changed.
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    protected boolean onCommandCallback2(int command, JSONObject json,
            Object... args) {
        // The base class gets the first chance at every command.
        if (super.onCommandCallback2(command, json, args)) {
            return true;
        }
        switch (command) {
            case 3049:
                Type type = new MemberListTypeToken(this).getType();
                // Command 3049 carries the member list under "memberList"; it is cached per
                // enterprise before being shown.
                members = JsonUtils.fromJsonType(json.optString("memberList"), type);
                MemberCache.getInstance().saveMembers(enterpriseId, members);
                memberAdapter.setData(members);
                break;
        }
        // Returns true for every command, so commands not listed here also count as handled.
        return true;
    }
    
    @Override
	protected void onResponseSuccessAndNoResult(int command) {
		// Any successful command marks the members as changed for the result sent back in
		// onBackPressed.
		isChanged = true;
	    // Command 3048 drops the deleted member's row and hands the ids to the save task instead of
	    // updating one member.
	    if (command == 3048) {
			memberAdapter.removeSelected();
			AppUtils.dismissProgress();
	    	new EnterpriseMemberSaveTask(this).execute();
	    } else {
	    	// Only 3046 sets status 1; every other command here is treated as a removal with
	    	// status 0.
	    	boolean isRemove = (command != 3046);
	    	int status = 0;
	    	if (isRemove) {
	    		status = 0;
	    	} else {
	    		status = 1;
	    	}
	    	
	    	// Only the first selected ID is updated, so selectedIds must not be empty here or
	    	// get(0) throws.
	    	MemberCache.getInstance().updateMemberStatus(
					enterpriseId,
					selectedIds.get(0),
					status);

	    	AppUtils.dismissProgress();
	    	// A removal when currentCount equals maxCount leaves the screen instead of refreshing
	    	// the list.
	    	if (isRemove && currentCount==maxCount) {
	    		onBackPressed();
	    	} else { //刷新成员数据列表
	    		members = MemberCache.getInstance().getMembers(enterpriseId, true);
	    		memberAdapter.setData(members);
	    	}	
	    	
	    	
		}
	}
    
    @Override
    protected void onResponseFailAndGetMsgInfo(int command, int failCode, String msg) {
        super.onResponseFailAndGetMsgInfo(command, failCode, msg);
        AppUtils.dismissProgress();
    }
}
