/*
 * A RatingBar that checks for an AppCompat theme and loads its attributes through a
 * RatingBarHelper. When the helper holds a sample tile bitmap, the bar's width is measured as one
 * tile per star.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.applovin.sdk.R;

public class AppCompatRatingBar extends RatingBar {
    public final RatingBarHelper helper;

    public AppCompatRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.helper = new RatingBarHelper(this);
        this.helper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override // android.widget.RatingBar, android.widget.ProgressBar, android.view.View
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = this.helper.sampleTile;
        if (bitmap != null) {
            // For example, a 24-pixel tile and 5 stars ask for 120 pixels, which
            // resolveSizeAndState limits by the width spec; the height stays as super measured it.
            setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
