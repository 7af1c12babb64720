/*
 * Shows one subject's detail page, chosen by the "id" extra, in a WebView loaded from a server
 * URL. It may also attach an interstitial ad that plays when the user leaves by the top back
 * arrow. chkads asks the server whether this subject carries an ad; only a msg of 1 creates and
 * loads the ad, and closing that ad finishes the activity. Without the extra, the activity
 * finishes at once.
 */
package com.belrovik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDetails extends AppCompatActivity {
    ImageView bar_back,bat_settings;
    TextView bar_title;
    /**
     * Stays null until chkads gets msg 1, so any code that reads it must allow for null.
     */
    InterstitialAd mInterstitialAd;
    String id;
    WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konudetails);
        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);
        webview=findViewById(R.id.webview);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        // With an ad loaded, leaving is handed to the ad, whose close listener finishes the
        // activity; otherwise the activity finishes now. The catch also finishes it while
        // mInterstitialAd has not been created yet.
        bar_back.setOnClickListener(v -> {
            try {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
            }catch (Exception e){
                finish();
            }
        });
        Intent intent=getIntent();
        if (intent.hasExtra("id")){
            id=intent.getStringExtra("id");
            //WEBVIEW
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setLoadWithOverviewMode(true);
            webview.getSettings().setBuiltInZoomControls(true);
            webview.getSettings().setDefaultTextEncodingName("utf-8");
            webview.loadUrl(URLGenerate.setDefaultURLwithID("konudetails",
                    PreferencesManager.getPrefData(getApplicationContext(),"apicode"),id));
            //WEBVIEW
            //ADS
            chkads();
            //ADS
        }else {
            finish();
        }
    }
    /**
     * Both URLs carry the stored apicode and this id. A failed request does nothing, so the screen
     * simply runs without an ad.
     */
    void chkads(){
        RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("konuadsdetails",
        PreferencesManager.getPrefData(getApplicationContext(),"apicode"),id), response -> {
            try {
                JSONObject jsonObject=new JSONObject(response);
                if (Integer.parseInt(jsonObject.getString("msg"))==1){
                    // bat_settings is made visible only for subjects whose reply says they have an
                    // ad.
                    bat_settings.setVisibility(View.VISIBLE);
                    mInterstitialAd = new InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId(PreferencesManager.getPrefData(getApplicationContext(),"interstitial"));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }
                        @Override
                        public void onAdLeftApplication() {
                        }
                        @Override
                        public void onAdClosed() {
                            // Closing the ad is the exit path, so the user leaves this screen
                            // right after the ad.
                            SubjectDetails.this.finish();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
        });
        queue.add(stringRequest);
    }

    /**
     * The system back key finishes directly and skips any loaded ad.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
