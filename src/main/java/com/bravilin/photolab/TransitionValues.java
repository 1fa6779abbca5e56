/*
 * Holds a view together with a map of captured property values and a list of transitions. Equality
 * and the hash code depend on the view identity and the value map, while the transitions list is
 * ignored.
 */
package com.bravilin.photolab;

import android.view.View;

import androidx.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TransitionValues {
    public View view;
    public final Map<String, Object> values = new HashMap<>();
    public final ArrayList<Transition> transitions = new ArrayList<>();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Deprecated
    public TransitionValues() {
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues otherValues = (TransitionValues) other;
            // Views are compared by reference, while the maps are compared entry by entry.
            return this.view == otherValues.view
                    && this.values.equals(otherValues.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = view.hashCode();
        return 31 * result + values.hashCode();
    }

    @SuppressWarnings("StringBuilderReimplementation")
    @Override
    public String toString() {
        String returnValue = "TransitionValues@" + Integer.toHexString(hashCode()) + ":\n";
        returnValue += "    view = " + view + "\n";
        String indent = "    ";
        returnValue += indent + "values:";
        // Each entry is written as an indented key and value followed by a line break.
        for (String key : values.keySet()) {
            returnValue += indent + key + ": " + values.get(key) + "\n";
        }

        return returnValue;
    }
}
