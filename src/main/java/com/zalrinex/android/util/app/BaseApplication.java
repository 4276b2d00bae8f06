/*
 * Application subclass that stores itself in a static field when created, so other code can get an
 * application Context from it.
 */
package com.zalrinex.android.util.app;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static BaseApplication instance;   // The instance

    /**
     * Returns null until onCreate has run.
     */
    public static final Context getContext() {
        return BaseApplication.instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BaseApplication.instance = this;
    }
}
