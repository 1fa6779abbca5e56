/*
 * Binds the fixed list of names into rows, shows the mark only on the row at selectedPosition, and
 * passes each row tap to the listener as an adapter position. The mark moves only when
 * selectedPosition changes and the rows are bound again.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;

/**
 * The languages of AppLanguageActivity, in the order of its selectLanguage cases, with a mark on
 * the selected one.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
    public static final String[] NAMES = {"English", "Afrikaans", "Danish", "German", "Spanish", "French",
            "Gujarati", "Hindi", "Indonesian", "Italian", "Japanese", "Portuguese", "Russian", "Turkish", "Urdu"};
    public final Context context;
    /**
     * Defaults to 0, so the first name is marked until the position is set.
     */
    public int selectedPosition;
    /**
     * While null, row taps are ignored.
     */
    public LanguageSelectListener listener;

    public LanguageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(StringUtils.inflate(parent, R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(final LanguageHolder holder, int position) {
        holder.name.setText(NAMES[position]);
        // INVISIBLE rather than GONE keeps the mark's space in unselected rows, so each row keeps
        // the same layout.
        holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // so a recycled holder reports its current row.
                    listener.onSelect(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the fixed name array, so the row count cannot differ from the names
        // shown.
        return NAMES.length;
    }

    public static class LanguageHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView selected;

        public LanguageHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvLanguage);
            selected = view.findViewById(R.id.ivSelected);
        }
    }
}
