package com.bravilin.photolab;

public class DimensionAnchor extends ResolvableNode {
    public int pendingValue;

    /**
     * The node kind follows the run's orientation. Any run that is not horizontal yields a
     * vertical dimension.
     */
    public DimensionAnchor(LayoutRun owner) {
        super(owner);
        if (owner instanceof HorizontalLayoutRun) {
            type = NodeType.HORIZONTAL_DIMENSION;
        } else {
            type = NodeType.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void resolve(int value) {
        // Only the first value is kept; later calls are ignored.
        if (resolved) {
            return;
        }
        resolved = true;
        this.value = value;
        // Dependents are notified after the value is stored, so they can read it.
        for (Linkable node : dependents) {
            node.link(node);
        }

    }
}
