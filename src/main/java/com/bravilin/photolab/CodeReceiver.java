/*
 * Broadcast receiver whose onReceive ignores every broadcast; NO_RESULT holds the constant 0.
 */
package com.bravilin.photolab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CodeReceiver extends BroadcastReceiver {
    public static final int NO_RESULT = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
