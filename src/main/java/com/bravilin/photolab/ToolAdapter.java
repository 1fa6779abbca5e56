/*
 * Binds one text row per tool name; each holder's click listener reads its current adapter
 * position at tap time, and onTap passes that position to the activity's onToolSelected.
 */
package com.bravilin.photolab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.CollationActivity;

import java.util.List;

/**
 * The collage's main tool strip; a tap opens that tool's panel.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.Holder> {
    public final CollationActivity activity;
    /**
     * Kept as given, not copied; getItemCount reads its size on each call, so changes to the list
     * show after a notify.
     */
    public final List<String> tools;

    public interface Callback {
        void onToolSelected(int position);
    }

    public ToolAdapter(CollationActivity activity, List<String> tools) {
        this.activity = activity;
        this.tools = tools;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(tools.get(position));
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tool_name);
            // The holder is an inner class, so its listener can reach the adapter's onTap.
            itemView.setOnClickListener(v -> onTap(getAdapterPosition()));
        }
    }

    /**
     * Receives the position exactly as getAdapterPosition returned it.
     */
    public void onTap(int position) {
        activity.onToolSelected(position);
    }
}
