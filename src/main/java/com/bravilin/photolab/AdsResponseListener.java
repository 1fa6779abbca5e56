/*
 * Parses the ad-config body as one JSON object, copies each key into the shared preferences editor
 * and commits. It then hands off to the splash interstitial helper with an intent for the home
 * screen. A malformed body only prints the stack trace, so this listener starts no navigation.
 */
package com.bravilin.photolab;

import android.content.Intent;

import com.android.volley.Response;
import com.bravilin.photolab.activity.FirstScreenActivity;
import com.bravilin.photolab.activity.HomeActivity;
import com.bravilin.photolab.utils.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stores the ad config (one flat JSON object of preference keys; ad_counter is an int) and goes
 * on to home through the splash interstitial.
 */
public final class AdsResponseListener implements Response.Listener<String> {
    public final FirstScreenActivity activity;

    public AdsResponseListener(FirstScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        try {
            JSONObject config = new JSONObject(response);
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // ad_counter is the only key stored as an int. A value getInt cannot convert
                // throws JSONException and aborts the loop before commit.
                if (key.equals("ad_counter"))
                    PreferenceManager.prefsEditor.putInt(key, config.getInt(key));
                else
                    PreferenceManager.prefsEditor.putString(key, config.getString(key));
            }
            PreferenceManager.prefsEditor.commit();
            // Runs only after a successful commit, so the helper reads the fresh config.
            new InterstitialAdHelper(activity).checkVersionAndShowAd(new Intent(activity, HomeActivity.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
