/*
 * Handles picks from the card case's add menu, keyed by the string resource id that each
 * ActionItem carries as its item id. Manual adding opens the camera screen with code 2013, and
 * saving to contacts opens the platform's new-contact editor for result 2011. Group management
 * opens for result 2010. Nearby people, invite friend, group management and cloud search need a
 * logged-in session; without one they show a login toast. Backup and the scanner need no login.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.model.ActionItem;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.widget.ItemPickListener;

class CardcaseMenuSelectListener implements ItemPickListener {

    final CardcaseActivity activity;

    CardcaseMenuSelectListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(ActionItem item) {
        // Resource ids double as item ids, so any other menu entry built with one of these string
        // ids would run the matching branch.
        switch (item.getItemId()) {
            case R.string.common_add_card_manual:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_AddCard");
                final Intent intent = new Intent();
                intent.putExtra("INTENT_CODE_NAME", 2013);
                AppUtils.startActivity(activity, AddVCardCameraActivity.class, intent);
                break;
            case R.string.common_add_card_by_save:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_AddContact");
                // ACTION_INSERT with the contacts provider's contacts URI, built by appending a
                // path segment to the provider's base URI, opens the new-contact editor.
                final Intent pick = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(
                        Uri.parse("content://com.android.contacts"), "contacts"));
                activity.startActivityForResult(pick, 2011);
                break;
            case R.string.nearby_people:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_FriendNearby");
                if (AppSession.getInstance().isLoggedIn()) {
                    AppUtils.startActivity(activity, NewNearbyPeopleActivity.class);
                } else {
                    AppUtils.showShortResToast(R.string.common_login_first);
                }
                break;
            case R.string.invite_friend:
                if (AppSession.getInstance().isLoggedIn()) {
                    AppUtils.startActivity(activity, RecommendToFriendActivity.class);
                } else {
                    AppUtils.showShortResToast(R.string.common_login_first);
                }
                break;
            case R.string.group_manage:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardGroupManage");
                if (AppSession.getInstance().isLoggedIn()) {
                    final Intent group = new Intent(activity, CardcaseGroupManageActivity.class);
                    activity.startActivityForResult(group, 2010);
                } else {
                    // Group management shows its own login message, common_login_first_group,
                    // instead of the generic one.
                    AppUtils.showShortResToast(R.string.common_login_first_group);
                }
                break;
            case R.string.backup_recover:
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardBackupAndRecover");
                AppUtils.startActivity(activity, BackupMainActivity.class);
                break;
            case R.string.scanner:
                activity.startScanner();
                break;
            case R.string.cloud_search_header_title:
                if (AppSession.getInstance().isLoggedIn()) {
                    AppUtils.startActivity(activity, MyInfoCloudSearchActivity.class);
                } else {
                    AppUtils.showShortResToast(R.string.common_login_first);
                }
                break;
        }
    }
}
