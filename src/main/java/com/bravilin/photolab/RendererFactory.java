/*
 * Implements RenderersProvider but declares no methods, only one public Object field.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;

public class RendererFactory implements RenderersProvider {
    public Object unused;
}
