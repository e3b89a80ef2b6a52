package com.dorrevio.playwithmonths;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorrevio.playwithmonths.adapter.CustomViewPager;
import com.dorrevio.playwithmonths.helper.Constant;
import com.dorrevio.playwithmonths.model.CompleteMonths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Pattern game. Each page shows a run of three months in year order and an empty box for the
 * month that completes it; the child taps that month among three choices.
 */
public class CompletemonthActivity extends BaseClass implements View.OnClickListener {

    Button btnMenu, btnSound;
    TextView tvTitle;
    CustomViewPager viewPager;
    CompleteMonthPagerAdapter cPagerAdapter;
    ArrayList<CompleteMonths> arrMonths = new ArrayList<>();
    private Handler handler;
    String TapTheCorrectAnswer = "TapTheCorrectAnswer", correct = "correct", wrong = "wrong";

    /**
     * The month pictures in year order, January first.
     */
    public int[] monthImgs = {R.drawable.jan_b, R.drawable.feb_b, R.drawable.mar_b, R.drawable.apr_b,
            R.drawable.may_b, R.drawable.june_b, R.drawable.july_b, R.drawable.aug_b,
            R.drawable.sep_b, R.drawable.oct_b, R.drawable.nov_b, R.drawable.dec_b};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_month);
        handler = new Handler();

        //Load banner and Interstitial
        createAd();
        loadFullAds();

        tvTitle = findViewById(R.id.TvTitle);
        tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "lemonregular.ttf"));

        btnMenu = findViewById(R.id.btnMenu);
        btnMenu.setOnClickListener(this);
        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);

        // One question per month: the run starting at that month, December running on to
        // January. optId[0], the month after the run, is the right choice; the others are months
        // away from it.
        for (int m = 0; m < monthImgs.length; m++) {
            int[] queId = {monthImgs[m], monthImgs[(m + 1) % 12], monthImgs[(m + 2) % 12]};
            int[] optId = {monthImgs[(m + 3) % 12], monthImgs[(m + 6) % 12], monthImgs[(m + 9) % 12]};
            arrMonths.add(new CompleteMonths(queId, optId));
        }
        Collections.shuffle(arrMonths);

        viewPager = findViewById(R.id.completeMonthViewPager);
        cPagerAdapter = new CompleteMonthPagerAdapter(this, arrMonths);
        viewPager.setAdapter(cPagerAdapter);
        // Swiping is off; only a right answer moves the pager forward.
        viewPager.setPagingEnabled(false);

        correctSound(TapTheCorrectAnswer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
            default:
                break;
        }
    }

    int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Endless pager: each page shows the question at its position, wrapped over the questions.
     */
    public class CompleteMonthPagerAdapter extends PagerAdapter implements View.OnClickListener {
        Context context;
        ArrayList<CompleteMonths> arr;
        int[] queViewIds = {R.id.q1, R.id.q2, R.id.q3};
        int[] optBoxIds = {R.id.RLo1, R.id.RLo2, R.id.RLo3};
        int[] optViewIds = {R.id.o1, R.id.o2, R.id.o3};

        CompleteMonthPagerAdapter(Context context, ArrayList<CompleteMonths> arr) {
            this.context = context;
            this.arr = arr;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = inflater.inflate(R.layout.complete_month_item, container, false);
            container.addView(itemView, 0);

            int pos = position % arr.size();
            CompleteMonths question = arr.get(pos);
            for (int i = 0; i < queViewIds.length; i++) {
                itemView.findViewById(queViewIds[i]).setBackgroundResource(question.getQueId()[i]);
            }
            // The choices are rotated by a random step, so the right one lands in a random box.
            int shift = new Random().nextInt(optBoxIds.length);
            for (int i = 0; i < optBoxIds.length; i++) {
                int choice = (i + shift) % optBoxIds.length;
                itemView.findViewById(optViewIds[i]).setBackgroundResource(question.getOptId()[choice]);
                View box = itemView.findViewById(optBoxIds[i]);
                box.setTag(choice == 0);
                box.setOnClickListener(this);
            }

            // The page of the last question shows an interstitial if one is loaded.
            if (pos == arr.size() - 1 && interstitialAds.isLoaded()) {
                interstitialAds.show();
                loadFullAds();
            }
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * The right choice turns green and the next question follows after 200 ms; a wrong one
         * flashes red for 500 ms and the child tries again.
         */
        @Override
        public void onClick(final View view) {
            if ((Boolean) view.getTag()) {
                view.setBackgroundResource(R.drawable.box_correct_case);
                correctSound(correct);
                final int next = getItem(+1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewPager.setCurrentItem(next);
                    }
                }, 200);
            } else {
                view.setBackgroundResource(R.drawable.box_wrong_case);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundResource(R.drawable.box_normal_case);
                    }
                }, 500);
                correctSound(wrong);
            }
        }
    }

    @Override
    public void onBackPressed() {
        intentCall(this, PlayActivity.class);
        finish();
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
