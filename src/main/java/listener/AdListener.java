package listener;

/** What a banner adapter tells the host. */
public interface AdListener {
    void onRequestAdSuccess();

    void onRequestAdFail(String error);

    void onShowAd();

    void onClickAd();

    void onShowAdError(int code, String error);

    void onBidPrice(double price);
}
