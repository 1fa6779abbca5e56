/*
 * Screen for picking the app language from a list. selectLanguage saves the row index under "pos"
 * and calls setLocale, which switches the resources' locale, rewrites the title and saves the
 * language code under "name" in the same "Language" preferences, where other screens read it back.
 * onCreate must assign textViewTitle and the adapter before restoring the saved index, since both
 * methods use them.
 */
package com.bravilin.photolab.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.BackClickListener;
import com.bravilin.photolab.LanguageAdapter;
import com.bravilin.photolab.LanguageSelectListener;
import com.bravilin.photolab.photoeditor.R;

import java.util.Locale;

public class AppLanguageActivity extends AppCompatActivity {

    public LanguageAdapter adapter;

    public TextView textViewTitle;

    /**
     * Indexes 0 to 14 map to the codes below in list order, e.g. 3 saves pos 3 and switches to
     * "de". Any other index writes nothing and leaves the locale alone; the adapter is then set
     * from the stored pos, which is 0 when none was saved.
     */
    public final void selectLanguage(int item) {
        SharedPreferences save = getSharedPreferences("Language", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        switch (item) {
            case 0:
                editor.putInt("pos", 0);
                editor.apply();
                setLocale("en");
                break;
            case 1:
                editor.putInt("pos", 1);
                editor.apply();
                setLocale("af");
                break;
            case 2:
                editor.putInt("pos", 2);
                editor.apply();
                setLocale("da");
                break;
            case 3:
                editor.putInt("pos", 3);
                editor.apply();
                setLocale("de");
                break;
            case 4:
                editor.putInt("pos", 4);
                editor.apply();
                setLocale("es");
                break;
            case 5:
                editor.putInt("pos", 5);
                editor.apply();
                setLocale("fr");
                break;
            case 6:
                editor.putInt("pos", 6);
                editor.apply();
                setLocale("gu");
                break;
            case 7:
                editor.putInt("pos", 7);
                editor.apply();
                setLocale("hi");
                break;
            case 8:
                editor.putInt("pos", 8);
                editor.apply();
                setLocale("in");
                break;
            case 9:
                editor.putInt("pos", 9);
                editor.apply();
                setLocale("it");
                break;
            case 10:
                editor.putInt("pos", 10);
                editor.apply();
                setLocale("ja");
                break;
            case 11:
                editor.putInt("pos", 11);
                editor.apply();
                setLocale("pt");
                break;
            case 12:
                editor.putInt("pos", 12);
                editor.apply();
                setLocale("ru");
                break;
            case 13:
                editor.putInt("pos", 13);
                editor.apply();
                setLocale("tr");
                break;
            case 14:
                editor.putInt("pos", 14);
                editor.apply();
                setLocale("ur");
                break;
        }
        // apply updates the in-memory preferences at once, so reading pos back here already sees
        // the value just written.
        SharedPreferences sharedPreferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        int pos = sharedPreferences.getInt("pos", 0);
        // Hands the stored index to the adapter and makes it rebind every row.
        adapter.selectedPosition = pos;
        adapter.notifyDataSetChanged();
    }

    /**
     * Changes the locale of this activity's Resources in place, reloads the title string so it
     * shows in the new language, and stores the code under "name" for screens that apply the saved
     * language.
     */
    public void setLocale(String lang) {
        try {
            Locale locale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);

            String title = getResources().getString(R.string.language);

            textViewTitle.setText(title);


            SharedPreferences save = getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = save.edit();
            editor.putString("name", lang);
            editor.apply();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applanguage);

        // The banner is requested only when AdManager reports a network.
        AdManager adManager = new AdManager(AppLanguageActivity.this);
        if (adManager.isNetworkAvailable()) {
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }

        textViewTitle = findViewById(R.id.textViewTitle);

        ImageView back = findViewById(R.id.ImageBack);

        back.setOnClickListener(new BackClickListener(AppLanguageActivity.this));

        RecyclerView languageList = findViewById(R.id.RecyclerLanguageList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        languageList.setLayoutManager(linearLayoutManager);
        // The adapter is created and kept in the field in one step because selectLanguage below
        // updates it.
        languageList.setAdapter(adapter = new LanguageAdapter(this));

        try {
            adapter.listener = new LanguageSelectListener(AppLanguageActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Restoring the saved index replays selectLanguage, which writes the same values back
            // and reapplies locale and title on each creation; with nothing saved it picks row 0,
            // English.
            SharedPreferences sharedPreferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
            int pos = sharedPreferences.getInt("pos", 0);
            selectLanguage(pos);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
