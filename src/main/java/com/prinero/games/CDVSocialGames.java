/*
 * Passes leaderboard display and score submission from the web layer to MainActivity.Instance,
 * replying to each call at once.
 */
package com.prinero.games;

import com.ccgame.stickmanarcherydefence.MainActivity;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

public class CDVSocialGames extends CDVPlay1717AbstractPlugin{

    private static final String TAG = "CDVSocialGames";

    /**
     * Left empty, so no events from these actions are routed back to the web layer.
     */
    @Override
    public void setListener(CDVListener listener) {

    }

    public void showLeaderboard(JSONArray args, CallbackContext callbackContext) {
        String leaderboardID = args.optString(0);
        MainActivity.Instance.showLeaderboard();
        callbackContext.success();
    }

    public void submitScore(JSONArray args, CallbackContext callbackContext) {
        String scoreString = args.optString(0);
        int score;
        // A missing or non-numeric argument, such as "" or "12a", makes parseInt throw. The
        // exception message is then returned to JS as an error and no score is submitted.
        try {
            score = Integer.parseInt(scoreString);
        } catch (Exception e) {
            callbackContext.error(e.getMessage());
            return;
        }
        MainActivity.Instance.submitScore(score);
        callbackContext.success();
    }

}
