/*
 * Runnable that opens the screen listing all Play Games leaderboards with request code 5001, but
 * only when the player is signed in.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

class ShowAllLeaderboardsTask implements Runnable
{

    @Override
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            RussianFishingDeluxe.mContext.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(RussianFishingDeluxe.mContext.getApiClient()), 5001);
        }
    }
}
