package com.bravilin.photolab;

import android.content.DialogInterface;

/**
 * Shared "Cancel" and "No" button listener: closes the dialog.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough because onClick uses only the dialog it is given.
     */
    public static final CancelDialogListener INSTANCE = new CancelDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
