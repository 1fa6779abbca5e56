/*
 * Builds one StaticLayout from the text at construction and draws it with the sticker's alpha
 * applied on top of the text colour's alpha; width and height are the layout's.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: the dialog's text in its colour and font, centred, one line per line of input.
 */
public class TextSticker extends StickerBase {

    public TextEditorData textData;
    public TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public StaticLayout layout;

    public TextSticker(Context context, TextEditorData textData) {
        this.textData = textData;
        // 32 density-independent pixels converted to pixels, e.g. 96 px at density 3.
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
        if (textData.fontName != null) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + textData.fontName));
        }
        // Width of the widest paragraph rounded up, at least 1 px, so no input line wraps.
        int width = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(textData.text, paint)));
        layout = StaticLayout.Builder.obtain(textData.text, 0, textData.text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    public void drawContent(Canvas canvas) {
        // setColor resets the paint's alpha, so it must come before setAlpha; e.g. colour alpha
        // 255 and sticker alpha 128 give 128.
        paint.setColor(textData.textColor);
        paint.setAlpha(Color.alpha(textData.textColor) * alpha / 255);
        layout.draw(canvas);
    }
}
