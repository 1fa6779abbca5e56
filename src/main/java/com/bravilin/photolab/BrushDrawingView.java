/*
 * Records finger strokes as paths and draws them over the photo. A stroke may hold several paths:
 * neon has a blurred glow and a thin white core. Every path goes on drawnPaths for drawing, and
 * the stroke as a group goes on undoStack. Touch down builds a stroke from the current mode, move
 * extends it, and up commits it and tells the change listener. createMergedBitmap renders the same
 * paths onto a copy of the photo at the photo's size.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * The drawing layer of the brush tool. Draw modes: 1 pencil, 2 neon, 3 magic brush (frames
 * stamped along the stroke); brushEraser() makes strokes clear earlier ones. Each stroke is one
 * group of paths on undoStack; undo moves the group to redoStack.
 */
public class BrushDrawingView extends View {
    public final Stack<List<LinePath>> undoStack = new Stack<>();
    public final Stack<List<LinePath>> redoStack = new Stack<>();
    /**
     * Every path of every stroke in draw order. onDraw and createMergedBitmap paint from this
     * list, not from undoStack.
     */
    public final Stack<LinePath> drawnPaths = new Stack<>();
    public BrushViewChangeListener changeListener;
    public MagicBrush currentMagicBrush;
    public Bitmap itemErase;
    public int drawMode = 1;
    /**
     * Set only by brushEraser. The size, colour, mode and magic-brush setters turn it off again,
     * but setBrushEraserSize does not.
     */
    public boolean eraserMode;
    public boolean drawingEnabled;
    public int brushColor = Color.BLACK;
    public float brushSize = 25f;
    public float eraserSize = 50f;
    /**
     * The stroke between touch down and up. It is null outside a gesture, which makes stray move
     * and up events no-ops.
     */
    public List<LinePath> currentStroke;
    public float lastX, lastY;
    public final Random random = new Random();

    /** A path with its paint. */
    public static class BrushStroke {
        public final Path path;
        public final Paint paint;

        public BrushStroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /** One path of a stroke; for the magic brush, the frames stamped along it instead. */
    public static class LinePath extends BrushStroke {
        public final MagicBrush brush;
        public final List<float[]> stamps = new ArrayList<>();

        public LinePath(Path path, Paint paint, MagicBrush brush) {
            super(path, paint);
            this.brush = brush;
        }

        public void draw(Canvas canvas) {
            if (brush == null) {
                canvas.drawPath(path, paint);
                return;
            }
            for (float[] stamp : stamps) {
                // A stamp holds x, y, size and frame index. The modulo wraps sequential indices,
                // so frames repeat in order once the list runs out.
                Bitmap frame = brush.frames.get((int) stamp[3] % brush.frames.size());
                // The frame fills a square of side stamp[2] centred on the touch point; brushSize
                // 25 gives a 50 px square.
                float half = stamp[2] / 2f;
                canvas.drawBitmap(frame, null, new RectF(stamp[0] - half, stamp[1] - half, stamp[0] + half, stamp[1] + half), paint);
            }
        }
    }

