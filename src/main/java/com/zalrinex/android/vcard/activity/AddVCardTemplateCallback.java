/*
 * Ignores additions to a card-image adapter; on a removal it looks up the template at the reported
 * position and asks the activity to show that template's overlay, passing true as the flag.
 */
package com.zalrinex.android.vcard.activity;

import com.zalrinex.android.vcard.adapter.CardImageAdapter;
import com.zalrinex.android.vcard.model2.CardTemplate;

class AddVCardTemplateCallback implements ItemChangeListener {

    final AddVCardTemplateActivity activity;

    AddVCardTemplateCallback(AddVCardTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAdded(int position, CardImageAdapter container) { /* Empty */ }

    @Override
    public void onItemRemoved(int position, CardImageAdapter container) {
        CardTemplate selectedImage = container.getEntry(position);
        AddVCardTemplateActivity.showTemplateOverlay(activity, selectedImage, true);
    }
}
