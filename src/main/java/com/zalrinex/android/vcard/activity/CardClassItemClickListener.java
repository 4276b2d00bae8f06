/*
 * Turns a tap on a template list row into a preview by looking up the row's template in the
 * activity's template adapter.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.vcard.model2.CardTemplate;

class CardClassItemClickListener implements AdapterView.OnItemClickListener {

    final AddVCardTemplateClassActivity activity;

    CardClassItemClickListener(AddVCardTemplateClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is used directly as the adapter index, so rows and adapter entries must
        // stay in the same order.
        CardTemplate template = activity.templateAdapter.getEntry(position);
        activity.showPreview(template);
    }

}
