/*
 * Holds a Custom Tabs service interface together with a ComponentName; it only stores both
 * references.
 */
package com.bravilin.photolab;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

public class CustomTabsSessionHolder {
    public final ICustomTabsService service;
    public final ComponentName component;

    public CustomTabsSessionHolder(ICustomTabsService service, ComponentName component) {
        this.service = service;
        this.component = component;
    }
}
