/*
 * Runs a drag-and-drop spelling game. Each page of a ViewPager shows one month's hint, a row of
 * letter slots and fourteen shuffled letter tiles, and the player drags tiles onto the slots.
 * onCreate shuffles the month order and the tile order once, pairs each month's letters with its
 * tile set, and hands them to the inner adapter. The adapter's touch listener starts drags, and
 * its drag listener checks each drop against the slot's letter tag. The shared count of correct
 * drops decides when setCurrentItem moves to the next month. Sound state lives in Constant and is
 * kept in step with the sound button in onClick and onResume.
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
import com.dorrevio.playwithmonths.model.SpellMonths;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * This activity display the options matching up of spelling to spell the months.
 */
public class SpellMonthsActivity extends BaseClass implements View.OnClickListener {
    AnimationDrawable animationDrawable;
    CustomViewPager viewPager;
    ArrayList<SpellMonths> arrMonths = new ArrayList<>();
    /**
     * Each row holds one month's letters in order. Row k, row k of opt and hints[k] describe the
     * same month, because onCreate pairs them by index and the adapter reads hints with the same
     * index. Rows run up to nine letters, which matches the nine slot layouts the adapter fills.
     */
    String[][] months = {{"J", "A", "N", "U", "A", "R", "Y"},
            {"F", "E", "B", "R", "U", "A", "R", "Y"},
            {"M", "A", "R", "C", "H"},
            {"A", "P", "R", "I", "L"},
            {"M", "A", "Y"},
            {"J", "U", "N", "E"},
            {"J", "U", "L", "Y"},
            {"A", "U", "G", "U", "S", "T"},
            {"S", "E", "P", "T", "E", "M", "B", "E", "R"},
            {"O", "C", "T", "O", "B", "E", "R"},
            {"N", "O", "V", "E", "M", "B", "E", "R"},
            {"D", "E", "C", "E", "M", "B", "E", "R"}};
    /**
     * Every row has exactly fourteen tiles, one for each entry in optionIds, and starts with the
     * month's own letters, so a full spelling is always present. Repeated letters, such as the two
     * A's of JANUARY, can go in either matching slot because drops compare letters, not positions.
     */
    String[][] opt = {{"J", "A", "N", "U", "A", "R", "Y", "X", "B", "M", "Z", "V", "K", "L"},
            {"F", "E", "B", "R", "U", "A", "R", "Y", "C", "M", "N", "V", "K", "L"},
            {"M", "A", "R", "C", "H", "N", "Q", "Y", "B", "S", "N", "V", "K", "L"},
            {"A", "P", "R", "I", "L", "Y", "N", "Z", "B", "M", "S", "V", "K", "T"},
            {"M", "A", "Y", "B", "R", "X", "Z", "C", "N", "V", "K", "L", "R", "D"},
            {"J", "U", "N", "E", "R", "X", "B", "M", "P", "V", "K", "L", "A", "Y"},
            {"J", "U", "L", "Y", "R", "X", "B", "M", "N", "V", "K", "T", "R", "S"},
            {"A", "U", "G", "U", "S", "T", "R", "Y", "B", "M", "N", "V", "K", "L"},
            {"S", "E", "P", "T", "E", "M", "B", "E", "R", "P", "N", "D", "Y", "V"},
            {"O", "C", "T", "O", "B", "E", "R", "U", "S", "X", "Z", "Y", "Q", "P"},
            {"N", "O", "V", "E", "M", "B", "E", "R", "I", "L", "A", "S", "Y", "X"},
            {"D", "E", "C", "E", "M", "B", "E", "R", "Y", "X", "A", "Q", "N", "V"}};

