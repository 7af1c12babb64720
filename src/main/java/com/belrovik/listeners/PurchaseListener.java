/*
 * Callback through which billing code hands one completed Purchase to a receiver.
 */
package com.belrovik.listeners;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    public void success(Purchase purchases);
}
