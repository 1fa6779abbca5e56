package com.bravilin.photolab;

import android.content.Context;

@Deprecated
public interface DeprecatedRequestInitializer {
    void initialize(Context context, LoadRequest loadRequest);

}
