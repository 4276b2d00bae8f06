/*
 * Consumes every touch on the view it is attached to, by returning true without acting on it.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

class TemplateClassTouchListener implements View.OnTouchListener {
    final AddVCardTemplateClassActivity activity;
    TemplateClassTouchListener(AddVCardTemplateClassActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
