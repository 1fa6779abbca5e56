package com.bravilin.photolab;

/**
 * Implemented by the editor activity: a tool that closes without a result calls it.
 */
public interface ImageDiscardListener {
    void showLoading();
}
