/*
 * Puts a fixed-size banner into the given frame and starts loading it. When the removeAds
 * preference is the text "true", it returns early and the frame stays empty. The unit id comes
 * from the banner preference and is set before loadAd.
 */
package com.belrovik.admob;

import android.app.Activity;
import android.widget.FrameLayout;

import com.belrovik.utils.PreferencesManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdaptiveBannerAds {

    public static void AdaptiveBannerAds(AdView adView, FrameLayout frame, Activity activity) {
        if (PreferencesManager.getPrefData(activity, "removeAds").equals("true")) return;
        adView.setAdUnitId(PreferencesManager.getPrefData(activity, "banner"));
        adView.setAdSize(AdSize.BANNER);
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
