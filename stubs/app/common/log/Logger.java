// Stand-in for app.common.log.Logger, the maker's common logging library (outside this app); it
// hands each message on to android.util.Log.
package app.common.log;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
