package com.bravilin.photolab;

import android.content.DialogInterface;

/**
 * "No" on the exit question: closes the dialog and stays.
 */
public final class ExitDialogNoListener implements DialogInterface.OnClickListener {
    public static final ExitDialogNoListener instance = new ExitDialogNoListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
