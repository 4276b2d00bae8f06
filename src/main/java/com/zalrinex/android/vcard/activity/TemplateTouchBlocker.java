/*
 * Touch listener that consumes every touch by returning true, so the view it is set on never runs
 * its own touch handling.
 */
package com.zalrinex.android.vcard.activity;

import android.view.MotionEvent;
import android.view.View;

class TemplateTouchBlocker implements View.OnTouchListener {

    final AddVCardTemplateActivity activity;

    TemplateTouchBlocker(AddVCardTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

}
