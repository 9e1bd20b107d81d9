package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

/**
 * Unlocks an achievement by index only while signed in; otherwise the call is dropped.
 */
class UnlockAchievementTask implements Runnable 
{
    private final int achievementIndex;

    UnlockAchievementTask(int i) {
        this.achievementIndex = i;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            String aId = RussianFishingDeluxe.achievementdIdString(this.achievementIndex);
            Games.Achievements.unlock(RussianFishingDeluxe.mContext.getApiClient(), aId);
        }
    }
}
