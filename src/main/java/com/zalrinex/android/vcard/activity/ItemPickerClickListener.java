/*
 * Maps a tap in the label picker dialog to adding one extra contact item, then closes labelDialog.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalrinex.android.vcard.R;

class ItemPickerClickListener implements OnItemClickListener {
    final NewCardInfomationEditActivity activity;

    ItemPickerClickListener(NewCardInfomationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 use qqLayout, sinaWeiboLayout, txWeiboLayout, msnLayout and noteLayout.
        // Each call passes that layout, its hint string, the position itself as an index and the
        // matching divider view.
        switch (position) {
            case 0:
                activity.addItemWithColor(activity.qqLayout, R.string.mycardeginfo_add_qq_id, position, activity.divQq);
                break;
            case 1:
                activity.addItemWithColor(activity.sinaWeiboLayout, R.string.mycardeginfo_add_sina_weibo_id, position, activity.divSinaWeibo);
                break;
            case 2:
                activity.addItemWithColor(activity.txWeiboLayout, R.string.mycardeginfo_add_tx_weibo_id, position, activity.divTxWeibo);
                break;
            case 3:
                activity.addItemWithColor(activity.msnLayout, R.string.mycardeginfo_add_msn_id, position, activity.divMsn);
                break;
            case 4:
                activity.addItemWithColor(activity.noteLayout, R.string.mycardeginfo_add_note_id, position, activity.divNote);
                break;
            // Other positions add nothing, but the dialog is still dismissed.
            default:
                break;
        }
        activity.labelDialog.dismiss();
    }
}
