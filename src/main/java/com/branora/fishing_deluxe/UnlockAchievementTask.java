/*
 * Runnable that unlocks the Play Games achievement whose id achievementdIdString returns for the
 * stored index, but only when the player is signed in.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

class UnlockAchievementTask implements Runnable 
{
    private final int achievementIndex;

    UnlockAchievementTask(int achievementIndex) {
        this.achievementIndex = achievementIndex;
    }

    @Override
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            String aId = RussianFishingDeluxe.achievementdIdString(this.achievementIndex);
            Games.Achievements.unlock(RussianFishingDeluxe.mContext.getApiClient(), aId);
        }
    }
}
