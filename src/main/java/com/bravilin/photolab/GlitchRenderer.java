/*
 * Applies glitch effects to a bitmap on the GPU through a single GPUImage held in a static field,
 * so every renderer object shares the renderer created by the most recent constructor. A render
 * call runs up to two passes in order: first a channel-shift filter chosen by the type string,
 * then a slice filter. Each pass takes the output bitmap of the pass before it.
 */
package com.bravilin.photolab;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class GlitchRenderer {

    public static GPUImage renderer;

    public GlitchRenderer(Context context){
        renderer = new GPUImage(context);
    }

    /**
     * Returns the input unchanged when settings is null or the type is NONE in any letter case; a
     * type outside the listed names skips the channel pass but can still get the slice pass.
     */
    public Bitmap render(GlitchSettings settings, Bitmap bitmap) {

        if (settings != null && settings.type != null) {
            if ("NONE".equalsIgnoreCase(settings.type)) {
                return bitmap;
            }
        }

        if (settings != null && settings.type != null) {
            if ("RGB".equalsIgnoreCase(settings.type)) {
                // The recognized types differ only in the first argument given to the channel
                // filter; the first and second setting values are passed through as they are.
                ChannelShiftFilter filter = new ChannelShiftFilter(1, settings.first, settings.second);

                renderer.setFilter(filter);
                renderer.requestRender();
                bitmap = renderer.getBitmapWithFilterApplied(bitmap);
            } else if ("GB".equalsIgnoreCase(settings.type)) {
                ChannelShiftFilter filter = new ChannelShiftFilter(6, settings.first, settings.second);

                renderer.setFilter(filter);
                renderer.requestRender();
                bitmap = renderer.getBitmapWithFilterApplied(bitmap);
            } else if ("RG".equalsIgnoreCase(settings.type)) {
                ChannelShiftFilter filter = new ChannelShiftFilter(4, settings.first, settings.second);

                renderer.setFilter(filter);
                renderer.requestRender();
                bitmap = renderer.getBitmapWithFilterApplied(bitmap);
            } else if ("RB".equalsIgnoreCase(settings.type)) {
                ChannelShiftFilter filter = new ChannelShiftFilter(5, settings.first, settings.second);

                renderer.setFilter(filter);
                renderer.requestRender();
                bitmap = renderer.getBitmapWithFilterApplied(bitmap);
            } else if ("GR".equalsIgnoreCase(settings.type)) {
                ChannelShiftFilter filter = new ChannelShiftFilter(8, settings.first, settings.second);

                renderer.setFilter(filter);
                renderer.requestRender();
                bitmap = renderer.getBitmapWithFilterApplied(bitmap);
            }
        }

        // The slice pass runs only when both scales are non-zero, so a zero in either one disables
        // it, even after a channel pass has run.
        if (settings != null &&
                settings.scaleX != 0 && settings.scaleY != 0) {
            GlitchSliceFilter filter = new GlitchSliceFilter(settings.scaleX, settings.scaleY);

            renderer.setFilter(filter);
            renderer.requestRender();
            bitmap = renderer.getBitmapWithFilterApplied(bitmap);
        }

        return bitmap;
    }
}
