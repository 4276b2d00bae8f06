/*
 * Routes the card editor's button clicks by view id. Add buttons append an empty field row to
 * their section. Other buttons open the image popup, the label dialog or the template picker. Save
 * chooses between saving directly, going through the template screen, or confirming.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

/**
 * The router listener for edit card editing buttons.
 */
class NewCardInfoEditButtonsListener implements OnClickListener {
    final NewCardInfomationEditActivity activity;

    NewCardInfoEditButtonsListener(NewCardInfomationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_mobile:
                // Each add button passes the same hint resource, and only the target layout
                // differs.
                activity.addEmptyItem(activity.mobileLayout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.btn_add_mobile_top:
                activity.addEmptyItem(activity.mobile2Layout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.btn_add_telephone:
                activity.addEmptyItem(activity.telephoneLayout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.btn_add_email:
                activity.addEmptyItem(activity.emailLayout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.btn_add_address:
                activity.addEmptyItem(activity.addressLayout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.btn_add_fax:
                // The fax button adds its row to weixinLayout.
                activity.addEmptyItem(activity.weixinLayout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.btn_add_url:
                activity.addEmptyItem(activity.urlLayout, R.string.mycardeginfo_add_phone);
                break;

            case R.id.iv_add_local_image:
                activity.showPopup();
                break;

            case R.id.label_add:
                activity.showLabelDialog();
                break;

            case R.id.btn_save:
                // Form type 2013 saves at once, with no template check or validation in this
                // listener.
                if (activity.formType == 2013) {
                    activity.saveCard();
                } else {
                    // The template screen is entered only when no template is set yet but the card
                    // already has a template id above zero.
                    if (!this.activity.hasTemplate && this.activity.cardInfo.getTemplateId() > 0) {
                        // If validation fails, nothing further happens here.
                        if (activity.validateInput()) {
                            // getIntent returns the intent that launched this activity, so the
                            // extras are written onto it and then carried to
                            // AddVCardTemplateActivity. Its result comes back with request code
                            // 10001.
                            Intent intent = activity.getIntent();
                            intent.putExtra("INTENT_CODE_NAME", 2035);
                            intent.putExtra("INTENT_KEY_MY_CARD_ENTITY", activity.cardInfo);
                            intent.putExtra("name", AppSession.getInstance().getUserProfile().getDisplayName());
                            intent.setClass(activity, AddVCardTemplateActivity.class);
                            activity.startActivityForResult(intent, 10001);
                        }
                    } else {
                        activity.confirmAndContinue();
                    }
                }
                break;

            case R.id.btn_cancel:
                AnalyticsHelper.logEvent(activity, "EditContactInfoActivity_Cancel");
                // Cancel logs the event, then behaves like the back key.
                activity.onBackPressed();
                break;

            case R.id.tv_template:
                activity.showPicker(
                        ImageLoader.getGroupItems(activity.getBaseContext(), false), activity.tvTemplate);
                break;

            default:
                break;
        }
    }
}
