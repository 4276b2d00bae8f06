/*
 * Handles clicks on the user-info screen by view id. Three tab ids switch the view pager to pages
 * 0, 1 and 2; the first two also log an analytics event. Other ids open the name edit dialog,
 * start guest registration or show a toast, open the avatar, or edit the current page. The edit
 * only happens when the screen was opened with source code 2029.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;

/**
 * 用户基本信息页点击事件处理类
 */
class UserInfoClickListener implements View.OnClickListener {
    private final CardcaseDetailUserInfoActivity activity;

    UserInfoClickListener(final CardcaseDetailUserInfoActivity acti) {
        this.activity = acti;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            // The tab ids map to pager indexes 0, 1 and 2 in the order listed.
            case 2131362376:
                AnalyticsHelper.onEvent(activity.getBaseContext(),
                    "PersonalDetailsActivity_PersonalInfo");
                activity.viewPager.setCurrentItem(0);
                break;
            case 2131362377:
                AnalyticsHelper.onEvent(activity.getBaseContext(),
                    "PersonalDetailsActivity_CardInfo");
                activity.viewPager.setCurrentItem(1);
                break;
            case 2131362378:
                activity.viewPager.setCurrentItem(2);
                break;
            case R.id.cardcase_detail_partner_bottom_view:
                activity.userPage.showNameEditDialog();
                break;
            case R.id.cardcase_detail_bind_layout:
                // Only a guest session is sent to RegisterActivity, with code 2026; the result
                // returns under request code 1002. Signed-in users get a toast instead.
                if (AppSession.getInstance().isGuest()) {
                    Intent bindIntent = new Intent(activity, RegisterActivity.class);
                    bindIntent.putExtra("INTENT_CODE_NAME", 2026);
                    activity.startActivityForResult(bindIntent, 1002);
                } else {
                    AppUtils.showShortResToast(2131165919, new Object[0]);
                }
                break;
            case 2131362287:// 打开头像展示
                // Passes the activity's current avatarUrl, so it must be set before this click.
                activity.openUserHead(activity.avatarUrl);
                break;
            case 2131363294:
                // Other source codes ignore the click.
                if (activity.sourceCode == 2029) {
                    activity.editCurrentPage();
                }
                break;
            default:
                break;
        }
    }
}
