package bidding;

import analytics.EventReporter;

import java.util.HashMap;
import java.util.Map;

/** Keeps each placement's bid at its show and reports its paid prices. */
public class BiddingPriceManager {
    private static final BiddingPriceManager instance = new BiddingPriceManager();
    private final Map<String, Object[]> bids = new HashMap<>();

    public static BiddingPriceManager getInstance() {
        return instance;
    }

    /** Keeps the price of the bid that is shown, with the best losing price and its plat. */
    public synchronized void saveBiddingPrice(String pid, double adPrice, double losePrice, String losePlat) {
        bids.put(pid, new Object[]{adPrice, losePrice, losePlat});
    }

    public synchronized void reportPrice(String pid, String price, String unitId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pid", pid);
        params.put("price", price);
        params.put("unitId", unitId);
        Object[] bid = bids.get(pid);
        if (bid != null) {
            params.put("losePrice", bid[1]);
            params.put("losePlat", bid[2]);
        }
        EventReporter.report("bidding_price", params);
    }

    /**
     * The creative id that the placement's own platform adapter found. Those adapters, which run
     * inside a mediating platform, are not in this app, so no placement has one here: null.
     */
    public synchronized String getCreativeId(String pid) {
        return null;
    }
}
