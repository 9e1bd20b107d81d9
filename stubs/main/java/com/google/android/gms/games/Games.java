/*
 * Stand-in for Google Play Games (sign-in service, not rebuilt): achievements and scores are kept
 * in memory, and the show calls return intents naming the screen they show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final class AchievementsApi {
        public final Set<String> unlocked = new HashSet<>();
        public final Map<String, Integer> steps = new HashMap<>();

        public void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public void increment(GoogleApiClient client, String id, int numSteps) {
            steps.merge(id, numSteps, Integer::sum);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_ACHIEVEMENTS");
        }
    }

    public static final class LeaderboardsApi {
        /** The best score of each leaderboard. */
        public final Map<String, Long> scores = new HashMap<>();

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // Always keeps the larger score per leaderboard, whereas a real leaderboard may be set
            // so that smaller scores rank better.
            scores.merge(leaderboardId, score, Math::max);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboard", leaderboardId);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_ALL_LEADERBOARDS");
        }
    }

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final com.google.android.gms.games.request.Requests Requests =
            new com.google.android.gms.games.request.Requests();

    private Games() {
    }

    /**
     * Sign-out here just disconnects the client, where the library's call returns a pending result
     * instead.
     */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }
}
