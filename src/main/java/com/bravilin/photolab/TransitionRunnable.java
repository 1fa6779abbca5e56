package com.bravilin.photolab;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Adds the placeholder as a target of the enter transition and gathers the entering views. It also
 * points the exit transition at the placeholder instead of the exiting views.
 */
public final class TransitionRunnable implements Runnable {
   public final Object enterTransition;
   public final FragmentTransitionImpl impl;
   public final View placeholderView;
   public final Fragment fragment;
   public final ArrayList sharedElements;
   public final ArrayList enteringViews;
   public final ArrayList exitingViews;
   public final Object exitTransition;

   public TransitionRunnable(Object enterTransition, FragmentTransitionImpl impl, View placeholderView, Fragment fragment, ArrayList sharedElements, ArrayList enteringViews, ArrayList exitingViews, Object exitTransition) {
      this.enterTransition = enterTransition;
      this.impl = impl;
      this.placeholderView = placeholderView;
      this.fragment = fragment;
      this.sharedElements = sharedElements;
      this.enteringViews = enteringViews;
      this.exitingViews = exitingViews;
      this.exitTransition = exitTransition;
   }

   @Override
   public void run() {
      Object transition = this.enterTransition;
      if(transition != null) {
         // The placeholder is added as a target before the other target views are collected from
         // the fragment.
         this.impl.addTarget(transition, this.placeholderView);
         ArrayList<View> views = FragmentTransitionHelper.collectTargetViews(this.impl, this.enterTransition, this.fragment, this.sharedElements, this.placeholderView);
         this.enteringViews.addAll(views);
      }

      // exitingViews may be null, and then the exit side is left alone.
      if(this.exitingViews != null) {
         if(this.exitTransition != null) {
            ArrayList<View> targets = new ArrayList<>();
            targets.add(this.placeholderView);
            // Retargets the exit transition from every exiting view to the placeholder alone.
            this.impl.replaceTargets(this.exitTransition, this.exitingViews, targets);
         }

         // Afterwards the list holds only the placeholder, even when there is no exit transition.
         this.exitingViews.clear();
         this.exitingViews.add(this.placeholderView);
      }

   }
}
