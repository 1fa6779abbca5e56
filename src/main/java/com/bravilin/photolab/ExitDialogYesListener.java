/*
 * On the dialog's confirm button, it cancels the dialog and calls finishAffinity, which closes
 * this activity and those below it in the task.
 */
package com.bravilin.photolab;

import android.content.DialogInterface;

public final class ExitDialogYesListener implements DialogInterface.OnClickListener {
    public final AdManager host;

    public ExitDialogYesListener(AdManager host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        host.activity.finishAffinity();

    }
}
