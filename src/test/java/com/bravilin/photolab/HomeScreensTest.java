/*
 * Robolectric tests drive the app's home, image picker, My Work gallery, settings, privacy policy,
 * language and save-and-share screens by clicking their views, then check the intents started,
 * dialogs, toasts, stored preferences and files on disk. The nested provider, registered under the
 * "media" authority, backs the picker with an in-memory SQLite table that add fills before the
 * picker activity is built. setUp clears the active network before every test, so screens see no
 * connection unless a test installs one. Helpers write small solid-color JPEGs to external
 * storage, advance the main looper, and lay out a RecyclerView so that a row exists to click.
 */
package com.bravilin.photolab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.RuntimeEnvironment;

import com.bravilin.photolab.activity.AppLanguageActivity;
import com.bravilin.photolab.activity.CreationImageActivity;
import com.bravilin.photolab.activity.CreationImageListActivity;
import com.bravilin.photolab.activity.CustomImageListActivity;
import com.bravilin.photolab.activity.HomeActivity;
import com.bravilin.photolab.activity.ImageEditActivity;
import com.bravilin.photolab.activity.PrivacyPolicyActivity;
import com.bravilin.photolab.activity.SaveShareActivity;
import com.bravilin.photolab.activity.SettingActivity;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Home, picker, My Work, settings/privacy, language and save&share, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /**
     * Tests that grant these two permissions to the shadow application skip the permission flow;
     * without them, tapping the editor tile starts Dexter's permission activity instead of the
     * picker.
     */
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Reassigned in setUp for every test; the tests grant permissions, read shared preferences and
     * install activity checks through it.
     */
    private Application app;

    /** Stands in for MediaStore ("media"): a plain SQLite table of images that runs the app's own query. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Created anew in onCreate, so each provider instance starts with an empty table.
         */
        public SQLiteDatabase db;

        /**
         * SQLiteDatabase.create(null) opens an in-memory database, and the columns carry
         * MediaStore's image column names, so the app's projection, selection and sort order
         * resolve against this table.
         */
        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, bucket_display_name TEXT, bucket_id INTEGER, datetaken INTEGER, _size INTEGER, mime_type TEXT)");
            return true;
        }

        /** Registers a photo through the content resolver, as a camera or the app does. */
        public static void add(File file, long taken) {
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", file.getName());
            row.put("datetaken", taken);
            row.put("_size", file.length());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }

        /**
         * The uri is ignored and nothing is grouped, so every query reads the one images table
         * with the caller's projection, selection, arguments and sort.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("images", projection, selection, args, null, null, sort);
        }

        /** As MediaStore does, a row's folder (from its path) is its bucket. */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A file with no parent folder would make the next two lines fail.
            File file = new File(values.getAsString("_data"));
            // The bucket name is the folder name: DCIM/Camera/a.jpg and DCIM/Camera/b.jpg both get
            // bucket "Camera".
            values.put("bucket_display_name", file.getParentFile().getName());
            // Files in the same folder share the parent path and so the same id, which is why two
            // camera photos make a single picker folder.
            values.put("bucket_id", file.getParent().hashCode());
            // db.insert returns the new row id, 1 for the first row of a fresh table, which is
            // appended to the uri; a failed insert yields -1.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }
        /**
         * getType answers null, and delete and update change nothing and report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A null active network reads as offline, so the privacy policy screen shows its animation
        // instead of the WebView; privacyPolicyOnlineLoadsPreferenceUrl installs a connected
        // network over this.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs the tasks due by then, such
        // as posted loading work or dialog display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Creates dir if needed and writes a 40x40 image filled with color as a JPEG at quality 90,
     * returning the file so tests can register it or compare its path.
     */
    private static File jpeg(File dir, String name, int color) throws Exception {
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static View row(RecyclerView list, int position) {
        // Lets pending adapter updates run before layout.
        idle(100);
        // A RecyclerView creates no view holders until it is measured and laid out; the fixed
        // 1080x1920 size leaves room for the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position not laid out, so asking for
        // a row outside the first screen fails here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeTilesOpenPickerWithMode() {
        shadowOf(app).grantPermissions(READ, WRITE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        home.findViewById(R.id.ivEditor).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomImageListActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("NULL", editor.getStringExtra("MODE"));

        home.findViewById(R.id.rvNeonEffect).performClick();
        assertEquals("NEON", shadowOf(home).getNextStartedActivity().getStringExtra("MODE"));

        home.findViewById(R.id.ivWork).performClick();
        // My Work is started for a result, so the home screen can react when it returns.
        assertEquals(518, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void permanentlyDeniedPermissionShowsSettingsDialog() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ivEditor).performClick();
        Intent dexterIntent = shadowOf(home).getNextStartedActivity();
        // Building Dexter's activity from the captured intent makes it issue the platform
        // permission request, whose intent is asserted next.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, dexterIntent).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // -1 is PERMISSION_DENIED for both permissions, which this test treats as permanent denial
        // and which leads to the settings prompt.
        dexter.onRequestPermissionsResult(42, new String[]{READ, WRITE}, new int[]{-1, -1});
        idle(10);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        assertEquals("This app needs permission to use this feature. You can grant them in app settings.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        Intent settings = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void pickerListsMediaImagesAndTapOpensEditorWithPath() throws Exception {
        shadowOf(app).grantPermissions(READ, WRITE);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        FakeMedia.add(jpeg(camera, "a.jpg", Color.RED), 1000L);
        String newer = jpeg(camera, "b.jpg", Color.BLUE).getAbsolutePath();
        FakeMedia.add(new File(newer), 2000L);

        CustomImageListActivity picker = Robolectric.buildActivity(CustomImageListActivity.class,
                new Intent(app, CustomImageListActivity.class).putExtra("MODE", "NULL")).setup().get();
        idle(200);
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // Position 0 is always the camera tile, so images start at position 1.
        assertEquals(3, grid.getAdapter().getItemCount()); // camera tile + 2 images
        assertEquals(1, picker.folders.size());

        // Tapping position 1, the newest image, opens the editor for a result with the file path
        // in the URI extra.
        row(grid, 1).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ImageEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(newer, started.intent.getStringExtra("URI"));
        assertEquals(1032, started.requestCode);
    }

    @Test
    public void myWorkListsNewestFirstAndDeletesAfterConfirm() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/PixelCraft Studio");
        jpeg(dir, "IMAGE_20240101_000000.jpg", Color.GREEN);
        File newest = jpeg(dir, "IMAGE_20250101_000000.jpg", Color.YELLOW);

        CreationImageListActivity list = Robolectric.buildActivity(CreationImageListActivity.class).setup().get();
        idle(200);
        RecyclerView grid = list.findViewById(R.id.rvCreation);
        assertEquals(newest.getAbsolutePath(), ((AlbumListAdapter) grid.getAdapter()).paths.get(0));
        // Tapping a thumbnail opens the full-size pager at that thumbnail's list position.
        row(grid, 0).findViewById(R.id.imageView).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(0, open.getIntExtra("pos", -1));

        CreationImageActivity pager = Robolectric.buildActivity(CreationImageActivity.class, open).setup().get();
        // Delete only opens a confirmation dialog; the file must still exist until tvExit is
        // tapped.
        pager.findViewById(R.id.llDelete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(newest.exists());
        confirm.findViewById(R.id.tvExit).performClick();
        assertFalse(newest.exists());
        assertFalse(confirm.isShowing());
        // After confirming, the file is gone, the dialog is closed and the pager's adapter has
        // dropped the page, leaving one of two.
        assertEquals(1, pager.adapter.getCount());
    }

    @Test
    public void myWorkDeletingTheMiddleImageDropsItsPage() throws Exception {
        // Three creations told apart by their widths: 30, 40 (the middle one, deleted) and 50 px.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/PixelCraft Studio");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            // Widths come from 30 + 10 * i, so IMAGE_0, IMAGE_1 and IMAGE_2 are 30, 40 and 50 px
            // wide; JPEG keeps the width, which makes each page's image identifiable.
            Bitmap bitmap = Bitmap.createBitmap(30 + 10 * i, 30, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "IMAGE_" + i + ".jpg"))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        CreationImageListActivity list = Robolectric.buildActivity(CreationImageListActivity.class).setup().get();
        idle(200);
        // Row 1 is IMAGE_1, the 40 px image, which the pager then deletes.
        row(list.findViewById(R.id.rvCreation), 1).findViewById(R.id.imageView).performClick();
        CreationImageActivity pager = Robolectric.buildActivity(CreationImageActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        pager.findViewById(R.id.llDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertFalse(new File(dir, "IMAGE_1.jpg").exists());

        // Every page the pager keeps shows a remaining image, none the deleted one.
        ViewPager pages = pager.findViewById(R.id.pagerView);
        idle(100);
        pages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 1080, 1920);
        // A ViewPager keeps the current page and its neighbours as children, so with two images
        // left both are attached.
        assertEquals(2, pages.getChildCount());
        for (int i = 0; i < pages.getChildCount(); i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) pages.getChildAt(i).findViewById(R.id.imageView)).getDrawable()).getBitmap();
            // No remaining page may still show the 40 px bitmap, which would mean the deleted page
            // was kept.
            assertNotEquals(40, shown.getWidth());
        }
    }

    @Test
    public void settingsOpensPrivacyPolicyShownOfflineWithoutWebView() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.llshare).performClick();
        // Share from settings goes through the system chooser rather than a fixed target app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.policy).performClick();
        Intent policy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());

        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        // With no connection the animation is shown and the WebView stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.lottieAnimationView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.myWebView).getVisibility());
        page.findViewById(R.id.ImageBack).performClick();
        // The back image finishes the policy screen.
        assertTrue(page.isFinishing());
    }

    @Test
    public void languageTapStoresChoiceAndBackReturnsOk() {
        AppLanguageActivity screen = Robolectric.buildActivity(AppLanguageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.RecyclerLanguageList);
        // The list holds fifteen languages; position 3 is German.
        assertEquals(15, list.getAdapter().getItemCount());
        row(list, 3).performClick();

        // Mode 0 is MODE_PRIVATE; the tap stores both the position and the language code in the
        // "Language" preferences.
        assertEquals(3, app.getSharedPreferences("Language", 0).getInt("pos", -1));
        assertEquals("de", app.getSharedPreferences("Language", 0).getString("name", null));
        // The title switches to German at once, before leaving the screen.
        assertEquals("Sprache", ((TextView) screen.findViewById(R.id.textViewTitle)).getText().toString());
        screen.findViewById(R.id.ImageBack).performClick();
        // The screen returns RESULT_OK on back, which the home screen answers by recreating
        // itself, as languageResultOkRecreatesHome checks.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveShareShowsPathSharesThroughChooserAndToastsMissingApp() throws Exception {
        File saved = jpeg(new File(Environment.getExternalStorageDirectory(), "Pictures/PixelCraft Studio"), "IMAGE_1.jpg", Color.CYAN);
        SaveShareActivity screen = Robolectric.buildActivity(SaveShareActivity.class,
                new Intent(app, SaveShareActivity.class).setData(Uri.fromFile(saved))).setup().get();
        assertEquals("Image Path : " + saved.getAbsolutePath(), ((TextView) screen.findViewById(R.id.tvPath)).getText().toString());

        screen.findViewById(R.id.llmore).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(stream);
        assertEquals("com.bravilin.photolab.fileprovider", stream.getAuthority());

        // With activity checks on, starting an intent no installed app can handle throws, so the
        // WhatsApp tap must catch that and show a toast.
        shadowOf(app).checkActivities(true); // a target app that is not installed now throws
        screen.findViewById(R.id.llwhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        // Nothing is started after the failed share.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backgroundPickerReturnsTheTappedImage() throws Exception {
        shadowOf(app).grantPermissions(READ, WRITE);
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera"), "a.jpg", Color.RED);
        FakeMedia.add(photo, 1000L);
        CustomImageListActivity picker = Robolectric.buildActivity(CustomImageListActivity.class,
                new Intent(app, CustomImageListActivity.class).putExtra("MODE", "NULL").putExtra("Clue", "Background")).setup().get();
        idle(200);
        row(picker.findViewById(R.id.recycler_view), 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result intent carries the file's absolute path in the URI extra, the same key the
        // editor intent uses.
        assertEquals(photo.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("URI"));
    }

    @Test
    public void emptyPickerShowsOnlyCameraTile() {
        shadowOf(app).grantPermissions(READ, WRITE);
        Robolectric.setupContentProvider(FakeMedia.class, "media");
        CustomImageListActivity picker = Robolectric.buildActivity(CustomImageListActivity.class,
                new Intent(app, CustomImageListActivity.class).putExtra("MODE", "NULL")).setup().get();
        idle(200);
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(picker.folders.isEmpty());
        // Loading must end with the progress view hidden and no toast, even when nothing is found.
        assertEquals(View.GONE, picker.progressView.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeBackShowsRateDialogWhoseOkLeavesAndCancelStays() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateDialog && rate.isShowing());
        rate.findViewById(R.id.cancle).performClick();
        assertFalse(rate.isShowing());
        // Cancel only dismisses the dialog; the home screen keeps running.
        assertFalse(home.isFinishing());

        home.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        // A second back builds a new RateDialog rather than reusing the dismissed one.
        assertNotSame(rate, again);
        again.findViewById(R.id.ok).performClick();
        assertFalse(again.isShowing());
        // OK dismisses the dialog and finishes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void languageResultOkRecreatesHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        home.findViewById(R.id.ivLanguage).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult language = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppLanguageActivity.class.getName(), language.intent.getComponent().getClassName());

        // A cancelled language result leaves the same activity instance in place.
        shadowOf(home).receiveResult(language.intent, Activity.RESULT_CANCELED, null);
        idle(10);
        assertSame(home, controller.get());
        shadowOf(home).receiveResult(language.intent, Activity.RESULT_OK, null);
        idle(10);
        // RESULT_OK recreates the home screen, so the controller now holds a new instance.
        assertNotSame(home, controller.get());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOnlineLoadsPreferenceUrl() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The page reads its URL from the privacy_policy preference, so it is written before the
        // activity is built.
        PreferenceManager.prefsEditor.putString("privacy_policy", "https://example.com/policy.html").commit();
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        WebView web = page.findViewById(R.id.myWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lottieAnimationView).getVisibility());
        // The WebView is visible, the animation hidden, and the shadow records the stored URL as
        // the last one loaded.
        assertEquals("https://example.com/policy.html", shadowOf(web).getLastLoadedUrl());
    }
}
