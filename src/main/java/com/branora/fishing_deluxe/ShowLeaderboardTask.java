/*
 * Runnable that maps a leaderboard index to its id through getLiderboardIdString and opens that
 * leaderboard's screen with request code 5001. It does nothing when the player is not signed in.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

class ShowLeaderboardTask implements Runnable {
    private final int leaderboardIndex;

    ShowLeaderboardTask(int leaderboardIndex) {
        this.leaderboardIndex = leaderboardIndex;
    }

    @Override
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            String lbId = RussianFishingDeluxe.getLiderboardIdString(this.leaderboardIndex);
            RussianFishingDeluxe.mContext.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(RussianFishingDeluxe.mContext.getApiClient(), lbId), 5001);
        }
    }
}
