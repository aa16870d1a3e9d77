package com.facebook.ads;

/** Stand-in for Audience Network's ad (see AdView). */
public interface Ad {
    void loadAd();

    void destroy();
}
