/*
 * Runnable that adds the given number of steps to an incremental Play Games achievement. It maps
 * the stored index to an achievement id through achievementdIdString, and does nothing when the
 * player is not signed in.
 */
package com.branora.fishing_deluxe;

import com.google.android.gms.games.Games;

class IncrementAchievementTask implements Runnable {
    private final int achievementIndex;
    private final int steps;

    IncrementAchievementTask(int achievementIndex, int steps) {
        this.achievementIndex = achievementIndex;
        this.steps = steps;
    }

    @Override
    public void run() {
        if (RussianFishingDeluxe.mContext.isSignedIn()) {
            String aId = RussianFishingDeluxe.achievementdIdString(this.achievementIndex);
            Games.Achievements.increment(RussianFishingDeluxe.mContext.getApiClient(), aId, this.steps);
        }
    }
}
