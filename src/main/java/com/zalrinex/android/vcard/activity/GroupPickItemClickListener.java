package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.contacts.CardCache;

class GroupPickItemClickListener implements AdapterView.OnItemClickListener {

    final CardcaseActivity activity;

    GroupPickItemClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first. Then selectedCards moves into the group at the tapped
        // position and the list reloads.
        activity.groupDialog.dismiss();
        CardCache.getInstance().moveToGroup(activity.selectedCards, activity.groupAdapter.getItemAt(position));
        activity.refreshData(true);
    }
}
