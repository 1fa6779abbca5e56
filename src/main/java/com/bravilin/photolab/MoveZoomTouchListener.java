/*
 * Drags a view with one finger and pinch-scales it with two, keeping the gesture state in its
 * fields between events. A one-finger move adds the raw screen delta since the last event to the
 * translation; a second finger records the starting spread and scale, and later moves scale by the
 * ratio of current to starting spread. Every event is consumed.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two.
 */
public class MoveZoomTouchListener implements View.OnTouchListener {
    public float lastX, lastY, startDistance, startScale = 1f;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fingers are measured in the parent's coordinates, which the view's own scale leaves
        // unchanged.
        event.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startDistance > 0) {
                    // Example: starting at scale 1.5 with fingers 200 px apart, a spread of 300 px
                    // gives 1.5 * 300 / 200 = 2.25 on both axes.
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else if (event.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Zero stops scaling until a new second finger lands, and resetting the last point
                // keeps the remaining finger from making the view jump.
                startDistance = 0;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            default:
                break;
        }
        return true;
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
