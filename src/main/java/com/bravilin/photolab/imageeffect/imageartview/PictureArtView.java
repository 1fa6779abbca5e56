/*
 * Lets the user paint freehand strokes over an image with a brush paint that can carry a repeating
 * bitmap shader. A touch down starts currentPath, and each move extends it with a quadratic curve.
 * Touch up stores the path, with a copy of the brush paint, in both drawnStrokes and undoStack.
 * onDraw paints the image, then every stored stroke in push order, then the live path with the
 * current brush paint.
 */
package com.bravilin.photolab.imageeffect.imageartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.bravilin.photolab.BrushDrawingView;
import com.bravilin.photolab.MosaicCatalog;

import java.util.Stack;

public class PictureArtView extends AppCompatImageView {

    public float lastX;
    public float lastY;
    public Paint brushPaint;
    public Path currentPath;
    public Paint eraserPaint;
    public int brushSize = 65;
    /**
     * The same stroke objects are pushed here and onto drawnStrokes; redoStack is emptied at each
     * touch down.
     */
    public final Stack<BrushDrawingView.BrushStroke> undoStack = new Stack<>();
    public final Stack<BrushDrawingView.BrushStroke> drawnStrokes = new Stack<>();
    public final Stack<BrushDrawingView.BrushStroke> redoStack = new Stack<>();

    public PictureArtView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(LAYER_TYPE_HARDWARE, null);
        // The second call replaces the first, so the view ends up on a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Eraser paint
        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setDither(true);
        eraserPaint.setStyle(Paint.Style.FILL);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setStrokeWidth(brushSize);
        eraserPaint.setMaskFilter(new BlurMaskFilter(15.0f, BlurMaskFilter.Blur.NORMAL));
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // STROKE replaces the FILL set above; DST_OUT clears what lies under the eraser, and the
        // 15-pixel blur softens its edge.
        eraserPaint.setStyle(Paint.Style.STROKE);

        // Brush paint
        brushPaint = new Paint();
        brushPaint.setAntiAlias(true);
        brushPaint.setDither(true);
        brushPaint.setStyle(Paint.Style.FILL);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeWidth(brushSize);
        brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        brushPaint.setStyle(Paint.Style.STROKE);

        currentPath = new Path();
    }

    public void finishStroke() {
        // The paint is copied so later size or shader changes leave this stroke as drawn; the path
        // object itself is handed over.
        BrushDrawingView.BrushStroke brushStroke = new BrushDrawingView.BrushStroke(currentPath, new Paint(brushPaint));
        drawnStrokes.push(brushStroke);
        undoStack.push(brushStroke);

        // A fresh path is needed because the next touch down resets currentPath, which would
        // otherwise wipe the stored stroke.
        currentPath = new Path(); // Start new path
        invalidate();
    }


    /**
     * Curves to the midpoint of the previous and new points, using the previous point as control,
     * so joins stay smooth. Example: last (10, 10) and new (20, 30) give quadTo(10, 10, 15, 20),
     * and (20, 30) becomes the next control point.
     */
    public synchronized void extendPath(float x, float y) {
        Path path = this.currentPath;
        float controlX = this.lastX;
        float controlY = this.lastY;
        path.quadTo(controlX, controlY, (controlX + x) / 2.0f, (controlY + y) / 2.0f);
        this.lastX = x;
        this.lastY = y;
    }

    @Override
    @SuppressLint("CanvasSize")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BrushDrawingView.BrushStroke next : this.drawnStrokes) {
            canvas.drawPath(next.path, next.paint);
        }
        canvas.drawPath(this.currentPath, brushPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first pointer's position is read; returning true for every event claims the
        // gesture so MOVE and UP keep arriving, while other actions such as cancel leave the path
        // unfinished.
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = x;
                this.lastY = y;
                redoStack.clear();
                currentPath.reset();
                currentPath.moveTo(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // The stroke ends at the last midpoint; the lift point itself is not added.
                finishStroke();
                break;

            case MotionEvent.ACTION_MOVE:
                extendPath(x, y);
                invalidate();
                break;

            default:
                break;
        }
        return true;
    }

    public void setBrushBitmapSize(int size) {
        this.brushSize = size;
        float width = size;
        eraserPaint.setStrokeWidth(width);
        brushPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
    }

    public void setMosaicItem(MosaicCatalog.MosaicItem mosaicItem) {
        // Only SHADER items change the paint, decoding the resource on each call and tiling it in
        // both directions; other types leave the brush as it is.
        if (mosaicItem.type == MosaicCatalog.MosaicType.SHADER) {
            brushPaint.setShader(new BitmapShader(BitmapFactory.decodeResource(PictureArtView.this.getResources(), mosaicItem.resourceId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    /**
     * Makes strokes show the given bitmap aligned to the view's top-left corner and repeated past
     * its edges.
     */
    public void setMosaicItemErase(Bitmap bitmap) {
        // Opaque white: with a shader set, the paint's alpha still applies, so this draws the
        // bitmap at full opacity.
        brushPaint.setColor(Color.WHITE);
        brushPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
}
