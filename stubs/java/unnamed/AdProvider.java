package unnamed;

/** Stand-in for the ad SDK's source of ad requests. */
public class AdProvider {
    public AdRequest getAdRequest() {
        return new AdRequest();
    }
}
