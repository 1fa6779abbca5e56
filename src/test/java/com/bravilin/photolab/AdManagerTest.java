package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bravilin.photolab.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Interstitials asked for through AdManager: the ad SDK stand-ins never fill, so every network
 * chain must end by starting the target with the request code of its state.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private static final String[] AD_SETTINGS = {"google", "facebook", "applovin", "appnext"};
    private static final String TARGET = "com.bravilin.photolab.activity.CreationImageActivity";

    private Activity host;
    private ShadowActivity shadowHost;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowHost = shadowOf(host);
    }

    private Intent target() {
        return new Intent().setClassName(host, TARGET);
    }

    private void setting(String adSetting, int adOfCounter) {
        PreferenceManager.prefsEditor.putString("ad_setting", adSetting).putInt("ad_counter", 2).commit();
        PreferenceManager.setAdCounter(adOfCounter);
    }

    private void assertStartedForResult(AdManager manager, int requestCode) {
        ShadowActivity.IntentForResult started = shadowHost.getNextStartedActivityForResult();
        assertEquals(TARGET, started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        assertFalse(manager.adDialog.isShowing());
    }

    @Test
    public void showAdEndsOnTargetForEveryAdSetting() {
        for (String adSetting : AD_SETTINGS) {
            setting(adSetting, 0);
            AdManager manager = new AdManager(host);
            manager.showAd(target(), 1032, true);
            assertNull(adSetting, shadowHost.getNextStartedActivityForResult());
            shadowOf(Looper.getMainLooper()).idle();
            assertStartedForResult(manager, 1032);

            manager.showAd(target(), 1, true);
            shadowOf(Looper.getMainLooper()).idle();
            assertStartedForResult(manager, 518);
        }
    }

    @Test
    public void showAdWithCounterShowsAdOnlyAtZeroAndWrapsAtLimit() {
        for (String adSetting : AD_SETTINGS) {
            setting(adSetting, 0);
            AdManager manager = new AdManager(host);
            // counter 0: the ad chain runs first (nothing started until the stand-ins fail)
            manager.showAdWithCounter(target(), 1032, true);
            assertNull(adSetting, shadowHost.getNextStartedActivityForResult());
            assertEquals(1, PreferenceManager.getAdCounter());
            shadowOf(Looper.getMainLooper()).idle();
            assertStartedForResult(manager, 1032);
            // counter 1: no ad, straight on
            manager.showAdWithCounter(target(), 1032, true);
            assertStartedForResult(manager, 1032);
            assertEquals(2, PreferenceManager.getAdCounter());
            // counter == ad_counter (2): reset to 0, straight on
            manager.showAdWithCounter(target(), 1, true);
            assertStartedForResult(manager, 518);
            assertEquals(0, PreferenceManager.getAdCounter());
        }
    }

    @Test
    public void offlineNavigatesAtOnce() {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        setting("google", 0);
        AdManager manager = new AdManager(host);
        manager.showAd(target(), 1032, true);
        assertStartedForResult(manager, 1032);
        manager.showAdWithCounter(target(), 1, true);
        assertStartedForResult(manager, 518);
        assertEquals(0, PreferenceManager.getAdCounter());
        manager.showAd(target(), 0, true);
        assertEquals(TARGET, shadowHost.getNextStartedActivity().getComponent().getClassName());
    }
}
