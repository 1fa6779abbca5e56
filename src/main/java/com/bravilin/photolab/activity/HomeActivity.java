/*
 * Shows the app's home screen: a grid of feature tiles, store-listing tiles, a language icon and a
 * settings icon. It also handles the back button. Feature tiles first ask for storage read/write
 * permissions through Dexter. On success they start the matching screen; on permanent denial they
 * fall back to the shared settings dialog. Screens started for a result come back through
 * onActivityResult, which re-applies the stored language and rebuilds the activity. Back presses
 * never close the activity directly: they show either an interstitial-ad loading dialog or a rate
 * dialog, depending on connectivity and a stored flag.
 */
package com.bravilin.photolab.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.bravilin.photolab.AlbumListAdapter;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.CancelDialogListener;
import com.bravilin.photolab.DismissAndExitListener;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.GotoSettingsListener;
import com.bravilin.photolab.HomePermissionErrorListener;
import com.bravilin.photolab.InterstitialAdManager;
import com.bravilin.photolab.LanguageClickListener;
import com.bravilin.photolab.DismissClickListener;
import com.bravilin.photolab.RateDialog;
import com.bravilin.photolab.SettingClickListener;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener, AlbumListAdapter.ItemClickCallback {

    /**
     * Static, so the anonymous permission listeners below can call it with HomeActivity.this. It
     * is used once a permission is permanently denied, because the system no longer shows its own
     * prompt then and the user has to grant it in app settings. The positive button hands the
     * activity to GotoSettingsListener; the negative button uses a shared cancel listener.
     */
    public static void showSettingsDialog(final Activity act) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new GotoSettingsListener(act));
        builder.setNegativeButton("Cancel", CancelDialogListener.INSTANCE);
        builder.show();
    }

    /**
     * Opens the creation at the given adapter position. Request code 518 is also used by the ivWork
     * tile.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(this, CreationImageActivity.class);
        // The adapter position is passed under the "pos" extra. On return, onActivityResult only
        // acts when the result code is RESULT_OK.
        intent.putExtra("pos", position);
        startActivityForResult(intent, 518);
    }

    public final void openMarketListing(String packageName) {
        // A market: scheme URI is handled by whatever store app is installed. If none can resolve
        // it, startActivity throws ActivityNotFoundException, and the catch turns that into a
        // toast instead of a crash.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // The request code is not checked, so any launched screen that returns RESULT_OK
            // triggers this: 518 from creations, 1001 from collage selection. The language is read
            // again from the "Language" preferences (key "name", default "en") and recreate()
            // rebuilds the screen so that its text is reloaded. Any exception is only shown as a
            // toast.
            if (resultCode == RESULT_OK) {
                DpUtils.setAppLanguage(this, getSharedPreferences("Language", Context.MODE_PRIVATE).getString("name", "en"));
                recreate();
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so pressing back only opens a dialog here. A new
        // ad manager is built on every press, and its activity field supplies the context for
        // every dialog below.
        InterstitialAdManager interstitialAdManager = new InterstitialAdManager(this);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Counts as online when there is an active network that is connected or still connecting;
        // no active network at all falls to the offline rate dialog at the end.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            // Only the exact stored value "0" selects the ad path. A missing key yields "" and,
            // like any other value, leads to the rate dialog instead.
            if (PreferenceManager.prefs.getString("back_ads", "").equals("0")) {
                // The loading dialog is stored in the manager's dialog field so its show*Ad
                // methods can reach it. Making it non-cancelable means back cannot dismiss it
                // while an ad is being fetched.
                interstitialAdManager.dialog = new Dialog(interstitialAdManager.activity);
                interstitialAdManager.dialog.setContentView(R.layout.dialog_for_ads);
                interstitialAdManager.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                interstitialAdManager.dialog.setCancelable(false);
                interstitialAdManager.dialog.show();
                // Each case returns, so the rate dialog is never shown once the ad path is taken.
                // A provider name that matches no case also returns, with the loading dialog
                // already shown.
                switch (PreferenceManager.getAdSetting()) {
                    case "facebook":
                        interstitialAdManager.showFacebookAd();
                        return;
                    case "applovin":
                        interstitialAdManager.showApplovinAd();
                        return;
                    case "appnext":
                        interstitialAdManager.showAppNextAd();
                        return;
                    case "google":
                        interstitialAdManager.showAdMobInterstitial();
                        return;
                    default:
                        return;
                }
            }
            // Online but with the ad flag not "0": a non-cancelable rate dialog with its native-ad
            // slot hidden. OK is wired to a listener that gets both the ad manager and this
            // dialog; cancel just gets the dialog.
            RateDialog rateDialog = new RateDialog(interstitialAdManager.activity);
            rateDialog.setContentView(R.layout.dailog_rate);
            rateDialog.setCancelable(false);
            ((LinearLayout) rateDialog.findViewById(R.id.ll_native_ads)).setVisibility(View.GONE);
            rateDialog.findViewById(R.id.ok).setOnClickListener(new DismissAndExitListener(interstitialAdManager, rateDialog));
            rateDialog.findViewById(R.id.cancle).setOnClickListener(new DismissClickListener(rateDialog));
            rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            rateDialog.show();
            return;
        }
        // Reached only without an active connected network. The dialog setup is the same as the
        // online rate dialog above.
        RateDialog offlineRateDialog = new RateDialog(interstitialAdManager.activity);
        offlineRateDialog.setContentView(R.layout.dailog_rate);
        offlineRateDialog.setCancelable(false);
        ((LinearLayout) offlineRateDialog.findViewById(R.id.ll_native_ads)).setVisibility(View.GONE);
        offlineRateDialog.findViewById(R.id.ok).setOnClickListener(new DismissAndExitListener(interstitialAdManager, offlineRateDialog));
        offlineRateDialog.findViewById(R.id.cancle).setOnClickListener(new DismissClickListener(offlineRateDialog));
        offlineRateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        offlineRateDialog.show();
    }

    @Override
    public void onClick(View view) {
        // Store-listing tiles only open a market page. Feature tiles each run the same Dexter
        // storage-permission check and differ only in the screen they start and the extras they
        // pass. Unknown ids are ignored.
        switch (view.getId()) {
            case R.id.rvBeautyAds:
                openMarketListing("beauty.makeupcamera.photoeditor");
                return;
            case R.id.rvCollageMaker:
                Dexter.withContext(this)
                        .withPermissions(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing right away means the system prompt appears again without any
                        // explanation shown first.
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        // The two checks are independent: when everything is granted nothing is
                        // permanently denied, so at most one branch runs, and a plain denial runs
                        // neither.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            try {
                                Intent intent = new Intent(HomeActivity.this, ClgImageSelectionActivity.class);
                                // The selection screen is told to accept between 2 and 9 images.
                                // Request code 1001 routes its result to onActivityResult.
                                intent.putExtra("MAX_IMAGE", 9);
                                intent.putExtra("MIN_IMAGE", 2);
                                startActivityForResult(intent, 1001);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(HomeActivity.this);
                        }
                    }
                }).withErrorListener(new HomePermissionErrorListener(this)).onSameThread().check();
                return;
            case R.id.rvCollageMakerAds:
                openMarketListing("collagemaker.stylephotocollage.photoframe.photogallery.photoeditor.photocollage");
                return;
            case R.id.rvNeonEffect:
                Dexter.withContext(this)
                        .withPermissions(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            try {
                                Intent intent = new Intent(HomeActivity.this, CustomImageListActivity.class);
                                // The same list screen serves several features; MODE "NEON" picks
                                // the neon flow.
                                intent.putExtra("MODE", "NEON");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(HomeActivity.this);
                        }
                    }
                }).withErrorListener(new HomePermissionErrorListener(this)).onSameThread().check();
                return;
            case R.id.rvPhotoToVideoAds:
                openMarketListing("photovideomaker.videomaker.videoeditor.slideshowmaker");
                return;
            case R.id.rvPhotoTools:
            // Both ids share one flow; the MODE value is the literal string "NULL", not a null
            // extra.
            case R.id.ivEditor:
                Dexter.withContext(this)
                        .withPermissions(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            try {
                                Intent intent = new Intent(HomeActivity.this, CustomImageListActivity.class);
                                intent.putExtra("MODE", "NULL");
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(HomeActivity.this);
                        }
                    }
                }).withErrorListener(new HomePermissionErrorListener(this)).onSameThread().check();
                return;
            case R.id.ivWork:
                Dexter.withContext(this)
                        .withPermissions(
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE").withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        permissionToken.continuePermissionRequest();
                    }

                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            try {
                                Intent intent = new Intent(HomeActivity.this, CreationImageListActivity.class);
                                // Uses the same request code 518 as onItemClick, so both paths end
                                // in onActivityResult the same way.
                                startActivityForResult(intent, 518);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog(HomeActivity.this);
                        }
                    }
                }).withErrorListener(new HomePermissionErrorListener(this)).onSameThread().check();
                return;
            default:
                return;
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The stored language is applied before setContentView so the layout inflates with that
        // language's resources.
        DpUtils.setAppLanguage(this, getSharedPreferences("Language", Context.MODE_PRIVATE).getString("name", "en"));
        setContentView(R.layout.activity_home);
        AdManager adManager = new AdManager(this);
        // The native ad is requested only when the ad manager reports a network; otherwise
        // llbanner is left as the layout defines it.
        if (adManager.isNetworkAvailable()) {
            adManager.showNativeAd((LinearLayout) findViewById(R.id.llbanner));
        }
        TextView tvNeonTitle = findViewById(R.id.tvNeonTitle);
        TextView tvNeonDes = findViewById(R.id.tvNeonDes);
        TextView tvbeautyTitle = findViewById(R.id.tvbeautytitle);
        TextView tvbeautyDes = findViewById(R.id.tvbeautyDes);
        TextView tvclgTitle = findViewById(R.id.tvclgTitle);
        TextView tvclgDes = findViewById(R.id.tvclgDes);
        TextView tvVideoTitle = findViewById(R.id.tvVideoTitle);
        TextView tvVideoDes = findViewById(R.id.tvvideodes);
        TextView tveditorTitle = findViewById(R.id.tveditorTitle);
        TextView tveditorDes = findViewById(R.id.tveditorDes);
        TextView tvInstall = findViewById(R.id.tvInstall);
        TextView tvcollageTitle = findViewById(R.id.tvcollageTitle);
        TextView tvcollageDes = findViewById(R.id.tvcollagedes);

        // A TextView only scrolls marquee-ellipsized text while it is selected, so each title and
        // description is selected here.
        tvNeonTitle.setSelected(true);
        tvNeonDes.setSelected(true);
        tvclgTitle.setSelected(true);
        tvclgDes.setSelected(true);
        tvbeautyTitle.setSelected(true);
        tvbeautyDes.setSelected(true);
        tvInstall.setSelected(true);
        tvVideoTitle.setSelected(true);
        tvVideoDes.setSelected(true);
        tveditorTitle.setSelected(true);
        tveditorDes.setSelected(true);
        tvcollageTitle.setSelected(true);
        tvcollageDes.setSelected(true);

        // If any id is missing from the layout, findViewById returns null and setOnClickListener
        // throws. The catch then logs it, and the registrations after that point are skipped.
        try {
            findViewById(R.id.ivWork).setOnClickListener(this);
            findViewById(R.id.ivEditor).setOnClickListener(this);
            findViewById(R.id.rvPhotoTools).setOnClickListener(this);
            findViewById(R.id.rvNeonEffect).setOnClickListener(this);
            findViewById(R.id.rvCollageMaker).setOnClickListener(this);
            findViewById(R.id.rvBeautyAds).setOnClickListener(this);
            findViewById(R.id.rvPhotoToVideoAds).setOnClickListener(this);
            findViewById(R.id.rvCollageMakerAds).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView ivSetting = findViewById(R.id.ivSetting);
        ImageView ivLanguage = findViewById(R.id.ivLanguage);
        // These two registrations sit outside the try, so a missing icon here would fail onCreate.
        ivLanguage.setOnClickListener(new LanguageClickListener(this));
        ivSetting.setOnClickListener(new SettingClickListener(this));
    }

    @Override
    public void onDestroy() {
        // Garbage collection is requested both before and after the superclass teardown; the
        // runtime may ignore either request.
        System.gc();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

}
