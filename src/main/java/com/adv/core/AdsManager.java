package com.adv.core;

import analytics.EventReporter;

import java.util.HashMap;

public class AdsManager {
    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    /** Reports the eCPM (revenue per thousand shows) of one paid show of the adz type. */
    public void ecpmCallBack(int adzType, double revenue) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("adzType", adzType);
        params.put("ecpm", revenue * 1000);
        EventReporter.report("ecpm", params);
    }
}
