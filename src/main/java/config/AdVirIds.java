package config;

/** A child network's placement within a MAX ad unit. */
public class AdVirIds {
    public String virId;
    public String unitId;

    public AdVirIds(String virId, String unitId) {
        this.virId = virId;
        this.unitId = unitId;
    }
}
