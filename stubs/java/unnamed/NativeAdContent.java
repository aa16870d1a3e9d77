package unnamed;

import android.content.Context;

import java.util.List;

/** Stand-in for the ad SDK's native network ad: its loaded ads, click handling and tracking. */
public interface NativeAdContent {
    void setLimit(int limit);

    void setLoadLimit(LoadLimit loadLimit);

    List<?> getAds();

    NetworkInfo getInfo();

    void onClick(Context context, NativeAdHolder holder);

    boolean isAttached();

    void attach(NativeAdHolder holder);

    String getTrackingId();
}
