/*
 * Checks that CustomViewPager ignores a finger swipe while paging is off, yet still moves when
 * code calls setCurrentItem, and that the same swipe turns the page once paging is on again.
 * FindMonthActivity supplies a pager that has pages.
 */
package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.dorrevio.playwithmonths.adapter.CustomViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomViewPagerTest extends AppTestBase {

    /** A quick swipe from right to left across the pager, as a finger makes it. */
    static void swipe(CustomViewPager pager) {
        // A second passes and the scroll is stepped to its end first, so a page move left from
        // setCurrentItem does not carry into the swipe.
        idle(1000);
        currentPage(pager);
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves of a twelfth of the width, 10 ms apart, carry the finger most of the way
            // across; with a width of 480 each move is 40 px, ending at x = 470 - 400 = 70.
            float x = pager.getWidth() - 10 - step * pager.getWidth() / 12f;
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void swipingMovesNoPageWhilePagingIsOffButCodeStillDoes() {
        FindMonthActivity game = shown(Robolectric.buildActivity(FindMonthActivity.class).setup().get());
        CustomViewPager pager = game.findViewById(R.id.Findviewpager);
        swipe(pager);
        // Still on the first page, since the pager neither intercepted nor handled the swipe.
        assertEquals(0, pager.getCurrentItem());

        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentItem());

        pager.setPagingEnabled(true);
        swipe(pager);
        // With paging on, the same swipe moves from page 1 to page 2.
        assertEquals(2, pager.getCurrentItem());
    }
}
