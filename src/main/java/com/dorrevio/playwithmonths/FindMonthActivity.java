/*
 * Runs a ten-question quiz about months in a pager that cannot be swiped until the current
 * question is answered. onCreate shuffles the question indexes into list and builds arr1Months in
 * that order, so the page at position p shows que[list.get(p % 10)] with its three answers from
 * arr1Months. The adapter puts the correct answer in a random box. A correct tap unlocks paging,
 * shows and pulses Next and advances the pager, and onPageSelected then locks it and stops the
 * pulse again. The sound button toggles the background player shared through Constant, and the
 * dialog buttons restart the quiz or return to PlayActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorrevio.playwithmonths.adapter.CustomViewPager;
import com.dorrevio.playwithmonths.helper.Constant;
import com.dorrevio.playwithmonths.model.FindMonths;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Random;

public class FindMonthActivity extends BaseClass implements View.OnClickListener{

    RelativeLayout rlBackground;
    Button btnMenu, btnNext, btnSound;
    CustomViewPager viewPager;
    FindMonthPagerAdapter fPagerAdapter;
    ArrayList<FindMonths> arr1Months = new ArrayList<FindMonths>();
    Handler handler;
    private Handler arrowHandler;
    AnimationDrawable backgroundAnimation;
    String months[];
    /**
     * Questions, indexed by question number. img1, img2 and img3 hold that question's answers at
     * the same index, with img1 always the correct one and the other two the wrong choices.
     */
    public String [] que = {"Which is the first month of year?",
            "How many days are there in february?",
            "March comes in which season?",
            "Which is the fourth month of year?",
            "How many days are there in december?",
            "November comes in which season?",
            "Which is the eighth month of year?",
            "How many days are there in july?",
            "June comes in which season",
            "Which is the 6th month of year?"
    };

    public String [] img1 = {"JANUARY",
            "28 OR 29 DAYS",
            "SPRING",
            "APRIL",
            "31 DAYS",
            "AUTUMN",
            "AUGUST",
            "31 DAYS",
            "SUMMER",
            "JUNE"
    };
    public String [] img2 = {"DECEMBER",
            "30 DAYS",
            "WINTER",
            "AUGUST",
            "30 DAYS",
            "WINTER",
            "OCTOBER",
            "30 DAYS",
            "SPRING",
            "MARCH"
    };
    public String [] img3 = {"APRIL",
            "31 DAYS",
            "AUTUMN",
            "JUNE",
            "29 DAYS",
            "SUMMER",
            "FEBRUARY",
            "29 DAYS",
            "AUTUMN",
            "SEPTEMBER"
    };
    /**
     * The shuffled question order: list.get(i) is the question index shown on the i-th page of
     * each round. It is filled once in onCreate.
     */
    private ArrayList<Integer> list = new ArrayList<Integer>();
    /**
     * Frames of the looping background animation that relChangeBackground builds.
     */
    int []arr = {R.drawable.bg_for_all_1,R.drawable.bg_for_all_2};

    private Context context;

    /**
     * Names passed to correctSound for the spoken prompt and for the right and wrong feedback.
     */
    String TapTheCorrectAnswer = "TapTheCorrectAnswer";
    String correct ="correct";
    String wrong ="wrong";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_month);
        context =this;

        createAd();
        loadFullAds();
        // Both handlers are made on the main thread, so the arrow pulse and the delayed page
        // change run there.
        arrowHandler = new Handler();
        handler = new Handler();
        // Build a random order of the question indexes
        int z=0;
        while (z < que.length) {
            // Draws 0 to 9 and keeps only values not seen yet, until all ten are in, so list ends
            // as a permutation of 0..9 such as 3, 0, 7 and so on. Late draws repeat often, but the
            // loop ends once the last missing index comes up.
            int rnum = (int)(Math.random() * que.length);
            if(list.contains(rnum)==false){
                list.add(rnum);
                z++;
                Log.i("FindMonthActivity", "rand :"+rnum);
            }
        }

        btnMenu=findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);

        btnNext =findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);

        Typeface type = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");

        rlBackground= findViewById(R.id.RLbackground);
        relChangeBackground(rlBackground);

        months = getResources().getStringArray(R.array.findmonthquestions);
        viewPager = findViewById(R.id.Findviewpager);

        // arr1Months.get(i) takes the answers of question list.get(i), so it follows the shuffled
        // order. If list starts with 3, the first entry is APRIL, AUGUST, JUNE for "Which is the
        // fourth month of year?".
        int i = 0;
        while (i < img1.length) {
            arr1Months.add(new FindMonths(img1[list.get(i)],img2[list.get(i)],img3[list.get(i)]));
            i++;
        }

        fPagerAdapter = new FindMonthPagerAdapter(FindMonthActivity.this, arr1Months);
        viewPager.setAdapter(fPagerAdapter);
        // Paging starts locked, and only setStatus unlocks it, after a correct answer.
        viewPager.setPagingEnabled(false);

        btnNext.setVisibility(View.INVISIBLE);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Each newly selected page starts locked and without Next. The pulse chain from
            // callZoom is removed here, or it would keep scaling the hidden button every two
            // seconds.
            public void onPageSelected(int position) {
                arrowHandler.removeCallbacks(arrowPulse);
                viewPager.setPagingEnabled(false);
                btnNext.setVisibility(View.INVISIBLE);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int position) {
            }
        });

        correctSound(TapTheCorrectAnswer);
    }
    /**
     * Pulses Next once and reposts itself every 2000 ms, which matches the 1000 ms shrink plus
     * 1000 ms grow of zoomArrow. The chain runs until onPageSelected removes it.
     */
    Runnable arrowPulse = new Runnable() {
        @Override
        public void run() {
            zoomArrow();
            arrowHandler.postDelayed(arrowPulse, 2000);
        }
    };

    /**
     * Starts the pulse at once on the calling thread, without waiting for a first delay.
     */
    public void callZoom()
    {
        arrowPulse.run();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenu:
                onBackPressed();
                break;

            case R.id.btnNext:
                // Moves to the page after the current one. Since getCount is Integer.MAX_VALUE,
                // there is always one.
                viewPager.setCurrentItem(getItem(+1));
                break;

            case R.id.btnSound:
                // Toggles the music shared with other screens: a playing player is paused and
                // marked muted, otherwise it is resumed and unmuted. With no player, only the icon
                // changes, to sound_on.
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

            // These two ids belong to the buttons of openDialog, which registers this activity as
            // their listener. OK starts this activity again, giving a new shuffled order, and
            // cancel goes to PlayActivity.
            case R.id.dialog_ok:
                correctMediaPlayer.stop();
                intentCall(this, FindMonthActivity.class);
                finish();
                break;

            case R.id.dialog_cancel:
                correctMediaPlayer.stop();
                intentCall(this, PlayActivity.class);
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Returns the current page plus the offset i, for example 4 for i = 1 on page 3. It does not
     * wrap, as the page count is unbounded.
     */
    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Shrinks Next to 70% over one second, then, from the end listener, grows it back to full size
     * over another second. Adding the listener after start still works because the end comes a
     * second later.
     */
    public void zoomArrow() {
        final AnimatorSet as1 = new AnimatorSet();
        as1.playTogether(ObjectAnimator.ofFloat(btnNext, "scaleX", 1.f, 0.7f),
                ObjectAnimator.ofFloat(btnNext, "scaleY", 1.f, 0.7f));
        as1.setDuration(1000L).start();
        as1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator arg0) {

                AnimatorSet as2 = new AnimatorSet();
                as2.playTogether(ObjectAnimator.ofFloat(btnNext, "scaleX", 0.7f,1.f),
                        ObjectAnimator.ofFloat(btnNext, "scaleY", 0.7f, 1.f));
                as2.setDuration(1000L).start();
            }
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
            @Override
            public void onAnimationStart(Animator arg0) {
            }
        });
    }

    /**
     * Builds one question page per instantiation. The content comes from the position argument,
     * through pos.
     */
    public class FindMonthPagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<FindMonths> arr1;
        /**
         * These views are reassigned on every instantiateItem, so they point at the last page
         * built. The click handlers use the captured r1 to r3 and the clicked view instead.
         */
        TextView txtImg1,txtImg2, txtImg3;
        String []months;
        TextView textview;

        FindMonthPagerAdapter(Context context, ArrayList<FindMonths> arr1) {
            this.context = context;
            this.arr1 = arr1;

        }
        /**
         * The question of the page being built: its position, wrapped over the questions, so a
         * page that the pager builds again shows its own question.
         */
        private int pos = 0;
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View viewLayout = inflater.inflate(R.layout.find_month_item, container, false);

            container.addView(viewLayout, 0);

            Typeface type = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");

            final RelativeLayout r1 = viewLayout.findViewById(R.id.RLs1);
            final RelativeLayout r2 = viewLayout.findViewById(R.id.RLs2);
            final RelativeLayout r3 = viewLayout.findViewById(R.id.RLs3);

            txtImg1 =viewLayout.findViewById(R.id.textView1);
            txtImg2=viewLayout.findViewById(R.id.textView2);
            txtImg3=viewLayout.findViewById(R.id.textView3);
            textview =viewLayout.findViewById(R.id.TV);

            // Wraps the unbounded position onto the ten questions. For example, position 23 gives
            // pos 3, the fourth question of the shuffled order.
            pos = position % arr1.size();
            // list.get(pos) turns the page's slot into its question index, the same mapping used
            // to build arr1, so the question and its answers match.
            String s = que[list.get(pos)];
            textview.setText(s);
            textview.setTypeface(type);

            // Before the shuffle below, box 1 holds the correct answer.
            txtImg1.setText(arr1.get(pos).getImg1Id());
            txtImg1.setTag("1");
            Typeface font = Typeface.createFromAsset(context.getAssets(), "komikax.ttf");
            txtImg1.setTypeface(font);
            txtImg1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads the tag at tap time, so it sees the Integer set by the shuffle below,
                    // not the string set here.
                    int pos = (Integer) v.getTag();
                    setStatus(pos, r1);
                }
            });

            txtImg2.setText(arr1.get(pos).getImg2Id());
            txtImg2.setTag("2");
            Typeface font1 = Typeface.createFromAsset(context.getAssets(), "komikax.ttf");
            txtImg2.setTypeface(font1);
            txtImg2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    setStatus(pos, r2);
                }
            });

            txtImg3.setText(arr1.get(pos).getImg3Id());
            txtImg3.setTag("2");
            Typeface font2 = Typeface.createFromAsset(context.getAssets(), "komikax.ttf");
            txtImg3.setTypeface(font2);
            txtImg3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    setStatus(pos, r3);
                }
            });

            // Move the correct answer (tag 1) to a random box
            int randomNum = new Random().nextInt(3) + 1;

            Log.e("random numbers"," "+randomNum);
            // nextInt(3) + 1 gives 1 to 3, so exactly one branch runs and every box ends with an
            // Integer tag, which the click handlers need for their cast. For example, 2 swaps the
            // texts of boxes 1 and 2: the correct answer moves to box 2, which gets tag 1, and box
            // 3 keeps its text with tag 2.
            if(randomNum == 1){
                txtImg2.setTag(2);
                txtImg1.setTag(1);
                txtImg3.setTag(2);
            }else if(randomNum == 2){
                String temp = txtImg1.getText().toString();
                String temp1 = txtImg2.getText().toString();
                txtImg2.setText(temp);
                txtImg1.setText(temp1);

                txtImg2.setTag(1);
                txtImg1.setTag(2);
                txtImg3.setTag(2);
            }else if(randomNum ==3){
                String temp3 = txtImg1.getText().toString();
                String temp4 = txtImg3.getText().toString();
                txtImg3.setText(temp3);
                txtImg1.setText(temp4);

                txtImg3.setTag(1);
                txtImg1.setTag(2);
                txtImg2.setTag(2);
            }

            // The page of the last question shows an interstitial if one is loaded, and the next
            // one is requested; the pages after it cycle through the questions again.
            if (pos >= (arr1.size()- 1)) {
                pos = 0;
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                    loadFullAds();
                }
            } else {
                pos = pos + 1;
            }

            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are rebuilt from their position when needed, so a dropped page's view is
            // simply removed.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count is effectively endless, and instantiateItem wraps positions onto the
            // questions, so the quiz starts another round after the tenth page.
            return Integer.MAX_VALUE;
        }

        /**
         * pos 1 marks a correct box: highlight it, show and pulse Next, unlock swiping and advance. Any
         * other tag flashes the box as wrong and leaves the page locked.
         */
        public void setStatus(int pos, final RelativeLayout layout)
        {
            if(pos ==1)
            {
                layout.setBackgroundResource(R.drawable.box_correct_case);
                btnNext.setVisibility(View.VISIBLE);
                callZoom();
                viewPager.setPagingEnabled(true);
                correctSound(correct);

                // The next index is taken now, before the 200 ms delay, so the post moves exactly
                // one page past the one answered. That page change calls onPageSelected, which
                // hides Next and locks paging again.
                final int next = getItem(+1);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        viewPager.setCurrentItem(next);
                    }
                }, 200L);
            }
            else
            {
                layout.setBackgroundResource(R.drawable.box_wrong_case);
                // The wrong box turns back to normal after 500 ms, and the page stays locked so
                // another box can be tried.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layout.setBackgroundResource(R.drawable.box_normal_case);
                    }
                }, 500);

                correctSound(wrong);
            }
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

    }

    /**
     * Opens a full-screen dialog that back and outside taps cannot dismiss. Its two buttons report
     * to onClick above, which closes this activity either way.
     */
    public void  openDialog(){
        final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();

        Button button = dialog.findViewById(R.id.dialog_ok);
        button.setOnClickListener(this);

        Button button1 = dialog.findViewById(R.id.dialog_cancel);
        button1.setOnClickListener(this);
    }

    /**
     * Opens PlayActivity and finishes, so back from the menu does not return here.
     */
    public void onBackPressed() {
        intentCall(this, PlayActivity.class);
        finish();
    }

    @SuppressWarnings("deprecation")
    private void relChangeBackground(RelativeLayout relalayout) {
        // Two frames of 500 ms each, looping, so the background alternates every half second. Any
        // exception, such as a drawable that is not a BitmapDrawable, is swallowed, and the
        // animation is then not started.
        try {
            backgroundAnimation = new AnimationDrawable();
            for (int i = 0; i < arr.length; i++) {
                @SuppressWarnings("deprecation")
                BitmapDrawable bmpDrawable = (BitmapDrawable) context
                        .getResources().getDrawable(arr[i]);

                backgroundAnimation.addFrame(bmpDrawable, 500);
                backgroundAnimation.setOneShot(false);
                relalayout.setBackgroundDrawable(backgroundAnimation);

            }
            backgroundAnimation.start();
        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the clip started by correctSound while the screen is hidden, and onResume starts
        // it again.
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.pause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the clip only if one exists and is not playing. The icon is then matched to
        // Constant.isSoundMute, which other screens may have changed.
        if (correctMediaPlayer != null && !correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.start();
        }

        if (!Constant.isSoundMute) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        }
    }

}
