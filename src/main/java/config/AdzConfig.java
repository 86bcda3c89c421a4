package config;

import java.util.Map;

/** One ad zone (adz) of the app, as the host's config gives it. */
public class AdzConfig {
    public int adzType;
    public String adzCode;
    /** The lowest revenue per show that is reported as a purchase, by adz plat. */
    public Map<Integer, Double> priceFilterMap;
    /** The Amazon video slot attached to MAX ads of this adz; null or empty for none. */
    public String amazonVideoSlot;
}
