/*
 * Four callbacks: onAdded and onRemoved take no arguments, while the start and stop change
 * callbacks each receive the BrushDrawingView concerned.
 */
package com.bravilin.photolab;

public interface BrushViewStateListener {
        void onAdded();
        void onRemoved();
        void onStartViewChangeListener(BrushDrawingView brushDrawingView);
        void onStopViewChangeListener(BrushDrawingView brushDrawingView);
    }
