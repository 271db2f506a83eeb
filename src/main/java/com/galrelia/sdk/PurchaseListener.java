/*
 * Play Billing purchases response listener that keeps a reference to the PurchaseManager given at
 * construction.
 */
package com.galrelia.sdk;

import com.android.billingclient.api.PurchasesResponseListener;

public final class PurchaseListener implements PurchasesResponseListener {

    public final PurchaseManager target;

    public PurchaseListener(PurchaseManager target) {
        this.target = target;
    }
}
