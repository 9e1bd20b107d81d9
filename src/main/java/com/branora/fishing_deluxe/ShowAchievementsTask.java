/*
 * Runnable that opens the Play Games achievements screen with request code 5001, but only when the
 * player is signed in.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

class ShowAchievementsTask implements Runnable
{

    @Override
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            RussianFishingDeluxe.mContext.startActivityForResult(Games.Achievements.getAchievementsIntent(RussianFishingDeluxe.mContext.getApiClient()), 5001);
        }
    }
}
