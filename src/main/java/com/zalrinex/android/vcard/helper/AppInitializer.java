package com.zalrinex.android.vcard.helper;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.zalrinex.android.command.CommandCallback;
import com.zalrinex.android.command.JsonCommandTask;
import com.zalrinex.android.json.JsonUtils;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.constant.ApiPaths;
import com.zalrinex.android.vcard.model2.ApiUrls;

import org.json.JSONObject;

/**
 * Starts what the app needs once it is up: the server's table of API paths and the location
 * service.
 */
public class AppInitializer {

	public static final String TAG = AppInitializer.class.getSimpleName();

	private static Context appContext;

	private static LocationClient locationClient;

	/**
	 * Keeps the application context for start().
	 */
	public static void init(Context context) {
		appContext = context;
	}

	/**
	 * Requests the API path table (3001) and starts locating. init() must have run before.
	 */
	public static void start() {
		// The table stored by an earlier start stays in use until the reply replaces it.
		new JsonCommandTask(3001, ApiPaths.apiUrlList, null, "{}", new ApiUrlsCallback()).execute();

		if (ValueUtils.isNull(locationClient)) {
			locationClient = new LocationClient(appContext);
			locationClient.registerLocationListener(new LocationReceiver());
		}
		locationClient.start();
	}

	/**
	 * Stores the table from a successful 3001 reply in the session.
	 */
	static final class ApiUrlsCallback implements CommandCallback<JSONObject> {

		@Override
		public boolean onCommandCallback(int command, JSONObject result, Object... args) {
			if (ValueUtils.isNotNull(result) && result.optInt("responseCode", -1) == 0) {
				ApiUrls apiUrls = JsonUtils.fromJsonObject(result.optJSONObject("data"), ApiUrls.class);
				if (ValueUtils.isNotNull(apiUrls)) {
					AppSession.getInstance().setApiUrls(apiUrls);
					return true;
				}
			}
			AppLog.logError(TAG, "取得接口地址失败：" + result);
			return false;
		}
	}
}
