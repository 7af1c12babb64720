/*
 * Keeps one interstitial in a static field shared by every screen. AdmobInterstitialRequest
 * creates it and starts loading it. ShowInterstitialAds shows it only when ads are not removed and
 * the load has finished, and OnbackPressedAds just delegates to it.
 */
package com.belrovik.admob;

import android.app.Activity;

import com.belrovik.utils.PreferencesManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** The app's one interstitial: loaded at start (Splash), shown on the main and random screens. */
public class AwoInterstitialAds {

    /**
     * Null until the first request. Each request replaces it with a new instance built on the
     * application context rather than on the activity.
     */
    private static InterstitialAd mInterstitialAd;

    public static void AdmobInterstitialRequest(Activity activity) {
        if (PreferencesManager.getPrefData(activity, "removeAds").equals("true")) return;
        mInterstitialAd = new InterstitialAd(activity.getApplicationContext());
        mInterstitialAd.setAdUnitId(PreferencesManager.getPrefData(activity, "interstitial"));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void ShowInterstitialAds(Activity activity) {
        if (!PreferencesManager.getPrefData(activity, "removeAds").equals("true")
                && mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public static void OnbackPressedAds(Activity activity) {
        ShowInterstitialAds(activity);
    }
}
