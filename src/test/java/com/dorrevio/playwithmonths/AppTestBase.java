package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.playwithmonths.helper.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** Starts screens as the app joins them and tells which sound asset a player plays. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void letSoundsPlay() {
        // The screens animate without end; frames then wait for the clock instead of moving it.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);
        Constant.isSoundMute = false;
        Constant.bgMediaPlayer = null;
    }

    /** The home screen, started through the manifest's launcher intent. */
    HomeActivity launchHome() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorrevio.playwithmonths");
        return shown(Robolectric.buildActivity(HomeActivity.class, launch).setup().get());
    }

    /** Clicks the view and builds the screen that the click started, which must be of type next. */
    <T extends Activity> T click(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return opened(from, next);
    }

    <T extends Activity> T opened(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return shown(Robolectric.buildActivity(next, intent).setup().get());
    }

    /** Lets the first frame lay the screen out, which also builds the pagers' pages. */
    static <T extends Activity> T shown(T activity) {
        idle(50);
        return activity;
    }

    /** The page that the pager shows now. */
    static View currentPage(ViewPager pager) {
        // Robolectric draws nothing, so the pager's scroll is stepped to its end here.
        pager.computeScroll();
        pager.computeScroll();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    PlayActivity openPlay() {
        return click(launchHome(), R.id.btnPlay, PlayActivity.class);
    }

    /** The drawable resource that the view's background was made from. */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Drops the dragged view on the target, as the framework does when a drag ends over it. */
    static void drop(View dragged, View target) {
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(dragged).build());
    }

    /** Lets the time pass in steps of about a frame, so that each step gets its layout pass. */
    static void idle(long millis) {
        for (long step = 0; step < millis; step += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, millis - step)));
        }
    }

    /** Asserts that the player plays the given asset now. */
    static void assertPlays(String asset, MediaPlayer player) throws Exception {
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(asset);
        DataSource expected = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        ShadowMediaPlayer shadow = Shadow.extract(player);
        assertEquals(asset, expected, shadow.getDataSource());
        assertEquals(asset, ShadowMediaPlayer.State.STARTED, shadow.getState());
    }
}
