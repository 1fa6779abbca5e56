/*
 * Clips the image to a rounded rectangle the size of the view, with an 18-pixel corner radius.
 */
package com.bravilin.photolab.imageeffect.threedimageeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Imagecurveview extends ImageView {

    public float cornerRadius = 18;
    public RectF bounds;
    public Path clipPath = new Path();

    public Imagecurveview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        bounds = new RectF(0, 0, getWidth(), getHeight());
        // Reset is needed because the shape is rebuilt from the current size on every draw;
        // without it the rectangles would pile up.
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);

        // Clip canvas so the ImageView is drawn within rounded corners
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
