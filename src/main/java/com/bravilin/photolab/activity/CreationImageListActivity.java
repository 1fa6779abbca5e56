/*
 * Lists the saved images and opens the chosen one in CreationImageActivity. getSavedImages scans
 * the app's Pictures folder, and CreationImageActivity calls it too, so both screens index the
 * same sorted list. The clicked position travels in the "pos" extra. Building the list on screen
 * is left to CreationListStartTask, posted to run shortly after onCreate.
 */
package com.bravilin.photolab.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.AlbumListAdapter;
import com.bravilin.photolab.CreationListStartTask;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.StringUtils;
import com.bravilin.photolab.photoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class CreationImageListActivity extends AppCompatActivity implements View.OnClickListener , AlbumListAdapter.ItemClickCallback {
    public AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        SharedPreferences shared = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = (shared.getString("name", "en"));
        DpUtils.setAppLanguage(CreationImageListActivity.this,language);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creationimglist);

        adManager=new AdManager(this);
        if (adManager.isNetworkAvailable()) {

            LinearLayout adcontainerLayout= findViewById(R.id.llbanner);

            adManager.showBannerAd(adcontainerLayout);

        }

        // Runs on this thread's looper 100 ms later, after onCreate has returned and the layout is
        // set.
        new Handler().postDelayed(
                new CreationListStartTask(CreationImageListActivity.this), 100);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ImageBack) {
            onBackPressed();
        }
    }


    /**
     * Returns absolute paths in the app's Pictures folder whose path contains ".jpg". The result
     * is sorted in descending string order. It is empty when the folder does not exist or cannot
     * be read.
     */
    public static ArrayList<String> getSavedImages() {
        String externalStorageDirectory;
        ArrayList<String> imageList = new ArrayList<>();
        try {
            externalStorageDirectory =Environment.getExternalStorageDirectory()+File.separator+Environment.DIRECTORY_PICTURES+File.separator+"PixelCraft Studio";
        }catch (Exception e){
            // If building the Pictures path throws, the app folder is looked for directly under
            // the storage root instead.
            externalStorageDirectory= StringUtils.appendAll(new StringBuilder().append(Environment.getExternalStorageDirectory()),
                    File.separator, "PixelCraft Studio");
        }
        File directory = new File(externalStorageDirectory);
        // listFiles gives null for a folder that cannot be read, which also leaves the list empty.
        File[] files = directory.listFiles();
        if (directory.isDirectory() && files != null) {
            for (File file : files) {
                // A substring test, so it is case-sensitive and matches ".jpg" anywhere in the
                // path. For example, "a.JPG" is skipped while "a.jpg.bak" is kept.
                if (file.getAbsolutePath().contains(".jpg")) {
                    imageList.add(file.getAbsolutePath());
                }
            }
            // Example: "IMG_2.jpg" sorts before "IMG_10.jpg". The strings are compared character
            // by character, and '2' is greater than '1'.
            Collections.sort(imageList, Collections.reverseOrder());
        }
        return imageList;
    }

    @Override
    public void onItemClick(int position) {

        // With a network, the intent goes through showAdWithCounter with request code 0. Without
        // one, the viewer starts at once. The clicked position is passed as "pos" either way.
        if (adManager.isNetworkAvailable()){
            Intent intent = new Intent(CreationImageListActivity.this, CreationImageActivity.class);
            intent.putExtra("pos", position);
            adManager.showAdWithCounter(intent,0,true);

        }else {
            Intent intent = new Intent(CreationImageListActivity.this, CreationImageActivity.class);
            intent.putExtra("pos", position);
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {

        finish();
    }

}
