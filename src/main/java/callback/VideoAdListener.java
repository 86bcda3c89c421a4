package callback;

/** What a video adapter tells the host. */
public interface VideoAdListener {
    void onRequestAdSuccess();

    void onRequestAdFail(String error);

    void onVideoStarted();

    void onVideoCompleted();

    void onVideoRewarded(String reward);

    void onCloseVideoAd();

    void onClickAd();

    void onShowAdError(int code, String error);
}
