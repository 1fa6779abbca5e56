package com.bravilin.photolab.activity;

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
     * Stores the chosen index under "pos", switches locale, then marks that row as selected;
     * indexes outside 0 to 14 leave prefs and locale unchanged.
     */
    public final void selectLanguage(int item) {
        SharedPreferences save = getSharedPreferences("Language", 0);
        SharedPreferences.Editor get = save.edit();
        switch (item) {
            case 0:
                get.putInt("pos", 0);
                get.apply();
                setLocale("en");
                break;
            case 1:
                get.putInt("pos", 1);
                get.apply();
                setLocale("af");
                break;
            case 2:
                get.putInt("pos", 2);
                get.apply();
                setLocale("da");
                break;
            case 3:
                get.putInt("pos", 3);
                get.apply();
                setLocale("de");
                break;
            case 4:
                get.putInt("pos", 4);
                get.apply();
                setLocale("es");
                break;
            case 5:
                get.putInt("pos", 5);
                get.apply();
                setLocale("fr");
                break;
            case 6:
                get.putInt("pos", 6);
                get.apply();
                setLocale("gu");
                break;
            case 7:
                get.putInt("pos", 7);
                get.apply();
                setLocale("hi");
                break;
            case 8:
                get.putInt("pos", 8);
                get.apply();
                setLocale("in");
                break;
            case 9:
                get.putInt("pos", 9);
                get.apply();
                setLocale("it");
                break;
            case 10:
                get.putInt("pos", 10);
                get.apply();
                setLocale("ja");
                break;
            case 11:
                get.putInt("pos", 11);
                get.apply();
                setLocale("pt");
                break;
            case 12:
                get.putInt("pos", 12);
                get.apply();
                setLocale("ru");
                break;
            case 13:
                get.putInt("pos", 13);
                get.apply();
                setLocale("tr");
                break;
            case 14:
                get.putInt("pos", 14);
                get.apply();
                setLocale("ur");
                break;
        }
        // Reads back the stored index, so an unknown item shows the last saved choice, or 0 if
        // none.
        SharedPreferences sharedPreferences = getSharedPreferences("Language", 0);
        int pos = sharedPreferences.getInt("pos", 0);
        adapter.selectedPosition = pos;
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates the app resources' locale, relabels the title and saves the language code under
     * "name" for other screens.
     */
    public void setLocale(String lang) {
        try {
            Locale locale = new Locale(lang);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);

            // Fetched after the configuration update so the title appears in the new language.
            String hello = getResources().getString(R.string.language);

            textViewTitle.setText(hello);


            SharedPreferences save = getSharedPreferences("Language", 0);
            SharedPreferences.Editor get = save.edit();
            get.putString("name", lang);
            get.apply();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applanguage);

        AdManager adManager = new AdManager(AppLanguageActivity.this);
        if (adManager.isNetworkAvailable()) {
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }

        textViewTitle = findViewById(R.id.textViewTitle);

        ImageView back = findViewById(R.id.ImageBack);

        back.setOnClickListener(new BackClickListener(AppLanguageActivity.this));

        RecyclerView language = findViewById(R.id.RecyclerLanguageList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        language.setLayoutManager(linearLayoutManager);
        language.setAdapter(adapter = new LanguageAdapter(this));

        // Listener is attached after setAdapter; a failure here is only logged.
        try {
            adapter.listener = new LanguageSelectListener(AppLanguageActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SharedPreferences sharedPreferences = getSharedPreferences("Language", 0);
            int pos = sharedPreferences.getInt("pos", 0);
            // Reapplies the saved language at startup, defaulting to index 0.
            selectLanguage(pos);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