    public BrushDrawingView(Context context) {
        super(context);
        // Software layer so the neon BlurMaskFilter renders and CLEAR strokes erase within this
        // view's own layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBrushDrawingMode(boolean enabled) {
        drawingEnabled = enabled;
        eraserMode = false;
        // Turning drawing off also hides the view, so its strokes leave the screen until it is
        // enabled again.
        setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setCurrentMagicBrush(MagicBrush brush) {
        currentMagicBrush = brush;
        drawMode = 3;
        eraserMode = false;
    }

    public void setDrawMode(int mode) {
        drawMode = mode;
        eraserMode = false;
    }

    public void setBrushColor(int color) {
        brushColor = color;
        eraserMode = false;
    }

    public void setBrushSize(float size) {
        brushSize = size;
        eraserMode = false;
    }

    public void setBrushEraserSize(float size) {
        eraserSize = size;
    }

    public void brushEraser() {
        // Enables drawing without touching visibility, unlike setBrushDrawingMode.
        drawingEnabled = true;
        eraserMode = true;
    }

    public void setItemErase(Bitmap bitmap) {
        itemErase = bitmap;
    }

    public Paint newPaint(float width, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        return paint;
    }

    public List<LinePath> newStroke() {
        List<LinePath> stroke = new ArrayList<>();
        if (eraserMode) {
            // The colour does not matter under CLEAR: covered pixels of this layer become
            // transparent.
            Paint paint = newPaint(eraserSize, Color.BLACK);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            stroke.add(new LinePath(new Path(), paint, null));
        } else if (drawMode == 3 && currentMagicBrush != null) {
            stroke.add(new LinePath(new Path(), new Paint(Paint.FILTER_BITMAP_FLAG), currentMagicBrush));
        } else if (drawMode == 2) {
            Paint glow = newPaint(brushSize, brushColor);
            glow.setMaskFilter(new BlurMaskFilter(brushSize, BlurMaskFilter.Blur.NORMAL));
            stroke.add(new LinePath(new Path(), glow, null));
            // The core is one third of the brush width, so size 30 gives a 10 px white line inside
            // a 30 px blurred stroke. Both paths follow the same points.
            stroke.add(new LinePath(new Path(), newPaint(brushSize / 3f, Color.WHITE), null));
        } else {
            stroke.add(new LinePath(new Path(), newPaint(brushSize, brushColor), null));
        }
        return stroke;
    }

    public void addStamp(LinePath linePath, float x, float y) {
        // The frame index is random if the brush asks for it. Otherwise it is the stamp count, so
        // frames run 0, 1, 2 along the stroke.
        linePath.stamps.add(new float[]{x, y, brushSize * 2f,
                linePath.brush.randomFrames ? random.nextInt(linePath.brush.frames.size()) : linePath.stamps.size()});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawingEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = newStroke();
                // Starting a stroke discards the redo history.
                redoStack.clear();
                for (LinePath linePath : currentStroke) {
                    linePath.path.moveTo(x, y);
                    if (linePath.brush != null) {
                        addStamp(linePath, x, y);
                    }
                    drawnPaths.push(linePath);
                }
                lastX = x;
                lastY = y;
                if (changeListener != null) {
                    changeListener.onStartDrawing();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke == null) {
                    break;
                }
                for (LinePath linePath : currentStroke) {
                    if (linePath.brush == null) {
                        // The quad curve uses the last point as control and ends at the midpoint,
                        // which smooths the line. The final half-segment is closed by lineTo on
                        // up.
                        linePath.path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                    } else if (Math.hypot(x - lastX, y - lastY) < brushSize) {
                        return true;
                    } else {
                        addStamp(linePath, x, y);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (currentStroke == null) {
                    break;
                }
                for (LinePath linePath : currentStroke) {
                    // For a magic path this lineTo has no visible effect, since draw uses only its
                    // stamps.
                    linePath.path.lineTo(x, y);
                }
                // Pushed before onStopDrawing so the listener's count includes this stroke.
                undoStack.push(currentStroke);
                currentStroke = null;
                if (changeListener != null) {
                    changeListener.onStopDrawing();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void drawPaths(Canvas canvas) {
        for (LinePath linePath : drawnPaths) {
            linePath.draw(canvas);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPaths(canvas);
    }

    /**
     * The photo with the strokes drawn over it, at the photo's size.
     */
    public Bitmap createMergedBitmap(Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap layer = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layer);
        if (getWidth() > 0 && getHeight() > 0) {
            // Maps view coordinates onto the photo: a 1080 px photo in a 540 px view scales the
            // strokes by 2. A view not yet laid out keeps scale 1.
            layerCanvas.scale(result.getWidth() / (float) getWidth(), result.getHeight() / (float) getHeight());
        }
        drawPaths(layerCanvas);
        // Strokes go to a separate transparent layer first, so eraser CLEAR strokes remove only
        // stroke pixels, not the photo.
        new Canvas(result).drawBitmap(layer, 0, 0, null);
        layer.recycle();
        return result;
    }
}
