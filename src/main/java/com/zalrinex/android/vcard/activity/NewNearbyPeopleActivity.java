/*
 * Finds people near the user's location and lists them with all, female and male filters. onCreate
 * wires the tabs, adapter and list. Without a current card it only shows the permission dialog.
 * Otherwise it may show a one-off prompt and then calls locate. The location listener takes one
 * fix, stores it in AppSession and calls requestNearby, which posts the fix with a summary of the
 * user's own card. The reply goes to LoadNearbyTask, an empty success clears the list, and
 * selectTab filters whatever the adapter holds.
 */
package com.zalrinex.android.vcard.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.PreferenceStore;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.adapter.FilterableCardAdapter;
import com.zalrinex.android.vcard.helper.DialogUtils;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model.BusinessCard;
import com.zalrinex.android.vcard.model2.ApiUrls;
import com.zalrinex.android.vcard.model2.NearbyPerson;
import com.zalrinex.android.vcard.model2.UserProfile;
import com.zalrinex.android.vcard.widget.CustomDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 附近的人：按当前位置列出附近的人，可按全部/女/男筛选，可关注列表中的人
 */
public class NewNearbyPeopleActivity extends BaseActivity {

	/** 附近的人列表请求 */
	private static final int CMD_NEARBY_LIST = 3066;

	/** 关注请求（CardManager.loadList） */
	private static final int CMD_FOLLOW = 3076;

	/** 最近一次关注操作的列表位置 */
	int sortMode;

	/** 当前筛选条件：""全部, "0"女, "1"男 */
	String filterKey = "";

	/**
	 * Both the filter tabs and the load task act on this one adapter, and its filter receives
	 * filterKey.
	 */
	FilterableCardAdapter adapter;

	View allTab;

	View femaleTab;

	View maleTab;

