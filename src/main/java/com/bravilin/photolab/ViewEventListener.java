package com.bravilin.photolab;

/**
 * Told when the brush layer starts and stops a change and when strokes are added or removed.
 */
public interface ViewEventListener {
    void onAddView(ViewType viewType, int numberOfAddedViews);

    void onRemoveViewWithType(ViewType viewType, int numberOfAddedViews);

    /**
     * Removal without a type; onRemoveViewWithType names the type.
     */
    void onRemoveView(int numberOfAddedViews);

    void onStartViewChange(ViewType viewType);

    void onStopViewChange(ViewType viewType);
}
