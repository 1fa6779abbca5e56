/*
 * Builds the settings screen: a banner ad when a network is available, plus back, share, rate and
 * privacy-policy entries. Each entry gets its own listener, built with this activity.
 */
package com.bravilin.photolab.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.BackClickListener;
import com.bravilin.photolab.PolicyClickListener;
import com.bravilin.photolab.RateClickListener;
import com.bravilin.photolab.ShareClickListener;
import com.bravilin.photolab.photoeditor.R;

public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        AdManager adManager = new AdManager(this);
        // The banner is requested only when the ad manager reports a network; the entries are
        // wired either way.
        if (adManager.isNetworkAvailable()) {
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }
        findViewById(R.id.ImageBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.llshare).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.llrate).setOnClickListener(new RateClickListener(this));
        findViewById(R.id.policy).setOnClickListener(new PolicyClickListener(this));
    }
}
