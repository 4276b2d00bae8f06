/*
 * Two invite callbacks for a recommended contact: by SMS, or to a vCard user.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.model.ContactInfo;

public interface RecommendFriendListener {
    void onSmsInvite(ContactInfo contact);

    void onVcardInvite(ContactInfo contact);
}
