/*
 * Carries out the action picked from the options dialog for selectedCard at selectedPosition. The
 * dialog is dismissed first. Then the row position picks the action: 0 view, 1 call, 2 message, 3
 * email, 4 forward card, 5 move to group, 6 blacklist, 7 delete. Each action logs an analytics
 * event first. A position outside 0 to 7 only closes the dialog. The switch reads nothing but the
 * position, so the dialog's row order must match these cases.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.CardCache;
import com.zalrinex.android.vcard.model.MailMessage;
import com.zalrinex.android.vcard.model.UserCard;
import com.zalrinex.android.vcard.helper.AnalyticsHelper;
import com.zalrinex.android.vcard.helper.ImageLoader;

import java.util.ArrayList;

class CardcaseMenuItemClickListener implements AdapterView.OnItemClickListener {

    final CardcaseActivity activity;

    CardcaseMenuItemClickListener(CardcaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cardOptionDialog.dismiss();

        // A one-element list is built because the group and delete actions take lists. A single
        // card then goes through the same methods the toolbar calls with its selected items.
        ArrayList selectList = new ArrayList<>();
        selectList.add(activity.selectedCard);

        switch (position) {
            case 0: // VIEW
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardViewDetails");
                activity.openCardDetail(activity.selectedCard.getUserId(), activity.selectedPosition);
                break;
            case 1: // CALL
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardCall");
                final ArrayList<String> phones = CardCache.getInstance().getPhones(activity.selectedCard.getUserId());
                // A null list does nothing. Two or more numbers open a list dialog titled with the
                // card's alias, so the user picks one.
                if (!ValueUtils.isNull(phones)) {
                    // a single number is dialed directly
                    if (phones.size() == 1) {
                        ImageLoader.callPhone(activity, phones.get(0));
                    } else {
                        activity.showStringListDialog(phones, activity.selectedCard.getAlias());
                    }
                }
                break;
            case 2: // SMS
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardSendMessage");
                activity.onCardClick(activity.selectedCard);
                break;
            case 3: // SEND EMAIL
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardSendEmail");
                final UserCard card = CardCache.getInstance().getCardDetail(activity.selectedCard.getUserId());
                // The email field may hold several comma-separated addresses; splitting it gives
                // one recipient per address.
                final MailMessage message = new MailMessage(card.getEmail().split(","));
                ImageLoader.sendEmail(message, activity);
                break;
            case 4: // SEND CARD
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardSendCard");
                final Intent intent = new Intent();
                // Code 2016 under INTENT_CODE_NAME, together with the card id and account id,
                // tells CardcaseTransmitActivity which card to forward.
                intent.putExtra("INTENT_CODE_NAME", 2016);
                intent.putExtra("INTENT_KEY_VCARD_ID", activity.selectedCard.getCardId());
                intent.putExtra("INTENT_KEY_ACCOUNT_ID", activity.selectedCard.getAccountId());
                AppUtils.startActivity(activity, CardcaseTransmitActivity.class, intent);
                break;
            case 5: // TO GROUP
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardMoveToGroup");
                activity.showGroupDialog(selectList);
                break;
            case 6: // ADD TO BLACK LIST
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardAddToBlackList");
                // The user id becomes a String by concatenation with "" before blacklisting, and
                // refreshData(true) then reloads the list.
                CardCache.getInstance().addToBlacklist("" + activity.selectedCard.getUserId());
                activity.refreshData(true);
                break;
            case 7: // DELETE
                AnalyticsHelper.logEvent(activity, "CardCaseActivity_CardDelete");
                activity.confirmDelete(selectList);
                break;
        }
    }
}
