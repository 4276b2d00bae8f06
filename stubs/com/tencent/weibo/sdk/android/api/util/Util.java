// Stand-in for the Tencent Weibo SDK's com.tencent.weibo.sdk.android.api.util.Util: the SDK's
// key/value store (shared preferences "ANDROID_SDK") and its configuration, read from the
// classpath resource com/tencent/weibo/sdk/android/api/util/config.properties when present
// (keys such as APP_KEY).
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {

    private static final String PREFS_NAME = "ANDROID_SDK";

    private Util() {
    }

    public static void saveSharePersistent(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static Properties getConfig() {
        Properties config = new Properties();
        InputStream in = Util.class.getResourceAsStream("config.properties");
        if (in != null) {
            try {
                config.load(in);
            } catch (IOException e) {
                // An unreadable file gives the empty configuration.
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        return config;
    }
}
