/*
 * Volley error callback for the ad-config request. It only logs the error and, unlike the response
 * listener, starts no navigation.
 */
package com.bravilin.photolab;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed ad-config request is only logged.
 */
public final class AdsErrorListener implements Response.ErrorListener {
    public static final AdsErrorListener INSTANCE = new AdsErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("TAG", "ad config: " + error);
    }
}
