package com.zalrinex.android.vcard.adapter;

import android.view.View;

import com.zalrinex.android.vcard.model.FilterItem;

/**
 * Handles clicks for one row, keeping the item and position the row was bound with. The view tag
 * must be a decimal integer string, or parsing it throws.
 */
class GroupIconClickListener implements View.OnClickListener {
    final GroupManageAdapter adapter;
    final FilterItem cardItem;
    final int position;

   GroupIconClickListener(GroupManageAdapter adapter, FilterItem cardItem, int position) {
      this.adapter = adapter;
      this.cardItem = cardItem;
      this.position = position;
   }

   @Override
   public void onClick(View view) {
      boolean matches;
      // Only react when the item is selected and the clicked view carries this position as its tag
      if (this.cardItem.isSelected() && Integer.valueOf(view.getTag().toString()).intValue() == this.position) {
         matches = true;
      } else {
         matches = false;
      }

      if (matches) {
         this.adapter.listener.onPositionSelected(this.position);
      }

   }
}
