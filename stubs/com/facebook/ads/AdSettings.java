package com.facebook.ads;

/** Stand-in for Facebook Audience Network's AdSettings. */
public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
