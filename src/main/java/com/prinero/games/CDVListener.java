/*
 * Turns events from Unity Ads, AdMob rewarded video, Chartboost and Play Billing into messages on
 * one kept-open Cordova callback. Each message is a JSON array whose first item names the event
 * ("complete", "incomplete", "success" or "fail"), followed by any data. Reward and purchase
 * handlers funnel into dispatchCallback. Close handlers instead ask MainActivity.Instance to load
 * the next ad. The context must be set before events arrive, or they are dropped.
 */
package com.prinero.games;

import android.support.annotation.Nullable;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.ccgame.stickmanarcherydefence.MainActivity;
import com.chartboost.sdk.ChartboostDelegate;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class CDVListener extends ChartboostDelegate implements IUnityAdsListener, RewardedVideoAdListener, PurchasesUpdatedListener {

    private static final String TAG = "CDVListener";

    private static final String COMPLETE_CALLBACK = "complete";
    private static final String INCOMPLETE_CALLBACK = "incomplete";

    private static final String IAP_SUCCESS_CALLBACK = "success";
    private static final String IAP_FAIL_CALLBACK = "fail";

    /**
     * Public and replaceable through setCallbackContext; whichever callback is held when an event
     * fires is the one that receives it.
     */
    public CallbackContext context = null;

    public CDVListener(CallbackContext c) {
        this.context = c;
    }

    public void setCallbackContext(CallbackContext c) {
        this.context = c;
    }

    @Override
    public void onUnityAdsStart(String s) {

    }

    @Override
    public void onUnityAdsFinish(String zone, UnityAds.FinishState result) {
        // Only the rewardedVideo placement reports to JS; finishes from any other placement send
        // nothing.
        if (zone.equals("rewardedVideo")) {
            // Any finish state other than COMPLETED is reported as incomplete.
            if(result == UnityAds.FinishState.COMPLETED) {
                dispatchCallback(COMPLETE_CALLBACK, "");
            } else {
                dispatchCallback(INCOMPLETE_CALLBACK, "");
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

    }

    @Override
    public void onUnityAdsReady(String s) {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {

        // Requests a fresh rewarded ad after this one closes; the reward itself is reported
        // separately by onRewarded.
        MainActivity.Instance.loadAdmobRewardedAds();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        dispatchCallback(COMPLETE_CALLBACK, "");
    }

    @Override
    public void didCloseInterstitial(String location) {

        MainActivity.Instance.loadChartboostInterstitialAds();

    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        dispatchCallback(COMPLETE_CALLBACK, "");
    }

    /**
     * Not an SDK override; when invoked it reports an incomplete rewarded view to JS.
     */
    public void onRewardedVideoAdSkip(){
        dispatchCallback(INCOMPLETE_CALLBACK, "");
    }

    @Override
    public void didCloseRewardedVideo(String location) {

        MainActivity.Instance.loadChartboostRewardedAds();

    }

    private void dispatchCallback(String callbackName, String data) {
        JSONArray arr = new JSONArray();
        // A null data or the literal text "null" adds nothing, so the message is just
        // [callbackName]. The empty string that callers pass is still added, giving ["complete",
        // ""].
        if(data != null && !data.equals("null"))
            arr.put(data);
        dispatchCallback(callbackName, arr);
    }

    private void dispatchCallback(String callbackName, JSONArray data) {
        // Events that fire before a context is set are discarded, not queued.
        if(context == null)
            return;

        JSONArray result = new JSONArray();
        result.put(callbackName);
        // Copies the data items after the name; an item that fails to read is logged and skipped,
        // and the rest are still sent.
        for (int i = 0; i < data.length(); ++i) {
            try {
            result.put(data.get(i));
            } catch (JSONException e) {
                Log.e(TAG, "Could not add data to callback.");
                e.printStackTrace();
            }
        }

        PluginResult res = new PluginResult(PluginResult.Status.OK, result);
        // Keeps the callback alive so one context can receive many events; without this, Cordova
        // releases the callback after the first message.
        res.setKeepCallback(true);
        context.sendPluginResult(res);
    }

    private void purchasesCompleteHandler(final List<Purchase> purchases) {
        if(purchases == null)
            return;

        for (final Purchase purchase: purchases) {
            switch (purchase.getPurchaseState()) {
                case Purchase.PurchaseState.PURCHASED :
                    // Only unacknowledged purchases are acknowledged and reported; an already
                    // acknowledged one sends nothing to JS.
                    if(!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        MainActivity.Instance.billingClient. acknowledgePurchase(acknowledgePurchaseParams,
                                new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        if (billingResult == null
                                                || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                            Log.e(TAG, "Could not acknowledge purchase.");
                                            return;
                                        }
                                        String skuProduct = purchase.getSku();
                                        String[] skuProductSplit = skuProduct.split("\\.");
                                        // The product id is the last dot-separated part of the SKU
                                        // with its first 7 characters removed, e.g.
                                        // "a.b.pack_x_gold" gives "pack_x_gold", which gives
                                        // "gold".
                                        String productID = skuProductSplit[skuProductSplit.length-1].substring(7);
                                        dispatchCallback(IAP_SUCCESS_CALLBACK, productID);
                                    }
                                });
                    }
                    break;
                // Pending and unspecified purchases send nothing and are not acknowledged here.
                case Purchase.PurchaseState.PENDING :
                    break;
                case Purchase.PurchaseState.UNSPECIFIED_STATE :
                    break;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        // Any non-OK response code, including a user cancel, or a null list produces a single fail
        // message with no product id.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && list != null) {
            purchasesCompleteHandler(list);
        } else {
            dispatchCallback(IAP_FAIL_CALLBACK, "");
        }
    }
}
