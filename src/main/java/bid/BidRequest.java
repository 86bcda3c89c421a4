/*
 * Holds one adapter's bid request as public fields, each with a setter that returns the same
 * object so the calls chain, for example new BidRequest().setAppId(a).setPlacementId(p). A field
 * that is never set stays null for strings and 0 for ints.
 */
package bid;

/** One adapter's bid request; the host sends its public fields to the bid server. */
public class BidRequest {
    public String appId;
    public String placementId;
    public String platId;
    public String adzTag;
    /**
     * instl and adzType are plain ints, and the shown code gives no meaning to their values.
     */
    public int instl;
    public String token;
    public String zKey;
    public int adzType;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * The setter keeps the lower-case z of the field name, so it reads setzKey and not setZKey.
     */
    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }
}
