/*
 * Shows the twelve months as swipeable pages, each built from one row of pictures, an upper-case
 * title and a sound name at the same month index, and starts on the month passed in the launching
 * intent. onCreate wires the buttons, starts a looping two-frame background, fills the pager and
 * plays a spoken prompt after a short delay. The page listener hides Back on the first page and
 * Next on the last, and shows an interstitial on the middle page. The sound button pauses or
 * restarts the shared background player and records the choice in Constant.isSoundMute, which
 * onResume reads to pick the icon.
 */
package com.dorrevio.playwithmonths;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorrevio.playwithmonths.adapter.LearnPagerAdapter;
import com.dorrevio.playwithmonths.helper.Constant;
import com.dorrevio.playwithmonths.model.LearnMonths;

import java.util.ArrayList;

public class LearnActivity extends BaseClass implements View.OnClickListener{
    private Context context;

    AnimationDrawable backgroundAnimation;

    TextView tv;
    Button btnBack, btnNext, btnSound;
    Button btnHome;
    RelativeLayout rlBackground;
    LearnPagerAdapter lPagerAdapter;
    ViewPager viewPager;

    /**
     * Filled once in onCreate with one entry per month, January first, so a list index equals both
     * the pager position and the month index.
     */
    ArrayList<LearnMonths> arrMonths = new ArrayList<>();

    /**
     * Stays 0 (January) unless the launching intent carries a "position" extra.
     */
    int currentPosition = 0;
    String ChooseTheMonth = "ChooseTheMonthYouWantToLearn";

    /**
     * Static reference that onCreate sets to the newly created activity.
     */
    public static Activity instance;
    /**
     * One row per month, January at row 0, each row holding four pictures; season rows repeat, for
     * example rows 2 to 4 share the spring set. Its length drives the loop that builds arrMonths,
     * so months1 and monthSound must have at least as many entries.
     */
    public static int[][] arrImgs = new int[][]{{R.drawable.winter_01, R.drawable.winter_2, R.drawable.winter_3, R.drawable.winter_4},
            {R.drawable.winter_01, R.drawable.winter_2, R.drawable.winter_3, R.drawable.winter_4},
            {R.drawable.spring_02, R.drawable.spring_2, R.drawable.spring_3, R.drawable.spring_4},
            {R.drawable.spring_02, R.drawable.spring_2, R.drawable.spring_3, R.drawable.spring_4},
            {R.drawable.spring_02, R.drawable.spring_2, R.drawable.spring_3, R.drawable.spring_4},
            {R.drawable.summer_1, R.drawable.summer_2, R.drawable.summer_3, R.drawable.summer_4},
            {R.drawable.summer_1, R.drawable.summer_2, R.drawable.summer_3, R.drawable.summer_4},
            {R.drawable.summer_1, R.drawable.summer_2, R.drawable.summer_3, R.drawable.summer_4},
            {R.drawable.autmn_1, R.drawable.autmn_2, R.drawable.autmn_3, R.drawable.autmn_4},
            {R.drawable.autmn_1, R.drawable.autmn_2, R.drawable.autmn_3, R.drawable.autmn_4},
            {R.drawable.autmn_1, R.drawable.autmn_2, R.drawable.autmn_3, R.drawable.autmn_4},
            {R.drawable.winter_01, R.drawable.winter_2, R.drawable.winter_3, R.drawable.winter_4}};

    static String[] months1 = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST",
            "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

    static String[] monthSound = {"January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};

    public static int[] img1 = {R.drawable.winter_bg2, R.drawable.winter_bg2, R.drawable.spring_bg,
            R.drawable.spring_bg, R.drawable.spring_bg, R.drawable.summer_bg, R.drawable.summer_bg,
            R.drawable.summer_bg, R.drawable.autmn_bg, R.drawable.autmn_bg, R.drawable.autmn_bg,
            R.drawable.winter_bg2};
    /**
     * Frames for the animated background, shown 500 ms each in order and then repeated.
     */
    int[] arr = new int[]{R.drawable.bg_for_all_1, R.drawable.bg_for_all_2};

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn);

        context = this;

        instance = this;

        //Load banner and Interstitial
        createAd();
        loadFullAds();

        tv = findViewById(R.id.imageViewheading);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");
        tv.setTypeface(typeface);

        btnBack = findViewById(R.id.btnback);
        btnSound = findViewById(R.id.btnSound);
        btnNext = findViewById(R.id.btnnext);

        btnBack.setOnClickListener(this);
        btnSound.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        btnHome = findViewById(R.id.button1);
        btnHome.setOnClickListener(this);

