/*
 * A save request callback; SaveClickListener makes the same call on the collage activity with
 * saveAll true and an empty tag.
 */
package com.bravilin.photolab;

public interface SaveResultListener {
    void onSaveRequested(boolean saveAll, String tag);
}
