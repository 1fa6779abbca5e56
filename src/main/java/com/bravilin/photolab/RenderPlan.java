package com.bravilin.photolab;

import java.util.ArrayList;
import java.util.List;

/**
 * A render plan: its commands in order and the anchors that crop commands refer to.
 */
public class RenderPlan {
    public static class FilterBuilder {
        public final List<RenderCommand> steps = new ArrayList<>();
        public final List<Anchor> anchors = new ArrayList<>();
    }

    /** type: 0 crop, 1 resize, 2 rotate, 3 flip, 4 filter. */
    public static class RenderCommand {
        public int type;
        public Object target;
        public float[] pointList;
        public int pointCount;
        public float resizeValue;
        public int resizeFlags;
        public float rotateValue;
        public int rotateFlags;
        public int flipValue;

        /**
         * Returns the array itself, not a copy, so writing to it changes the command.
         */
        public float[] points() {
            return pointList;
        }
    }

    public static class Anchor {
        public int position;

        public int position() {
            return position;
        }
    }
}
