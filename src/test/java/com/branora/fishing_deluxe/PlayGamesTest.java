/*
 * Tests the static Play Games calls the game makes for sign-in, leaderboards and achievements.
 * Each test clears the static Games collections, starts the activity and signs in. It then idles
 * the main looper, since these calls post their work there. Index arguments map to ids such as
 * leaderboard_placeholder_1. Sign-in state reaches the native side as two booleans.
 */
package com.branora.fishing_deluxe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.games.Games;

import nativegame.NativeGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private RussianFishingDeluxe activity;

    @Before
    public void startSignedIn() {
        // The Games collections are static and outlive a test, so they are cleared before each
        // start.
        Games.Achievements.unlocked.clear();
        Games.Achievements.steps.clear();
        Games.Leaderboards.scores.clear();
        activity = NativeGame.start().get();
        RussianFishingDeluxe.signIn();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInReportsProgressThenSignedIn() {
        // The first report is the in-progress one and the second the signed-in one. So the first
        // boolean is the signed-in state and the second is sign-in progress.
        assertEquals(List.of("native_ReportSignInState false true", "native_ReportSignInState true false"),
                NativeGame.calls);
        assertTrue(activity.isSignedIn());
    }

    @Test
    public void failedConnectionReportsSignedOut() {
        NativeGame.calls.clear();
        // A connection failure, here code 4, is expected to report signed out and not in progress.
        activity.onConnectionFailed(4);
        assertEquals(List.of("native_ReportSignInState false false"), NativeGame.calls);
    }

    @Test
    public void signedOutDropsScoresAndScreens() {
        RussianFishingDeluxe.requestSignOut();
        RussianFishingDeluxe.submitScore(0, 500);
        RussianFishingDeluxe.unlockAchievement(0);
        RussianFishingDeluxe.showAchievements();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 2 comes after the two sign-in reports from setup, so this entry is the sign-out
        // report.
        assertEquals("native_ReportSignInState false false", NativeGame.calls.get(2));
        assertFalse(activity.isSignedIn());
        assertTrue(Games.Leaderboards.scores.isEmpty());
        assertTrue(Games.Achievements.unlocked.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void submitScoreGoesToTheLeaderboardOfItsIndex() {
        RussianFishingDeluxe.submitScore(1, 1200);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1 maps to leaderboard_placeholder_1, and the score is stored as a Long.
        assertEquals(Long.valueOf(1200), Games.Leaderboards.scores.get("leaderboard_placeholder_1"));
    }

    @Test
    public void achievementsAreUnlockedAndIncremented() {
        RussianFishingDeluxe.unlockAchievement(2);
        RussianFishingDeluxe.incrementAchievement(0, 3);
        // Increments add up: 3 then 2 gives 5 steps on achievement 0.
        RussianFishingDeluxe.incrementAchievement(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Set.of("achievement_placeholder_2"), Games.Achievements.unlocked);
        assertEquals(Integer.valueOf(5), Games.Achievements.steps.get("achievement_placeholder_0"));
    }

    @Test
    public void showCallsStartTheirScreens() {
        RussianFishingDeluxe.showLeaderboard(2);
        RussianFishingDeluxe.showAllLeaderboards();
        RussianFishingDeluxe.showAchievements();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric hands the screens back newest first.
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        assertEquals("games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
        // Achievement screens and leaderboard screens share request code 5001.
        assertEquals(5001, screen.requestCode);
        assertEquals("games.SHOW_ALL_LEADERBOARDS", shadow.getNextStartedActivityForResult().intent.getAction());
        screen = shadow.getNextStartedActivityForResult();
        assertEquals(5001, screen.requestCode);
        assertEquals("leaderboard_placeholder_2", screen.intent.getStringExtra("leaderboard"));
    }
}
