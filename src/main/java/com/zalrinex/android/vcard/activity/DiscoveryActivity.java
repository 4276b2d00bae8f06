/*
 * Builds a plain list whose first two rows are fixed entries; later rows are enterprise names
 * appended when the 3041 reply arrives. The names go into the adapter and the EnterpriseGroup
 * objects into enterprises in the same order. Because of this, a row position minus FIXED_ENTRIES
 * indexes the matching enterprise. The unit list is requested only when the user is logged in.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.BaseActivity;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.model2.EnterpriseGroup;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 发现（功能页“企业”标签）：附近的人、我的公司，以及可查看、加入的企业
 */
public class DiscoveryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/** CardManager.loadUnits */
	private static final int CMD_UNIT_LIST = 3041;

	/** 固定入口数：附近的人、我的公司 */
	private static final int FIXED_ENTRIES = 2;

	private ArrayAdapter<String> adapter;

	private final ArrayList<EnterpriseGroup> enterprises = new ArrayList<EnterpriseGroup>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView listView = new ListView(this);
		setContentView(listView);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		adapter.add(getString(R.string.nearby_people));
		adapter.add(getString(R.string.discovery_my_company));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if (AppSession.getInstance().isLoggedIn()) {
			CardManager.getInstance().loadUnits(0L, this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			// Nearby people needs a login; without one the tap only shows a toast.
			if (AppSession.getInstance().isLoggedIn()) {
				AppUtils.startActivity(this, NewNearbyPeopleActivity.class);
			} else {
				AppUtils.showShortResToast(R.string.common_login_first);
			}
			break;
		case 1:
			// Without a company the tap only shows a hint.
			if (AppSession.getInstance().hasCompany()) {
				AppUtils.startActivity(this, NewMyCompanyActivity.class);
			} else {
				AppUtils.showShortResToast(R.string.title_no_company_info_hint);
			}
			break;
		default:
			Intent intent = new Intent();
			// Row 3, for example, opens enterprises.get(1), the second enterprise appended.
			intent.putExtra("INTENT_KEY_ENTERPRISE_ID", enterprises.get(position - FIXED_ENTRIES).getId());
			AppUtils.startActivity(this, EnterpriseDetailActivity.class, intent);
			break;
		}
	}

	@Override
	protected boolean onCommandCallback2(int opcode, JSONObject data, Object... args) {
		// When the base class handles the reply, the method returns true at once and the list is
		// left untouched.
		if (super.onCommandCallback2(opcode, data, args)) {
			return true;
		}
		if (opcode == CMD_UNIT_LIST) {
			ArrayList<EnterpriseGroup> units = JsonUtils.fromJsonType(data.optString("enterpriseList"),
					new TypeToken<ArrayList<EnterpriseGroup>>() {
					}.getType());
			// A null result adds no rows.
			if (ValueUtils.isNotNull(units)) {
				enterprises.addAll(units);
				for (EnterpriseGroup unit : units) {
					adapter.add(unit.getEnterpriseName());
				}
			}
		}
		// Returns false after its own handling, as it does for every opcode the base did not
		// claim.
		return false;
	}
}
