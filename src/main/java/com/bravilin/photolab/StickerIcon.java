package com.bravilin.photolab;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.bravilin.photolab.uiview.collage.CllgView;

/**
 * A handle drawn at one corner of the selected sticker (0 left-top, 1 right-top, 2 left-bottom,
 * 3 right-bottom); touching it runs its event.
 */
public class StickerIcon {

    public interface Event {
        default void onActionDown(CllgView view, MotionEvent event) {
        }

        default void onActionMove(CllgView view, MotionEvent event) {
        }

        default void onActionUp(CllgView view, MotionEvent event) {
        }
    }

    public Drawable drawable;
    public int position;
    public String tag;
    public Event event;
    public float x;
    public float y;
    /**
     * Half the drawn size: the icon is 60 pixels across by default.
     */
    public float radius = 30f;

    public StickerIcon(Drawable drawable, int position, String tag) {
        this.drawable = drawable;
        this.position = position;
        this.tag = tag;
    }

    /**
     * Draws at x, y, which the view sets to the icon's corner.
     */
    public void draw(Canvas canvas) {
        // Bounds are centred on x, y, rounded toward zero.
        drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
        drawable.draw(canvas);
    }

    public boolean contains(float px, float py) {
        // Touch radius is the drawn radius times the square root of 1.5; 30 gives about 36.7
        // pixels.
        return (px - x) * (px - x) + (py - y) * (py - y) <= radius * radius * 1.5f;
    }
}
