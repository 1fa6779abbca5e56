/*
 * Launch screen that applies the stored language, starts the ad SDKs and then either fetches the
 * ad configuration or starts in offline mode. With an active or connecting network, an AdsRequest
 * is queued on a Volley queue. AdsResponseListener handles the reply and AdsErrorListener handles
 * failures. Without a network, OfflineStartTask runs on a new background thread. What happens next
 * in startup is left to those listeners and that task.
 */
package com.bravilin.photolab.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.bravilin.photolab.AdsErrorListener;
import com.bravilin.photolab.AdsRequest;
import com.bravilin.photolab.AdsResponseListener;
import com.bravilin.photolab.OfflineStartTask;
import com.bravilin.photolab.SdkInitListener;
import com.bravilin.photolab.photoeditor.R;
import com.bravilin.photolab.DpUtils;

import java.util.Objects;

public class FirstScreenActivity extends Activity {
    public static String defaultValue = "NA";
    public RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        SharedPreferences shared = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = (shared.getString("name", "en"));
        int position = shared.getInt("pos", 0);

        // Unlike the other screens, the language is applied after super.onCreate, but still before
        // the layout is inflated.
        DpUtils.setAppLanguage(FirstScreenActivity.this, language);
        setContentView(R.layout.activity_firstscreen);

        this.requestQueue = Volley.newRequestQueue(this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        AudienceNetworkAds.initialize(this);
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The mediation provider is registered before initialization, and SdkInitListener receives
        // the init callback.
        AppLovinSdk.initializeSdk(this, SdkInitListener.INSTANCE);
        this.requestQueue = Volley.newRequestQueue(this);

        boolean isConnected=false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts as offline, while a network that is still connecting
        // counts as online.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            isConnected=true;
        } else {
            isConnected=false;
        }


        if (isConnected){

            // The configuration address comes from the "photolab.adsConfigUrl" system property,
            // with a built-in default when the property is unset.
            AdsRequest adApiRequest = new AdsRequest(this, 1, System.getProperty("photolab.adsConfigUrl", "https://ads-config.example/203/getAds.php"), new AdsResponseListener(FirstScreenActivity.this), AdsErrorListener.INSTANCE);
            RequestQueue queue = this.requestQueue;
            Objects.requireNonNull(queue);
            queue.add(adApiRequest);

        }else {
            // A plain new thread, so the task does not run on the main thread.
            new Thread(new OfflineStartTask(FirstScreenActivity.this)).start();
        }
    }
}
