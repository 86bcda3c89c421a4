/*
 * Thin wrappers that send a message to the Android log at info or debug level.
 */
package helpers;

import android.util.Log;

public class LogHelper {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
