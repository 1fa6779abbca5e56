/*
 * Keeps gesture state in fields between events: ACTION_DOWN and one-finger moves track the last
 * raw point, and ACTION_POINTER_DOWN snapshots distance, angle, scale and rotation. Each move then
 * recomputes the transform from that state, and apply writes it to both views.
 */
package com.bravilin.photolab;

import android.view.MotionEvent;
import android.view.View;

import com.bravilin.photolab.neon.NeonEditActivity;

/**
 * Drags the touched layer with one finger, scales and rotates it with two; the neon front layer
 * follows, so both layers stay aligned.
 */
public class ImageTouchListener implements View.OnTouchListener {
    public float lastX;
    public float lastY;
    public float startDistance;
    public float startAngle;
    public float startScale;
    public float startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Fingers are measured in the parent's coordinates, which this layer's own scale and rotation
        // leave unchanged.
        event.transform(view.getMatrix());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            // The snapshot is taken once, when the second finger lands, so scale and rotation are
            // measured against the gesture start rather than added up over move events.
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                startAngle = angle(event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                break;
            // NaN marks the drag anchor as stale. The first one-finger move after a finger lifts
            // only re-anchors, instead of jumping by the gap to the old finger.
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: start distance 100, now 150 and startScale 1.2 give a scale of 1.8;
                // start angle 30, now 75 and startRotation 10 give 55 degrees. The startDistance
                // check avoids dividing by zero.
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    float scale = startScale * distance(event) / startDistance;
                    float rotation = startRotation + angle(event) - startAngle;
                    apply(view, view.getTranslationX(), view.getTranslationY(), scale, rotation);
                } else if (event.getPointerCount() == 1) {
                    if (!Float.isNaN(lastX)) {
                        apply(view, view.getTranslationX() + event.getRawX() - lastX,
                                view.getTranslationY() + event.getRawY() - lastY, view.getScaleX(), view.getRotation());
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    public static void apply(View view, float x, float y, float scale, float rotation) {
        View[] views = {view, NeonEditActivity.frontView};
        for (View v : views) {
            v.setTranslationX(x);
            v.setTranslationY(y);
            v.setScaleX(scale);
            v.setScaleY(scale);
            v.setRotation(rotation);
        }
    }

    public static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    public static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
