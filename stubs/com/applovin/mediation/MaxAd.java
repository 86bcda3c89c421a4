// Stand-in for AppLovin MAX's loaded ad: one fill, as put into MaxRewardedAd.nextFill.
package com.applovin.mediation;

/**
 * A concrete class built from fixed values, unlike AppLovin's MaxAd, an interface the SDK
 * implements.
 */
public class MaxAd {
    private final String networkName;
    private final String networkPlacement;
    private final double revenue;
    private final String revenuePrecision;
    private final String creativeId;

    public MaxAd(String networkName, String networkPlacement, double revenue, String revenuePrecision, String creativeId) {
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.creativeId = creativeId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
