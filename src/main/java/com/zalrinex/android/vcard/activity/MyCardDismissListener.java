/*
 * When the popup is dismissed, puts the caret-down icon back at the right end of the title view.
 * Passing null for the other three sides clears any drawables there, and the icon is drawn at its
 * intrinsic size.
 */
package com.zalrinex.android.vcard.activity;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.zalrinex.android.vcard.R;

class MyCardDismissListener implements PopupWindow.OnDismissListener {
    final MyCardActivity activity;

    MyCardDismissListener(MyCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        Drawable topDrawable = activity.getResources().getDrawable(R.drawable.menu_caret_down);
        activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, topDrawable, null);
    }
}
