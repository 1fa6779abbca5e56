package com.bravilin.photolab;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

/**
 * Single-method callback that takes a view and an WindowInsetsCompat and returns an WindowInsetsCompat.
 */
public interface InsetsApplier {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
