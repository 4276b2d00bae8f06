/*
 * Handles a pick from the template-class popup in AddVCardTemplateClassActivity. It shows that
 * class's templates, puts the class name in the title and refreshes the template adapter. The
 * popup closes on every pick.
 */
package com.zalrinex.android.vcard.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.ValueUtils;
import com.zalrinex.android.vcard.model.CardTemplateEntity;

class TemplateClassItemClickListener implements AdapterView.OnItemClickListener {
    final AddVCardTemplateClassActivity activity;
    TemplateClassItemClickListener(AddVCardTemplateClassActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CardTemplateEntity cte = activity.popupAdapter.getEntry(position);
        if (ValueUtils.isNotNull(cte)) {
            // showTemplates runs before replaceItems, so the adapter receives cardList as it
            // stands after that call.
            activity.showTemplates(cte.getClassId(), true);
            activity.nameView.setText(cte.getName());
            activity.templateAdapter.replaceItems(activity.cardList);
        }
        // Runs even when the position has no entry, so a tap always closes the popup.
        activity.hidePopup();
    }
}
