// A plain stand-in for the Google Mobile Ads SDK (not the real library).
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize(), LARGE_BANNER = new AdSize();

    private AdSize() {
    }
}
