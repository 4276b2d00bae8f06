/*
 * Fills the approval form's data off the UI thread, then shows it. doInBackground writes
 * enterprise, photos, photo, industries and regions onto the activity. onPostExecute runs on the
 * UI thread, where fillForm reads them and photos goes to photoAdapter. The grid's long-click
 * listener skips entry 0, and its remove listener protects activity.photo's id.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.contacts.MemberCache;
import com.zalrinex.android.vcard.helper.ImageLoader;
import com.zalrinex.android.vcard.model2.ContactInfo;
import com.zalrinex.android.vcard.model2.UserProfile;

import java.util.ArrayList;

/**
 * Loads the enterprise, the current user as first member and the pick lists in the background.
 */
class EnterpriseApproveLoadTask extends AsyncTask<Void, Object, Void> {
    final EnterpriseApproveActivity activity;

    EnterpriseApproveLoadTask(EnterpriseApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.enterprise = MemberCache.getInstance().getEnterprise(activity.enterpriseId);
        activity.photos = new ArrayList<ContactInfo>();
        activity.photo = new ContactInfo();
        final UserProfile profile = AppSession.getInstance().getUserProfile();
        // Without a profile, photos stays empty and photo stays a blank ContactInfo, so the grid
        // starts with no user entry.
        if (ValueUtils.isNotNull(profile)) {
            activity.photo.setEnterpriseId(activity.enterpriseId);
            activity.photo.setAccountId(profile.getAccountId());
            activity.photo.setDisplayName(profile.getDisplayName());
            activity.photo.setHeadImg(profile.getHeadImg());
            activity.photo.setNickName(profile.getNickName());
            activity.photo.setRole(1);
            activity.photo
                    .setId(AppSession.getInstance().getAccountId());
            activity.photos.add(activity.photo);
        }

        activity.industries = ImageLoader
                .loadIndustries(activity.getBaseContext());
        activity.regions = ImageLoader
                .getStringArray(R.array.vcard_profile_member_region);
        return null;
    }

    @Override
    protected void onPostExecute(Void params) {
        activity.fillForm();
        activity.photoAdapter.setItems(activity.photos);
    }

}
