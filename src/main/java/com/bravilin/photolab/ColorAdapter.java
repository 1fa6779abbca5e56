/*
 * Builds a list of background Options in one of three ways, chosen by constructor: one solid
 * colour per palette entry, one two-colour diagonal gradient per pair of palette entries, or one
 * blurred copy per collage piece photo. Each row shows the option's swatch, and the selected row
 * gets a green background. A tap stores the position, rebinds all rows and passes the Option to
 * the callback.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.uiview.collage.PuzzlePiece;

import java.util.ArrayList;
import java.util.List;

/**
 * Background swatches: solid colours, gradients, or blurred copies of the collage's photos.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    public final Context context;
    public final Callback callback;
    public final List<Option> options = new ArrayList<>();
    public int selectedPosition = -1;

    public interface Callback {
        void onBackgroundSelected(Option option);
    }

    /**
     * A background: a colour (isColor), a pattern or gradient (isPattern), or another drawable.
     */
    public static class Option {
        /**
         * Holds a parsed ARGB colour, not a resource id; gradient and blurred options leave it 0.
         */
        public int colorId;
        public boolean isColor;
        /**
         * Set only by the gradient constructor; blurred options have both flags false.
         */
        public boolean isPattern;
        public Drawable drawable;

        public Option(int colorId, String name, boolean isColor) {
            this.colorId = colorId;
            this.isColor = isColor;
        }
    }

    public ColorAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        for (String color : DpUtils.getPrimaryColors()) {
            options.add(new Option(Color.parseColor(color), color, true));
        }
    }

    public ColorAdapter(Context context, Callback callback, boolean gradients) {
        this.context = context;
        this.callback = callback;
        List<String> colors = DpUtils.getPrimaryColors();
        // Colours are taken in pairs (0,1), (2,3) and so on; with five colours this makes two
        // gradients and leaves the fifth out.
        for (int i = 0; i + 1 < colors.size(); i += 2) {
            Option option = new Option(0, colors.get(i), false);
            option.isPattern = true;
            option.drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                    new int[]{Color.parseColor(colors.get(i)), Color.parseColor(colors.get(i + 1))});
            options.add(option);
        }
    }

    /**
     * Blurred copies of the pieces' photos, made by shrinking each to 1/16 and scaling it back.
     */
    public ColorAdapter(Context context, Callback callback, List<PuzzlePiece> pieces) {
        this.context = context;
        this.callback = callback;
        for (PuzzlePiece piece : pieces) {
            // Each piece's drawable must be a BitmapDrawable, or this cast throws.
            Bitmap bitmap = ((BitmapDrawable) piece.drawable).getBitmap();
            // Worked through: a 1000x600 photo shrinks to 62x37 and is then stretched back to
            // 1000x600 with filtering, which smooths away detail. Math.max keeps tiny photos at
            // least 1 pixel wide.
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
            Option option = new Option(0, "", false);
            option.drawable = new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
            options.add(option);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_color, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Option option = options.get(position);
        // Non-colour drawables are copied through their constant state, so each row gets its own
        // instance instead of sharing one Drawable between views.
        holder.swatch.setImageDrawable(option.isColor ? new ColorDrawable(option.colorId) : option.drawable.getConstantState().newDrawable());
        // Resource 0 clears the highlight on unselected rows.
        holder.swatch.setBackgroundResource(position == selectedPosition ? R.color.textgreen : 0);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public final ImageView swatch;

        public Holder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.swatch);
            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                notifyDataSetChanged();
                callback.onBackgroundSelected(options.get(selectedPosition));
            });
        }
    }
}
