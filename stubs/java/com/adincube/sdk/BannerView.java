package com.adincube.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's BannerView: a plain frame that holds the ad's views. */
public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }
}
