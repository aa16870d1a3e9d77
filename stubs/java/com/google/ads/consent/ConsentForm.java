package com.google.ads.consent;

/** Stand-in for Google's consent form, which is not served; the app only declares a field of it. */
public class ConsentForm {
}
