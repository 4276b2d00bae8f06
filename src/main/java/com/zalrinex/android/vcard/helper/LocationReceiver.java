/*
 * Stores the latitude and longitude of each non-null location in the AppSession singleton and logs
 * them under AppInitializer's tag. A null location is logged as an error and leaves the session
 * unchanged; POI results are ignored.
 */
package com.zalrinex.android.vcard.helper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalrinex.android.util.AppLog;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.account.AppSession;

/**
 * 接收定位结果，并把经纬度保存到会话中
 */
final class LocationReceiver implements BDLocationListener {

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (ValueUtils.isNotNull(location)) {
			AppSession.getInstance().setLatitude(location.getLatitude());
			AppSession.getInstance().setLongitude(location.getLongitude());
			AppLog.logDebug(AppInitializer.TAG, "取得定位信息：" + "Latitude:" + location.getLatitude() + " "
					+ "Longitude:" + location.getLongitude());
		} else {
			AppLog.logError(AppInitializer.TAG, "取得定位信息失败");
		}
	}
}
