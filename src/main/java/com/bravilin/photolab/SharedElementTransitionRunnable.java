package com.bravilin.photolab;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Deferred step of a shared-element fragment transition. It maps the entering shared elements,
 * fires the start/end callbacks, and then aims the transition at those views.
 */
public final class SharedElementTransitionRunnable implements Runnable {
    public final FragmentTransitionImpl transitionImpl;
    public final SharedElementMap sharedElementNames;
    public final Object sharedElementTransition;
    public final ArrayList sharedElementTargets;
    public final Fragment exitingFragment;
    public final Fragment enteringFragment;
    public final Object overlayTransition;
    public final Rect epicenterRect;
    public final View rootView;
    public final ArrayList viewsToHide;
    public final boolean isPop;
    public final FragmentTransitionHelper.EnterCallback enterCallback;

    public SharedElementTransitionRunnable(FragmentTransitionImpl fragmentTransitionImpl, SharedElementMap sharedElementMap, Object obj, FragmentTransitionHelper.EnterCallback enterCallback, ArrayList arrayList, View view, Fragment fragment, Fragment fragment2, boolean z, ArrayList arrayList2, Object obj2, Rect rect) {
        this.transitionImpl = fragmentTransitionImpl;
        this.sharedElementNames = sharedElementMap;
        this.sharedElementTransition = obj;
        this.enterCallback = enterCallback;
        this.sharedElementTargets = arrayList;
        this.rootView = view;
        this.exitingFragment = fragment;
        this.enteringFragment = fragment2;
        this.isPop = z;
        this.viewsToHide = arrayList2;
        this.overlayTransition = obj2;
        this.epicenterRect = rect;
    }

    public void run() {
        SharedElementMap mapSharedElements = FragmentTransitionHelper.mapSharedElements(
                this.transitionImpl, this.sharedElementNames, this.sharedElementTransition, this.enterCallback);
        if (mapSharedElements != null) {
            // The mapped views and the root view become targets. When nothing maps, the target
            // list is left as given.
            this.sharedElementTargets.addAll(mapSharedElements.values());
            this.sharedElementTargets.add(rootView);
        }

        // This runs even when the map is null. The final false marks it as the start-of-transition
        // call.
        FragmentTransitionHelper.callSharedElementStartEnd(
                this.exitingFragment, this.enteringFragment, this.isPop, mapSharedElements, false);

        Object obj = this.sharedElementTransition;
        if (obj != null) {
            // Targets and epicenter are set only when a shared-element transition exists. An
            // epicenter is applied only if a view for it was found.
            this.transitionImpl.setSharedElementTargets(obj, this.viewsToHide, this.sharedElementTargets);

            View view = FragmentTransitionHelper.getInEpicenterView(
                    mapSharedElements, this.enterCallback, this.overlayTransition, this.isPop);

            if (view != null) {
                this.transitionImpl.setEpicenter(view, this.epicenterRect);
            }
        }
    }
}
