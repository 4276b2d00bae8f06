/*
 * A runnable entry point rather than an assertion test. It starts TestApp's shared server,
 * registers ContactsStandInProvider under the contacts authority, builds LoadingActivity, and
 * waits up to 15 seconds for the activity it starts. It then builds that activity from the same
 * intent and prints each screen's class name and the text of every shown, non-empty TextView,
 * depth first.
 */
package com.zalrinex.android.vcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrinex.android.vcard.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.ContactsStandInProvider;

/**
 * The start command (README): starts the launcher, LoadingActivity, under Robolectric with the
 * stand-in server up, lets the splash finish, opens the screen it starts and prints that screen's
 * name and visible texts. Not part of the test suite (surefire runs it only when named).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server at " + TestApp.server().getBaseUrl());
        // Registered before any activity is built, so contact queries reach this provider.
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        final LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        print(loading);
        Intent next = TestApp.waitFor(15000, () -> shadowOf(loading).getNextStartedActivity());
        if (next == null) {
            System.out.println("no screen opened after the splash");
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();
        // The condition is never true, so this only runs the looper for about one second to let
        // the screen's background work land before printing.
        TestApp.waitFor(1000, () -> false);
        print(screen);
    }

    private static void print(Activity activity) {
        System.out.println("screen: " + activity.getClass().getSimpleName());
        if (printTexts(activity.getWindow().getDecorView()) == 0) {
            System.out.println("  (no visible text)");
        }
    }

    private static int printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden subtrees are skipped
        // whole.
        if (!view.isShown()) {
            return 0;
        }
        int count = 0;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
            count++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += printTexts(group.getChildAt(i));
            }
        }
        // Counts are summed up the tree; a total of zero makes print report that there is no
        // visible text.
        return count;
    }
}
