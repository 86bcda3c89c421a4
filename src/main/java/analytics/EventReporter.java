package analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** No analytics server here: each event goes to the log, one line with its parameters. */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void report(String eventId, Map<String, Object> params) {
        StringBuilder line = new StringBuilder(eventId);
        if (params != null) {
            for (Map.Entry<String, Object> param : new TreeMap<>(params).entrySet()) {
                line.append(' ').append(param.getKey()).append('=').append(param.getValue());
            }
        }
        Log.i(TAG, line.toString());
    }
}
