// Stand-in for Google Play Games, signed in.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private final Map<String, Long> bestScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) { bestScores.merge(leaderboardId, score, Math::max); }

    /**
     * Returns the Intent directly; Play Games gives a Task of it.
     */
    public Intent getLeaderboardIntent(String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD").putExtra("leaderboardId", leaderboardId)
                .putExtra("bestScore", bestScores.getOrDefault(leaderboardId, 0L));
    }
}
