/*
 * Loads the template-class screen's data off the main thread, then fills its list. The background
 * step sets the activity's current card count and maximum, then calls showTemplates for the class.
 * The post-execute step pushes the activity's cardList into the template adapter.
 */
package com.zalrinex.android.vcard.activity;

import android.os.AsyncTask;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.contacts.CardSettingsStore;

class CardClassLoadTask extends AsyncTask<Void, Void, Void> {

    final AddVCardTemplateClassActivity activity;

    CardClassLoadTask(AddVCardTemplateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... aVoid) {
        activity.currentCount = CardSettingsStore.getInstance().getCardCount();
        // A null count from the store becomes 0, so later code always reads a number.
        if (ValueUtils.isNull(activity.currentCount)) {
            activity.currentCount = 0;
        }
        // User types 1 and 2 raise the maximum to 18; other types keep whatever maxCount already
        // held.
        if (activity.userInfo.getUserType() == 1
                || activity.userInfo.getUserType() == 2) {
            activity.maxCount = 18;
        }
        activity.showTemplates(activity.templateClass.getClassId(), true);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // This runs on the main thread after the background step and reads cardList as it stands
        // then.
        this.activity.templateAdapter.replaceItems(this.activity.cardList);
    }

}
