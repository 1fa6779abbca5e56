package com.bravilin.photolab;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Starts one batch of move animations and then drops the batch from the animator's pending lists.
 */
public class ItemAnimationRunnable implements Runnable
{
    public final ArrayList moves;
    public final ListItemAnimator animator;
    
    public ItemAnimationRunnable(final ListItemAnimator animator, final ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }
    
    @Override
    public void run() {
        final Iterator iterator = this.moves.iterator();
        while (iterator.hasNext()) {
            final ListItemAnimator.MoveInfo move = (ListItemAnimator.MoveInfo)iterator.next();
            final ListItemAnimator itemAnimator = this.animator;
            final RecyclerView.ViewHolder holder = move.holder;
            final int fromX = move.fromX;
            final int fromY = move.fromY;
            final int toX = move.toX;
            final int toY = move.toY;
            final View itemView = holder.itemView;
            final int deltaX = toX - fromX;
            final int deltaY = toY - fromY;
            // Only an axis whose position changed is animated back to translation 0.
            if (deltaX != 0) {
                itemView.animate().translationX(0.0f);
            }
            if (deltaY != 0) {
                itemView.animate().translationY(0.0f);
            }
            final ViewPropertyAnimator animate = itemView.animate();
            // The holder is recorded as running before the animation starts.
            itemAnimator.moveAnimations.add(holder);
            // The listener gets both deltas and the view so it can handle the end or cancellation
            // of this move.
            animate.setDuration(itemAnimator.moveDuration).setListener(new MoveAnimationListener(itemAnimator, holder, deltaX, itemView, deltaY, animate)).start();
        }
        // The batch is emptied only after every move in it has started.
        this.moves.clear();
        this.animator.movesList.remove(this.moves);
    }
}
