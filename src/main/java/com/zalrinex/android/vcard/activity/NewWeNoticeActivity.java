/*
 * Lists an enterprise's notices and lets members post new ones. loadData takes the enterprise id
 * from the intent, shows the announce button only for members, attaches the adapter and starts
 * WeNoticeRefreshTask. The 3079 reply fills the adapter from the noticeList field. A RESULT_OK
 * return from another screen reloads through WeNoticeLoadTask and sets hasChanged, which makes
 * back report RESULT_OK to the caller.
 */
package com.zalrinex.android.vcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.adapter.ImageRowAdapter;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class NewWeNoticeActivity extends BaseActivity {
	private TextView noticeButton, emptyText;
	private ListView noticeList;
	
	private ImageRowAdapter noticeAdapter;
	
	long enterpriseId;
	
	/**
	 * Stays true once set, since nothing in this class clears it.
	 */
	private boolean hasChanged = false;
	
	private View.OnClickListener clickListener = new WeNoticeAnnounceClickListener(this);
	
	private void initViews() {
		setContentView(R.layout.new_we_notice_activity);
		super.initTop();
		super.setTopTitle(R.string.title_notice);
		
		noticeButton = (TextView) super.findView(R.id.comm_top_right);
		noticeButton.setText(R.string.we_enterprise_notice_announce_button);
		emptyText = (TextView) super.findView(R.id.comm_sort_empty_text);
		noticeList = (ListView) super.findView(R.id.we_notice_list);
		
		noticeButton.setOnClickListener(clickListener);
	}
	
	private void setChanged(boolean changed) {
		hasChanged = changed;
	}
	
	private void loadData() {
		// Defaults to 0 when the extra is missing.
		enterpriseId = getIntent().getLongExtra("INTENT_KEY_ENTERPRISE_ID", 0L);
		if(MemberCache.getInstance().isMember(enterpriseId)) {
			noticeButton.setVisibility(View.VISIBLE);
		} else {
			noticeButton.setVisibility(View.GONE);
		}
		noticeAdapter = new ImageRowAdapter(this);
		noticeList.setAdapter(noticeAdapter);
		// The empty view shows whenever the adapter has no rows, including before the first reply.
		noticeList.setEmptyView(emptyText);
		
		new WeNoticeRefreshTask(this).execute(new Void[0]);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any RESULT_OK triggers a reload, whatever the request code.
		if(Activity.RESULT_OK == resultCode) {
			new WeNoticeLoadTask(this).execute(new Void[0]);
			
			setChanged(true);
		}
	}
	
	@Override
	public void onBackPressed() {
		if(hasChanged) {
			setResult(Activity.RESULT_OK);
		}
		finish();
	}
	
	@Override
	protected boolean onCommandCallback2(int commandId, JSONObject json, Object... params) {
		// Returns true when this class handled the command and false when the base class did.
		if (!super.onCommandCallback2(commandId, json, params)) {
			switch (commandId) {
			case 3079: {
				// Set first so the empty view shows this message once a reply arrives, even when
				// no notices parse.
				emptyText.setText(R.string.data_is_empty);
				String data = json.optString("noticeList");
				// An empty or missing noticeList leaves the adapter's earlier rows in place.
				if(ImageLoader.isNotEmpty((Object) data)) {
					// PARSE RESULT
					Type type = new WeNoticeListType(this).getType();
					ArrayList datas = (ArrayList) JsonUtils.fromJsonType(data, type);
					noticeAdapter.setData(datas);
				}
				break;
			}
			}
			return true;
		}
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		loadData();
	}
}
