// A plain stand-in for the Google Mobile Ads SDK (not the real library): an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No network: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
