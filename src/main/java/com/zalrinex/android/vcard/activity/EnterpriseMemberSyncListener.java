package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.common.util.Callback;

/**
 * 企业成员数据加载任务监听器
 *
 */
class EnterpriseMemberSyncListener implements Callback {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberSyncListener(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    public void onStart() {
        // isSearching suppresses the letter overlay in the scroll and index listeners until
        // onFinish.
        outerActivity.isSearching = true;
    }

    @Override
    public void onTick() {

    }

    @Override
    public void onFinish() {
        // The overlay is hidden before the flag clears.
        outerActivity.hideLetterOverlay();
        outerActivity.isSearching = false;
    }
}
