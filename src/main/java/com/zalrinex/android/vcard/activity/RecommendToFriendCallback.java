package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.R;
import com.zalrinex.android.vcard.contacts.ContactRepository;
import com.zalrinex.android.vcard.model.ContactInfo;
import com.zalrinex.android.vcard.account.AppSession;
import com.zalrinex.android.vcard.account.CardManager;

/**
 * Row callbacks for the recommend list. Both invite paths need a logged-in session; otherwise they
 * only show a toast.
 */
class RecommendToFriendCallback implements RecommendFriendListener {

    final RecommendToFriendActivity activity;

    RecommendToFriendCallback(RecommendToFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSmsInvite(ContactInfo contact) {
        if (AppSession.getInstance().isLoggedIn()) {
            AppUtils.showDialog(activity, R.string.tip_invite_book_contact);
            ContactRepository contactManager = ContactRepository.getInstance();
            // A contact with no primary phone gets its progress dialog closed at once, and nothing
            // is sent or cached.
            String phone = contactManager.getPrimaryPhone(contact.getContactId());
            if (ValueUtils.isEmpty(phone)) {
                AppUtils.dismissProgress();
            } else {
                // The send, the cache mark and the list refresh happen before the delayed dismiss,
                // so the dialog stays up for at least that delay.
                CardManager.getInstance().sendSmsInvites(new String[] { phone }, 0, activity);
                // cache: mark this contact has been invited as recommendation
                activity.cacheStore.putInt("KEY_RECOMMEND_FRIEND_BOOK_CONTACT_ID" + contact.getContactId(), 0);
                // refresh the list UI
                activity.listAdapter.notifyDataSetChanged();
                // set a timer to dismiss the progress dialog
                AppUtils.createRequest(300, new BookContactDismissCallback(this));
            }
        } else {
            AppUtils.showShortResToast(R.string.tip_invite_friend_before_login);
        }
    }

    @Override
    public void onVcardInvite(ContactInfo contact) {
        if (AppSession.getInstance().isLoggedIn()) {
            // The cache key is built from the account id, where the SMS path uses the contact id.
            AppUtils.showDialog(activity, R.string.tip_invite_vcard_user);
            // cache: mark this contact has been invited as recommendation
            activity.cacheStore.putInt("KEY_RECOMMEND_FRIEND_VCARD_USER_ID" + contact.getAccountId(), 0);
            // call api to invite the vcard user as a recommendation
            CardManager.getInstance().inviteUser(contact.getAccountId(), R.string.message_invite);
            // refresh the list UI
            activity.listAdapter.notifyDataSetChanged();
            // set a timer to dismiss the progress dialog
            AppUtils.createRequest(300, new VcardUserDismissCallback(this));
        } else {
            AppUtils.showShortResToast(R.string.tip_invite_friend_before_login);
        }
    }
}
