/*
 * Loads the editing image for an EffectFragment. It reads the Bitmap under "URI" from the fragment
 * arguments, re-encodes it as PNG, and decodes it through EffectFragment.decodeSampledBitmap. The
 * result goes on the main and old image views and into sourceBitmap, with a start runnable and a
 * done runnable posted around the work. A missing or undecodable bitmap shows a toast and finishes
 * the activity; other exceptions are only logged.
 */
package com.bravilin.photolab;

import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public final class LoadImageTask implements Runnable {
    public final EffectFragment fragment;

    public LoadImageTask(EffectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EffectFragment fragment = this.fragment;

        try {
            Bitmap bitmap = (Bitmap) fragment.getArguments().getParcelable("URI");

            try {
                // The start runnable is posted before decoding; if posting fails, the load still
                // continues.
                fragment.getActivity().runOnUiThread(new ImageLoadStartRunnable(fragment));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (bitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                bitmap = EffectFragment.decodeSampledBitmap(stream.toByteArray(),
                        bitmap.getWidth(), bitmap.getHeight());
                if (bitmap != null) {
                    // Views are set directly from run(), so this task has to execute on the UI
                    // thread.
                    fragment.mainImageView.setImageBitmap(bitmap);
                    fragment.oldImageView.setImageBitmap(bitmap);
                    fragment.sourceBitmap = bitmap;

                    try {
                        fragment.getActivity().runOnUiThread(new ImageLoadDoneRunnable(fragment));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null decode is reported as an oversized image, and the activity closes.
                    Toast.makeText(fragment.getActivity(), "Couldn\'t handle this image, It has large size!",
                            Toast.LENGTH_SHORT).show();
                    fragment.getActivity().finish();
                }
            } else {
                // 0 is the value of Toast.LENGTH_SHORT, so this message has the same duration as
                // the one above.
                Toast.makeText(fragment.getActivity(), "Couldn\'t handle this image, It has large size!",
                        0).show();
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            // Any exception, including a missing arguments bundle, is logged and the activity
            // stays open.
            e.printStackTrace();
        }

    }
}
