/*
 * Routes clicks on the enterprise detail screen. On the intro and qualification panels, members
 * get the activity's edit flow and others get a read-only CommonIntroActivity showing a title and
 * the text. The website label opens the browser once approval status and address allow it. The
 * union button opens the union or sends a join request. Every branch except the recent panel reads
 * activity.enterprise, so it must be loaded before those clicks arrive.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;
import com.zalrinex.android.vcard.constant.StateCodes;
import com.zalrinex.android.vcard.model.request.EnterpriseMemberRequest;

class EnterpriseDetailClickListener implements View.OnClickListener {
    final EnterpriseDetailActivity activity;

    EnterpriseDetailClickListener(EnterpriseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right_top:
                if (activity.isMember) {
                    activity.editIntro();
                } else {
                    final Intent selectMemberIntent = new Intent();
                    selectMemberIntent.putExtra("INTENT_KEY_TITLE_NAME", activity.getString(R.string.vcard_commom_member_link));
                    // Read-only path: the title and intro text travel as extras, and the
                    // qualifications case below uses the same two keys.
                    selectMemberIntent.putExtra("INTENT_KEY_INTRO", activity.enterprise.getEnterpriseAbout());
                    AppUtils.startActivity(activity, CommonIntroActivity.class, selectMemberIntent);
                }
                break;
            case R.id.recent_panel:
                activity.onTitleButtonClick();
                break;
            case R.id.web_site_label:
                // Status checks come first. An unknown status shows a loading toast and an off
                // status shows an upgrading toast; both return without reading the address.
                if (activity.enterprise.getApprovalStatus() == StateCodes.STATE_UNKNOWN) {
                    AppUtils.showToast(R.string.work_enterprise_info_loading, new Object[0]);
                    return;
                } else if (activity.enterprise.getApprovalStatus() == StateCodes.STATE_OFF) {
                    AppUtils.showToast(R.string.work_enterprise_info_upgrading, new Object[0]);
                    return;
                }

                final String url = activity.enterprise.getEnterpriseWeb();
                // An empty address lets members edit the website, while non-members only get a
                // not-authorised toast.
                if (ValueUtils.isEmpty(url)) {
                    if (activity.isMember) {
                        activity.editWebsite();
                    } else {
                        AppUtils.showToast(R.string.work_enterprise_info_not_auth, new Object[0]);
                    }
                    return;
                }

                String webUrl = url;
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    webUrl = "http://" + url;
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
                activity.startActivity(intent);
                break;
            case R.id.qualifications_full_note:
                if (activity.isMember) {
                    activity.editQualification();
                } else {
                    final Intent certIntent = new Intent();
                    certIntent.putExtra("INTENT_KEY_TITLE_NAME", activity.getString(R.string.vcard_enterprise_approve_check));
                    certIntent.putExtra("INTENT_KEY_INTRO", activity.enterprise.getQualification());
                    AppUtils.startActivity(activity, CommonIntroActivity.class, certIntent);
                }
                break;
            case R.id.union_punch:
                // A positive unionId opens that union directly. Zero or less sends a join request
                // instead, shown behind a progress dialog. The request is built from the session
                // account and this enterprise, with the activity as callback.
                if (activity.enterprise.getUnionId() > 0) {
                    activity.openUnion(activity.enterprise.getUnionId());
                } else {
                    AppUtils.showProgressDialog(activity, 2131165385);
                    final EnterpriseMemberRequest request = new EnterpriseMemberRequest(AppSession.getInstance()
                            .getAccountId(), activity.enterpriseId);
                    CardManager.getInstance().sendJoinRequest(request, activity);
                }
                break;
            default:
                break;
        }
    }
}
