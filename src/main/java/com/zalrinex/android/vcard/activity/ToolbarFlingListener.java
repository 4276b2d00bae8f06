/*
 * Shows or hides the unread layout on vertical flings in the message screen.
 */
package com.zalrinex.android.vcard.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ToolbarFlingListener extends GestureDetector.SimpleOnGestureListener {
    final MessageMainActivity activity;

    ToolbarFlingListener(MessageMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        try {
            // Screen Y grows downward, so this tests for an upward move of at least 50 px at more
            // than 200 px per second. Such a fling hides the unread layout only if it is visible.
            if (e1.getY() - e2.getY() >= 50.0F && Math.abs(velocityY) > 200.0F) {
                if (activity.unreadLayout.getVisibility() == View.VISIBLE) {
                    activity.unreadLayout.setVisibility(View.GONE);
                    return true;
                }
            } else if (e2.getY() - e1.getY() >= 50.0F && Math.abs(velocityY) > 200.0F
                    && activity.unreadLayout.getVisibility() == View.GONE) {
                activity.unreadLayout.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception e) {
            //gesture errors are ignored
        }

        // Reached when no visibility changed, or after a swallowed exception such as a null first
        // event, so the fling is reported as not handled.
        return false;
    }
}
