/*
 * Writes debug messages to the Android log under the tag AdsLogger.
 */
package util;

import android.util.Log;

public class Logger {
    public static void LogDByDebug(String msg) {
        Log.d("AdsLogger", msg);
    }
}
