package com.bravilin.photolab;

import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

/**
 * When the animation ends, moves the fragment to the state it was waiting for.
 */
public class FragmentAnimationListener implements Animation.AnimationListener {
    public final FragmentStateController manager;
    public final ViewGroup container;
    public final Fragment fragment;

    public FragmentAnimationListener(FragmentStateController manager, ViewGroup container, Fragment fragment) {
        this.manager = manager;
        this.container = container;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted rather than run at once, so the state change happens after the animation callback
        // has returned.
        container.post(() -> {
            // If the animating-away view was already cleared, the move is skipped, so the state
            // advances only once.
            if (fragment.getAnimatingAway() != null) {
                fragment.setAnimatingAway(null);
                manager.moveToState(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
