/*
 * Launches the app under Robolectric from its launcher intent and follows each activity it starts
 * until it reaches HomeActivity. The online run then clicks each home control and opens the screen
 * it starts, going one step further into the editor, the collage picker, the saved works and the
 * settings page. `next` polls the shadow for the next started intent and `open` builds that
 * activity, so each call to `open(next(x))` advances one screen. Every opened activity is drawn to
 * a numbered PNG, and the shared static `shots` counter numbers the files across both runs.
 */
package com.bravilin.photolab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.stub.AdConfigServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start command (README): launches the app as Android does (launcher intent, the manifest's Application),
 * online with the ad-config stand-in and offline, follows each activity it starts, opens each screen from home,
 * writes every screen to target/screens/ as a PNG and prints the activity names. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Granted at the start of the tour so the photo screens can read the two JPEGs written there
     * and use the camera without stopping at a permission prompt.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    /**
     * Incremented before use, so the first file is "1-…png". It is static so it does not restart
     * with each test instance that JUnit creates.
     */
    private static int shots;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void online() throws Exception {
        // Started before the launch so the app can fetch its ad config while starting up. The
        // finally block stops it with no delay and clears photolab.adsConfigUrl, even when the
        // tour fails.
        HttpServer server = AdConfigServer.start(Paths.get("stubs/ad-config.json"));
        try {
            tour(launch("online"));
        } finally {
            server.stop(0);
            System.clearProperty("photolab.adsConfigUrl");
        }
    }

    @Test
    public void offline() throws Exception {
        // A null active network makes the connectivity manager report no connection, so the launch
        // runs without network. This run stops at home and opens none of the other screens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch("offline");
    }

    /** Launcher intent to home, following each started activity. */
    private Activity launch(String how) throws Exception {
        System.out.println("== start (" + how + ")");
        // The package manager resolves the launcher activity declared in the manifest. If an
        // activity on the way starts nothing, `next` throws, so an app that never reaches
        // HomeActivity fails here instead of looping.
        Activity current = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (!current.getClass().getSimpleName().equals("HomeActivity")) {
            current = open(next(current));
        }
        return current;
    }

    /** From home, each screen that its buttons open, and the screens those open in turn. */
    private void tour(Activity home) throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // The two photos are registered with the media provider under the authority "media", which
        // is how the gallery screens find them. The second argument is 1000 for the first photo
        // and 2000 for the second.
        Robolectric.setupContentProvider(HomeScreensTest.FakeMedia.class, "media");
        for (int i = 1; i <= 2; i++) {
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/tour" + i + ".jpg");
            photo.getParentFile().mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawColor(i == 1 ? Color.rgb(40, 120, 200) : Color.rgb(230, 140, 30));
            try (FileOutputStream out = new FileOutputStream(photo)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            HomeScreensTest.FakeMedia.add(photo, 1000L * i);
        }
        // Each id is clicked on the same home instance. The intent consumed by `next` belongs to
        // that click alone, so the screens do not mix.
        for (int id : new int[]{R.id.ivEditor, R.id.rvNeonEffect, R.id.rvCollageMaker, R.id.ivWork, R.id.ivSetting, R.id.ivLanguage}) {
            home.findViewById(id).performClick();
            Activity screen = open(next(home));
            String name = screen.getClass().getSimpleName();
            if (name.equals("CustomImageListActivity")) {
                // Row 0 is skipped. In the collage picker, row 0 is the camera tile, so rows 1 and
                // 2 are the two photos written above.
                row(screen, R.id.recycler_view, 1).performClick();
                Activity editor = open(next(screen));
                // The row may open something other than the photo editor. Save is clicked only
                // when the editor actually opens.
                if (editor.getClass().getSimpleName().equals("ImageEditActivity")) {
                    editor.findViewById(R.id.ImgSave).performClick();
                    open(next(editor));
                }
            } else if (name.equals("ClgImageSelectionActivity")) {
                row(screen, R.id.recycler_view, 1).performClick();
                row(screen, R.id.recycler_view, 2).performClick();
                screen.findViewById(R.id.btnDone).performClick();
                open(next(screen));
            } else if (name.equals("CreationImageListActivity")) {
                row(screen, R.id.rvCreation, 0).findViewById(R.id.imageView).performClick();
                open(next(screen));
            } else if (name.equals("SettingActivity")) {
                screen.findViewById(R.id.policy).performClick();
                open(next(screen));
            }
        }
    }

    /**
     * The 300 ms of looper time lets any posted adapter data arrive. The exact 720×1280 measure
     * and layout then create the view holders, because `findViewHolderForAdapterPosition` returns
     * null for a row that is not laid out, and `.itemView` would then throw.
     */
    private static View row(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        idle(300);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each round advances the main looper by 100 ms and sleeps 25 ms of real time so background
     * threads can finish. 400 rounds give 40 s of looper time, about 10 s of wall time.
     * `getNextStartedActivity` removes the intent it returns, so each started activity is followed
     * once.
     */
    private static Intent next(Activity from) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return intent;
            idle(100);
            Thread.sleep(25);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
    }

    private static Activity open(Intent intent) throws Exception {
        // The intent must name its component, and the class must be an Activity, or this line
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // `setup` runs the lifecycle through resume, and `visible` attaches the window so its
        // decor view can be measured and drawn. The 1500 ms of idle time lets delayed posts such
        // as a splash timer run before the snapshot.
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        idle(1500);
        snap(activity);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void snap(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // 720×1280 px matches the configured 360×640 dp screen at xhdpi (2 px per dp).
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/screens", ++shots + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + file);
    }
}
