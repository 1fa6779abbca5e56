/*
 * Wires a PhotoEditorView's BrushDrawingView to a ViewEventListener. The constructor registers
 * itself as the view's change listener. Each stroke start, stroke end, undo and redo then becomes
 * a BRUSH_DRAWING event, and the ones that add or remove a stroke carry the undo stack size. The
 * listener is optional, and every callback checks it for null.
 */
package com.bravilin.photolab;

import android.app.Activity;

import com.bravilin.photolab.imageeffect.imageartview.PhotoEditorView;

/**
 * Connects the brush layer of a PhotoEditorView to the tool: switches drawing on and off and
 * passes the layer's changes on to the listener.
 */
public class BrushController implements BrushViewChangeListener {
    public final BrushDrawingView brushDrawingView;
    public ViewEventListener listener;

    public static class Builder {
        public final PhotoEditorView photoEditorView;
        public boolean pinchTextScalable;

        public Builder(Activity activity, PhotoEditorView photoEditorView) {
            this.photoEditorView = photoEditorView;
        }
    }

    public BrushController(Builder builder, Object unused) {
        this.brushDrawingView = builder.photoEditorView.getBrushDrawingView();
        // Replaces any change listener already on the brush view, so only the last controller
        // built on it receives events.
        this.brushDrawingView.changeListener = this;
    }

    public void setBrushDrawingMode(boolean enabled) {
        brushDrawingView.setBrushDrawingMode(enabled);
    }

    @Override
    public void onStartDrawing() {
        if (listener != null) {
            listener.onStartViewChange(ViewType.BRUSH_DRAWING);
        }
    }

    @Override
    public void onStopDrawing() {
        if (listener != null) {
            listener.onStopViewChange(ViewType.BRUSH_DRAWING);
            // BrushDrawingView pushes the stroke on undoStack before calling onStopDrawing, so the
            // count includes it: the first stroke reports 1.
            listener.onAddView(ViewType.BRUSH_DRAWING, brushDrawingView.undoStack.size());
        }
    }

    @Override
    public void onUndo(BrushDrawingView view) {
        if (listener != null) {
            // Sent with the size after the undo, so undoing the only stroke reports 0.
            listener.onRemoveViewWithType(ViewType.BRUSH_DRAWING, view.undoStack.size());
        }
    }

    @Override
    public void onRedo(BrushDrawingView view) {
        if (listener != null) {
            listener.onAddView(ViewType.BRUSH_DRAWING, view.undoStack.size());
        }
    }
}
