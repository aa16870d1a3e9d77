package unnamed;

/** Stand-in for the ad SDK's banner error listener. */
public interface BannerErrorListener {
    void onError(ShowError error);
}
