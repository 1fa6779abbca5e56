/*
 * Shows the privacy policy web page, whose address comes from the preference "privacy_policy".
 * While the page loads, a progress label and a Lottie animation are shown. The stored language is
 * applied first, and a banner ad is shown when a network is available.
 */
package com.bravilin.photolab.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bravilin.photolab.AdManager;
import com.bravilin.photolab.DpUtils;
import com.bravilin.photolab.BackClickListener;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.utils.PreferenceManager;

public class PrivacyPolicyActivity extends AppCompatActivity {
    public LottieAnimationView loadingAnimation;
    public TextView loadingText;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        SharedPreferences pref = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = pref.getString("name", "en");
        // The language is set before super.onCreate and before inflation so the screen picks up
        // that language's resources.
        DpUtils.setAppLanguage(PrivacyPolicyActivity.this, language);

        super.onCreate(bundle);
        setContentView(R.layout.activity_privacypolicy);
        AdManager adManager = new AdManager(this);
        if (adManager.isNetworkAvailable()) {
            adManager.showBannerAd((LinearLayout) findViewById(R.id.llbanner));
        }

        WebView webView = findViewById(R.id.myWebView);
        LottieAnimationView animationView = findViewById(R.id.lottieAnimationView);

        // Online shows the web view; offline hides it and leaves only the animation visible.
        if (adManager.isNetworkAvailable()) {
            webView.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
        } else {
            animationView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }


        loadingText = findViewById(R.id.tvText);
        // Same view id as animationView above, so the progress callback controls that same
        // animation.
        loadingAnimation = findViewById(R.id.lottieAnimationView);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Each progress update shows the animation and writes the percentage, for example
                // "Loading... 40". At 100 both are hidden, and they stay hidden until a later load
                // reports progress again.
                loadingAnimation.setVisibility(View.VISIBLE);
                loadingText.setText("Loading... " + progress);
                if (progress == 100) {
                    loadingAnimation.setVisibility(View.GONE);
                    loadingText.setVisibility(View.GONE);
                }
            }
        };
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setJavaScriptEnabled(true);


        // With no stored address the default "" is passed to loadUrl.
        webView.loadUrl(PreferenceManager.prefs.getString("privacy_policy", ""));

        findViewById(R.id.ImageBack).setOnClickListener(new BackClickListener(this));
    }
}
