/*
 * Turns a reply from a SelfDestructiveThread into a FontCallback result delivered on the given
 * handler. A null reply fails with code 1, code 0 succeeds with the carried value, and any other
 * code fails with that code.
 */
package com.bravilin.photolab;

import android.os.Handler;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.SelfDestructiveThread;

public class PipelineResultHandler implements SelfDestructiveThread.ReplyCallback<Object> {
    public final ResourcesCompat.FontCallback dispatcher;
    public final Handler handler;

    public PipelineResultHandler(ResourcesCompat.FontCallback dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public void onReply(Object obj) {
        // The cast requires every reply to be a ResultWrapper.ResultData or null.
        ResultWrapper.ResultData data = (ResultWrapper.ResultData) obj;
        if (data == null) {
            this.dispatcher.callbackFailAsync(1, this.handler);
        } else if (data.code == 0) {
            this.dispatcher.callbackSuccessAsync(data.value, this.handler);
        } else {
            this.dispatcher.callbackFailAsync(data.code, this.handler);
        }
    }
}
