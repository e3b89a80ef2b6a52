/*
 * Runs a season quiz: each page names a season and shows four month pictures, one from each
 * season's pool, in four tappable slots. onCreate shuffles the four season indices into
 * quesRandom, and the adapter takes the next shuffled index for each page it creates, returning to
 * the start of the list after all four are used. The adapter marks the slot holding the named
 * season's picture with tag "1". A tap on that slot plays the "correct" sound and advances the
 * pager; any other slot flashes red and plays "wrong". The sound button toggles the shared
 * background player, and dialog buttons route either to a fresh quiz or to PlayActivity.
 */
package com.dorrevio.playwithmonths;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.playwithmonths.adapter.CustomViewPager;
import com.dorrevio.playwithmonths.helper.Constant;

import java.util.ArrayList;
import java.util.Random;

public class MatchSeasonActivity extends BaseClass implements View.OnClickListener{
    TextView txtHeading;
    Button btnMenu, btnSound;
    String s;
    CustomViewPager viewPager;
    MatchSeasonPagerAdapter fPagerAdapter;
    /**
     * Sound names handed to correctSound for the prompt, a right answer and a wrong answer.
     */
    String TapTheCorrectAnswer = "TapTheCorrectAnswer",correct="correct",wrong="wrong";
    AnimationDrawable backgroundAnimation;
    RelativeLayout rlBackground;
    int arr[] = new int[]{R.drawable.bg_for_all_1, R.drawable.bg_for_all_2};
    private Context context;
    private Handler handler;

