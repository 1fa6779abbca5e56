package com.bravilin.photolab;

import android.app.Activity;
import android.app.Dialog;

/**
 * The exit / rate-us dialog; its content and buttons are set by the code that shows it.
 */
public class RateDialog extends Dialog {
    /**
     * The dialog is bound to this activity's window, so show it only while that activity is alive.
     */
    public RateDialog(Activity activity) {
        super(activity);
    }
}