        rlBackground = findViewById(R.id.RLbackground);
        // The background is built before the pager, so a failure there is swallowed and the rest
        // of the screen still loads.
        relChangeBackground(rlBackground);

        viewPager = findViewById(R.id.learnviewpager);

        //get the position of previous clicked item
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 when the key is absent, so extras without "position" also open
        // on January.
        if (extras != null) {
            currentPosition = extras.getInt("position");
        }

        // Index i ties the three parallel arrays together, so reordering one of them pairs
        // pictures with the wrong month name or sound.
        for (int i = 0; i < arrImgs.length; i++) {
            arrMonths.add(new LearnMonths(arrImgs[i], months1[i], monthSound[i]));
        }
        lPagerAdapter = new LearnPagerAdapter(this, arrMonths);
        viewPager.setAdapter(lPagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int i, float v, int i1) {

            }

            @Override public void onPageSelected(int position) {

                // Back is hidden on the first page so getItem(-1) is not offered where no earlier
                // page exists.
                if (viewPager.getCurrentItem() == 0) {
                    btnBack.setVisibility(View.INVISIBLE);
                } else {
                    btnBack.setVisibility(View.VISIBLE);
                }

                // Next is hidden on the last page, index arrMonths.size() - 1, which is 11 for
                // twelve months.
                if (viewPager.getCurrentItem() == arrMonths.size() - 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }

                // With twelve months 12 / 2 = 6, so the ad is tried on the seventh page (JULY); a
                // new ad is requested right after showing so a later visit can show one again.
                if (viewPager.getCurrentItem() == arrMonths.size() / 2 && interstitialAds.isLoaded()) {
                    interstitialAds.show();
                    loadFullAds();
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        // Set after the listener is attached so the listener can update the Back and Next buttons
        // for the starting page.
        viewPager.setCurrentItem(currentPosition);

        // The prompt waits 500 ms after onCreate posts it, on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                correctSound(ChooseTheMonth);
            }
        }, 500);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSound:
                // Playing means mute: pause and flag it; otherwise show the "on" icon and restart
                // only when a player exists and is stopped.
                if (Constant.bgMediaPlayer != null && Constant.bgMediaPlayer.isPlaying()) {
                    btnSound.setBackgroundResource(R.drawable.sound_off);
                    Constant.bgMediaPlayer.pause();
                    Constant.isSoundMute = true;
                } else {
                    btnSound.setBackgroundResource(R.drawable.sound_on);
                    if (Constant.bgMediaPlayer != null && !Constant.bgMediaPlayer.isPlaying()) {
                        Constant.isSoundMute = false;
                        Constant.bgMediaPlayer.start();
                    }
                }
                break;
            case R.id.btnback:
                // Moves one page back from the current item; ViewPager clamps out-of-range targets
                // to the first or last page.
                viewPager.setCurrentItem(getItem(-1));
                break;
            case R.id.btnnext:
                viewPager.setCurrentItem(getItem(+1));
                break;
            case R.id.button1:
                intentCall(this, HomeActivity.class);
                finish();
                break;
        }

    }

    /**
     * Returns the current page plus an offset, for example page 11 with +1 gives 12, which
     * setCurrentItem then clamps to 11.
     */
    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Opens the home screen and finishes this activity.
     */
    @Override public void onBackPressed() {
        intentCall(this, HomeActivity.class);
        finish();
    }

    /**
     * Builds a repeating AnimationDrawable from arr and sets it as the layout background; any
     * failure, such as a resource that is not a BitmapDrawable, is caught and leaves the
     * background unchanged.
     */
    private void relChangeBackground(RelativeLayout rel) {
        try {
            backgroundAnimation = new AnimationDrawable();
            for (int i = 0; i < arr.length; i++) {
                final BitmapDrawable frame = (BitmapDrawable) context.getResources().getDrawable(arr[i]);
                backgroundAnimation.addFrame(frame, 500);
                backgroundAnimation.setOneShot(false);
                rel.setBackgroundDrawable(backgroundAnimation);
            }
            backgroundAnimation.start();
        } catch (Exception e) {
        }
    }

    /**
     * Pauses the prompt or effect player when the screen leaves the foreground; onResume restarts
     * it.
     */
    @Override public void onPause() {
        super.onPause();
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.pause();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The icon follows the shared mute flag, so a change made on another screen shows here
        // when this one returns.
        if (Constant.isSoundMute == false) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else
            btnSound.setBackgroundResource(R.drawable.sound_off);

        // Restarts any prompt that onPause paused, or any player that exists but is not playing.
        if (correctMediaPlayer != null && !correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.start();
        }
    }
}