    /**
     * Loaded in onCreate and indexed by month index, so it needs at least twelve entries in the
     * same order as months.
     */
    String[] hints;
    SpellMonthPagerAdapter fPagerAdapter;
    RelativeLayout letterLayout, optionLayout;
    RelativeLayout rlBackground;
    TextView textView;
    String text;
    Button btnMenu, btnSound;
    TextView tv;
    /**
     * A permutation of 0..13 built once in onCreate; the same shuffle is applied to every month's
     * tiles.
     */
    List<Integer> letterOrder = new ArrayList<>();
    /**
     * A permutation of the twelve month indexes; the page position modulo twelve picks from it, so
     * months repeat in this shuffled order.
     */
    List<Integer> monthOrder = new ArrayList<>();
    /**
     * Correct drops on the current page; it goes back to zero once it reaches the month's letter
     * count.
     */
    int count = 0;
    private Context context;
    int[] backgroundIds = {R.drawable.bg_for_all_1, R.drawable.bg_for_all_2};
    private Handler handler;
    String SpellMonthSound = "SpellMonthSound";
    String correct = "correct";
    String wrong = "wrong";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_months);
        context = this;
        createAd();
        loadFullAds();
        handler = new Handler();
        textView = findViewById(R.id.TvTitle);

        Typeface typeFaceSSR = Typeface.createFromAsset(
                getAssets(), "lemonregular.ttf");
        textView.setTypeface(typeFaceSSR);

        hints = getResources().getStringArray(R.array.hintDetails);
        btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);
        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);
        // Draws random values in 0..13 and keeps only unseen ones until all fourteen are in,
        // giving a random order. Draws repeat more often as the list fills, but the loop ends once
        // every value has come up.
        int i = 0;
        while (i < 14) {
            int number = (int) (Math.random() * 14);
            if (!letterOrder.contains(number)) {
                letterOrder.add(number);
                i++;
            }
        }

        int j = 0;
        // Same rejection sampling over 0..11, so monthOrder holds each month index exactly once.
        while (j < months.length) {
            int month_number = (int) (Math.random() * months.length);
            if (!monthOrder.contains(month_number)) {
                monthOrder.add(month_number);
                j++;
            }
        }

        rlBackground = findViewById(R.id.RLbackground);
        relChangeBackground(rlBackground);
        viewPager = findViewById(R.id.spellViewPager);

        // Pairs row k of months with row k of opt; both arrays have twelve rows.
        for (int k = 0; k < months.length; k++) {
            arrMonths.add(new SpellMonths(months[k], opt[k]));
        }

        Log.d("", "arrMonth" + arrMonths.size());
        this.fPagerAdapter = new SpellMonthPagerAdapter(SpellMonthsActivity.this, arrMonths);
        viewPager.setAdapter(fPagerAdapter);
        viewPager.setCurrentItem(0);
        // ViewPager raises a limit below one to one, so neighbouring pages are still instantiated
        // alongside the visible one.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setPagingEnabled(false);

        // The page listener only logs; page changes come from the delayed setCurrentItem in
        // onDrag.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.i("onPageSelected Page pos", "" + position);

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("onPageScrolled Page pos", "" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("onPageScrollState", "" + state);
            }
        });

        Log.d("", "CurrentItem" + viewPager.getCurrentItem());
        correctSound(SpellMonthSound);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnMenu:
                onBackPressed();
                break;
            // A playing player is paused and the mute flag is set. Otherwise the button shows the
            // on icon, and a non-null paused player is restarted with the flag cleared.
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
            // These buttons come from openDialog. OK stops the player, opens SpellMonthsActivity
            // again so onCreate reshuffles, and closes this instance. Cancel stops the player and
            // goes to PlayActivity.
            case R.id.dialog_ok:
                correctMediaPlayer.stop();
                intentCall(SpellMonthsActivity.this, SpellMonthsActivity.class);
                finish();
                break;
            case R.id.dialog_cancel:
                correctMediaPlayer.stop();
                intentCall(SpellMonthsActivity.this, PlayActivity.class);
                break;
        }
    }

    /**
     * Returns the page index i steps from the visible page; onDrag passes 1 to advance.
     */
    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    @Override
    public void onBackPressed() {
        intentCall(SpellMonthsActivity.this, PlayActivity.class);
        finish();
    }

    public void openDialog() {
        // The dialog is full-screen, translucent and not cancelable, so it closes only through one
        // of its two buttons.
        Dialog dialog = new Dialog(SpellMonthsActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_box);
        dialog.show();
        Button btnOK = dialog.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(this);
        Button btnCancel = dialog.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(this);
    }

    /*-----------------------------------------------------------------------------
 *
 * * Method : relChangeBackground(RelativeLayout rel)
 * * Method param : rel
 * * uses : For changing the background
 */
    private void relChangeBackground(RelativeLayout rel) {
        try {
            animationDrawable = new AnimationDrawable();
            for (int i = 0; i < backgroundIds.length; i++) {
                // The cast needs bitmap drawables. Any other drawable type throws, and the empty
                // catch absorbs it.
                BitmapDrawable frame = (BitmapDrawable) context.getResources().getDrawable(backgroundIds[i]);
                int duration = 500;
                animationDrawable.addFrame(frame, duration);
                animationDrawable.setOneShot(false);
                rel.setBackgroundDrawable(animationDrawable);
            }
            // Started only after all frames are added; setOneShot(false) makes the frames loop.
            animationDrawable.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the effect player doesn't keep sounding while the activity is
        // hidden.
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (correctMediaPlayer != null && !correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.start();
        }
        // Resyncs the icon with the shared mute flag, which may have changed on another screen.
        if (!Constant.isSoundMute) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        }
    }

    /**
     * Builds each page, moves dragged tiles and advances pages. It reads the activity's
     * monthOrder, letterOrder, hints and count directly.
     */
    public class SpellMonthPagerAdapter extends PagerAdapter implements View.OnTouchListener, View.OnDragListener {
        Context context;
        TextView hintView;
        Handler handler;
        ArrayList<SpellMonths> monthList;
        int matchingIndex;
        /**
         * Month index of the page most recently instantiated. Because neighbouring pages are also
         * built, it can differ from the visible page, so onDrag recomputes matchingIndex from
         * getCurrentItem.
         */
        int currentIndex = 0;
        int[] optionIds = {R.id.Tv1, R.id.Tv2, R.id.Tv3, R.id.Tv4, R.id.Tv5, R.id.Tv6, R.id.Tv7, R.id.Tv8, R.id.Tv9, R.id.Tv10, R.id.Tv11, R.id.Tv12, R.id.Tv13, R.id.Tv14};

        SpellMonthPagerAdapter(Context context, ArrayList<SpellMonths> monthList) {
            this.context = context;
            this.monthList = monthList;
            handler = new Handler();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.spell_month_item, container, false);
            container.addView(itemView, 0);
            // Maps the endless position onto a month. For example, position 13 gives 13 % 12 = 1,
            // so the month is monthOrder.get(1).
            currentIndex = monthOrder.get(position % monthList.size());
            // When the page's month is the last row, a loaded interstitial is shown and another
            // load is requested.
            if (currentIndex == monthList.size() - 1) {
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                    loadFullAds();
                }
            }
            Typeface typeFaceSSR = Typeface.createFromAsset(
                    getAssets(), "lemonregular.ttf");

            Log.d("", "indexPosition" + currentIndex);
            // These lookups use the activity's findViewById, so they search the whole window
            // rather than only itemView.
            TextView titleView = findViewById(R.id.txt1);
            hintView = findViewById(R.id.txt2);
            titleView.setTypeface(typeFaceSSR);
            hintView.setTypeface(typeFaceSSR);

            Log.d("", "textview2" + hintView);
            int[] layoutIds = new int[]{R.id.RLc1, R.id.RLc2, R.id.RLc3, R.id.RLc4, R.id.RLc5, R.id.RLc6, R.id.RLc7, R.id.RLc8, R.id.RLc9};
            hintView.setText(hints[currentIndex]);
            Log.d("", "PositionM" + monthList.get(currentIndex).getMonths().length);
            // Shows one slot per letter and tags it with that letter as a drop target. For MAY,
            // only RLc1 to RLc3 are touched, and the other slots keep the visibility they already
            // have.
            for (int i = 0; i < monthList.get(currentIndex).getMonths().length; i++) {
                letterLayout = findViewById(layoutIds[i]);
                letterLayout.setVisibility(View.VISIBLE);
                String[] months = monthList.get(currentIndex).getMonths();
                letterLayout.setTag(months[i]);
                letterLayout.setOnDragListener(this);
            }

            optionLayout = findViewById(R.id.RL2);

            // Tile i shows and is tagged with opt[letterOrder[i]]. For example, if letterOrder
            // starts with 5, Tv1 on the JANUARY page shows "R".
            for (int i = 0; i < monthList.get(currentIndex).getOpt().length; i++) {
                tv = findViewById(optionIds[i]);
                tv.setText(monthList.get(currentIndex).getOpt()[letterOrder.get(i)]);
                tv.setTag(monthList.get(currentIndex).getOpt()[letterOrder.get(i)]);
                tv.setOnTouchListener(this);
                tv.setTypeface(typeFaceSSR);
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself as the key, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // The local state is the tile view that onTouch passed to startDrag.
            final View view = (View) event.getLocalState();
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DROP:

                    ViewGroup owner = (ViewGroup) view.getParent();
                    Log.i("SpellMonthsActivity", "view.getTag :" + view.getTag());
                    Log.i("SpellMonthsActivity", "=v.getTag :" + v.getTag());
                    // Letters are compared ignoring case, so any tile with the right letter fits
                    // this slot.
                    if (view.getTag().toString().equalsIgnoreCase(v.getTag().toString())) {
                        // The tile stops being draggable and the slot stops taking drops, so each
                        // slot is filled once and raises count only once.
                        view.setOnTouchListener(null);
                        v.setOnDragListener(null);
                        // The tile must leave its old parent before being added to the slot,
                        // because a view can have only one parent.
                        owner.removeView(view);
                        RelativeLayout container = (RelativeLayout) v;
                        container.addView(view);
                        correctSound(correct);
                        view.setBackgroundResource(R.drawable.box_correct_case);
                        // The tile flashes the correct style for 1.5 seconds and then returns to
                        // normal.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                view.setBackgroundResource(R.drawable.box_normal_case);
                            }
                        }, 1500);
                        if (container != null) {
                            Log.d("", "Test" + count);
                        }
                        count++;
                    } else {
                        correctSound(wrong);
                        view.setBackgroundResource(R.drawable.box_wrong_case);
                        // A wrong drop leaves the tile in place and flashes the wrong style for
                        // one second.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                view.setBackgroundResource(R.drawable.box_normal_case);
                            }
                        }, 1000);
                    }
                    // Uses the visible page rather than currentIndex. For example, on page 3 the
                    // month is monthOrder.get(3).
                    matchingIndex = monthOrder.get(viewPager.getCurrentItem() % monthList.size());
                    // For example, MAY has three letters, so the third correct drop on its page
                    // finishes it.
                    if (count == monthList.get(matchingIndex).getMonths().length) {
                        Log.d("", "Item2" + viewPager.getCurrentItem());
                        count = 0;
                        correctSound(correct);
                        // The 700 ms delay lets the final tile settle before the next month's page
                        // is selected.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                viewPager.setCurrentItem(getItem(1));
                            }
                        }, 700);
                    }
                    break;
                // Every listener gets this at the end of each drag, so a tile hidden by onTouch
                // reappears whether or not it was dropped on a slot.
                case DragEvent.ACTION_DRAG_ENDED:
                    view.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning true, including for ACTION_DRAG_STARTED, keeps this listener registered
            // for the later drop event.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The clip data is empty; the tile itself travels as local state, and the original is
            // hidden while its shadow is dragged.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                v.startDrag(data, shadowBuilder, v, 0);
                v.setVisibility(View.INVISIBLE);
                Log.i("SpellMonthsActivity", "v.getTag :" + v.getTag());
            }
            // Shows the tile again if the touch ends without the drag taking over.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.setVisibility(View.VISIBLE);
            }
            return true;
        }

        @Override
        public int getCount() {
            // Makes the pages effectively endless; instantiateItem wraps positions with modulo
            // twelve.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Works because instantiateItem returns the inflated view itself as the page key.
            return v == obj;
        }
    }
}
