/*
 * Loads enterprise members off the UI thread and then shows them. doInBackground fills the
 * activity's members, maxCount, titleResId and unusedId, and picks the title by sourceType.
 * onPostExecute then runs on the UI thread to set that title and feed the list adapter. When no
 * member data is cached, a fetch is started with the activity as its callback.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.contacts.MemberCache;

/**
 * 加载企业成员后台任务
 *
 */
class EnterpriseMemberLoadTask extends AsyncTask<Void, Void, Void> {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberLoadTask(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // 装载本地保存的企业成员信息
        outerActivity.members = MemberCache.getInstance().loadMembers(outerActivity.enterpriseId, true);
        // maxCount is compared with member ids by the item click listener and is passed to the
        // cache in the 2021 branch.
        outerActivity.maxCount = AppSession.getInstance().getUserId();

        switch (outerActivity.sourceType) {
            case 2019:
                outerActivity.titleResId = R.string.lb_member_manage;
                break;
            case 2021:
                outerActivity.titleResId = R.string.lb_admin_select;
                // This replaces the list loaded above, so for 2021 the members come only from
                // loadMembersForUser.
                outerActivity.members = MemberCache.getInstance().loadMembersForUser(
                        outerActivity.enterpriseId, outerActivity.maxCount);
                break;
            case 2022:
                outerActivity.titleResId = R.string.lb_admin_manage;
                break;
            default:
                break;

        }

        outerActivity.unusedId = AppSession.getInstance().getUserProfile().getStatusFlag();

        // 如果没有本地缓存的成员数据，则重新获取
        if (ValueUtils.isEmpty(outerActivity.members)) {
            // Checked after the switch, so it applies to whichever list was kept.
            CardManager.getInstance().fetchMembers(outerActivity.enterpriseId, outerActivity);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // 设置标题
        outerActivity.setTopTitle(outerActivity.titleResId);

        // 更新列表数据
        if (ValueUtils.isNotNull(outerActivity.members)) {
            // Runs only for a non-null list; a null list leaves the adapter's previous data in
            // place.
            outerActivity.memberAdapter.setData(outerActivity.members);
        }
    }
}
