package utils;

import android.text.TextUtils;

import config.AdVirIds;
import config.AdzConfig;

/** Maps a MAX fill to the placement that its reports go under. */
public class MaxPlacementHelper {
    private static final MaxPlacementHelper instance = new MaxPlacementHelper();

    public static MaxPlacementHelper getInstance() {
        return instance;
    }

    /** AppLovin's own fills, and fills without a network placement, report under the MAX unit. */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, AdzConfig adzConfig, String maxUnitId) {
        if (TextUtils.isEmpty(networkPlacement) || "AppLovin".equals(networkName) || "APPLOVIN_EXCHANGE".equals(networkName)) {
            return maxUnitId;
        }
        return networkPlacement;
    }

    public AdVirIds getMaxVirIdsByUnitid(String unitId, String maxUnitId) {
        return TextUtils.isEmpty(unitId) ? null : new AdVirIds(unitId, maxUnitId);
    }
}
