/*
 * Static helpers for collage editing: EXIF-based rotation, asset and font loading, locale
 * switching, MediaStore insertion, collage export, puzzle-layout construction, OpenGL shader and
 * texture setup, HTTP method checks and an image-picker flow. The picker flow shares state through
 * the default SharedPreferences. openCamera stores the source type, and createTempImageUri stores
 * the capture URI and its file path. handleActivityResult then sends each result to
 * handleCameraResult, handleDocumentResult or its own chooser branch, and these report files
 * through PickerCallback. handleCameraResult removes the stored URI and path after reporting, so
 * each capture is read once.
 */
package com.bravilin.photolab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bravilin.photolab.uiview.collage.CllgView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DpUtils {

    /**
     * Flag bit added to a request code; handleActivityResult clears it to get the plain code back,
     * e.g. 0x4000 | 4972 = 21356 gives back 4972.
     */
    private static final int PICKER_REQUEST_CODE = 0x4000;
    /**
     * Plain request codes compared in handleActivityResult; openCamera starts the capture with
     * CAMERA_REQUEST_CODE without the flag bit.
     */
    private static final int CHOOSER_REQUEST_CODE = 4972;
    private static final int CAMERA_REQUEST_CODE = 9068;
    private static final int DOCUMENTS_PICKER_REQUEST_CODE = 2924;

    /**
     * Set to the second-pass stream by decodeSampledAsset and closed there in a finally block.
     */
    public static InputStream assetStream;
    public static PointF[] cornerPointsA;
    public static PointF[] cornerPointsB;
    public static PointF[] cornerPointsC;
    public static PointF[] cornerPointsD;

    /**
     * Builds a matrix for EXIF orientation values 2 to 8 and redraws the bitmap through it; any
     * other value returns the same bitmap untouched. On success the input is recycled, so callers
     * must use only the returned bitmap. If the copy runs out of memory, the input is kept and
     * null is returned.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int exifOrientation) {
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            // A 180° turn followed by a horizontal mirror equals a vertical flip.
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            // The default sits before case 3, but Java matches cases by value, so orientation 3
            // still rotates by 180°.
            default:
                return bitmap;
            case 3:
                matrix.setRotate(180.0f);
                break;
        }
        try {
            // Filtering is off, so pixels are kept exact for these multiples of 90°; for the ±90°
            // cases the new bitmap's width and height are swapped.
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            bitmap.recycle();
            return transformed;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The name is looked up under the assets fonts/ folder, so it must be a bare file name such as
     * those from getFontFileNames.
     */
    public static void setFontFromAsset(Context context, TextView textView, String fontFileName) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFileName);
        textView.setTypeface(tf);
    }

    /**
     * "en" is treated as the default: for it nothing changes and nothing is saved. Any other code
     * updates the activity's resource configuration in place and saves the code under key name in
     * the Language preferences file. A null language throws NullPointerException.
     */
    public static void setAppLanguage(Activity activity, String language) {
        if (!language.equals("en")) {
            Locale myLocale = new Locale(language);
            Resources res = activity.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);
            SharedPreferences prefs = activity.getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("name", language);
            editor.apply();
        }
    }

    /**
     * Inserts a MediaStore images row that points at filePath through the _data column. The MIME
     * type is fixed to image/png and datetaken is set to now, whatever the file holds. The file
     * itself is not copied.
     */
    public static void addImageToGallery(String filePath, Context context) {
        ContentValues value = new ContentValues();
        value.put("datetaken", System.currentTimeMillis());
        value.put("mime_type", "image/png");
        value.put("_data", filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
    }

    public static Bitmap captureViewBitmap(CllgView collageView, int width) {
        // clear transient selection state so it is not drawn into the exported bitmap
        collageView.selectedPiece = null;
        collageView.previousPiece = null;
        collageView.selectedLine = null;
        collageView.replacePiece = null;
        collageView.pendingPieces.clear();
        // invalidate only schedules an on-screen redraw; the synchronous draw below already sees
        // the cleared fields.
        collageView.invalidate();
        // The output keeps the view's aspect ratio: a 1080×1350 view with width 2160 gives ratio
        // 0.8, a 2160×2700 bitmap and a scale of 2. The view must be laid out with a nonzero size.
        float ratio = (float) collageView.getWidth() / collageView.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width,
                (int) ((float) width / ratio), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Both axes use width over view width, so the scale is uniform and matches the height
        // derived above.
        canvas.scale((float) width / collageView.getWidth(), (float) width / collageView.getWidth());
        // Stickers are switched off only for this draw and turned back on right after, so the
        // export leaves them out while the screen keeps them.
        collageView.drawStickers = false;
        collageView.draw(canvas);
        collageView.drawStickers = true;
        return bitmap;
    }

    /**
     * Creates a unique .jpg in a cache subfolder and returns a FileProvider content URI for it,
     * which other apps can write to once granted. The authority must match a FileProvider declared
     * in the manifest, or getUriForFile throws IllegalArgumentException.
     */
    public static Uri createTempImageUri(Context context) throws IOException {
        File directory = new File(context.getCacheDir(), "EasyImage");
        // The result of mkdirs is not checked; if the folder can't be made, createTempFile throws
        // IOException to the caller.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File photoFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg", directory);
        Uri uri = FileProvider
                .getUriForFile(context, context.getApplicationContext().getPackageName() + ".easyphotopicker.fileprovider",
                photoFile);
        // Both the URI and the path are saved to preferences rather than kept in memory.
        // handleCameraResult uses them to revoke the grant and to find the file once the camera
        // returns.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putString("pl.aprilapps.easyphotopicker.photo_uri", uri.toString());
        editor.putString("pl.aprilapps.easyphotopicker.last_photo", photoFile.toString());
        editor.apply();
        return uri;
    }

    /**
     * Builds a straight line across the bounds at fraction progress of the height (horizontal) or
     * the width (vertical). For example, top 100, height 400 and progress 0.25 give y = 200,
     * running from left to right. The bounds' edge lines are then recorded as the guide line's
     * neighbours and progress is stored. Any other orientation leaves both points at (0,0) and the
     * neighbour lines unset.
     */
    public static GuideLine createGuideLine(ShapeBounds shapeBounds, Shape.Orientation orientation,
                                            float progress) {

        PointF startPoint = new PointF();
        PointF endPoint = new PointF();

        if (orientation == Shape.Orientation.HORIZONTAL) {
            startPoint.x = shapeBounds.getLeft();
            startPoint.y = shapeBounds.getTop() + shapeBounds.getHeight() * progress;

            endPoint.x = shapeBounds.getRight();
            endPoint.y = shapeBounds.getTop() + shapeBounds.getHeight() * progress;
        } else if (orientation == Shape.Orientation.VERTICAL) {
            startPoint.x = shapeBounds.getLeft() + shapeBounds.getWidth() * progress;
            startPoint.y = shapeBounds.getTop();

            endPoint.x = shapeBounds.getLeft() + shapeBounds.getWidth() * progress;
            endPoint.y = shapeBounds.getBottom();
        }

        GuideLine guideLine = new GuideLine(startPoint, endPoint);

        if (orientation == Shape.Orientation.HORIZONTAL) {
            guideLine.upperLine = shapeBounds.topLine;
            guideLine.endLine = shapeBounds.rightLine;

            guideLine.startLine = shapeBounds.leftLine;
            guideLine.lowerLine = shapeBounds.bottomLine;
        } else if (orientation == Shape.Orientation.VERTICAL) {
            // For a vertical line the neighbours come from the opposite edges: upper is the bottom
            // line, lower the top, start the right and end the left.
            guideLine.upperLine = shapeBounds.bottomLine;
            guideLine.endLine = shapeBounds.leftLine;

            guideLine.startLine = shapeBounds.rightLine;
            guideLine.lowerLine = shapeBounds.topLine;
        }

        guideLine.progress = progress;

        return guideLine;
    }

    /**
     * Multiplies by the display density and truncates, e.g. 3 dp at density 2.625 gives 7.875 and
     * returns 7. A null context returns dp unchanged.
     */
    public static int dpToPxSafe(Context context, int dp) {
        if (context != null) {
            return (int) (dp * context.getResources().getDisplayMetrics().density);
        }
        return dp;
    }

    /**
     * The same conversion without the null check, so a null context throws NullPointerException.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a new list on each call, so callers may change it.
     */
    public static List<String> getFontFileNames() {
        List<String> fileNames = new ArrayList<>();
        fileNames.add("36.ttf");
        fileNames.add("1.ttf");
        fileNames.add("7.ttf");
        fileNames.add("8.ttf");
        fileNames.add("14.ttf");
        return fileNames;
    }

    @SuppressLint({"NewApi"})
    public static String getFilePathFromUri(Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        if (!DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            selection = null;
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The id has the form volume:relativePath, and the relative part is appended to the
            // external storage root: primary:DCIM/a.jpg gives <root>/DCIM/a.jpg. An id without a
            // colon throws ArrayIndexOutOfBoundsException, which is not caught here.
            String[] idParts = DocumentsContract.getDocumentId(uri).split(":");
            return Environment.getExternalStorageDirectory() + "/" + idParts[1];
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // Download ids are parsed as a number and appended to the public downloads URI; a
            // non-numeric id throws NumberFormatException.
            uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue());
        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media ids have the form type:id. The type picks the images, video or audio table,
            // and the id becomes the _id selection argument. An unknown type keeps the document
            // URI but still applies the selection.
            String[] docParts = DocumentsContract.getDocumentId(uri).split(":");
            String type = docParts[0];
            if ("image".equals(type)) {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            selection = "_id=?";
            selectionArgs = new String[]{docParts[1]};
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // try-with-resources closes the cursor. Any failure, including a null cursor or a
            // missing _data column, is swallowed and ends in null.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                // Only the first row is used; an empty result falls through to null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(columnIndexOrThrow);
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns a photo count's slant layouts followed by its square layouts, each numbered from 0
     * within its group. Counts: 1 → 4+6, 2 → 2+6, 3 → 6+6, 4 → 7+8, 5 → 0+17, 6 → 2+12, 7 → 1+9, 8
     * → 0+11, 9 → 0+8. Any other count gives an empty list.
     */
    public static List<PuzzleLayout> buildLayouts(int photoCount) {
        List<PuzzleLayout> items = new ArrayList<>();
        List<PuzzleLayout> slantLayouts = new ArrayList<>();
        switch (photoCount) {
            case 1:
                int itemIndex = 0;
                while (itemIndex < 4) {
                    // Indices are passed to the constructor in ascending order, so each layout's
                    // position within its group equals its index.
                    slantLayouts.add(new OneSlantLayout(itemIndex));
                    itemIndex++;
                }
                break;

            case 2:
                int pairIndex = 0;
                while (pairIndex < 2) {
                    slantLayouts.add(new TwoSlantLayout(pairIndex));
                    pairIndex++;
                }
                break;

            case 3:
                int sixIndex = 0;
                while (sixIndex < 6) {
                    slantLayouts.add(new ThreeSlantLayout(sixIndex));
                    sixIndex++;
                }
                break;

            case 4:
                int sevenIndex = 0;
                while (sevenIndex < 7) {
                    slantLayouts.add(new FourSlantLayout(sevenIndex));
                    sevenIndex++;
                }
                break;

            // Counts 5, 8 and 9 have no slant layouts.
            case 5:
            case 8:
            default:
                break;

            case 6:
                int doubleIndex = 0;
                while (doubleIndex < 2) {
                    slantLayouts.add(new SixSlantLayout(doubleIndex));
                    doubleIndex++;
                }
                break;

            case 7:
                int singleIndex = 0;
                while (singleIndex < 1) {
                    slantLayouts.add(new SevenSlantLayout(singleIndex));
                    singleIndex++;
                }
                break;
        }
        // Slant layouts are added first, so square layouts always follow them in the result.
        items.addAll(slantLayouts);
        // This switch has no default either, so a count it does not list adds no square layouts.
        List<PuzzleLayout> squareLayouts = new ArrayList<>();
        switch (photoCount) {
            case 1:
                int square1Index = 0;
                while (square1Index < 6) {
                    squareLayouts.add(new OnePhotoSquareLayout(square1Index));
                    square1Index++;
                }
                break;
            case 2:
                int square2Index = 0;
                while (square2Index < 6) {
                    squareLayouts.add(new TwoPhotoSquareLayout(square2Index));
                    square2Index++;
                }
                break;
            case 3:
                int square3Index = 0;
                while (square3Index < 6) {
                    squareLayouts.add(new ThreePhotoSquareLayout(square3Index));
                    square3Index++;
                }
                break;
            case 4:
                int square4Index = 0;
                while (square4Index < 8) {
                    squareLayouts.add(new FourPhotoSquareLayout(square4Index));
                    square4Index++;
                }
                break;
            case 5:
                int square5Index = 0;
                while (square5Index < 17) {
                    squareLayouts.add(new FivePhotoSquareLayout(square5Index));
                    square5Index++;
                }
                break;
            case 6:
                int square6Index = 0;
                while (square6Index < 12) {
                    squareLayouts.add(new SixPhotoSquareLayout(square6Index));
                    square6Index++;
                }
                break;
            case 7:
                int square7Index = 0;
                while (square7Index < 9) {
                    squareLayouts.add(new SevenPhotoSquareLayout(square7Index));
                    square7Index++;
                }
                break;
            case 8:
                int square8Index = 0;
                while (square8Index < 11) {
                    squareLayouts.add(new EightPhotoSquareLayout(square8Index));
                    square8Index++;
                }
                break;
            case 9:
                int square9Index = 0;
                while (square9Index < 8) {
                    squareLayouts.add(new NinePhotoSquareLayout(square9Index));
                    square9Index++;
                }
                break;
        }
        items.addAll(squareLayouts);
        return items;
    }

    /**
     * The width is in pixels of the default display.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Codes that fail the mask test, or that are not one of the three known codes once the flag
     * bit is cleared, are ignored with no callback. On RESULT_OK, a documents result with data
     * goes to handleDocumentResult, and a chooser result with data is read here. Every remaining
     * case, including camera and any empty result, goes to handleCameraResult. Any other result
     * code reports onCanceled with the matching source.
     */
    public static void handleActivityResult(int requestCodePack, int resultCode, Intent data, Activity activity, PickerCallback callback) {
        // Any request code sharing a set bit with the mask 876 passes this test.
        boolean isPickerIntent = (requestCodePack & 876) > 0;
        // The source starts as GALLERY and changes only on the cancel paths, so chooser results
        // report GALLERY.
        PickerSource source = PickerSource.GALLERY;

        if (isPickerIntent) {
            // strip the flag bit to get the plain request code
            int requestSource = requestCodePack & ~PICKER_REQUEST_CODE;

            if (requestSource == CHOOSER_REQUEST_CODE || requestSource == CAMERA_REQUEST_CODE ||
                    requestSource == DOCUMENTS_PICKER_REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (requestSource == DOCUMENTS_PICKER_REQUEST_CODE && !isEmptyIntent(data)) {
                        handleDocumentResult(data, activity, callback);
                    } else if (requestSource == CHOOSER_REQUEST_CODE && !isEmptyIntent(data)) {
                        try {
                            ClipData clip = data.getClipData();
                            List<File> files = new ArrayList<>();
                            // A single pick arrives in getData and several picks arrive in
                            // ClipData; each URI is turned into a File in order.
                            if (clip == null) {
                                files.add(FileUtils.getFileFromUri(activity, data.getData()));
                            } else {
                                for (int i = 0; i < clip.getItemCount(); i++) {
                                    ClipData.Item item = clip.getItemAt(i);
                                    files.add(FileUtils.getFileFromUri(activity, item.getUri()));
                                }
                            }
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                            // The optional copy runs before the callback, which gets the list only
                            // after the copy finishes.
                            if (prefs.getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                                FileUtils.copyFiles(activity, files);
                            }
                            callback.onImagesPicked(files, source, getPhotoSourceType(activity));
                        } catch (Exception e) {
                            // A failure while reading URIs, while copying or inside the callback
                            // itself is reported through onError.
                            e.printStackTrace();
                            callback.onError(e, source, getPhotoSourceType(activity));
                        }
                    } else if (requestSource != CAMERA_REQUEST_CODE && !isEmptyIntent(data)) {
                        handleDocumentResult(data, activity, callback);
                    } else {
                        handleCameraResult(activity, callback);
                    }
                } else if (requestSource == DOCUMENTS_PICKER_REQUEST_CODE) {
                    source = PickerSource.DOCUMENTS;
                    callback.onCanceled(source, getPhotoSourceType(activity));
                } else if (requestSource == CHOOSER_REQUEST_CODE) {
                    callback.onCanceled(source, getPhotoSourceType(activity));
                } else {
                    source = PickerSource.CAMERA;
                    callback.onCanceled(source, getPhotoSourceType(activity));
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive: "post" returns false, and a null method throws
     * NullPointerException. Unlike hasBody, methods outside these five, such as OPTIONS, return
     * false.
     */
    public static boolean isBodyMethod(String method) {
        return method.equals("POST") || method.equals("PATCH") || method.equals(
                "PUT") || method.equals("DELETE") || method.equals("MOVE");
    }

    /**
     * Null, or an intent with neither a data URI nor clip data, counts as empty; extras are not
     * looked at.
     */
    public static boolean isEmptyIntent(Intent intent) {
        return intent == null || (intent.getData() == null && intent.getClipData() == null);
    }

    /**
     * Returns the capture file recorded by createTempImageUri only while it still exists; a
     * missing entry or a deleted file gives null.
     */
    public static File getLastPhotoFile(Context context) {
        String lastPhotoPath = PreferenceManager.getDefaultSharedPreferences(context).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        if (lastPhotoPath == null) {
            return null;
        }
        File lastPhotoFile = new File(lastPhotoPath);
        if (lastPhotoFile.exists()) {
            return lastPhotoFile;
        }
        return null;
    }

    /**
     * Decodes an asset in two passes: the first reads only the dimensions, the second decodes with
     * a power-of-two sample size. maxSize holds the width limit, then the height limit. With
     * inScaled false, neither pass applies density scaling. An IO or memory failure in the second
     * pass returns null.
     */
    public static Bitmap decodeSampledAsset(Context context, int[] maxSize, String assetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inScaled = false;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(assetPath);
            try {
                BitmapFactory.decodeStream(inputStream, null, options);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
        }
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int maxWidth = maxSize[0];
        int maxHeight = maxSize[1];
        int inSampleSize = 1;
        // The sample size doubles while both halved dimensions, divided by it, still exceed their
        // limits, and stops once either fits. For 4000×3000 with limits 1000×1000, the halves are
        // 2000×1500. At 1 both exceed; at 2 the height gives 750, which fits. The sample is
        // therefore 2 and the result is about 2000×1500, which can still be above the limits.
        if (imageHeight > maxHeight || imageWidth > maxWidth) {
            int halfWidth = imageWidth / 2;
            int halfHeight = imageHeight / 2;
            while (true) {
                if (halfHeight / inSampleSize <= maxHeight || halfWidth / inSampleSize <= maxWidth) {
                    break;
                }
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            // The asset is opened again because the first stream was read and closed.
            assetStream = assetManager.open(assetPath);
            try {
                bitmap = BitmapFactory.decodeStream(assetStream, null, options);
            } finally {
                assetStream.close();
            }
        } catch (IOException | OutOfMemoryError e) {
        }
        return bitmap;
    }

    /**
     * Compiles a shader of the given GL type; it must run on a thread with a current GL context.
     * Returns the handle, or 0 after logging the info log when compilation fails, so callers can
     * test for 0.
     */
    public static int compileShader(String shaderSource, int shaderType) {
        int[] compileStatus = new int[1];
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderSource);
        GLES20.glCompileShader(shader);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            Log.d("Load Shader Failed", "Compilation\n" + log);
            return 0;
        }
        return shader;
    }

    /**
     * Passing -1 creates a new texture with linear filtering and edge clamping and uploads the
     * bitmap with texImage2D. Any other value is taken as an existing texture whose pixels are
     * replaced from (0,0) with texSubImage2D, so the bitmap must fit that texture's size and
     * format. Returns the texture id either way, and the texture stays bound on return. With
     * recycle set, the bitmap is freed and must not be used again.
     */
    public static int uploadTexture(Bitmap bitmap, int existingTexture, boolean recycle) {
        int[] textureId = new int[1];
        if (existingTexture == -1) {
            GLES20.glGenTextures(1, textureId, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, (float)
                    GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, (float)
                    GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, (float)
                    GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, (float)
                    GLES20.GL_CLAMP_TO_EDGE);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, existingTexture);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textureId[0] = existingTexture;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return textureId[0];
    }

    /**
     * Returns 23 hex strings in display order, ending with white and black, as a new list on each
     * call.
     */
    public static List<String> getPrimaryColors() {
        List<String> colorList = new ArrayList<>();
        colorList.add("#f44336");
        colorList.add("#E91E63");
        colorList.add("#EC407A");
        colorList.add("#9C27B0");
        colorList.add("#673AB7");
        Collections.addAll(colorList, "#3F51B5", "#2196F3", "#03A9F4", "#00BFA5");
        Collections.addAll(colorList, "#00BCD4", "#009688", "#4CAF50", "#8BC34A");
        Collections.addAll(colorList, "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800");
        Collections.addAll(colorList, "#FF5722", "#795548", "#9E9E9E", "#607D8B");
        colorList.add("#FFFFFF");
        colorList.add("#000000");
        return colorList;
    }

    /**
     * Returns 71 hex strings as a new list; some values repeat, for example #FF9800 appears twice.
     */
    public static List<String> getAllColors() {
        List<String> colorList = new ArrayList<>();
        colorList.add("#009688");
        colorList.add("#795548");
        colorList.add("#000000");
        colorList.add("#607D8B");
        colorList.add("#f44336");
        Collections.addAll(colorList, "#323232", "#858484", "#CDCDCD", "#DCDADA");
        Collections.addAll(colorList, "#F5F5F5", "#FF0000", "#FF3434", "#FF7474");
        Collections.addAll(colorList, "#FFAAAA", "#FFCFCF", "#FF0057", "#FF4848");
        Collections.addAll(colorList, "#FF9999", "#DA00FF", "#E23BFF", "#EF94FF");
        Collections.addAll(colorList, "#F6C5FF", "#B287FF", "#C3A0FF", "#C5CEFF");
        Collections.addAll(colorList, "#A9D9FF", "#C4EDFF", "#8BC34A", "#E91E63");
        Collections.addAll(colorList, "#00BFA5", "#EC407A", "#03A9F4", "#9C27B0");
        Collections.addAll(colorList, "#673AB7", "#00BCD4", "#2196F3", "#4CAF50");
        Collections.addAll(colorList, "#3F51B5", "#FFEB3B", "#CDDC39", "#FFC107");
        Collections.addAll(colorList, "#9E9E9E", "#FF9800", "#FFFFFF", "#FF5722");
        Collections.addAll(colorList, "#DEFFFC", "#BEFFC1", "#AEFF50", "#C9FF8B");
        Collections.addAll(colorList, "#E8FF00", "#EFFF4D", "#F4FF85", "#F9FFBF");
        Collections.addAll(colorList, "#FFE500", "#FFEE56", "#FFF389", "#FFBF00");
        Collections.addAll(colorList, "#FFCF3F", "#FFE38D", "#FF9800", "#FFAE36");
        Collections.addAll(colorList, "#FFC46D", "#FFE0B2", "#FF3D00", "#FF4747");
        Collections.addAll(colorList, "#FFA8A8", "#A00B00", "#B1003C", "#BCA900");
        colorList.add("#DAA400");
        colorList.add("#CB7900");
        return colorList;
    }


    /**
     * Completes a camera capture using the preference entries saved by createTempImageUri. It
     * revokes the URI grants given in openCamera, then reports the recorded file through
     * onImagesPicked, or through onError if no file was recorded. Finally it removes both entries
     * so a later result cannot reuse them. Unlike getLastPhotoFile, it does not check that the
     * file exists.
     */
    public static void handleCameraResult(Activity activity, PickerCallback callback) {
        PickerSource pickerSource = PickerSource.CAMERA;
        try {
            Context context = activity;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String uriString = prefs.getString("pl.aprilapps.easyphotopicker.photo_uri", null);
            if (!TextUtils.isEmpty(uriString)) {
                activity.revokeUriPermission(Uri.parse(uriString),
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String lastPhotoFile = prefs.getString("pl.aprilapps.easyphotopicker.last_photo", null);
            File photoFile = lastPhotoFile != null ? new File(lastPhotoFile) : null;

            List<File> fileList = new ArrayList<>();
            // The list is built before the null check and is not used on the null path.
            fileList.add(photoFile);

            if (photoFile == null) {
                callback.onError(new IllegalStateException("Unable to get the picture returned from camera"),
                        pickerSource, getPhotoSourceType(context));
            } else {
                SharedPreferences copyPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                // The optional copy, controlled by a flag that defaults to false, runs before the
                // callback.
                if (copyPrefs.getBoolean("pl.aprilapps.easyimage.copy_taken_photos", false)) {
                    FileUtils.copyFiles(context, FileUtils.toFileList(photoFile));
                }
                callback.onImagesPicked(fileList, pickerSource, getPhotoSourceType(context));
            }

            // Cleanup runs only after a callback returns normally; if one throws, the catch
            // reports onError and the entries stay stored.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .remove("pl.aprilapps.easyphotopicker.last_photo")
                    .remove("pl.aprilapps.easyphotopicker.photo_uri")
                    .apply();

        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e, pickerSource, getPhotoSourceType(activity));
        }
    }

    /**
     * Reports the single file behind data.getData() as a DOCUMENTS pick. The callback runs before
     * the optional copy, so if the copy throws, onError follows an onImagesPicked that has already
     * run.
     */
    public static void handleDocumentResult(Intent data, Activity activity, PickerCallback callback) {
        PickerSource pickerSource = PickerSource.DOCUMENTS;
        try {
            File file = FileUtils.getFileFromUri(activity, data.getData());
            callback.onImagesPicked(FileUtils.toFileList(file), pickerSource, getPhotoSourceType(activity));
            if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pl.aprilapps.easyimage.copy_picked_images", false)) {
                FileUtils.copyFiles(activity, FileUtils.toFileList(file));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e, pickerSource, getPhotoSourceType(activity));
        }

    }

    /**
     * Saves photoSourceType with commit, which writes synchronously, so getPhotoSourceType can
     * read it when the result arrives. It then creates the output URI, grants read and write on it
     * to every activity that can handle the capture intent, and starts the camera. If creating the
     * URI fails, the error is only printed and the camera starts without EXTRA_OUTPUT.
     */
    public static void openCamera(Activity activity, int photoSourceType) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        defaultSharedPreferences.edit().putInt("pl.aprilapps.easyphotopicker.type", photoSourceType).commit();

        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        try {
            Uri tempImageUri = createTempImageUri(activity);
            for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
                activity.grantUriPermission(resolveInfo.activityInfo.packageName, tempImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempImageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.startActivityForResult(captureIntent, CAMERA_REQUEST_CODE);
    }


    /**
     * Builds a layout from a saved builder: layoutType 0 gives SquareLayout and any other value
     * gives FreeLayout. Bounds are set before init; border, radius and spacing are set after it.
     * The stored points are then copied onto the shapes by index, so builder.points must not be
     * longer than getShapes(). adjustShapes and update run last and work from the copied
     * coordinates.
     */
    public static PuzzleLayout buildLayout(PuzzleLayout.FilterBuilder builder) {
        PuzzleLayout layout;
        if (builder.layoutType == 0) {
            layout = new SquareLayout(builder);
        } else {
            layout = new FreeLayout(builder);
        }
        layout.setBounds(new RectF(builder.left, builder.top, builder.right, builder.bottom));
        layout.init();
        layout.setBorderSize(builder.borderSize);
        layout.setRadius(builder.radius);
        layout.setSpacing(builder.spacing);
        for (int i = 0, size = builder.points.size(); i < size; i++) {
            PuzzleLayout.PointInfo line = builder.points.get(i);
            Shape shape = layout.getShapes().get(i);
            shape.getStartPoint().x = line.startX;
            shape.getStartPoint().y = line.startY;
            shape.getEndPoint().x = line.endX;
            shape.getEndPoint().y = line.endY;
        }
        layout.adjustShapes();
        layout.update();
        return layout;
    }

    /**
     * Case-sensitive: every method except an exact GET or HEAD, including lowercase names, counts
     * as having a body.
     */
    public static boolean hasBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Appends ?query when the query is non-null, e.g. /api with a=1 gives /api?a=1. An empty query
     * still adds a bare ?, and the query is not encoded here.
     */
    public static String buildUrlWithQuery(HttpRequest request) {
        String url = request.getUrl();
        String query = request.getQuery();
        if (query != null) {
            url = url + "?" + query;
        }
        return url;
    }

    /**
     * Reads the value stored by openCamera, or 0 when none was stored.
     */
    public static int getPhotoSourceType(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getInt("pl.aprilapps.easyphotopicker.type", 0);
    }
}
