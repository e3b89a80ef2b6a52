/*
 * Drives the play menu and the shared sound state across screens. One test opens every game from
 * the menu and returns home. One toggles mute from different screens and checks that the music,
 * Constant.isSoundMute and each screen's sound icon agree. One plays a season game past its ad
 * point with no ad loaded.
 */
package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.playwithmonths.helper.Constant;

import org.junit.Test;

public class HomeAndPlayTest extends AppTestBase {

    @Test
    public void playMenuOpensEachGameAndGoesHome() {
        PlayActivity play = click(launchHome(), R.id.btnPlay, PlayActivity.class);
        int[] buttons = {R.id.btnFindMonth, R.id.btnArrangeMonths, R.id.btnSpellMonth,
                R.id.btnCompleteMonthPattern, R.id.btnMatchSeason};
        Class<?>[] games = {FindMonthActivity.class, ArrangeMonthsActivity.class, SpellMonthsActivity.class,
                CompletemonthActivity.class, MatchSeasonActivity.class};
        // Buttons and games are paired by index. getNextStartedActivity removes the intent it
        // returns, so each click is checked only against the intent it just started.
        for (int i = 0; i < buttons.length; i++) {
            play.findViewById(buttons[i]).performClick();
            assertEquals(games[i].getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        }
        click(play, R.id.btnHome, HomeActivity.class);
        play.onBackPressed();
        opened(play, HomeActivity.class);
        assertTrue(play.isFinishing());
    }

    /**
     * Compares the resource the button's background was created from with sound_on, so false means
     * any other image, such as the muted one.
     */
    static boolean showsSoundOn(Activity screen) {
        return shadowOf(screen.findViewById(R.id.btnSound).getBackground()).getCreatedFromResId() == R.drawable.sound_on;
    }

    @Test
    public void soundButtonMutesAndUnmutesTheMusicOnEveryScreen() {
        HomeActivity home = launchHome();
        MediaPlayer music = Constant.bgMediaPlayer;
        assertTrue(music.isPlaying());
        PlayActivity play = click(home, R.id.btnPlay, PlayActivity.class);

        // Muting on the play screen sets the static Constant.isSoundMute, so a game opened
        // afterwards already starts with the muted icon.
        play.findViewById(R.id.btnSound).performClick();
        assertFalse(music.isPlaying());
        assertTrue(Constant.isSoundMute);
        assertFalse(showsSoundOn(play));
        FindMonthActivity game = click(play, R.id.btnFindMonth, FindMonthActivity.class);
        assertFalse(showsSoundOn(game));

        game.findViewById(R.id.btnSound).performClick();
        assertTrue(music.isPlaying());
        assertFalse(Constant.isSoundMute);
        assertTrue(showsSoundOn(game));

        // Home again with the music on: one tune plays, and the sound button silences it.
        HomeActivity again = click(click(game, R.id.btnMenu, PlayActivity.class), R.id.btnHome, HomeActivity.class);
        assertFalse(music.isPlaying());
        again.findViewById(R.id.btnSound).performClick();
        assertFalse(Constant.bgMediaPlayer.isPlaying());

        // A fresh launch still shows the muted icon and keeps the music off, because the mute
        // state lives in Constant rather than in any one screen.
        HomeActivity mutedHome = launchHome();
        assertFalse(showsSoundOn(mutedHome));
        assertFalse(Constant.bgMediaPlayer.isPlaying());
    }

    @Test
    public void aGameGoesOnPastItsAdPointWithNoAdLoaded() {
        MatchSeasonActivity match = click(openPlay(), R.id.btnMatchSeason, MatchSeasonActivity.class);
        assertFalse(match.interstitialAds.isLoaded());
        ViewPager pager = match.findViewById(R.id.matchSeasonViewPager);
        String first = text(currentPage(pager), R.id.txt1);
        // Each of the four rounds clicks only the boxes tagged "1", then idles 1000 ms so the
        // pager can move on. After the fourth answer no ad is loaded, so the game must go on by
        // itself to item 4, whose txt1 equals the first page's.
        for (int question = 0; question < 4; question++) {
            View page = currentPage(pager);
            for (int box : new int[]{R.id.rp1, R.id.rp2, R.id.rp3, R.id.rp4}) {
                if ("1".equals(page.findViewById(box).getTag())) {
                    page.findViewById(box).performClick();
                }
            }
            idle(1000);
        }
        assertEquals(4, pager.getCurrentItem());
        assertEquals(first, text(currentPage(pager), R.id.txt1));
    }
}
