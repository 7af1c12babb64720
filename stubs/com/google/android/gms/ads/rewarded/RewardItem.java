// A plain stand-in for the Google Mobile Ads SDK (not the real library).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    int getAmount();
}
