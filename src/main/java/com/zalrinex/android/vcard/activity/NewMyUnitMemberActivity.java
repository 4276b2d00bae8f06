/*
 * Lists the members of one enterprise, chosen by an intent extra. The screen has an alphabet side
 * bar, a search box and dialogs for changing admin roles, removing members and leaving the
 * enterprise. initViews must run before initData, because initData attaches the adapter and
 * listeners to the views found there. Members come from MemberCache through LoadMemberTask, or
 * from a 3049 reply, which is parsed into memberList, saved to the cache and shown. Role changes
 * post selectedIds through sendRequest. The no-result success handler updates the cache, then
 * either reloads the list or closes the screen. The floating letter hint is added straight to the
 * WindowManager in initData and removed again in onDestroy.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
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
import com.zalrinex.android.vcard.model2.EnterpriseGroup;
import com.zalrinex.android.vcard.widget.ResizableDialog;
import com.zalrinex.android.vcard.widget.SideBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * @Description: 公司成员
 */
public class NewMyUnitMemberActivity extends BaseActivity {

    private EditText searchInput;
    private ListView memberListView;
    private TextView emptyView;
    /**
     * Read from INTENT_KEY_ENTERPRISE_ID and 0 when the extra is missing; it keys every
     * MemberCache lookup and every role request.
     */
    long enterpriseId;// 公司id
    /**
     * Compared with currentCount after an admin is cancelled; when the two are equal the screen
     * closes instead of reloading.
     */
    long expectedCount;// 当前公司成员总数
    long currentCount = 0;//当前公司成员数
    private ApiUrls currentUser = AppSession.getInstance().getApiUrls();//当前登陆者
    boolean isLoading = false;// 是否正在请求列表
    long pendingId;// 即将设定的成员id
    /**
     * Member ids sent with a role request. After success only the first id is updated in the
     * cache, so the list must not be empty at that point.
     */
    ArrayList<Long> selectedIds = new ArrayList<Long>();
    ArrayList<ContactInfo> memberList;// 公司成员列表
    MemberListAdapter adapter;// 列表adapter
    EnterpriseGroup enterprise;// 公司
    private ResizableDialog removeDialog = null;// 移除成员弹框
    long selectedMemberId = 0;// 当前选择要移除的成员id
    /**
     * Set by every successful no-result command and returned to the caller on back when
     * requestType is not 2021.
     */
    private boolean isChanged = false;// 该页面是否有修改操作
    private TextView letterHint;// 悬浮索引框

    SideBar sideBar;
    private WindowManager windowManager;
    /**
     * requestType comes from INTENT_CODE_NAME. A value of 2021 makes the back key return the
     * chosen member's card id instead of the changed flag.
     */
    int pageIndex, requestType;

    private ResizableDialog exitDialog;// 退出公司弹框
    boolean isSelecting = false;
    boolean isScrolling = false;// 列表是否在滚动
    boolean isDragging = false;// 是否正在拖动索引条
    long currentAccountId;// 当前登录者账号id
    int currentRole;// 当前登录者角色
    int titleResId = R.string.unit_member_list_title;// 页面标题


