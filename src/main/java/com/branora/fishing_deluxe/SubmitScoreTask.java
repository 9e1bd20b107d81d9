/*
 * Runnable that submits a score to the leaderboard whose id getLiderboardIdString returns for the
 * stored index. Nothing is sent when the player is not signed in.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

class SubmitScoreTask implements Runnable 
{
    private final int leaderboardIndex;
    private final int score;

    SubmitScoreTask(int leaderboardIndex, int score) {
        this.leaderboardIndex = leaderboardIndex;
        this.score = score;
    }

    @Override
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            String lbId = RussianFishingDeluxe.getLiderboardIdString(this.leaderboardIndex);
            Games.Leaderboards.submitScore(RussianFishingDeluxe.mContext.getApiClient(), lbId, this.score);
        }
    }
}
