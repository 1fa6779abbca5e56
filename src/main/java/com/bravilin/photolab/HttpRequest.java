package com.bravilin.photolab;

/**
 * A request as DpUtils.buildUrlWithQuery reads it: its URL and its query string (or null).
 */
public interface HttpRequest {
    String getUrl();

    String getQuery();
}
