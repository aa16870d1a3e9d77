package com.adincube.sdk.l;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad SDK's invisible view that marks a native ad's impression area. */
public class d extends View {
    public d(Context context) {
        super(context);
    }
}
