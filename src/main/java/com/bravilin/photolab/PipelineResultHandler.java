package com.bravilin.photolab;

import android.os.Handler;

public class PipelineResultHandler implements ResultPoller.ResultListener {
    public final ResultSink dispatcher;
    public final Handler handler;

    public PipelineResultHandler(ResultSink dispatcher, Handler handler) {
        this.dispatcher = dispatcher;
        this.handler = handler;
    }

    @Override
    public void onResult(Object obj) {
        ResultWrapper.ResultData data = (ResultWrapper.ResultData) obj;
        // A null result is reported as failure code 1. Code 0 delivers the value, and any other
        // code is passed on as the failure.
        if (data == null) {
            this.dispatcher.deliverFailure(1, this.handler);
        } else if (data.code == 0) {
            this.dispatcher.deliverResult(data.value, this.handler);
        } else {
            this.dispatcher.deliverFailure(data.code, this.handler);
        }
    }
}
