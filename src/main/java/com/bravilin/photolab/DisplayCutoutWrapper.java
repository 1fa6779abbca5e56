/*
 * Wraps a single object and gives the wrapper value semantics: two wrappers are equal when their
 * values are equal or both null, and the hash is the value's hash or 0 for null, so equal wrappers
 * always hash alike.
 */
package com.bravilin.photolab;

public final class DisplayCutoutWrapper {
    public final Object value;

    public DisplayCutoutWrapper(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Object other = ((DisplayCutoutWrapper) obj).value;
        Object obj2 = this.value;
        if (obj2 == null) {
            return other == null;
        }
        return obj2.equals(other);
    }

    @Override
    public final int hashCode() {
        Object obj = this.value;
        return obj == null ? 0 : obj.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the value inside DisplayCutoutCompat braces, so a null value shows as the text
        // null.
        StringBuilder sb = new StringBuilder("DisplayCutoutCompat{");
        sb.append(this.value);
        sb.append("}");
        return sb.toString();
    }
}
