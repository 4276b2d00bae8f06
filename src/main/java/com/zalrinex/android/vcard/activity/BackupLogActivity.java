/*
 * Loads the backup and restore history into an expandable list. initViews sets up the list, its
 * empty view and its adapter, then starts BackupLogLoadTask. loadLogs posts request 3050 with the
 * session token, and onCommandCallback2 passes the syncContactsLogsList string from the reply to
 * BackupLogCallback under request 10.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.GroupedExpandableAdapter;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.ListItem;
import com.zalrinex.android.vcard.model2.ApiUrls;

/**
 * 显示备份与恢复历史日志
 */
public class BackupLogActivity extends BaseActivity {

    GroupedExpandableAdapter adapter;
    ExpandableListView expandableList;

    private TextView emptyView;

    HashMap<Integer, ArrayList<ListItem>> logsByGroup;

    int selectedGroup = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.backup_log);
        initTop();
        setTopTitle(R.string.backup_title_log);

        expandableList = (ExpandableListView) findViewById(R.id.log_expandable_list);
        emptyView = (TextView) findViewById(R.id.empty_text);
        expandableList.setEmptyView(emptyView);

        // A null indicator hides the default expand arrow on group rows.
        expandableList.setGroupIndicator(null);

        adapter = new GroupedExpandableAdapter(getBaseContext());
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupClickListener(new BackupLogGroupClickListener(this));

        new BackupLogLoadTask(this).execute();
    }

    final void loadLogs() {
        ApiUrls account = AppSession.getInstance().getAccount();
        // No request is sent without both an account and a logged-in session, so the list then
        // keeps showing its empty view.
        if (ValueUtils.isNotNull(account) && AppSession.getInstance().isLoggedIn()) {
            String token = AppSession.getInstance().getToken();

            // The request code 3050 is the one onCommandCallback2 matches below.
            postForResult(3050, ImageLoader.buildUrl(
                    account.getContactLogs()), token, new JSONObject());
        }
    }

    @Override
    protected boolean onCommandCallback2(int request, JSONObject result, Object... params) {
        boolean isHandled = super.onCommandCallback2(request, result, params);
        if (!isHandled) {
            switch (request) {
                case 3050:
                    try {
                        // getString throws when the key is absent; the catch prints the error and
                        // leaves the list unchanged.
                        String jsonArray = result.getString("syncContactsLogsList");
                        // An empty string starts no callback, so nothing is added to the list.
                        if (ImageLoader.isNotEmpty((Object) jsonArray)) {
                            AppUtils.createRequest(10
                                    , new BackupLogCallback(this, jsonArray));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Always true, whether or not the request was handled here.
        return true;
    }

}
