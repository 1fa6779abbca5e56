/*
 * Iterator that finds each element ahead of time in hasNext and caches it until next hands it out,
 * tracked by a four-value state. The lookahead casts this instance to FilteredIterator and skips
 * source elements missing from its outer filter set.
 */
package com.bravilin.photolab;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public abstract class LookaheadIterator<T> extends AbstractIterator<T> {
    public LookaheadIterator.State state = LookaheadIterator.State.NOT_READY;
    @NullableDecl
    public T next;

    public enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED;

        private State() {
        }
    }

    @Override
    @CanIgnoreReturnValue
    public final boolean hasNext() {
        if (this.state == State.FAILED) {
            throw new IllegalStateException();
        }
        switch (this.state) {
            case READY:
                return true;
            case DONE:
                return false;
            default:
                // Marking FAILED before scanning means an exception from the source or the filter
                // leaves the iterator failed, so later hasNext calls throw IllegalStateException.
                this.state = State.FAILED;
                FilteredIterator filtered = (FilteredIterator) this;
                Object candidate;
                // Advance the source until an element contained in the filter set is found
                do {
                    if (!filtered.iterator.hasNext()) {
                        filtered.state = State.DONE;
                        candidate = null;
                        break;
                    }
                    candidate = filtered.iterator.next();
                } while (!filtered.outer.filterSet.contains(candidate));
                this.next = (T) candidate;
                // filtered is this same object, so DONE set during the scan is seen here. Example:
                // source a, b, c with filter set {b}: a is skipped and b cached as READY; after
                // next, c is skipped, the end is reached and false returns.
                if (this.state != State.DONE) {
                    this.state = State.READY;
                    return true;
                }
                return false;
        }
    }

    @Override
    @CanIgnoreReturnValue
    public final T next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
             // NOT_READY makes the next hasNext scan again, and clearing the cache drops the
             // returned element's reference.
             this.state = LookaheadIterator.State.NOT_READY;
            Object result =  this.next;
             this.next = null;
            return (T) result;
        }
    }
}
