package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the ad SDK's impression and click tracker: records what it is told. */
public class ImpressionTracker {
    public final List<Object> impressions = new ArrayList<>();
    public final List<Object> clicks = new ArrayList<>();

    public void trackImpression(PriorityOrder order, NetworkAd ad, int index, double price) {
        impressions.add(ad);
    }

    public void track(boolean click, int index, NativeAdContent content, String placement, String trackingId) {
        (click ? clicks : impressions).add(content);
    }

    public void trackClick(Object ad, boolean fromNative) {
        clicks.add(ad);
    }
}
