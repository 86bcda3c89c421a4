/*
 * Logs a timed event through EventReporter, with the label and the duration in milliseconds as its
 * parameters.
 */
package com.common.common;

import analytics.EventReporter;

import java.util.HashMap;

public class BaseActivityHelper {
    public static void onEventDuration(String eventId, String label, long durationMs) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("label", label);
        params.put("duration", durationMs);
        EventReporter.report(eventId, params);
    }
}
