// Stand-in for the Umeng update SDK's com.umeng.update.UmengUpdateListener.
// updateStatus: 0 an update is available (updateInfo describes it), 1 no update (updateInfo is null).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
