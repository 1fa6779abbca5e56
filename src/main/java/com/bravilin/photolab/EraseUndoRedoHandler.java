/*
 * Relays the erase tool's undo and redo state callbacks to its setImageEnabled method, one
 * callback for each button.
 */
package com.bravilin.photolab;

/**
 * Enables or greys the erase tool's undo and redo buttons.
 */
public class EraseUndoRedoHandler {
    public final EraseFragment editor;

    public EraseUndoRedoHandler(EraseFragment editor) {
        this.editor = editor;
    }

    public void onUndoStateChanged(boolean enabled, int count) {
        // This is the same call as the redo one apart from the image, so both buttons follow one
        // rule.
        editor.setImageEnabled(null, count, editor.undoImage, 0, enabled);
    }

    public void onRedoStateChanged(boolean enabled, int count) {
        editor.setImageEnabled(null, count, editor.redoImage, 0, enabled);
    }
}
