package com.adincube.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's NativeAdMediaView: a plain frame that holds the ad's views. */
public class NativeAdMediaView extends FrameLayout {
    public NativeAdMediaView(Context context) {
        super(context);
    }
}