    @Override
    public void onBackPressed() {
        final Intent intent = new Intent();

        // The result is always RESULT_OK. In 2021 mode with nothing selected, the intent carries
        // no card id, so the caller must handle its absence.
        if (2021 == requestType) {
            if (ValueUtils.isNotNull(adapter.getSelectedItem())) {
                intent.putExtra("INTENT_KEY_VCARD_ID", adapter.getSelectedItem().getCardId());
            }
        } else {
            intent.putExtra("INTENT_KEY_IS_CONTACT_GROUP_EDIT", isChanged);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        setContentView(R.layout.activity_new_my_unit_member);
        super.initTop();

        searchInput = super.findView(R.id.search_input);
        memberListView = super.findView(R.id.member_listview);
        memberListView.setDivider(null);
        memberListView.setDividerHeight(0);
        emptyView = super.findView(R.id.member_progress);
        memberListView.setEmptyView(emptyView);
        emptyView.setText(R.string.common_loading);
        sideBar = super.findView(R.id.sideBar);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 发送设定成员角色的请求
     */
    void sendRequest(final int requestType, final int commandId) {
        // The loading dialog opened here is closed by onResponseFailAndGetMsgInfo or by the
        // success handler. The requestType parameter hides the field of the same name and is sent
        // as the role value. For example, commandId 3046 with role 1 later marks selectedIds[0] as
        // admin in the cache.
        AppUtils.showDialog(this, R.string.on_loading);
        final EnterpriseMemberRoles memberRoles = new EnterpriseMemberRoles();
        memberRoles.setEnterpriseId(enterpriseId);
        memberRoles.setMemberIdList(selectedIds);
        memberRoles.setRoleVal(requestType);
        final String url = ImageLoader.getFullUrl(currentUser.getEnterpriseMemberRoleSave());
        final String param = JsonUtils.toJson2(memberRoles);
        postForResult(commandId, url, AppSession.getInstance().getAccessToken(), param);
    }

    final void showRemoveDialog(final ContactInfo contact) {
        // The callback reads this field to know which member to act on.
        selectedMemberId = contact.getId();
        int title = R.string.confirm_remove_member_dialog_title;
        String message = getString(R.string.confirm_remove_member_dialog_content, contact.getDisplayName());
        // Role 1 counts as admin. For an admin, the dialog offers to cancel the admin role, using
        // the cancel-admin title and text instead of the removal texts.
        final boolean isAdmin = contact.getRole() == 1;
        if (isAdmin) {
            title = R.string.confirm_cancle_admin_dialog_title;
            message = getString(R.string.confirm_cancle_admin_dialog_content, contact.getDisplayName());
        }
        // Built for each member, so its listener knows whether this one is an admin.
        removeDialog = DialogUtils.showMessageDialog(this, title, message, R.string.ok, R.string.cancel, new MemberDialogListener(this, isAdmin));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L);// 获取公司ID
        requestType = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
        enterprise = MemberCache.getInstance().getEnterprise(enterpriseId);
        adapter = new MemberListAdapter(this);
        memberListView.setAdapter(adapter);

        // Cached members are read off the UI thread; with none cached they are fetched (3049).
        new LoadMemberTask(this).execute();
        initLetterHint();

        memberListView.setOnItemClickListener(new MemberItemClickListener(this));
        memberListView.setOnScrollListener(new MemberScrollListener(this));
        sideBar.setOnTouchingLetterChangedListener(new MemberStringCallback(this));
        searchInput.addTextChangedListener(searchWatcher);
    }

    /**
     * 显示退出公司确认弹出框
     */
    final void showExitDialog(final ContactInfo member) {
        final String message = getString(R.string.confirm_remvoe_self_title, member.getDisplayName());
        // The dialog is built once and afterwards only its message changes, so its listener stays
        // the one created on the first call.
        if (ValueUtils.isNull(exitDialog)) {
            exitDialog = DialogUtils.showMessageDialog(this, R.string.confirm_remvoe_self, message, R.string.ok, R.string.cancel, new MemberExitDialogListener(this));
        } else {
            exitDialog.setMessage(message);
            exitDialog.show();
        }

    }

    /**
     * 初始化滚轴
     */
    private void initLetterHint() {
        // The view is built only once. It is added hidden, and FLAG_NOT_TOUCHABLE with
        // FLAG_NOT_FOCUSABLE lets touches and focus pass through to the list beneath it.
        if (ValueUtils.isNull(letterHint)) { // initialize the letter view.
            letterHint = new TextView(this);
            letterHint.setTextAppearance(getBaseContext(), R.style.TextAppearance_LetterHint);
            letterHint.setGravity(Gravity.CENTER);
            letterHint.setBackgroundResource(R.drawable.touchinghint);
        }
        letterHint.setVisibility(View.GONE);
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        if (ValueUtils.isNotNull(windowManager) && ValueUtils.isNotNull(letterHint)) {
            windowManager.addView(letterHint, lp);
        }
    }

    /**
     * 隐藏滚动窗口
     */
    final void hideLetterHint() {
        if (ValueUtils.isNull(letterHint)) {
            return;
        }
        letterHint.setVisibility(View.GONE);
        sideBar.setBackgroundColor(0);
    }

    /**
     * 显示滚动窗口
     */
    public void showLetter(final String text, final int index) {
        // Empty text is ignored. An index of -1 also jumps the list to the first row for that
        // letter, while other indices only show the hint. Each call posts its own hide 1000 ms
        // later.
        if (!ValueUtils.isEmpty(text)) {
            letterHint.setText(text.toUpperCase());
            letterHint.setVisibility(View.VISIBLE);
            if (index == -1) {
                final int position = adapter.findPositionOf(text);
                memberListView.setSelection(position);
            }
            AppUtils.postDelayed(1000, new Runnable() {

                @Override
                public void run() {
                    hideLetterHint();
                }
            });
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(final Editable s) {
            final String str = s.toString();
            // Two or more characters search the cached members. Shorter input shows the full
            // memberList again. For example, "Li" searches, while "L" or an empty box restores the
            // list. A null search result leaves the current rows as they are.
            if (str.length() >= 2) {
                final ArrayList<ContactInfo> items = MemberCache.getInstance().searchMembers(enterpriseId, str);
                if (ValueUtils.isNotNull(items)) {
                    adapter.setData(items);
                }
            } else {
                if (ValueUtils.isNotNull(memberList)) {
                    adapter.setData(memberList);
                }
            }
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }
    };

    @Override
    protected boolean onCommandCallback2(final int commandId, final JSONObject result, final Object... params) {
        if (!super.onCommandCallback2(commandId, result, params)) {
            switch (commandId) {
                case 3049:
                    // The "memberList" field holds a JSON array string. Gson needs the TypeToken
                    // to keep the ContactInfo element type of the generic list.
                    final String contactList = result.optString("memberList");
                    memberList = (ArrayList<ContactInfo>) JsonUtils.fromJsonType(contactList, new TypeToken<ArrayList<ContactInfo>>() {
                    }.getType());
                    MemberCache.getInstance().saveMembers(enterpriseId, memberList);
                    adapter.setData(memberList);
                    break;
            }
        }
        // Returns true whether or not the base class already handled the command.
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();// 初始化视图
        initData();// 初始化数据

    }

    @Override
    protected void onDestroy() {
        // A view added directly through WindowManager is not part of the activity layout, so it
        // must be removed here or the window leaks when the activity is destroyed.
        if (ValueUtils.isNotNull(windowManager)) {
            if (ValueUtils.isNotNull(letterHint)) {
                windowManager.removeView(letterHint);
                letterHint = null;
            }
            windowManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResponseFailAndGetMsgInfo(final int commandId, final int rspno, final String hint) {
        super.onResponseFailAndGetMsgInfo(commandId, rspno, hint);
        AppUtils.dismissDialog();
    }

    @Override
    protected void onResponseSuccessAndNoResult(final int commandId) {
        // Every command that succeeds here marks the screen as changed, so onBackPressed reports
        // true outside 2021 mode.
        isChanged = true;
        if (commandId == 3048) {
            adapter.clearSelection();
            AppUtils.dismissDialog();// 取消弹出框
            new RemoveMembersTask(this).execute();
            // With the default serial AsyncTask executor, this cache reload runs its background
            // read after RemoveMembersTask's, so it sees the removal.
            new AsyncTask<Void, Integer, ArrayList<ContactInfo>>() {

                @Override
                protected ArrayList<ContactInfo> doInBackground(final Void... params) {
                    return MemberCache.getInstance().getMembers(enterpriseId, true);
                }

                @Override
                protected void onPostExecute(final ArrayList<ContactInfo> result) {
                    if (ValueUtils.isNotNull(result)) {
                        adapter.setData(result);
                    }
                }
            }.execute();
        } else {
            int type;
            int roleVal;
            // Command 3046 grants admin (type 0, role 1). Any other command reaching this branch
            // cancels admin (type 1, role 0).
            if (commandId == 3046) {// 设置管理员
                type = 0;
                roleVal = 1;
            } else {// 取消管理员
                type = 1;
                roleVal = 0;
            }
            MemberCache.getInstance().updateMemberRole(enterpriseId, selectedIds.get(0), roleVal);
            AppUtils.dismissDialog();
            // Only a cancel can close the screen here, and only when currentCount equals
            // expectedCount; for example, both 0 closes it and returns isChanged as true. A grant
            // always reloads from the cache.
            if (type != 0 && currentCount == expectedCount) {
                onBackPressed();
            } else {// 加载全部数据
                memberList = MemberCache.getInstance().getMembers(enterpriseId, true);
                adapter.setData(memberList);
            }
        }
    }
}
