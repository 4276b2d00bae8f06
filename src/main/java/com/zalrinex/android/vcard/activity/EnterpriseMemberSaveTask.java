/*
 * Stores the activity's selected member ids for its enterprise in the member cache on a background
 * thread; the task has no completion step.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.MemberCache;

/**
 * 保存选中成员信息
 */
class EnterpriseMemberSaveTask extends AsyncTask<Void, Void, Void> {

    final EnterpriseMemberManageActivity outerActivity;

    EnterpriseMemberSaveTask(EnterpriseMemberManageActivity out) {
        outerActivity = out;
    }

    @Override
    protected Void doInBackground(Void... params) {
        MemberCache.getInstance().saveSelection(outerActivity.enterpriseId, outerActivity.selectedIds);

        return null;
    }
}
