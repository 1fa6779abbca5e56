/*
 * The init and provider calls do nothing, so the listener never fires.
 */
package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's AppLovinSdk: initialising does nothing. */
public final class AppLovinSdk {
    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }

    public void setMediationProvider(String provider) {
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
