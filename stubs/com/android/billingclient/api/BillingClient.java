// Stand-in for Play Billing: nothing is sold here.
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {
    public @interface BillingResponseCode { int OK = 0, BILLING_UNAVAILABLE = 3; }

    private final PurchasesUpdatedListener listener;

    public BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public void launchBillingFlow(Activity activity, String sku) {
        // Always reports unavailable here; Play Billing opens a purchase screen.
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE), null);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        l.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE));
    }
}
