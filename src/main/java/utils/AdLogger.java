/*
 * Writes debug messages to the Android log under the tag AdLogger.
 */
package utils;

import android.util.Log;

public class AdLogger {
    public static void LogDByDebug(String msg) {
        Log.d("AdLogger", msg);
    }
}
