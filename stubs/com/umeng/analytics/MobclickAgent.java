// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent.
// Nothing is sent anywhere: events and page resumes/pauses are kept in memory, in order, as
// "event:<id>", "resume:<class>" and "pause:<class>"; a test reads them with getRecorded().
// com.umeng.a.f is the same agent under its obfuscated name and extends this class.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    private static final List<String> recorded = new ArrayList<String>();

    protected MobclickAgent() {
    }

    public static synchronized void onEvent(Context context, String eventId) {
        recorded.add("event:" + eventId);
    }

    public static synchronized void onResume(Context context) {
        recorded.add("resume:" + context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        recorded.add("pause:" + context.getClass().getName());
    }

    /** For tests: what was recorded so far, oldest first. */
    public static synchronized List<String> getRecorded() {
        return Collections.unmodifiableList(new ArrayList<String>(recorded));
    }
}
