package com.bravilin.photolab;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * Nothing waits for the AppLovin SDK to finish initialising.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    /**
     * One shared instance is enough, since the listener holds no state.
     */
    public static final SdkInitListener INSTANCE = new SdkInitListener();

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }
}
