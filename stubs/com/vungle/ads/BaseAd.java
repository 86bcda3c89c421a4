// Stand-in for the Vungle SDK's base ad.
package com.vungle.ads;

public abstract class BaseAd {
    protected String creativeId;

    public String getCreativeId() {
        return creativeId;
    }
}
