// Stand-in for com.umeng.a.f, the obfuscated name of the Umeng agent (MobclickAgent) as the app
// calls it: a(Context) = onPause, b(Context) = onResume, c(Application) = update the online
// configuration, b(Context, key) = read an online configuration value.
// The online configuration is the local settings file umeng_online_config.properties in the
// app's files dir (key=value lines); c(Application) reads it, and a key the file lacks (or a
// missing file) reads as "".
package com.umeng.a;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class f extends MobclickAgent {

    public static final String CONFIG_FILE_NAME = "umeng_online_config.properties";

    private static Properties config;

    private f() {
    }

    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    public static synchronized void c(Application application) {
        config = load(application);
    }

    public static synchronized String b(Context context, String key) {
        if (config == null) {
            config = load(context);
        }
        return config.getProperty(key, "");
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
