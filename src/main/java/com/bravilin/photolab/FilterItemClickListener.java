/*
 * On a tap, stores the tapped cell's layout position as the adapter's selection, applies that
 * filter's effect string to the editor view, and rebinds every cell so they reflect the new
 * selectedPosition.
 */
package com.bravilin.photolab;

import android.view.View;

public final class FilterItemClickListener implements View.OnClickListener {

    public final EffectsFilterAdapter.FilterViewHolder holder;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.selectedPosition = this.holder.getLayoutPosition();
        EffectsFilterAdapter adapter = this.holder.adapter;
        FilterCallbacks callbacks = adapter.callbacks;
        String effect = adapter.filters.get(adapter.selectedPosition).effect;
        // The cast requires the adapter's callbacks to be an EffectsFragment.FilterCallbackImpl;
        // any other FilterCallbacks throws ClassCastException.
        EffectsFragment.FilterCallbackImpl callback = (EffectsFragment.FilterCallbackImpl)callbacks;
        callback.fragment.photoEditor.editorView.setFilterEffect(effect);
        this.holder.adapter.notifyDataSetChanged();
    }

    public FilterItemClickListener(EffectsFilterAdapter.FilterViewHolder holder) {
        this.holder = holder;
    }

}
