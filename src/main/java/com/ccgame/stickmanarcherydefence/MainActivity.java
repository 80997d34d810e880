/*
 * Hosts the game's Cordova web view and does the native ad, billing and leaderboard work that
 * plugins reach through the static Instance. onCreate loads the launch page, preloads the AdMob
 * rewarded ad and the Chartboost interstitial and rewarded ads, then adds a banner that starts
 * hidden. Ad events from all three networks go to one CDVListener given to setAdsListener. Billing
 * results go to purchaseUpdateListener, so setPurchaseUpdateListener has to run before buyProduct.
 */
package com.ccgame.stickmanarcherydefence;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.android.billingclient.api.BillingClient;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.games.LeaderboardsClient;
import com.prinero.games.CDVListener;
import com.unity3d.ads.UnityAds;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    /**
     * The same ID is used both to submit scores and to open the leaderboard screen, so both act on
     * one board.
     */
    private static final String LEADERBOARD_ID = "leaderboard_best_score";

    /**
     * Set in onCreate, so it points at the most recently created activity.
     */
    public static MainActivity Instance;

    CDVListener adsListener;
    CDVListener purchaseUpdateListener;
    /**
     * The lambda reads purchaseUpdateListener only when a result arrives, so a listener set after
     * construction is still the one called.
     */
    public BillingClient billingClient = new BillingClient((result, purchases) ->
            purchaseUpdateListener.onPurchasesUpdated(result, purchases));
    final RewardedVideoAd rewardedVideoAd = new RewardedVideoAd();
    AdView adView;
    private final LeaderboardsClient leaderboardsClient = new LeaderboardsClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
        loadUrl(launchUrl);
        loadAdmobRewardedAds();
        loadChartboostInterstitialAds();
        loadChartboostRewardedAds();
        adView = new AdView(this);
        adView.loadAd();
        // Hiding the banner before adding it keeps it GONE until the game calls showBanner.
        hideBanner();
        // addContentView places the banner over the web view, pinned to the bottom centre and
        // sized to its content.
        addContentView(adView, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setAdsListener(CDVListener listener) {
        adsListener = listener;
        // One listener object is registered with Chartboost, Unity Ads and AdMob, so it has to be
        // usable as all three listener types.
        Chartboost.setDelegate(listener);
        UnityAds.setListener(listener);
        rewardedVideoAd.setRewardedVideoAdListener(listener);
    }

    public void loadAdmobRewardedAds() {
        rewardedVideoAd.loadAd();
    }

    public void loadChartboostInterstitialAds() {
        Chartboost.cacheInterstitial("Default");
    }

    public void loadChartboostRewardedAds() {
        Chartboost.cacheRewardedVideo("Default");
    }

    public void showInterstitial(String type) {
        Chartboost.showInterstitial(type);
    }

    public void showBanner() {
        adView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        adView.setVisibility(View.GONE);
    }

    /**
     * Tries the networks in a fixed order: AdMob if its ad is loaded, then Chartboost if a
     * "Default" rewarded video is cached, and otherwise Unity Ads with no readiness check.
     */
    public void showRewardAds() {
        if (rewardedVideoAd.isLoaded())
            rewardedVideoAd.show();
        else if (Chartboost.hasRewardedVideo("Default"))
            Chartboost.showRewardedVideo("Default");
        else
            UnityAds.show(this, "rewardedVideo");
    }

    /**
     * The type only fills the question text. "Yes" runs showRewardAds, and "No" reports a skip to
     * adsListener, which setAdsListener has to have set.
     */
    public void showRewardAdsDialog(String type) {
        new AlertDialog.Builder(this).setMessage("Watch a video for " + type + "?")
                .setPositiveButton("Yes", (dialog, which) -> showRewardAds())
                .setNegativeButton("No", (dialog, which) -> adsListener.onRewardedVideoAdSkip()).show();
    }

    public void setPurchaseUpdateListener(CDVListener listener) {
        purchaseUpdateListener = listener;
    }

    public void buyProduct(String productId) {
        // Builds the SKU from the package name, so "coins100" becomes
        // "com.ccgame.stickmanarcherydefence.productcoins100".
        billingClient.launchBillingFlow(this, getPackageName() + ".product" + productId);
    }

    public void submitScore(int score) {
        leaderboardsClient.submitScore(LEADERBOARD_ID, score);
    }

    public void showLeaderboard() {
        startActivityForResult(leaderboardsClient.getLeaderboardIntent(LEADERBOARD_ID), 9004);
    }
}