    /**
     * Each season pool holds three month pictures; one is picked at random from every pool for
     * each page.
     */
    public int[] spring = {R.drawable.mar_b, R.drawable.apr_b, R.drawable.may_b};
    public int[] summer = {R.drawable.june_b, R.drawable.july_b, R.drawable.aug_b};
    public int[] autumn = {R.drawable.sep_b, R.drawable.oct_b, R.drawable.nov_b};
    public int[] winter = {R.drawable.dec_b, R.drawable.jan_b, R.drawable.feb_b};
    /**
     * Only its length is read here, as the number of questions; the heading for each index is set
     * as a literal in instantiateItem (0 Summer, 1 Spring, 2 Autumn, 3 Winter).
     */
    public String[] title = {"Summer", "Spring", "Autumn", "Winter"};
    /**
     * A random ordering of 0 to 3 built in onCreate; the adapter reads it in turn to choose each
     * page's season.
     */
    private ArrayList<Integer> quesRandom = new ArrayList<Integer>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_season);

        context = this;
        handler = new Handler();

        //Load banner and Interstitial
        createAd();
        loadFullAds();

        // Draws random indices from 0 to title.length - 1 and keeps only unseen ones until all
        // four are present, for example draws 2, 2, 0, 3, 0, 1 give [2, 0, 3, 1].
        int count = 0;
        while (count < title.length) {
            int next = (int)(Math.random() * title.length);
            if (!quesRandom.contains(next)) {
                quesRandom.add(next);
                ++count;
                Log.i("MatchSeasonActivity", "quesRandom:" + next);
            }
        }
        txtHeading = findViewById(R.id.TV);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");
        txtHeading.setTypeface(typeface);

        btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);

        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);

        rlBackground = findViewById(R.id.RLbackground);
        relChangeBackground(rlBackground);

        viewPager = findViewById(R.id.matchSeasonViewPager);
        fPagerAdapter = new MatchSeasonPagerAdapter(this);
        viewPager.setAdapter(fPagerAdapter);
        // Pages are expected to advance through setCurrentItem in the adapter's click handler
        // rather than by swiping.
        viewPager.setPagingEnabled(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Played once as soon as the screen is created.
        correctSound(TapTheCorrectAnswer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMenu:
                onBackPressed();
                break;
            case R.id.btnSound:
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
            // Both dialog buttons stop the effect player before leaving; OK reopens this activity,
            // which builds a new shuffle.
            case R.id.dialog_ok:
                correctMediaPlayer.stop();
                intentCall(this, MatchSeasonActivity.class);
                finish();
                break;
            case R.id.dialog_cancel:
                correctMediaPlayer.stop();
                intentCall(this, PlayActivity.class);
                finish();
                break;
        }
    }

    /**
     * Returns the current page plus an offset; the answer handler uses +1 to reach the next
     * question page.
     */
    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Builds the question pages and handles taps on the four answer slots, which it registers on
     * itself in instantiateItem.
     */
    public class MatchSeasonPagerAdapter extends PagerAdapter implements View.OnClickListener{
        Context context;
        private int count = 0;
        TextView txtTitle,t1,t2,t3,t4;
        RelativeLayout r1, r2, r3, r4;
        ImageView img1, img2, img3, img4;
        /**
         * countTitle is the position in quesRandom for the next page to be created, and index is
         * the season chosen for it.
         */
        int countTitle=0;
        int index = 0;

        MatchSeasonPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A count this large makes the pager effectively endless, so questions keep coming
            // while countTitle cycles through quesRandom.
            return Integer.MAX_VALUE; // if loop repeated
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflate = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflate.inflate(R.layout.match_season_item, container, false);
            container.addView(itemView, 0);

            // A new random pick per page, so the same season question can show different month
            // pictures each time.
            Random rand = new Random();
            int springNumber = rand.nextInt(spring.length);
            int summerNumber = rand.nextInt(summer.length);
            int autumnNumber = rand.nextInt(autumn.length);
            int winterNumber = rand.nextInt(winter.length);

            r1 = findViewById(R.id.rp1);
            r1.setOnClickListener(this);
            r2 = findViewById(R.id.rp2);
            r2.setOnClickListener(this);
            r3 = findViewById(R.id.rp3);
            r3.setOnClickListener(this);
            r4 = findViewById(R.id.rp4);
            r4.setOnClickListener(this);

            img1 = findViewById(R.id.p1);
            img2 = findViewById(R.id.p2);
            img3 = findViewById(R.id.p3);
            img4 = findViewById(R.id.p4);

            Log.d("TitleTag1",""+position);

            t1 = findViewById(R.id.txt1);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");
            t1.setTypeface(typeface);

            // Once all four shuffled seasons are used, the cycle restarts from the first; for [2,
            // 0, 3, 1] the fifth page created is Autumn again, and an interstitial is shown first
            // if one is loaded.
            if (countTitle < quesRandom.size()) {
                index = quesRandom.get(countTitle);
            } else {
                countTitle = 0;
                index = quesRandom.get(countTitle);
                if (interstitialAds.isLoaded()){
                    interstitialAds.show();
                    loadFullAds();
                }
            }

            // In every branch the slot holding the named season's picture gets tag "1" on both the
            // image and its container, and the other slots get other tags; which slot holds which
            // season changes with the question.
            if (index == 0) {
                t1.setText("Summer");

                img2.setBackgroundResource(summer[summerNumber]);
                img2.setTag("1");
                r2.setTag("1");

                img1.setBackgroundResource(spring[springNumber]);
                img1.setTag("0");
                r1.setTag("0");

                img4.setBackgroundResource(autumn[autumnNumber]);
                img4.setTag("2");
                r4.setTag("2");

                img3.setBackgroundResource(winter[winterNumber]);
                img3.setTag("3");
                r3.setTag("3");
            } else if (index == 1) {
                t1.setText("Spring");

                img3.setBackgroundResource(summer[summerNumber]);
                img3.setTag("0");
                r3.setTag("0");

                img1.setBackgroundResource(spring[springNumber]);
                img1.setTag("1");
                r1.setTag("1");

                img2.setBackgroundResource(autumn[autumnNumber]);
                img2.setTag("2");
                r2.setTag("2");

                img4.setBackgroundResource(winter[winterNumber]);
                img4.setTag("3");
                r4.setTag("3");
            }else if (index == 2) {
                t1.setText("Autumn");

                img2.setBackgroundResource(summer[summerNumber]);
                img2.setTag("0");
                r2.setTag("0");

                img4.setBackgroundResource(spring[springNumber]);
                img4.setTag("2");
                r4.setTag("2");

                img3.setBackgroundResource(autumn[autumnNumber]);
                img3.setTag("1");
                r3.setTag("1");

                img1.setBackgroundResource(winter[winterNumber]);
                img1.setTag("3");
                r1.setTag("3");
            } else if (index == 3) {
                t1.setText("Winter");

                img3.setBackgroundResource(summer[summerNumber]);
                img3.setTag("0");
                r3.setTag("0");

                img1.setBackgroundResource(spring[springNumber]);
                img1.setTag("3");
                r1.setTag("3");

                img2.setBackgroundResource(autumn[autumnNumber]);
                img2.setTag("2");
                r2.setTag("2");

                img4.setBackgroundResource(winter[winterNumber]);
                img4.setTag("1");
                r4.setTag("1");
            }
            // Advances to the next shuffled season for the next page the pager creates, which may
            // be an off-screen page rather than the one shown.
            countTitle = countTitle+1;
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pairs with instantiateItem, which returns the inflated view itself as the page key.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void onClick(final View view) {

            Log.d("", "Relative" + r1.getTag());

            try {
                // A tapped view without a tag makes toString throw a NullPointerException, which
                // is caught and ignored.
                s = view.getTag().toString();

                if (s.equals("1")) {
                    view.setBackgroundResource(R.drawable.box_correct_case);
                    correctSound(correct);
                    // The target page is computed at tap time, before the delay, so it stays one
                    // page past the page that was tapped.
                    final int next = getItem(+1);
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            viewPager.setCurrentItem(next);
                            view.setBackgroundResource(R.drawable.drag_drop_month);
                        }
                    }, 200);
                } else {
                    // A wrong slot turns red for 500 ms and then returns to the normal box
                    // background; the page does not change.
                    view.setBackgroundResource(R.drawable.box_wrong_case);
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            view.setBackgroundResource(R.drawable.drag_drop_month);
                        }
                    }, 500);
                    correctSound(wrong);
                }
            } catch (NullPointerException e) {
            }
        }
    }

    /**
     * Shows a full-screen dialog that cannot be dismissed with Back; its buttons use this
     * activity's onClick, which handles dialog_ok and dialog_cancel.
     */
    public void openDialog() {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();
        Button dialog_ButtonOk = dialog.findViewById(R.id.dialog_ok);
        dialog_ButtonOk.setOnClickListener(this);
        Button dialog_ButtonCancel = dialog.findViewById(R.id.dialog_cancel);
        dialog_ButtonCancel.setOnClickListener(this);
    }

    /**
     * Opens PlayActivity and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        intentCall(this, PlayActivity.class);
        finish();
    }

    /**
     * Builds a repeating two-frame background from arr, 500 ms per frame; any failure is caught
     * and leaves the background unchanged.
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

    @Override
    public void onPause() {
        super.onPause();
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the effect player that onPause paused, then sets the sound icon from the shared
        // mute flag so it matches changes made on other screens.
        if (correctMediaPlayer != null && !correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.start();
        }
        if (Constant.isSoundMute == false) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else
            btnSound.setBackgroundResource(R.drawable.sound_off);
    }
}
