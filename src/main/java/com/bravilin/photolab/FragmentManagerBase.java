package com.bravilin.photolab;

import androidx.fragment.app.Fragment;

import java.util.List;

public abstract class FragmentManagerBase {
    /**
     * Shared default FragmentCreator instance.
     */
    public static final FragmentCreator EMPTY = new FragmentCreator();
    /**
     * Null until a state is set.
     */
    public FragmentCreator pendingState = null;

    public abstract FragmentTx beginTransaction();

    public abstract boolean executePendingTransactions();

    public abstract Fragment findFragmentById(int containerViewId);

    public abstract Fragment findFragmentByTag(String tag);

    public abstract List<Fragment> getFragments();

    /**
     * The flags value is passed through; callers here use 1 to pop inclusively back to the named
     * entry.
     */
    public abstract void popBackStack(String name, int flags);

    public abstract void restoreStateRange(int startIndex, int size);
}
