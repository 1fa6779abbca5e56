/*
 * Each test uses a SettingActivity host built in setUp and writes ad preferences through
 * PreferenceManager. It then calls AdManager and reads the started intents from the host's shadow.
 * Online chains post their result to the main looper, so tests idle it before expecting the
 * target. The launch tests drive FirstScreenActivity through awaitStarted, which polls because its
 * work runs off the main thread.
 */
package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bravilin.photolab.activity.CreationImageActivity;
import com.bravilin.photolab.activity.FirstScreenActivity;
import com.bravilin.photolab.activity.HomeActivity;
import com.bravilin.photolab.activity.SettingActivity;
import com.bravilin.photolab.stub.AdConfigServer;
import com.bravilin.photolab.utils.PreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;

/**
 * Interstitials asked for through AdManager: the ad SDK stand-ins never fill, so every network
 * chain must end by starting the target with the request code of its state. And the launch:
 * offline, or online through the ad-config server stand-in, it reaches home.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * The ad_setting values that each AdManager test loops over.
     */
    private static final String[] AD_SETTINGS = {"google", "facebook", "applovin", "appnext"};
    private static final String TARGET = CreationImageActivity.class.getName();

    private Activity host;
    private ShadowActivity shadowHost;

    @Before
    public void setUp() {
        // setup() runs the lifecycle through resume, so the host can show a dialog and start
        // activities.
        host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowHost = shadowOf(host);
    }

    private Intent target() {
        return new Intent(host, CreationImageActivity.class);
    }

    private void setting(String adSetting, int adOfCounter) {
        // Fixes the wrap limit ad_counter at 2, while setAdCounter sets the current count. commit
        // writes the values at once.
        PreferenceManager.prefsEditor.putString("ad_setting", adSetting).putInt("ad_counter", 2).commit();
        PreferenceManager.setAdCounter(adOfCounter);
    }

    private void assertStartedForResult(AdManager manager, int requestCode) {
        // Taking the intent consumes it, so each check sees only the next start. The dialog is
        // also expected to be dismissed by then.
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
            // Nothing starts before the looper runs, so the online chain is still pending at this
            // point.
            assertNull(adSetting, shadowHost.getNextStartedActivityForResult());
            shadowOf(Looper.getMainLooper()).idle();
            assertStartedForResult(manager, 1032);

            manager.showAd(target(), 1, true);
            shadowOf(Looper.getMainLooper()).idle();
            // Code 1 is expected to reach the target with request code 518.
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
            // The counter is raised at once, before the chain finishes.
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
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        setting("google", 0);
        AdManager manager = new AdManager(host);
        manager.showAd(target(), 1032, true);
        // No looper idle is needed here: offline, the target starts during the call.
        assertStartedForResult(manager, 1032);
        manager.showAdWithCounter(target(), 1, true);
        assertStartedForResult(manager, 518);
        // Offline, a call at count 0 is expected to leave it at 0, unlike the online test where it
        // becomes 1.
        assertEquals(0, PreferenceManager.getAdCounter());
        manager.showAd(target(), 0, true);
        // With code 0 the test expects a plain start, not one for a result.
        assertEquals(TARGET, shadowHost.getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper until the activity starts something (background work posts to it). */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Up to 200 rounds with 50 ms sleeps, about ten seconds, before failing. The sleep lets
        // background threads post to the looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) return started;
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void launchOfflineOpensHome() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
        // The splash is expected to finish itself after opening home.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchOnlineStoresConfigAndOpensHome() throws Exception {
        // Serves the given JSON file. The path is relative to the working directory.
        HttpServer server = AdConfigServer.start(Paths.get("stubs/ad-config.json"));
        try {
            FirstScreenActivity splash = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
            assertEquals(HomeActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // Values read from the served config are expected in preferences after launch.
            assertEquals("google", PreferenceManager.getAdSetting());
            assertEquals(2, PreferenceManager.prefs.getInt("ad_counter", 0));
        } finally {
            server.stop(0);
            // System properties are JVM-wide, so clearing this one keeps it from carrying into
            // other tests.
            System.clearProperty("photolab.adsConfigUrl");
        }
    }
}
