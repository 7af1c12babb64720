/*
 * Wraps a billing client whose purchase updates come back to this object. The constructor builds
 * the client and starts its connection. control opens the purchase screen for the sku at a given
 * index, and onPurchasesUpdated passes each purchase of a successful update to the listener.
 */
package com.belrovik.helpers;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.belrovik.listeners.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

/** Buys one of the given skus through the billing client and tells the listener once it is bought. */
public class PurchaseHelper implements PurchasesUpdatedListener {

    private final Activity activity;
    private final PurchaseListener listener;
    private final ArrayList<String> skus;
    private final BillingClient billingClient;

    public PurchaseHelper(Activity activity, PurchaseListener listener, ArrayList<String> skus) {
        this.activity = activity;
        this.listener = listener;
        this.skus = skus;
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        // The setup result is ignored, so control relies on the connection having finished before
        // it is called.
        billingClient.startConnection(billingResult -> {
        });
    }

    public void control(int index, boolean subscription) {
        // index must be within skus. subscription true picks the SUBS product type, false picks
        // INAPP.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder()
                .setSku(skus.get(index))
                .setType(subscription ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP)
                .build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Canceled or failed results, and a null purchase list, send nothing to the listener.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) listener.success(purchase);
        }
    }
}
