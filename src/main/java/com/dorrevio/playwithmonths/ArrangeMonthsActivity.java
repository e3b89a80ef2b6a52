/*
 * Runs a month-ordering puzzle in which five of the twelve months are already placed in their
 * boxes and the player drags the other seven into the matching boxes. onCreate builds two random
 * orders: list scatters the option positions, and quelist sets which of five preset puzzles comes
 * next. The inner pager adapter fills each page from those lists, and its touch and drag listeners
 * check each drop. After seven correct drops, the pager moves to the next page, and that page
 * builds the next puzzle. Sound toggling, navigation and an end dialog all go through the
 * activity's onClick.
 */
package com.dorrevio.playwithmonths;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import java.util.ArrayList;
import java.util.List;

public class ArrangeMonthsActivity extends BaseClass implements View.OnClickListener {
    /**
     * Sound names handed to the inherited correctSound: one when the screen opens, one for each
     * right drop, and one for each wrong drop.
     */
    String ArrangeMonthsSound = "ArrangeMonthsSound",
            correct = "correct", wrong = "wrong";
    Button btnMenu, btnSound;
    /**
     * Index i here is the answer for box i: row tags and option tags both use these indexes, so a
     * drop matches when the two numbers are equal.
     */
    String[] months = {"January", "February", "March",
            "April", "May", "June", "July", "August", "September",
            "October", "November", "December"};
    /**
     * A random order of 0..11: list.get(ii) picks which option slot shows months[ii].
     */
    List<Integer> list = new ArrayList<>();
    /**
     * A random order of 0..4 that sets the sequence in which the five preset puzzles appear.
     */
    List<Integer> quelist = new ArrayList<>();
    ArrangeMonthPagerAdapter fPagerAdapter;
    TextView textView;
    CustomViewPager viewPager;
    AnimationDrawable background;
    RelativeLayout rlBackground;
    /**
     * Frames for the looping background animation built in relChangeBackground.
     */
    int[] bgIds = {R.drawable.bg_for_all_1, R.drawable.bg_for_all_2};
    Handler handler;
    String selectedTag;
    /**
     * Set in onCreate before relChangeBackground runs, because that method reads resources through
     * it.
     */
    private Context context;
    /**
     * The option being dragged, set on ACTION_DOWN so ACTION_DRAG_ENDED can show it again.
     */
    private TextView draggedOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrange_months);
        // This must come before relChangeBackground below; otherwise its getResources call throws,
        // the catch there swallows the error, and no background is set.
        context = this;
        createAd();
        loadFullAds();

        btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);

        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);
        handler = new Handler();

        Log.i("ArrangeMonthsActivity", "months.length :" + months.length);
        // Rejection sampling: it draws 0..11 and keeps only unseen values, so i advances only on a
        // new value and the loop ends with all twelve present once. Example: draws 7, 2, 7, 0 give
        // [7, 2, 0], and the second 7 is discarded without counting.
        for (int i = 0; i < months.length; ) {
            int small = 0;
            int large = months.length;
            // Math.random() is in [0,1), so the value times 12, cast to int, is 0..11 and never
            // 12, which keeps optionIds[list.get(ii)] in bounds.
            int rand = (int) (Math.random() * ((large - small))) + small;
            if (!list.contains(rand)) {
                list.add(rand);
                i++;
                Log.i("ArrangeMonthsActivity", "rand :" + rand);
            }
        }

        // Same technique with range 0..4, giving one entry for each puzzle branch in
        // instantiateItem.
        for (int i = 0; i < 5; ) {

            int small1 = 0;
            int large1 = 5;
            int rand1 = (int) (Math.random() * ((large1 - small1))) + small1;

            if (!quelist.contains(rand1)) {
                quelist.add(rand1);
                // Right after the add, i equals the new size minus one, so get(i) logs the value
                // just added.
                Log.i("ArrangeMonthsActivity", "queList :" + String.valueOf(quelist.get(i)));

                i++;
            }
        }
        textView = findViewById(R.id.TvTitle);
        Typeface font1 = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");
        textView.setTypeface(font1);

        rlBackground = findViewById(R.id.RLbackground);
        relChangeBackground(rlBackground);

        viewPager = findViewById(R.id.arrangeMonthViewPager);
        fPagerAdapter = new ArrangeMonthPagerAdapter(ArrangeMonthsActivity.this);
        viewPager.setAdapter(fPagerAdapter);

        viewPager.setPagingEnabled(false);
        // The listener methods are empty; page changes come only from setCurrentItem in onDrag.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int pos) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

        });
        correctSound(ArrangeMonthsSound);
    }

    /**
     * Handles the two toolbar buttons and, when openDialog has attached this listener, the
     * dialog's buttons.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnMenu:
                intentCall(ArrangeMonthsActivity.this, PlayActivity.class);
                finish();
                break;

            case R.id.btnSound:
                // Mute state is kept in the shared Constant.isSoundMute, so onResume can restore
                // the matching icon after the activity comes back.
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
            case R.id.dialog_ok:
                // The inherited correctMediaPlayer is stopped before leaving, so its sound does
                // not keep playing over the next screen. OK starts this activity again for a new
                // game, and cancel returns to PlayActivity.
                correctMediaPlayer.stop();
                intentCall(ArrangeMonthsActivity.this, ArrangeMonthsActivity.class);
                break;
            case R.id.dialog_cancel:
                correctMediaPlayer.stop();
                intentCall(ArrangeMonthsActivity.this, PlayActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Returns the page index offset from the current one, e.g. current page 3 with i = +1 gives 4.
     */
    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onBackPressed() {
        intentCall(ArrangeMonthsActivity.this, PlayActivity.class);
        finish();
    }

    /**
     * Builds one puzzle per page and acts as both the touch listener that starts drags on options
     * and the drag listener on the twelve target rows.
     */
    public class ArrangeMonthPagerAdapter extends PagerAdapter implements View.OnTouchListener, View.OnDragListener {
        Context context;
        /**
         * Every option set up in instantiateItem is appended here, so the list grows with each
         * page built.
         */
        List<TextView> TvList = new ArrayList<>();
        /**
         * The twelve option slots, addressed through the random permutation in list.
         */
        int[] optionIds = {R.id.Tv1, R.id.Tv2, R.id.Tv3, R.id.Tv4, R.id.Tv5, R.id.Tv6,
                R.id.Tv7, R.id.Tv8, R.id.Tv9, R.id.Tv10, R.id.Tv11, R.id.Tv12};
        TextView tvc1, tvc2, tvc3, tvc4, tvc5, tvc6, tvc7, tvc8, tvc9, tvc10, tvc11, tvc12;
        /**
         * The twelve target rows; each is tagged with its month index in instantiateItem.
         */
        int[] rowIds = {R.id.RLc1, R.id.RLc2, R.id.RLc3, R.id.RLc4, R.id.RLc5, R.id.RLc6,
                R.id.RLc7, R.id.RLc8, R.id.RLc9, R.id.RLc10, R.id.RLc11, R.id.RLc12};
        RelativeLayout row;
        /**
         * index is the chosen puzzle (0..4), count is the correct drops on the current puzzle, and
         * queCount is the read position in quelist.
         */
        int index, count = 0, queCount = 0;
        TextView tv, op1, op2, op3, op4, op5, op6, op7, op8, op9, op10, op11, op12;
        ViewGroup owner;

        ArrangeMonthPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * PagerAdapter has no findViewById, so every lookup below resolves to the enclosing
         * activity's method and searches the activity's view tree, not itemView. The calls need
         * the inflated page attached first, which is why the addView comes before them.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.arrange_month_item, container, false);
            container.addView(itemView, 0);
            tvc1 = findViewById(R.id.Tvc1);
            tvc2 = findViewById(R.id.Tvc2);
            tvc3 = findViewById(R.id.Tvc3);
            tvc4 = findViewById(R.id.Tvc4);
            tvc5 = findViewById(R.id.Tvc5);
            tvc6 = findViewById(R.id.Tvc6);
            tvc7 = findViewById(R.id.Tvc7);
            tvc8 = findViewById(R.id.Tvc8);
            tvc9 = findViewById(R.id.Tvc9);
            tvc10 = findViewById(R.id.Tvc10);
            tvc11 = findViewById(R.id.Tvc11);
            tvc12 = findViewById(R.id.Tvc12);

            Typeface font1 = Typeface.createFromAsset(getAssets(), "lemonregular.ttf");

            for (int i = 0; i < months.length; i++) {
                // The tag i on a row is compared against an option's tag in onDrag, so row i
                // accepts only months[i].
                row = findViewById(rowIds[i]);
                row.setTag(i);
                row.setOnDragListener(this);
            }

            Log.i("ArrangeMonthsActivity", "arr.length :" + optionIds.length);

            // queCount advances once per instantiateItem call, and ViewPager also calls it for
            // neighbouring pages it builds ahead. After all five entries are used, it wraps to the
            // start of quelist and shows an interstitial if one is loaded.
            if (queCount < quelist.size()) {
                index = quelist.get(queCount);
            } else {
                queCount = 0;
                index = quelist.get(queCount);
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                    // It loads a new interstitial after showing the current one.
                    loadFullAds();
                }
            }
            // Each branch prefills five fixed boxes with a background and leaves the other seven
            // months as draggable options, so count must reach 7 to finish. Example for puzzle 0:
            // January, March, June, August and September are prefilled, and February, April, May,
            // July, October, November and December become options; if list.get(1) is 4, February
            // appears in Tv5 tagged 1.
            if (index == 0) {
                Log.d("", "tttt1");
                queCount++;
                tvc1.setText(months[0]);
                tvc1.setTypeface(font1);
                tvc1.setBackgroundResource(R.drawable.months_name_box);
                tvc3.setText(months[2]);
                tvc3.setTypeface(font1);
                tvc3.setBackgroundResource(R.drawable.months_name_box);
                tvc6.setText(months[5]);
                tvc6.setTypeface(font1);
                tvc6.setBackgroundResource(R.drawable.months_name_box);
                tvc8.setText(months[7]);
                tvc8.setTypeface(font1);
                tvc8.setBackgroundResource(R.drawable.months_name_box);
                tvc9.setText(months[8]);
                tvc9.setTypeface(font1);
                tvc9.setBackgroundResource(R.drawable.months_name_box);
                for (int ii = 0; ii < months.length; ii++) {
                    // The excluded indexes must equal the five prefilled boxes above; otherwise a
                    // month would be both prefilled and draggable, and the count of seven would
                    // not match.
                    if (ii != 0 && ii != 2 && ii != 5 && ii != 7 && ii != 8) {
                        tv = findViewById(optionIds[list.get(ii)]);
                        tv.setText(months[ii]);
                        tv.setTag(ii);
                        tv.setOnTouchListener(this);
                        TvList.add(tv);
                        tv.setTypeface(font1);
                    }
                }
            } else if (index == 1) {
                Log.d("", "tttt2");
                queCount++;
                tvc2.setText(months[1]);
                tvc2.setTypeface(font1);
                tvc2.setBackgroundResource(R.drawable.months_name_box);
                tvc4.setText(months[3]);
                tvc4.setTypeface(font1);
                tvc4.setBackgroundResource(R.drawable.months_name_box);
                tvc7.setText(months[6]);
                tvc7.setTypeface(font1);
                tvc7.setBackgroundResource(R.drawable.months_name_box);
                tvc9.setText(months[8]);
                tvc9.setTypeface(font1);
                tvc9.setBackgroundResource(R.drawable.months_name_box);
                tvc10.setText(months[9]);
                tvc10.setTypeface(font1);
                tvc10.setBackgroundResource(R.drawable.months_name_box);
                for (int ii = 0; ii < months.length; ii++) {
                    if (ii != 1 && ii != 3 && ii != 6 && ii != 8 && ii != 9) {
                        tv = findViewById(optionIds[list.get(ii)]);
                        tv.setText(months[ii]);
                        tv.setTag(ii);
                        tv.setOnTouchListener(this);
                        TvList.add(tv);
                        tv.setTypeface(font1);
                    }
                }
            } else if (index == 2) {
                Log.d("", "tttt3");
                queCount++;
                tvc3.setText(months[2]);
                tvc3.setTypeface(font1);
                tvc3.setBackgroundResource(R.drawable.months_name_box);
                tvc6.setText(months[5]);
                tvc6.setTypeface(font1);
                tvc6.setBackgroundResource(R.drawable.months_name_box);
                tvc8.setText(months[7]);
                tvc8.setTypeface(font1);
                tvc8.setBackgroundResource(R.drawable.months_name_box);
                tvc9.setText(months[8]);
                tvc9.setTypeface(font1);
                tvc9.setBackgroundResource(R.drawable.months_name_box);
                tvc11.setText(months[10]);
                tvc11.setTypeface(font1);
                tvc11.setBackgroundResource(R.drawable.months_name_box);
                for (int ii = 0; ii < months.length; ii++) {
                    if (ii != 2 && ii != 5 && ii != 7 && ii != 8 && ii != 10) {
                        tv = findViewById(optionIds[list.get(ii)]);
                        tv.setText(months[ii]);
                        tv.setTag(ii);
                        tv.setOnTouchListener(this);
                        TvList.add(tv);
                        tv.setTypeface(font1);

                    }
                }
            } else if (index == 3) {
                Log.d("", "tttt4");
                queCount++;
                tvc2.setText(months[1]);
                tvc2.setTypeface(font1);
                tvc2.setBackgroundResource(R.drawable.months_name_box);
                tvc4.setText(months[3]);
                tvc4.setTypeface(font1);
                tvc4.setBackgroundResource(R.drawable.months_name_box);
                tvc7.setText(months[6]);
                tvc7.setTypeface(font1);
                tvc7.setBackgroundResource(R.drawable.months_name_box);
                tvc9.setText(months[8]);
                tvc9.setTypeface(font1);
                tvc9.setBackgroundResource(R.drawable.months_name_box);
                tvc12.setText(months[11]);
                tvc12.setTypeface(font1);
                tvc12.setBackgroundResource(R.drawable.months_name_box);
                for (int ii = 0; ii < months.length; ii++) {
                    if (ii != 1 && ii != 3 && ii != 6 && ii != 8 && ii != 11) {
                        tv = findViewById(optionIds[list.get(ii)]);
                        tv.setText(months[ii]);
                        tv.setTag(ii);
                        tv.setOnTouchListener(this);
                        TvList.add(tv);
                        tv.setTypeface(font1);

                    }
                }
            } else if (index == 4) {

                Log.d("", "tttt5");
                queCount++;
                tvc2.setText(months[1]);
                tvc2.setTypeface(font1);
                tvc2.setBackgroundResource(R.drawable.months_name_box);
                tvc5.setText(months[4]);
                tvc5.setTypeface(font1);
                tvc5.setBackgroundResource(R.drawable.months_name_box);
                tvc6.setText(months[5]);
                tvc6.setTypeface(font1);
                tvc6.setBackgroundResource(R.drawable.months_name_box);
                tvc9.setText(months[8]);
                tvc9.setTypeface(font1);
                tvc9.setBackgroundResource(R.drawable.months_name_box);
                tvc12.setText(months[11]);
                tvc12.setTypeface(font1);
                tvc12.setBackgroundResource(R.drawable.months_name_box);
                for (int ii = 0; ii < months.length; ii++) {
                    if (ii != 1 && ii != 4 && ii != 5 && ii != 8 && ii != 11) {
                        tv = findViewById(optionIds[list.get(ii)]);
                        tv.setText(months[ii]);
                        tv.setTag(ii);
                        tv.setOnTouchListener(this);
                        TvList.add(tv);
                        tv.setTypeface(font1);

                    }
                }
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public int getCount() {
            // A practically unbounded count lets the game keep advancing page by page, with
            // quelist wrapping to repeat the puzzles.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each target row receives these events. Returning true for every action, including
         * ACTION_DRAG_STARTED, keeps the rows receiving the rest of the drag's events.
         */
        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The local state is the option view passed to startDrag in onTouch.
            final View view = (View) event.getLocalState();
            try {

                // The dragged option's current parent is saved so the view can be detached before
                // it is added to the row.
                owner = (ViewGroup) view.getParent();
            } catch (NullPointerException e) {
            }
            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_LOCATION:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // Both tags are Integers compared through their string forms, e.g. option tag
                    // 3 dropped on row tag 3 compares "3" with "3" and matches.
                    if (view.getTag().toString().equalsIgnoreCase(v.getTag().toString())) {
                        // A view can have only one parent, so it is removed from its old container
                        // before it is added to the row.
                        owner.removeView(view);
                        RelativeLayout layout = (RelativeLayout) v;
                        layout.addView(view);
                        v.setBackgroundResource(R.drawable.months_name_box);

                        view.setBackgroundResource(R.drawable.box_correct_case);
                        // The green flash is cleared after 500 ms through the activity's Handler.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                view.setBackgroundResource(R.drawable.months_name_box);
                            }
                        }, 500);

                        // Removing the touch listener locks a placed month so it cannot be dragged
                        // again.
                        view.setOnTouchListener(null);
                        count++;
                        correctSound(correct);

                    } else {
                        correctSound(wrong);


                        // A wrong drop leaves the option where it was, flashes it for 500 ms and
                        // does not change count.
                        view.setBackgroundResource(R.drawable.box_wrong_case);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                view.setBackgroundResource(R.drawable.months_name_box);
                            }
                        }, 500);
                    }
                    // Seven is the number of options in each puzzle. count is reset before the
                    // page changes, so the next puzzle starts from zero, and the 700 ms delay lets
                    // the last flash and sound play before the pager moves.
                    if (count == 7) {
                        count = 0;
                        correctSound(correct);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                viewPager.setCurrentItem(getItem(+1));
                            }
                        }, 700);
                    }
                    break;
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                // onTouch hides the option when a drag starts. It is shown again here whether or
                // not the drop succeeded. draggedOption is set on ACTION_DOWN, which always comes
                // before any drag event.
                case DragEvent.ACTION_DRAG_ENDED:
                    draggedOption.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The option itself is the drag's local state, which onDrag reads back. Hiding the
            // option leaves only the drag shadow visible during the move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                // start dragging the item touched
                ClipData clipData = ClipData.newPlainText("", "");
                v.startDrag(clipData, shadowBuilder, v, 0);
                selectedTag = v.getTag().toString();
                v.setVisibility(View.INVISIBLE);

                draggedOption = (TextView) v;
                Log.i("ArrangeMonthsActivity", "v.getTag :" + v.getTag());

                return true;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // It shows the option again if the finger lifts without the view being hidden
                // again by a new drag.
                v.setVisibility(View.VISIBLE);
                return true;
            }
            // Returning false for other actions leaves those events to the view's default
            // handling.
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private void relChangeBackground(final RelativeLayout layout) {
        try {
            background = new AnimationDrawable();
            for (int images : bgIds) {
                int duration = 500;
                BitmapDrawable frame = (BitmapDrawable) context.getResources().getDrawable(images);
                background.addFrame(frame, duration);
                background.setOneShot(false);
                layout.setBackgroundDrawable(background);
            }
            background.start();

        } catch (Exception e) {
        }

    }

    /**
     * A full-screen, non-cancelable dialog whose OK and cancel buttons route to this activity's
     * onClick, where they restart the game or return to PlayActivity.
     */
    public void openDialog() {
        Dialog dialog = new Dialog(ArrangeMonthsActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(this);
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(this);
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
        // It resumes any effect that is not playing, then updates the sound button icon to match
        // the shared mute flag, which may have changed on another screen.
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
