package config;

import java.util.List;

import gson.config.bean.local.VirIds;

/** One ad platform's settings within an adz, as the host's config gives them. */
public class AdPlatConfig {
    public int platId;
    /** The platform's ids, comma-separated; each adapter says which it reads. */
    public String adIdVals;
    /** The configured waterfall price. */
    public double price;
    /** 1 when the platform takes part in bidding, else waterfall. */
    public int bidding;
    public List<VirIds> admobPlatVirIds;
}
