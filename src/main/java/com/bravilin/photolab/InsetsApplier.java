package com.bravilin.photolab;

import android.view.View;

/**
 * Single-method callback that takes a view and an InsetsSnapshot and returns an InsetsSnapshot.
 */
public interface InsetsApplier {
    InsetsSnapshot onApplyWindowInsets(View v, InsetsSnapshot insets);
}
