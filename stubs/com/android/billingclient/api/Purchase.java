// Stand-in for Play Billing.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public @interface PurchaseState { int UNSPECIFIED_STATE = 0, PURCHASED = 1, PENDING = 2; }

    private final JSONObject json;

    /**
     * Takes only JSON; Play Billing's constructor also takes a signature.
     */
    public Purchase(String originalJson) throws JSONException { json = new JSONObject(originalJson); }
    public int getPurchaseState() { return json.optInt("purchaseState"); }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged"); }
    public String getPurchaseToken() { return json.optString("purchaseToken"); }
    public String getSku() { return json.optString("productId"); }
}
