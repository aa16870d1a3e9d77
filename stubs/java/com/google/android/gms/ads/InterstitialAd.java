package com.google.android.gms.ads;

/** Stand-in for Play Services' interstitial, which is not served; the app only declares a field of it. */
public class InterstitialAd {
}
