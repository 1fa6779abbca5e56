/*
 * Abstract base for a fragment manager: subclasses supply transactions, lookups by container id or
 * tag, the fragment list, back-stack popping and restoring a range of state.
 */
package com.bravilin.photolab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public abstract class FragmentManagerBase {
    /**
     * Shared default FragmentFactory instance.
     */
    public static final FragmentFactory EMPTY = new FragmentFactory();
    /**
     * Null until something assigns a factory; it is a separate field from the shared EMPTY
     * instance.
     */
    public FragmentFactory pendingState = null;

    public abstract FragmentTransaction beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract Fragment findFragmentById(int containerViewId);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract List<Fragment> getFragments();

    public abstract void popBackStack(String name, int flags);

    public abstract void restoreStateRange(int startIndex, int size);
}
