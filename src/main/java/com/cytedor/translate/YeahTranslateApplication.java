/*
 * Sets up app-wide services when the process starts and gives other code a static handle to the
 * Application. onCreate seeds the ad providers and publishes the instance. It then initializes
 * Realm and sets its default configuration to db.realm before DatabaseHelper adds its default
 * item. Last, it starts Firebase Analytics, the Facebook event logger and App Center with
 * analytics and crash reporting. The static accessors and both log methods read fields that
 * onCreate fills, so they may only run after it.
 */
package com.cytedor.translate;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import unnamed.DatabaseHelper;
import unnamed.InterstitialAds;
import unnamed.Realm;
import unnamed.RealmConfiguration;

public class YeahTranslateApplication extends Application {
    private static final String TAG = "YeahTranslateApplication";

    /**
     * Stays null until onCreate assigns it, so getInstance returns null before that point.
     */
    private static YeahTranslateApplication instance;
    private FirebaseAnalytics firebaseAnalytics;
    private AppEventsLogger facebookLogger;

    public static YeahTranslateApplication getInstance() {
        return instance;
    }
    /**
     * Calls through instance, so calling this before onCreate throws NullPointerException.
     */
    public static boolean isNetworkConnectedStatic(){
        return instance.isNetworkConnected();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        InterstitialAds.seedAdProviders();
        instance = this;
        // Realm gets its init call and default configuration before DatabaseHelper is first used
        // on the next lines.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("db.realm")
                .deleteRealmIfMigrationNeeded().build());

        DatabaseHelper helper = DatabaseHelper.getInstance(this);
        helper.addDefaultItemIfEmpty();

      firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Enable Firebase Analytics
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);

        facebookLogger = AppEventsLogger.newLogger(this);
        AppCenter.start(this, "APPCENTER_APP_SECRET",
                Analytics.class, Crashes.class);

    }
    public boolean isNetworkConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        return networkInfo != null && networkInfo.isConnected();
    }
    /**
     * The annotation limits eventName to 1 to 40 characters. firebaseAnalytics is null until
     * onCreate has run.
     */
    public void logFirebaseEvent(@NonNull @Size(min = 1L, max = 40L)String eventName, @Nullable Bundle bundle) {

        this.firebaseAnalytics.logEvent(eventName, bundle);
    }
    public void logFacebookEvent(String eventName, Bundle bundle) {
        this.facebookLogger.logEvent(eventName, bundle);
    }
}
