/*
 * Robolectric tests that drive MainActivity through Cordova's JavaScript bridge, as the game's
 * script would. start builds the activity, finds the web view, performs the gap_init prompt to get
 * the bridge secret, and takes the _cordovaNative interface. exec sends plugin calls. events idles
 * the main looper so queued UI-thread actions run, then drains the messages waiting for
 * JavaScript. Tests assert on these encoded messages and on the state of the stubbed SDKs.
 */
package com.ccgame.stickmanarcherydefence;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static com.android.billingclient.api.BillingClient.BillingResponseCode.OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.webkit.*;

import com.android.billingclient.api.*;
import com.chartboost.sdk.Chartboost;
import com.unity3d.ads.UnityAds;

import org.apache.cordova.ExposedJsApi;
import org.json.JSONArray;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ExposedJsApi bridge;
    /**
     * The bridge rejects calls that lack this value, so every exec and retrieveJsMessages passes
     * it.
     */
    private int secret;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        var webView = (WebView) ((ViewGroup) activity.adView.getParent()).getChildAt(0);
        var prompt = new JsPromptResult(result -> {});
        // Answering the gap_init prompt yields the secret as the prompt's string result.
        shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "https://localhost/", "", "gap_init:0", prompt);
        secret = Integer.parseInt(prompt.getStringResult());
        bridge = (ExposedJsApi) shadowOf(webView).getJavascriptInterface("_cordovaNative");
    }

    // As cordova.js does, with the action as callback id.
    private String exec(String plugin, String action, String... args) throws Exception {
        // Each reply is length-prefixed. Then come S or F for success or failure, 1 or 0 for
        // whether the callback is kept, and the PluginResult status: F07 is a failed
        // INVALID_ACTION, S11 a kept OK, F09 an ERROR.
        return bridge.exec(secret, "CDV" + plugin, action, action, new JSONArray(args).toString());
    }

    private String events() throws Exception {
        shadowOf(activity.getMainLooper()).idle();
        return bridge.retrieveJsMessages(secret, false);
    }

    @Test
    public void adsReportToTheGame() throws Exception {
        // No method named fly exists, so execute returns false.
        assertEquals("23 F07 fly sInvalid action", exec("AdsManager", "fly"));
        exec("AdsManager", "setListener");
        // AdMob's ad is loaded in onCreate, so showing a rewarded ad completes at once. The
        // "complete" event on the kept setListener callback is queued ahead of the call's own OK
        // reply.
        assertEquals("31 S11 setListener [\"complete\",\"\"]21 S01 showRewardAds sOK", exec("AdsManager", "showRewardAds"));
        assertTrue(activity.rewardedVideoAd.isLoaded());
        exec("AdsManager", "showRewardAdsDialog", "arrows");
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        // The No button and a skipped Unity finish each produce one "incomplete" event, hence the
        // repeat(2).
        activity.adsListener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        assertEquals("33 S11 setListener [\"incomplete\",\"\"]".repeat(2), events());
        exec("AdsManager", "showInterstitial", "level");
        assertTrue(Chartboost.hasInterstitial("Default"));
        exec("AdsManager", "showBanner");
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        exec("AdsManager", "hideBanner");
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void purchasesReportToTheGame() throws Exception {
        exec("InAppPurchase", "setListener");
        // The stub billing client reports BILLING_UNAVAILABLE, which reaches the game as "fail"
        // with an empty product.
        assertEquals("27 S11 setListener [\"fail\",\"\"]18 S01 buyProduct sOK", exec("InAppPurchase", "buyProduct", "coins100"));
        // Made paid in this test alone.
        activity.billingClient = new BillingClient(null) {
            @Override
            public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
                l.onAcknowledgePurchaseResponse(new BillingResult(OK));
            }
        };
        // The JSON is left open so two purchases can share it: one already acknowledged, one not.
        // Only one success event results, with the SKU prefix removed to leave "coins100".
        String json = "{purchaseState:1,productId:'com.ccgame.stickmanarcherydefence.productcoins100'";
        activity.purchaseUpdateListener.onPurchasesUpdated(new BillingResult(OK),
                java.util.List.of(new Purchase(json + ",acknowledged:true}"), new Purchase(json + "}")));
        assertEquals("38 S11 setListener [\"success\",\"coins100\"]", events());
    }

    @Test
    public void bestScoreReachesTheLeaderboard() throws Exception {
        exec("SocialGames", "submitScore", "120");
        // "abc" is not an int, so the call fails with status 9 and the parse error's message.
        assertEquals("40 F09 submitScore sFor input string: \"abc\"", exec("SocialGames", "submitScore", "abc"));
        exec("SocialGames", "showLeaderboard");
        // The leaderboard stub keeps the best score and puts it in the intent.
        assertEquals(120, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra("bestScore", 0));
    }
}
