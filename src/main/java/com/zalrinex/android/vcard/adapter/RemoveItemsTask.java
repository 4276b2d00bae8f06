/*
 * Removes each of the adapter's selected members from a group through CardDataWriter on a
 * background thread. The task reads selectedItems while it runs.
 */
package com.zalrinex.android.vcard.adapter;

import android.os.AsyncTask;

import com.zalrinex.android.vcard.contacts.CardDataWriter;
import com.zalrinex.android.vcard.model2.GroupMember;

/**
 * 从群组中移除已勾选成员的后台任务
 * 
 */
class RemoveItemsTask extends AsyncTask<Void, Void, Void> {
    final SelectableAdapter adapter;
    final long groupId;

    RemoveItemsTask(SelectableAdapter adapter, long groupId) {
        this.adapter = adapter;
        this.groupId = groupId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        removeFromGroup();
        return null;
    }

    /**
     * Loops over the size read at the start and removes each member by its account id.
     */
    protected Void removeFromGroup() {
        int size = adapter.selectedItems.size();
        for (int i = 0; i < size; i++) {
            GroupMember member = adapter.selectedItems.get(i);
            CardDataWriter.getInstance().removeMember(groupId, member.getAccountId());
        }
        return null;
    }
}
