/*
 * A Volley string request for the launch screen's ad config. Method, URL and both listeners pass
 * straight to StringRequest, which delivers the body as a String.
 */
package com.bravilin.photolab;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.bravilin.photolab.activity.FirstScreenActivity;

/**
 * The launch screen's request for the ad config.
 */
public class AdsRequest extends StringRequest {
    public AdsRequest(FirstScreenActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
