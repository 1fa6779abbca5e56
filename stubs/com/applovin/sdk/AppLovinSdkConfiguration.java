package com.applovin.sdk;

/** Stand-in for AppLovin's AppLovinSdkConfiguration. */
public interface AppLovinSdkConfiguration {
}
