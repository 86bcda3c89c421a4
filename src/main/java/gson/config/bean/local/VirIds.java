package gson.config.bean.local;

/** A virtual id of a child platform behind a mediating platform, as the host's config gives it. */
public class VirIds {
    private int platformId;
    private int adzPlat;
    private String virId;
    private int bidding;

    public VirIds(int platformId, int adzPlat, String virId, int bidding) {
        this.platformId = platformId;
        this.adzPlat = adzPlat;
        this.virId = virId;
        this.bidding = bidding;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }

    public int getBidding() {
        return bidding;
    }
}
