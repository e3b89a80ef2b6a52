/*
 * Plays each game from the Play menu as a child would: a wrong answer must show the red box and
 * the wrong sound and leave the page, and the right one must show the green box and the correct
 * sound and then move to the next page. Other checks cover the question data: arrange puzzles,
 * spelling letters and month-pattern runs. The helpers sort a page's boxes into wrong and right by
 * what each box holds. backToPlay checks that back and the menu button both lead to the Play menu,
 * and playAgain checks both buttons of each game's replay dialog.
 */
package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.playwithmonths.model.CompleteMonths;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class GamesTest extends AppTestBase {

    /**
     * Ids of the twelve row boxes; in the arrange game row i holds month i, and in the spell game
     * the first slots take the letters in order.
     */
    static final int[] ROWS = {R.id.RLc1, R.id.RLc2, R.id.RLc3, R.id.RLc4, R.id.RLc5, R.id.RLc6,
            R.id.RLc7, R.id.RLc8, R.id.RLc9, R.id.RLc10, R.id.RLc11, R.id.RLc12};
    /**
     * Ids of the fourteen tiles, which hold arrange options or spelling letters.
     */
    static final int[] TILES = {R.id.Tv1, R.id.Tv2, R.id.Tv3, R.id.Tv4, R.id.Tv5, R.id.Tv6, R.id.Tv7,
            R.id.Tv8, R.id.Tv9, R.id.Tv10, R.id.Tv11, R.id.Tv12, R.id.Tv13, R.id.Tv14};

    /** Taps a wrong choice, then the right one, and checks what the child sees each time. */
    static void answer(BaseClass game, ViewPager pager, View[] boxes) throws Exception {
        // The wrong tap comes first, while the page is still the one being checked.
        wrongAnswer(game, pager, boxes[0]);
        rightAnswer(game, boxes[1]);
        // A second covers the delay before the next page, which is 200 ms in
        // CompletemonthActivity.
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
    }

    static void wrongAnswer(BaseClass game, ViewPager pager, View box) throws Exception {
        tap(box);
        assertEquals(R.drawable.box_wrong_case, background(box));
        assertPlays("wrong.mp3", game.correctMediaPlayer);
        // After 600 ms the 500 ms red flash of CompletemonthActivity is over, and the pager must
        // not have moved.
        idle(600);
        assertEquals(0, pager.getCurrentItem());
    }

    static void rightAnswer(BaseClass game, View box) throws Exception {
        tap(box);
        assertEquals(R.drawable.box_correct_case, background(box));
        assertPlays("correct.mp3", game.correctMediaPlayer);
    }

    /** The boxes of a page as {a wrong one, the right one}, told apart by what each holds. */
    static View[] boxes(View page, Predicate<View> holdsRight, int... ids) {
        View[] boxes = new View[2];
        for (int id : ids) {
            ViewGroup box = page.findViewById(id);
            // The box whose first child holds the right answer goes to index 1; wrong boxes
            // overwrite index 0, so the last wrong one in ids order is kept.
            boxes[holdsRight.test(box.getChildAt(0)) ? 1 : 0] = box;
        }
        return boxes;
    }

    static List<Integer> list(int[] ids) {
        return Arrays.stream(ids).boxed().collect(Collectors.toList());
    }

    /** Taps the box, or the answer inside it where the box itself takes no taps. */
    static void tap(View box) {
        (box.hasOnClickListeners() ? box : ((ViewGroup) box).getChildAt(0)).performClick();
    }

    /** Back, like the menu button, opens the Play menu and closes the game. */
    void backToPlay(BaseClass game) {
        // Back must open PlayActivity and finish the game.
        game.onBackPressed();
        opened(game, PlayActivity.class);
        assertTrue(game.isFinishing());
        // The menu button must open PlayActivity too; in CompletemonthActivity it calls
        // onBackPressed.
        click(game, R.id.btnMenu, PlayActivity.class);
    }

    @Test
    public void findTheMonth() throws Exception {
        FindMonthActivity find = click(openPlay(), R.id.btnFindMonth, FindMonthActivity.class);
        assertPlays("TapTheCorrectAnswer.mp3", find.correctMediaPlayer);
        ViewPager pager = find.findViewById(R.id.Findviewpager);
        View page = currentPage(pager);
        // The question text on the page gives the index into find.que, and find.img1 at that index
        // is the right answer.
        int question = Arrays.asList(find.que).indexOf(text(page, R.id.TV));
        View[] boxes = boxes(page, answer -> ((TextView) answer).getText().toString().equals(find.img1[question]),
                R.id.RLs1, R.id.RLs2, R.id.RLs3);
        View next = find.findViewById(R.id.btnNext);
        // Next stays hidden until the right answer is tapped.
        assertEquals(View.INVISIBLE, next.getVisibility());
        wrongAnswer(find, pager, boxes[0]);
        rightAnswer(find, boxes[1]);
        assertEquals(View.VISIBLE, next.getVisibility());
        // After the right box is tapped again and a second passes, page 1 must show a different
        // question.
        tap(boxes[1]);
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertNotEquals(find.que[question], text(currentPage(pager), R.id.TV));

        backToPlay(find);
    }

    @Test
    public void arrangeTheMonths() throws Exception {
        ArrangeMonthsActivity arrange = click(openPlay(), R.id.btnArrangeMonths, ArrangeMonthsActivity.class);
        assertPlays("ArrangeMonthsSound.mp3", arrange.correctMediaPlayer);
        ViewPager pager = arrange.findViewById(R.id.arrangeMonthViewPager);
        View page = currentPage(pager);
        List<View> options = options(page);
        View first = options.get(0);
        ViewGroup from = (ViewGroup) first.getParent();
        // Dropping the first option on the row after its own (tag + 1, with 11 wrapping to 0) must
        // be refused: it stays in its box, turns red and plays wrong.
        drop(first, page.findViewById(ROWS[((Integer) first.getTag() + 1) % 12]));
        assertSame(from, first.getParent());
        assertEquals(R.drawable.box_wrong_case, background(first));
        assertPlays("wrong.mp3", arrange.correctMediaPlayer);

        // Each option's tag is the row of its month, so dropping it there must move it into that
        // row.
        for (View option : options) {
            View row = page.findViewById(ROWS[(Integer) option.getTag()]);
            drop(option, row);
            assertSame(row, option.getParent());
            assertPlays("correct.mp3", arrange.correctMediaPlayer);
        }
        // 800 ms lets the page move follow the last right drop.
        idle(800);
        assertEquals(1, pager.getCurrentItem());
        backToPlay(arrange);
    }

    /** The option boxes of an arrange page that hold a month. */
    static List<View> options(View page) {
        List<View> options = new ArrayList<>();
        for (int id : TILES) {
            TextView option = page.findViewById(id);
            // Tiles with no text are unused and skipped.
            if (option != null && option.getText().length() > 0) {
                options.add(option);
            }
        }
        return options;
    }

    @Test
    public void everyArrangePuzzleFillsFiveRowsAndOffersTheSevenOthers() {
        ArrangeMonthsActivity arrange = click(openPlay(), R.id.btnArrangeMonths, ArrangeMonthsActivity.class);
        ViewPager pager = arrange.findViewById(R.id.arrangeMonthViewPager);
        List<String> puzzles = new ArrayList<>();
        // Each of five pages must fill exactly five rows with their own months and offer the other
        // seven as options, and no two pages may fill the same rows.
        for (int puzzle = 0; puzzle < 5; puzzle++) {
            pager.setCurrentItem(puzzle);
            idle(1000);
            View page = currentPage(pager);
            StringBuilder filled = new StringBuilder();
            List<String> months = new ArrayList<>();
            for (int row = 0; row < 12; row++) {
                // A row's first child shows its month or nothing.
                String month = ((TextView) ((ViewGroup) page.findViewById(ROWS[row])).getChildAt(0)).getText().toString();
                if (!month.isEmpty()) {
                    assertEquals(arrange.months[row], month);
                    months.add(month);
                    filled.append(row).append(' ');
                }
            }
            assertEquals(5, months.size());
            for (View option : options(page)) {
                assertEquals(arrange.months[(Integer) option.getTag()], ((TextView) option).getText().toString());
                months.add(((TextView) option).getText().toString());
            }
            assertEquals(12, months.size());
            // Twelve distinct names mean that the filled rows and the options together cover the
            // year once.
            assertEquals(12, months.stream().distinct().count());
            puzzles.add(filled.toString());
        }
        // The filled-row strings, such as "0 3 5 8 11 ", must all differ between the five pages.
        assertEquals(5, puzzles.stream().distinct().count());
    }

    @Test
    public void spellTheMonth() throws Exception {
        SpellMonthsActivity spell = click(openPlay(), R.id.btnSpellMonth, SpellMonthsActivity.class);
        assertPlays("SpellMonthSound.mp3", spell.correctMediaPlayer);
        ViewPager pager = spell.findViewById(R.id.spellViewPager);
        View page = currentPage(pager);
        // monthOrder gives the month index of each page in turn, so page 0 shows
        // monthOrder.get(0).
        int month = spell.monthOrder.get(0);
        String[] letters = spell.months[month];
        assertEquals(spell.getResources().getStringArray(R.array.hintDetails)[month], text(page, R.id.txt2));
        ViewGroup tiles = page.findViewById(R.id.RL2);
        assertEquals(14, tiles.getChildCount());
        // Only the first nine slots are checked: one slot shows for each letter and the rest are
        // gone, so a three-letter month shows slots 0 to 2 and hides 3 to 8.
        for (int slot = 0; slot < ROWS.length && slot < 9; slot++) {
            assertEquals(slot < letters.length ? View.VISIBLE : View.GONE, page.findViewById(ROWS[slot]).getVisibility());
        }

        // A tile with a different letter, dropped on the first slot, must stay among the tiles and
        // turn red.
        View wrongTile = tile(tiles, letters[0], false);
        drop(wrongTile, page.findViewById(R.id.RLc1));
        assertSame(tiles, wrongTile.getParent());
        assertEquals(R.drawable.box_wrong_case, background(wrongTile));

        // tile() returns the first matching tile still among the letters, so a letter that repeats
        // is served by a new tile each time.
        for (int slot = 0; slot < letters.length; slot++) {
            View tile = tile(tiles, letters[slot], true);
            ViewGroup target = page.findViewById(ROWS[slot]);
            drop(tile, target);
            assertSame(target, tile.getParent());
        }
        // 1.5 s lets the page move after the last letter.
        idle(1500);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(spell.getResources().getStringArray(R.array.hintDetails)[spell.monthOrder.get(1)],
                text(currentPage(pager), R.id.txt2));
        backToPlay(spell);
    }

    /** A tile still among the letters, showing the letter or, with same false, another one. */
    static View tile(ViewGroup tiles, String letter, boolean same) {
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Each tile's tag holds its letter.
            if (letter.equals(tiles.getChildAt(i).getTag()) == same) {
                return tiles.getChildAt(i);
            }
        }
        throw new AssertionError("no tile " + letter);
    }

    @Test
    public void everySpellingRowHoldsTheLettersOfItsMonth() {
        SpellMonthsActivity spell = click(openPlay(), R.id.btnSpellMonth, SpellMonthsActivity.class);
        for (int month = 0; month < 12; month++) {
            // Each needed letter is removed from the fourteen offered, so a letter used three
            // times in a month must be offered at least three times.
            List<String> tiles = new ArrayList<>(Arrays.asList(spell.opt[month]));
            assertEquals(14, tiles.size());
            for (String letter : spell.months[month]) {
                assertTrue(LearnActivity.months1[month] + " needs " + letter, tiles.remove(letter));
            }
            // The letters joined must spell the month's name as LearnActivity.months1 holds it.
            assertEquals(LearnActivity.months1[month], String.join("", spell.months[month]));
        }
    }

    @Test
    public void matchTheSeason() throws Exception {
        MatchSeasonActivity match = click(openPlay(), R.id.btnMatchSeason, MatchSeasonActivity.class);
        assertPlays("TapTheCorrectAnswer.mp3", match.correctMediaPlayer);
        ViewPager pager = match.findViewById(R.id.matchSeasonViewPager);
        View page = currentPage(pager);
        String season = text(page, R.id.txt1);
        // The season title picks which list of pictures counts as right; any title other than
        // Spring, Summer or Autumn is taken as winter.
        List<Integer> ofSeason = list(season.equals("Spring") ? match.spring : season.equals("Summer") ? match.summer
                : season.equals("Autumn") ? match.autumn : match.winter);
        answer(match, pager, boxes(page, picture -> ofSeason.contains(background(picture)),
                R.id.rp1, R.id.rp2, R.id.rp3, R.id.rp4));
        backToPlay(match);
    }

    @Test
    public void completeTheMonthPattern() throws Exception {
        CompletemonthActivity game = click(openPlay(), R.id.btnCompleteMonthPattern, CompletemonthActivity.class);
        assertPlays("TapTheCorrectAnswer.mp3", game.correctMediaPlayer);
        ViewPager pager = game.findViewById(R.id.completeMonthViewPager);
        View page = currentPage(pager);
        List<Integer> months = list(game.monthImgs);
        // The right answer is the month after the run's third picture, wrapping: a q3 of December
        // (index 11) gives January (index 0).
        int after = months.get((months.indexOf(background(page.findViewById(R.id.q3))) + 1) % 12);
        answer(game, pager, boxes(page, picture -> background(picture) == after, R.id.RLo1, R.id.RLo2, R.id.RLo3));
        backToPlay(game);
    }

    @Test
    public void eachPatternIsCompletedByTheMonthAfterItsRun() {
        CompletemonthActivity game = click(openPlay(), R.id.btnCompleteMonthPattern, CompletemonthActivity.class);
        List<Integer> months = list(game.monthImgs);
        List<Integer> lastOfRuns = new ArrayList<>();
        // arrMonths is shuffled, so each question is checked on its own rather than by its
        // position.
        for (CompleteMonths question : game.arrMonths) {
            int first = months.indexOf(question.getQueId()[0]);
            for (int i = 1; i < question.getQueId().length; i++) {
                assertEquals(months.get((first + i) % 12), (Integer) question.getQueId()[i]);
            }
            int last = months.indexOf(question.getQueId()[question.getQueId().length - 1]);
            // optId[0] must be the month after the run's last one.
            assertEquals(months.get((last + 1) % 12), (Integer) question.getOptId()[0]);
            // The choices sit 3, 6 and 9 months after the run's start, so all three differ.
            assertEquals(3, Arrays.stream(question.getOptId()).distinct().count());
            lastOfRuns.add(last);
        }
        // All twelve runs end on different months, and one ends on December, so the wrap into
        // January is covered.
        assertEquals(12, lastOfRuns.stream().distinct().count());
        assertTrue(lastOfRuns.contains(11));
    }

    /** OK stops the sound and opens the game anew; Cancel stops it and opens the Play menu. */
    static void playAgain(BaseClass game, Runnable openDialog) {
        // The dialog is opened anew before each button.
        for (int button : new int[]{R.id.dialog_ok, R.id.dialog_cancel}) {
            openDialog.run();
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            // Both buttons must leave correctMediaPlayer stopped.
            assertEquals(ShadowMediaPlayer.State.STOPPED, ((ShadowMediaPlayer) Shadow.extract(game.correctMediaPlayer)).getState());
            // OK must start the same game class again, and Cancel must open PlayActivity.
            assertEquals((button == R.id.dialog_ok ? game.getClass() : PlayActivity.class).getName(),
                    shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void playAgainDialogOfEachGame() {
        PlayActivity play = openPlay();
        // The same Play screen starts each game in turn, and click reads the next started activity
        // from it.
        FindMonthActivity find = click(play, R.id.btnFindMonth, FindMonthActivity.class);
        playAgain(find, find::openDialog);
        ArrangeMonthsActivity arrange = click(play, R.id.btnArrangeMonths, ArrangeMonthsActivity.class);
        playAgain(arrange, arrange::openDialog);
        SpellMonthsActivity spell = click(play, R.id.btnSpellMonth, SpellMonthsActivity.class);
        playAgain(spell, spell::openDialog);
        MatchSeasonActivity match = click(play, R.id.btnMatchSeason, MatchSeasonActivity.class);
        playAgain(match, match::openDialog);
    }
}
