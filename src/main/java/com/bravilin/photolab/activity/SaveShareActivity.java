/*
 * Shows a saved image with its path and offers to share it, either with a specific app or through
 * the system chooser, using a FileProvider content URI. The image path comes from the launching
 * intent's data. Back and the home icon both return to HomeActivity, clearing this task's
 * activities.
 */
package com.bravilin.photolab.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.karumi.dexter.R;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.BitmapUtils;

import java.io.File;

/**
 * The short name R is bound to another class by the imports, so the layout and view ids here use
 * the fully qualified app R.
 */
public class SaveShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate from the intent data. It stays null if the intent has no data or reading it
     * throws, and then no image stream is attached to shares.
     */
    public String imagePath;

    @Override
    public void onBackPressed() {
        // Instead of returning to the previous screen, this starts HomeActivity fresh, and
        // finishAffinity finishes this activity and those below it in the same affinity.
        startActivity(new Intent(this, HomeActivity.class));
        finishAffinity();
    }

    @Override
    public void onClick(View view) {
        // Built before the switch, so every click with a path, including ivHome, resolves the
        // FileProvider URI first.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.app_name));
        // The share text is the app name followed by a store address built from this app's own
        // package name.
        sb.append(" Create By : https://play.google.com/store/apps/details?id=");
        sb.append(getPackageName());
        intent.putExtra("android.intent.extra.TEXT", sb.toString());
        // The authority must match the provider declared for the app, and the file must lie under
        // one of its configured paths. Without a path (no intent data) no stream is attached.
        if (this.imagePath != null) {
            Uri uriForFile = FileProvider.getUriForFile(this, "com.bravilin.photolab.fileprovider", new File(this.imagePath));
            intent.putExtra("android.intent.extra.STREAM", uriForFile);
        }

        switch (view.getId()) {
            case com.bravilin.photolab.photoeditor.R.id.ivHome:
                onBackPressed();
                return;
            case com.bravilin.photolab.photoeditor.R.id.llfacebook:
                try {
                    // setPackage limits the intent to one app. If that app is not installed,
                    // startActivity throws ActivityNotFoundException, which the catch turns into a
                    // toast.
                    intent.setPackage("com.facebook.katana");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            case com.bravilin.photolab.photoeditor.R.id.llinsta:
                try {
                    intent.setPackage("com.instagram.android");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            case com.bravilin.photolab.photoeditor.R.id.llmore:
                // The chooser lets the user pick any app that accepts the share. This branch has
                // no catch around it.
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;
            case com.bravilin.photolab.photoeditor.R.id.llwhatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    startActivity(intent);
                } catch (Exception e) {

                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.bravilin.photolab.photoeditor.R.layout.activity_saveshare);
        AdManager adManager = new AdManager(this);
        if (adManager.isNetworkAvailable()) {
            // The native ad is loaded only when a network is available.
            adManager.showNativeAd((LinearLayout) findViewById(com.bravilin.photolab.photoeditor.R.id.llbanner));
        }
        TextView titleText = findViewById(com.bravilin.photolab.photoeditor.R.id.tvtital);
        titleText.setSelected(true);
        try {
            Intent intent = getIntent();
            ImageView imageView = findViewById(com.bravilin.photolab.photoeditor.R.id.ivSharePhoto);
            // Throws if the intent has no data, and the catch leaves the preview empty and
            // imagePath null. The decode is given a 720 by 720 target, so a full-size file is not
            // loaded into the preview as is.
            this.imagePath = new File(intent.getData().getPath()).getAbsolutePath();
            imageView.setImageBitmap(BitmapUtils.decodeScaledBitmap(new int[]{720, 720}, this.imagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvPath = findViewById(com.bravilin.photolab.photoeditor.R.id.tvPath);
        ImageView ivHome = findViewById(com.bravilin.photolab.photoeditor.R.id.ivHome);
        LinearLayout facebookLayout = findViewById(com.bravilin.photolab.photoeditor.R.id.llfacebook);
        LinearLayout whatsappLayout = findViewById(com.bravilin.photolab.photoeditor.R.id.llwhatsapp);
        LinearLayout instagramLayout = findViewById(com.bravilin.photolab.photoeditor.R.id.llinsta);
        LinearLayout moreLayout = findViewById(com.bravilin.photolab.photoeditor.R.id.llmore);
        ivHome.setOnClickListener(this);
        facebookLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        instagramLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // With a null path, StringBuilder appends the word "null", so the label reads "Image Path
        // : null".
        StringBuilder sb = new StringBuilder();
        sb.append("Image Path : ");
        sb.append(this.imagePath);
        tvPath.setText(sb.toString());
    }

}
