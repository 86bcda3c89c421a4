/*
 * Builds and sends one "ad_revenue" analytics event for each paid ad show. A caller passes the
 * five required values to the AdsRevenueBean constructor and the three optional strings to its
 * setters. It then hands the bean and its purchase decision to reportMaxAppPurchase on the single
 * shared instance. That method copies every field into a parameter map for EventReporter.
 */
package utils;

import analytics.EventReporter;

import java.util.HashMap;

public class RevenueReportManager {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller gets
     * this same object.
     */
    private static final RevenueReportManager instance = new RevenueReportManager();

    public static RevenueReportManager getInstance() {
        return instance;
    }

    /**
     * Optional strings never set on the bean go into the map as null values, which HashMap
     * accepts. The canReportPurchase argument is sent unchanged as the "purchase" flag.
     */
    public void reportMaxAppPurchase(AdsRevenueBean bean, boolean canReportPurchase) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("revenue", bean.revenue);
        params.put("platId", bean.platId);
        params.put("adzCode", bean.adzCode);
        params.put("network", bean.networkName);
        params.put("revenueType", bean.revenueType);
        params.put("precision", bean.precisionTypeStr);
        params.put("creativeIdPrimary", bean.creativeIdPrimary);
        params.put("creativeId", bean.creativeId);
        params.put("purchase", canReportPurchase);
        EventReporter.report("ad_revenue", params);
    }

    /** The revenue of one paid show. */
    public static class AdsRevenueBean {
        private final double revenue;
        private final int platId;
        private final String adzCode;
        private final String networkName;
        private final int revenueType;
        /**
         * Stays null unless its setter runs before the report.
         */
        private String precisionTypeStr;
        private String creativeIdPrimary;
        private String creativeId;

        public AdsRevenueBean(double revenue, int platId, String adzCode, String networkName, int revenueType) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.networkName = networkName;
            this.revenueType = revenueType;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }
    }
}
