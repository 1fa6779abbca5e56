/*
 * Abstract two-stage test over a ParseBuffer, bound to the TrackOutput given at construction:
 * subclasses supply a type check and a value check, and matches combines them.
 */
package com.bravilin.photolab;

public abstract class MatchStep {

    public final TrackOutput source;

    public MatchStep(TrackOutput source) {
        this.source = source;
    }

    /**
     * The && short-circuits, so matchesValue runs only after matchesType returned true and is
     * never reached for input whose type already failed.
     */
    public final boolean matches(ParseBuffer input, long inputPosition) throws ContentParseException {
        return matchesType(input) && matchesValue(input, inputPosition);
    }

    public abstract boolean matchesType(ParseBuffer input) throws ContentParseException;

    public abstract boolean matchesValue(ParseBuffer input, long inputPosition) throws ContentParseException;

    public static final class MatchException extends ContentParseException {
        public MatchException(String message) {
            super(message, null, false, 1);
        }
    }

}
