/*
 * Callback that receives the ActionItem picked from ItemPickerPopup's list.
 */
package com.zalrinex.android.vcard.widget;

import com.zalrinex.android.vcard.model.ActionItem;

public interface ItemPickListener {

	void onItemPicked(ActionItem item);

}
