// A plain stand-in for the Google Mobile Ads SDK (not the real library).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClicked() {
    }
}
