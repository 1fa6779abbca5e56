/*
 * Copies the whole current text into the owner's textPreview on every change, so the preview
 * always matches the field; the before and after callbacks do nothing.
 */
package com.bravilin.photolab;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Mirrors the typed text into the preview.
 */
public final class TextInputWatcher implements TextWatcher {
    public final TextFragment owner;

    public TextInputWatcher(TextFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.owner.textPreview.setText(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
