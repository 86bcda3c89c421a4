package utils;

import java.util.Map;

public class PurchaseReportUtil {
    /** The adz plat of a network name as MAX gives it; 0 for a network with no plat here. */
    public static int getAdzPlatByName(String networkName) {
        if (networkName == null) {
            return 0;
        }
        switch (networkName.toLowerCase()) {
            case "applovin":
            case "applovin_exchange":
                return 760;
            case "unity ads":
                return 244;
            case "mintegral":
                return 821;
            case "liftoff monetize":
            case "vungle":
                return 195;
            default:
                return 0;
        }
    }

    /** A show's revenue is reported as a purchase unless it is under the adz plat's filter. */
    public static boolean canReportPurchase(double revenue, int adzPlat, Map<Integer, Double> priceFilterMap) {
        Double lowest = priceFilterMap == null ? null : priceFilterMap.get(adzPlat);
        return lowest == null || revenue >= lowest;
    }
}
