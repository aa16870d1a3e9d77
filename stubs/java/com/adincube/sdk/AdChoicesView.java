package com.adincube.sdk;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's AdChoicesView: a plain frame that holds the ad's views. */
public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
