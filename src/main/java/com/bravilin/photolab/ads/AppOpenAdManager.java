/*
 * Holds an app-open ad loader's application, ad unit id and enabled flag; setEnabled only stores
 * the flag and load does nothing, so no ad request is made here.
 */
package com.bravilin.photolab.ads;

import android.app.Application;

/**
 * App-open ads. load() does nothing, so no app-open ad shows.
 */
public class AppOpenAdManager {

    public static class AppOpenAdLoader {
        public final Application application;
        public final String adUnitId;
        public boolean enabled;

        public AppOpenAdLoader(Application application, String adUnitId) {
            this.application = application;
            this.adUnitId = adUnitId;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void load() {
        }
    }
}
