/*
 * Opens the card detail screen for a tapped row in the enterprise member list, unless the card
 * can't be shown offline. Before the intent is built and started, the row's card id is checked
 * against the activity's current card, a cache count and the network state.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.NetworkUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model2.ContactInfo;

/**
 * 企业信息-首页-所有成员列表点击事件监听器
 */
class EnterpriseDetailItemClickListener implements AdapterView.OnItemClickListener {
    final EnterpriseDetailActivity outerActivity;

    EnterpriseDetailItemClickListener(EnterpriseDetailActivity out) {
        outerActivity = out;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's card id serves both as the cache lookup key and as the card id sent to the
        // detail screen.
        long partnerId = ((ContactInfo) outerActivity.adapter.getItem(position)).getCardId();

        int cardId = CardCache.getInstance().countById(partnerId);
        // Blocks only when all three conditions hold: the row is not the current card, the cache
        // count is below 1, and no network is available. For example, partnerId 42, currentCardId
        // 7, count 0 and offline gives the toast and no navigation.
        if ((partnerId != outerActivity.currentCardId) && (cardId < 1) && !NetworkUtils.isNetworkAvailable(
                outerActivity.getBaseContext())) {
            AppUtils.showShortResToast(R.string.msg_network_unavailable);
            return;
        }

        Intent toCardInfo = new Intent();
        toCardInfo.putExtra("INTENT_KEY_VCARD_ID", partnerId);
        toCardInfo.putExtra("INTENT_CODE_NAME", 2020);
        toCardInfo.putExtra("INTENT_KEY_USER_INFO_INDEX", 1);
        AppUtils.startActivity(outerActivity, CardcaseDetailUserInfoActivity.class, toCardInfo);
    }
}
