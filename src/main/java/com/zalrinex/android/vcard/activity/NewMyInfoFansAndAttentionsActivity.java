/*
 * Shows either the user's fans or the accounts the user follows, with the mode fixed once from an
 * intent extra in initViews. On every resume it checks connectivity and posts command 3075 to the
 * fans or attention URL taken from the session's ApiUrls. The callback parses the reply as a
 * FansListResult and hands its list to the adapter. Row actions go to FansAttentionActionListener.
 * For command 3076, success refreshes the row stored in pendingPosition and failure resets that
 * field to -1.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.VCardItemAdapter;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.FansListResult;

import org.json.JSONObject;

/**
 * @Description: 粉丝列表和关注列表
 */
public class NewMyInfoFansAndAttentionsActivity extends BaseActivity {

    /**
     * True for the fans list and false for the attention list; requestList uses it to choose which
     * server URL to post to.
     */
    private boolean isFansMode;
    private ListView listView;
    private TextView emptyView;
    private int listType;
    VCardItemAdapter adapter;//列表adapter
    /**
     * -1 means no row is waiting on a command 3076 reply; a failed 3076 sets it back to this
     * value.
     */
    int pendingPosition = -1;

    /**
     * 初始化界面
     */
    private void initViews() {
        setContentView(R.layout.activity_new_myinfo_fans_and_attentions);
        super.initTop();
        listType = getIntent().getIntExtra("INTENT_CODE_NAME", 0);
        // An INTENT_CODE_NAME of 4001 shows the attention title. Any other value, including the
        // default 0 when the extra is missing, shows the fans title and sets isFansMode.
        if (4001 == listType) {
            super.setTopTitle(R.string.title_attention);
            isFansMode = false;
        } else {
            super.setTopTitle(R.string.title_fans);
            isFansMode = true;
        }
        listView = super.findView(R.id.usercontact_list_view);
        emptyView = super.findView(R.id.user_progress);
        adapter = new VCardItemAdapter(this);
        listView.setAdapter(adapter);
        // 记录即将要操作的是哪项item，并发出关注请求
        adapter.setListener(new FansAttentionActionListener(this));

        emptyView = findView(R.id.user_progress);// 空列表提醒
        listView.setEmptyView(emptyView);
        emptyView.setText(R.string.common_loading);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // 进入相应的名片详情
                new FansAttentionItemClickListener(NewMyInfoFansAndAttentionsActivity.this).onItemClick(parent, view, position, id);
            }
        });
    }

    /**
     * 请求粉丝或关注列表
     */
    private void requestList() {
        // With no network, nothing is posted, so on first open the empty view keeps showing the
        // loading text.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(R.string.common_error_network);
            return;
        }
        final ApiUrls currentUser = AppSession.getInstance().getApiUrls();
        // If the session has no ApiUrls, no request is sent and the loading hint stays.
        if (ValueUtils.isNotNull(currentUser)) {
            final String url = ImageLoader.getFullUrl(isFansMode ? currentUser.getFansList() : currentUser.getAttentionsList());
            postForResult(3075, url, AppSession.getInstance().getAccessToken(), new JSONObject());
        }
    }

    @Override
    protected boolean onCommandCallback2(final int commandId, final JSONObject result, final Object... params) {
        // A false result from the base class means it did not consume the reply, so it is handled
        // here and true is returned. "No content" is set before parsing, so an empty or unparsable
        // list shows that hint instead of the loading text.
        if (!super.onCommandCallback2(commandId, result, params)) {
            emptyView.setText(R.string.no_content);
            final FansListResult fansListResult = JsonUtils.fromJsonObject(result, FansListResult.class);
            if (ValueUtils.isNotNull(fansListResult)) {
                adapter.setItems(fansListResult.getFansList());
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResponseFailAndGetMsgInfo(final int commandId, final int rspno, final String hint) {
        super.onResponseFailAndGetMsgInfo(commandId, rspno, hint);
        if (commandId == 3076) {
            pendingPosition = -1;
        }
    }

    @Override
    protected void onResponseSuccessAndGetMsgInfo(final int commandId, final String result) {
        super.onResponseSuccessAndGetMsgInfo(commandId, result);
        if (commandId == 3076) {
            // The adapter redraws only the row recorded before the request. pendingPosition is not
            // cleared after a success.
            adapter.refreshItem(pendingPosition);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate reloads the list each time the screen
        // returns to the foreground, for example after a card detail page is closed.
        requestList();
    }

}