	private LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_act_nearby_people);
		initTop();
		setTopTitle(R.string.nearby_people);

		allTab = findViewById(R.id.nearby_tab_all);
		femaleTab = findViewById(R.id.nearby_tab_female);
		maleTab = findViewById(R.id.nearby_tab_male);
		View.OnClickListener tabListener = new NearbyFilterClickListener(this);
		allTab.setOnClickListener(tabListener);
		femaleTab.setOnClickListener(tabListener);
		maleTab.setOnClickListener(tabListener);
		resetTabs();
		// Highlights the all tab, which matches the starting filterKey of "".
		allTab.setBackgroundResource(R.drawable.new_bg_btn_nearby_tab);

		adapter = new FilterableCardAdapter(this);
		adapter.setListener(new NearbyItemCallback(this));
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NearbyItemClickListener(this));

		// 没有名片时不能查看附近的人
		if (ValueUtils.isNull(AppSession.getInstance().getCurrentCard())) {
			showPermissionDialog();
			// Returns before locate, so locationClient stays null and no request is sent.
			// onDestroy's null check covers this case.
			return;
		}
		// The key defaults to true, so the prompt shows unless the preference has been stored as
		// false.
		if (PreferenceStore.getInstance().getBoolean("KEY_IS_NEARBY_PERSON_PROMPT_SHOW", true)) {
			// The prompt does not block, and locating starts at once while it is on screen.
			showPromptDialog();
		}
		locate();
	}

	@Override
	protected void onDestroy() {
		// Null when onCreate returned early for a missing card.
		if (ValueUtils.isNotNull(locationClient)) {
			locationClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * 所有筛选标签恢复为未选中
	 */
	void resetTabs() {
		allTab.setBackgroundResource(0);
		femaleTab.setBackgroundResource(0);
		maleTab.setBackgroundResource(0);
	}

	/**
	 * 选中指定标签并按它筛选列表
	 *
	 * @param viewId 标签视图ID
	 */
	void selectTab(int viewId) {
		resetTabs();
		View tab = findViewById(viewId);
		// For an unknown id the tabs are already cleared, so no tab stays highlighted and the
		// filter is left as it was.
		if (ValueUtils.isNull(tab)) {
			return;
		}
		tab.setBackgroundResource(R.drawable.new_bg_btn_nearby_tab);
		// For example, the female tab gives "0", the male tab gives "1", and any other tab,
		// including all, gives "".
		filterKey = tab == femaleTab ? "0" : tab == maleTab ? "1" : "";
		adapter.getFilter().filter(filterKey);
	}

	private void showPermissionDialog() {
		NearbyPermissionDialogListener listener = new NearbyPermissionDialogListener(this);
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitleResId(R.string.nearby_people)
				.setMessage(getString(R.string.nearby_need_card))
				.setPositiveButton(R.string.vcard_dialog_confirm, listener)
				.setNegativeButton(R.string.vcard_dialog_cancel, listener);
		DialogUtils.showBuiltDialog(builder);
	}

	private void showPromptDialog() {
		View content = getLayoutInflater().inflate(R.layout.dlg_act_nearby_people_prompt, null);
		CheckBox checkBox = (CheckBox) content.findViewById(R.id.check_box);
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitleResId(R.string.nearby_people)
				.setCustomView(content)
				.setPositiveButton(R.string.vcard_dialog_confirm, new NearbyPromptDialogListener(this, checkBox));
		DialogUtils.showBuiltDialog(builder);
	}

	/**
	 * 定位，得到位置后请求附近的人
	 */
	private void locate() {
		// The progress dialog is dismissed below on a null fix or in onResponseSuccessAndNoResult
		// when the list is empty.
		AppUtils.showProgressDialog(this, R.string.progress_locating);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// Stopping on the first callback means each screen visit takes a single fix.
				locationClient.stop();
				// A null fix shows a toast and sends no request, so the list stays empty.
				if (ValueUtils.isNull(location)) {
					AppUtils.dismissProgress();
					AppUtils.showShortResToast(R.string.nearby_locate_failed);
					return;
				}
				// The fix goes through AppSession, and requestNearby reads the coordinates back
				// from there.
				AppSession.getInstance().setLatitude(location.getLatitude());
				AppSession.getInstance().setLongitude(location.getLongitude());
				requestNearby();
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		locationClient.start();
	}

	/**
	 * 发送当前位置与自己的名片概要，取得附近的人
	 */
	private void requestNearby() {
		AppSession session = AppSession.getInstance();
		JSONObject body = new JSONObject();
		try {
			body.put("cardId", session.getCurrentCardId());
			body.put("latitude", session.getLatitude());
			body.put("longitude", session.getLongitude());
			body.put("vcardNumber", session.getVcardNumber());
			// This relies on the current card that onCreate checked before calling locate, and it
			// is used without a further null check.
			BusinessCard card = session.getCurrentCard();
			body.put("companyName", card.getCompanyName());
			body.put("job", card.getJob());
			UserProfile profile = session.getUserProfile();
			// Uses the profile's display name when a profile exists, otherwise the name on the
			// card.
			body.put("personName", ValueUtils.isNull(profile) ? card.getCardName() : profile.getDisplayName());
		} catch (JSONException e) {
			// put fails only for a null key or a non-finite number
		}
		ApiUrls urls = session.getApiUrls();
		// When no API URLs are set, null is passed to buildUrl.
		postForResult(CMD_NEARBY_LIST, ImageLoader.buildUrl(ValueUtils.isNull(urls) ? null : urls.getCardNearby()),
				session.getToken(), body);
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		if (super.onCommandCallback2(opcode, data, args)) {
			return true;
		}
		if (opcode == CMD_NEARBY_LIST) {
			// The person list is handed on as a raw JSON string, and LoadNearbyTask parses it.
			new LoadNearbyTask(this, data.optString("personList")).execute();
		}
		return false;
	}

	@Override
	protected void onResponseSuccessAndNoResult(int opcode) {
		// A success without data means nobody is nearby: the list is emptied and the progress
		// dialog closed.
		if (opcode == CMD_NEARBY_LIST) {
			adapter.setItems(new ArrayList<NearbyPerson>());
			AppUtils.dismissProgress();
		}
	}

	@Override
	protected void onResponseSuccessAndGetMsgInfo(int opcode, String msgInfo) {
		// Only follow replies show the server's message. Other opcodes ignore it.
		if (opcode == CMD_FOLLOW) {
			AppUtils.showShortToast(msgInfo);
		}
	}
}
