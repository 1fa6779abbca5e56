package com.bravilin.photolab;

import android.graphics.Typeface;

/**
 * Outcome of a font fetch as PipelineResultHandler receives it.
 */
public class ResultWrapper {
    /** code 0 means the typeface in value was fetched; any other code is the failure reason. */
    public static class ResultData {
        public final int code;
        public final Typeface value;

        /**
         * Stores both values as given. Nothing checks that value matches code.
         */
        public ResultData(int code, Typeface value) {
            this.code = code;
            this.value = value;
        }
    }
}
