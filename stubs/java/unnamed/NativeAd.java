package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's native ad handed to the app: its ads and its last error. */
public class NativeAd {
    public final List<Object> ads = new ArrayList<>();
    public String error;

    public void addAd(AdResponse response) {
        ads.add(response);
    }

    public void setAds(List<?> newAds) {
        ads.clear();
        ads.addAll(newAds);
    }

    public void setError(String message) {
        error = message;
    }
}
