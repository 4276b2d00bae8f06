// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent.
// Nothing is sent anywhere: events and page resumes/pauses are kept in memory, in order, as
// "event:<id>", "resume:<class>" and "pause:<class>"; a test reads them with getRecorded().
// The online configuration is the local settings file umeng_online_config.properties in the
// app's files dir (key=value lines); updateOnlineConfig reads it, and a key the file lacks (or a
// missing file) reads as "".
package com.umeng.analytics;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class MobclickAgent {

    public static final String CONFIG_FILE_NAME = "umeng_online_config.properties";

    private static final List<String> recorded = new ArrayList<String>();

    private static Properties config;

    private MobclickAgent() {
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

    public static synchronized void updateOnlineConfig(Context context) {
        config = load(context);
    }

    public static synchronized String getConfigParams(Context context, String key) {
        if (config == null) {
            config = load(context);
        }
        return config.getProperty(key, "");
    }

    /** For tests: what was recorded so far, oldest first. */
    public static synchronized List<String> getRecorded() {
        return Collections.unmodifiableList(new ArrayList<String>(recorded));
    }

    private static Properties load(Context context) {
        Properties properties = new Properties();
        File file = new File(context.getFilesDir(), CONFIG_FILE_NAME);
        if (file.isFile()) {
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                properties.load(in);
            } catch (IOException e) {
                // An unreadable file answers like a missing one.
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // nothing to do
                    }
                }
            }
        }
        return properties;
    }
}
