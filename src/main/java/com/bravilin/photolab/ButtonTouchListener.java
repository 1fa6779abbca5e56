/*
 * Touch listener that shows the fragment's press overlay on finger down and hides it on finger up,
 * tinting the press icon white in both cases. It returns true for every event, which consumes the
 * whole gesture, so the view's own touch handling never receives it.
 */
package com.bravilin.photolab;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.bravilin.photolab.photoeditor.R;

import java.util.Objects;

public final class ButtonTouchListener implements View.OnTouchListener {
    public final EffectsFragment owner;

    public ButtonTouchListener(EffectsFragment effectsFragment) {
        owner = effectsFragment;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "Assert"})
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EffectsFragment fragment = owner;
        // A null owner fails here with NullPointerException, before any view is touched.
        Objects.requireNonNull(fragment);
        // Other actions, such as move or cancel, change nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            fragment.pressOverlay.setVisibility(View.GONE);
            fragment.pressIcon.setColorFilter(fragment.getResources().getColor(R.color.white));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            fragment.pressOverlay.setVisibility(View.VISIBLE);
            fragment.pressIcon.setColorFilter(fragment.getResources().getColor(R.color.white));
        }
        return true;
    }
}
