/*
 * Follows the learn path from home to a month-by-month pager, from a page to that month's details,
 * and on to a season screen. Tests either click through from launch, with the chosen page carried
 * as the "position" intent extra, or build MonthsActivity straight from such an intent. Each step
 * checks the text, pictures, colours and sounds shown, and that going back returns to the screen
 * left.
 */
package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LearnPathTest extends AppTestBase {

    /**
     * Reaches the learn screen the way a user does and checks that home finishes on the way.
     */
    LearnActivity openLearn() {
        HomeActivity home = launchHome();
        LearnActivity learn = click(home, R.id.btnLearn, LearnActivity.class);
        assertTrue(home.isFinishing());
        return learn;
    }

    @Test
    public void learnShowsTheMonthsPageByPage() throws Exception {
        LearnActivity learn = openLearn();
        ViewPager pager = learn.findViewById(R.id.learnviewpager);
        assertEquals(12, pager.getAdapter().getCount());
        View page = currentPage(pager);
        assertEquals("JANUARY", text(page, R.id.TvMonth));
        // The month picture is a four-frame AnimationDrawable that is already running when the
        // page first shows.
        AnimationDrawable pictures = (AnimationDrawable) page.findViewById(R.id.imageView1).getBackground();
        assertEquals(4, pictures.getNumberOfFrames());
        assertTrue(pictures.isRunning());

        learn.findViewById(R.id.btnnext).performClick();
        idle(1000);
        assertEquals("FEBRUARY", text(currentPage(pager), R.id.TvMonth));
        assertPlays("ChooseTheMonthYouWantToLearn.mp3", learn.correctMediaPlayer);

        learn.onBackPressed();
        opened(learn, HomeActivity.class);
        assertTrue(learn.isFinishing());
        // Even after back, button1 on the finishing learn screen still opens home.
        click(learn, R.id.button1, HomeActivity.class);
    }

    @Test
    public void backAndNextHideAtBothEnds() {
        LearnActivity learn = openLearn();
        View back = learn.findViewById(R.id.btnback), next = learn.findViewById(R.id.btnnext);
        assertEquals(View.INVISIBLE, back.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());
        // Eleven next clicks walk from page 0 to 11, where next hides. One back click shows next
        // again, and ten more reach page 0 (11 - 1 - 10 = 0), where back hides.
        for (int page = 1; page < 12; page++) {
            next.performClick();
            assertEquals(View.VISIBLE, back.getVisibility());
        }
        assertEquals(View.INVISIBLE, next.getVisibility());
        back.performClick();
        assertEquals(View.VISIBLE, next.getVisibility());
        for (int page = 10; page > 0; page--) {
            back.performClick();
        }
        assertEquals(View.INVISIBLE, back.getVisibility());
    }

    @Test
    public void tappingAMonthOpensItsDetailsAndReturnsToIt() throws Exception {
        LearnActivity learn = openLearn();
        ViewPager pager = learn.findViewById(R.id.learnviewpager);
        learn.findViewById(R.id.btnnext).performClick();
        learn.findViewById(R.id.btnnext).performClick();
        idle(1000);
        // Two next clicks leave the pager on index 2, so the tap must open MonthsActivity with
        // position 2, showing MARCH and the third monthDetails entry.
        MonthsActivity month = click(learn, pager, 2);
        assertTrue(learn.isFinishing());
        assertEquals("MARCH", text(month.getWindow().getDecorView(), R.id.txt1));
        assertEquals(month.getResources().getStringArray(R.array.monthDetails)[2],
                text(month.getWindow().getDecorView(), R.id.txt2));
        assertEquals("SPRING", ((Button) month.findViewById(R.id.btnDetails)).getText().toString());
        idle(500);
        assertPlays("MarchDetail.mp3", month.correctMediaPlayer);
        // Stopping the player first shows that btnReplay itself starts the detail sound again, not
        // the earlier play still running.
        month.correctMediaPlayer.stop();
        month.findViewById(R.id.btnReplay).performClick();
        assertPlays("MarchDetail.mp3", month.correctMediaPlayer);

        // button1 returns to learn with the same position, so the pager reopens on March rather
        // than January.
        LearnActivity again = click(month, R.id.button1, LearnActivity.class);
        assertEquals(2, again.getIntent().getIntExtra("position", -1));
        assertEquals("MARCH", text(currentPage((ViewPager) again.findViewById(R.id.learnviewpager)), R.id.TvMonth));
    }

    /**
     * Taps the picture on the current page and checks that the opened MonthsActivity got the
     * expected position extra.
     */
    MonthsActivity click(LearnActivity learn, ViewPager pager, int position) {
        currentPage(pager).findViewById(R.id.imageView1).performClick();
        MonthsActivity month = opened(learn, MonthsActivity.class);
        assertEquals(position, month.getIntent().getIntExtra("position", -1));
        return month;
    }

    @Test
    public void seasonLabelOfEachMonth() {
        // Expected season for month indexes 0 to 11; for example, index 2 (March) gives SPRING and
        // index 11 (December) gives WINTER again.
        String[] seasons = {"WINTER", "WINTER", "SPRING", "SPRING", "SPRING", "SUMMER", "SUMMER",
                "SUMMER", "AUTUMN", "AUTUMN", "AUTUMN", "WINTER"};
        for (int position = 0; position < 12; position++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthsActivity.class).putExtra("position", position);
            MonthsActivity month = Robolectric.buildActivity(MonthsActivity.class, intent).setup().get();
            assertEquals(seasons[position], ((Button) month.findViewById(R.id.btnDetails)).getText().toString());
        }
    }

    @Test
    public void seasonDetailsSwitchTabsAndReturnToTheMonth() throws Exception {
        // Position 6 is July, so the season screen opens on summer: seasonsDetails index 1, brown
        // text, txt2 highlighted and Summer.mp3 playing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthsActivity.class).putExtra("position", 6);
        MonthsActivity month = shown(Robolectric.buildActivity(MonthsActivity.class, intent).setup().get());
        SeasonDetailActivity season = click(month, R.id.btnDetails, SeasonDetailActivity.class);
        String[] texts = season.getResources().getStringArray(R.array.seasonsDetails);
        TextView details = season.findViewById(R.id.TvDetails);
        assertEquals(texts[1], details.getText().toString());
        assertEquals(season.getResources().getColor(R.color.brown), details.getCurrentTextColor());
        assertTrue(season.findViewById(R.id.txt2).getBackground() instanceof ColorDrawable);
        assertPlays("Summer.mp3", season.correctMediaPlayer);

        // re4 switches to index 3: light blue text, the highlight moves from txt2 to txt4, and
        // Winter.mp3 plays.
        season.findViewById(R.id.re4).performClick();
        assertEquals(texts[3], details.getText().toString());
        assertEquals(season.getResources().getColor(R.color.ligthBlue), details.getCurrentTextColor());
        assertEquals(null, season.findViewById(R.id.txt2).getBackground());
        assertTrue(season.findViewById(R.id.txt4).getBackground() instanceof ColorDrawable);
        assertPlays("Winter.mp3", season.correctMediaPlayer);

        // btnBack closes the season screen and reopens the month screen, still on JULY.
        MonthsActivity back = click(season, R.id.btnBack, MonthsActivity.class);
        assertTrue(season.isFinishing());
        assertEquals("JULY", text(back.getWindow().getDecorView(), R.id.txt1));
    }
}
