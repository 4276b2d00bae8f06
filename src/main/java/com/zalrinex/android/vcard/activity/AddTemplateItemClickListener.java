/*
 * Opens the template-class screen for a tapped popup entry. The entry at the clicked position is
 * put in an Intent extra, started as AddVCardTemplateClassActivity through AppUtils.startActivity,
 * and the popup is then dismissed.
 */
package com.zalrinex.android.vcard.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalrinex.android.util.AppUtils;
import com.zalrinex.android.vcard.model.CardTemplateEntity;

class AddTemplateItemClickListener implements AdapterView.OnItemClickListener {
	final AddVCardTemplateActivity activity;

	AddTemplateItemClickListener(AddVCardTemplateActivity activity){
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the popup adapter directly, so the adapter's entries must be in the
		// order they are shown.
		CardTemplateEntity entity = activity.popupAdapter.getEntry(position);
		Intent intent = new Intent();
		intent.putExtra("INTENT_KEY_CARD_TEMPLATE_CLASS_ENTITY", entity);
		AppUtils.startActivity(activity, AddVCardTemplateClassActivity.class, intent);
		activity.dismissPopup();
	}
}
