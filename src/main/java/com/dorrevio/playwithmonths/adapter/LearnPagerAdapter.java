/*
 * Builds one ViewPager page for each LearnMonths entry. Each page inflates the item layout and
 * loops the entry's image frames as the image's background animation. It also shows the month text
 * in a font loaded from assets. Tapping the image opens MonthsActivity with the page index and
 * finishes LearnActivity through its static field. Pages are added to the container in
 * instantiateItem and removed in destroyItem, and the view itself serves as the page key.
 */
package com.dorrevio.playwithmonths.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorrevio.playwithmonths.LearnActivity;
import com.dorrevio.playwithmonths.MonthsActivity;
import com.dorrevio.playwithmonths.R;
import com.dorrevio.playwithmonths.model.LearnMonths;

import java.util.ArrayList;

public class LearnPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<LearnMonths> arr;
    /**
     * Replaced each time a page is built, so it holds only the animation of the most recently
     * instantiated page.
     */
    AnimationDrawable frameAnimation;

    public LearnPagerAdapter(Context context, ArrayList<LearnMonths> arr) {
        this.context = context;
        this.arr = arr;

    }

    @Override
    public int getCount() {
        return arr.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.learn_month_item, container, false);

        container.addView(itemView, 0);

        final ImageView iv = itemView.findViewById(R.id.imageView1);

        animateFrames(arr.get(position).getImgId(), iv);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, MonthsActivity.class);
                i.putExtra("position", position);
                context.startActivity(i);
                // Needs LearnActivity.instance to hold a live activity whenever the image is
                // tapped.
                LearnActivity.instance.finish();

            }
        });

        final TextView tvmonth = itemView.findViewById(R.id.TvMonth);
        tvmonth.setText(arr.get(position).getMonths());


        //Set Font to Textview
        Typeface custom_font = Typeface
                .createFromAsset(context.getAssets(), "komikax.ttf");
        tvmonth.setTypeface(custom_font);

        return itemView;
    }

    /**
     * Each frame shows for 500 ms in an endless loop, so three ids give a 1500 ms cycle. If a
     * lookup or cast throws, the remaining frames are skipped and the exception is dropped.
     */
    private void animateFrames(int[] imgId, final ImageView iv) {
        try {
            frameAnimation = new AnimationDrawable();
            for (int i = 0; i < imgId.length; i++) {
                BitmapDrawable frame = (BitmapDrawable) context.getResources()
                        .getDrawable(imgId[i]);
                frameAnimation.addFrame(frame, 500);
                frameAnimation.setOneShot(false);
                iv.setBackgroundDrawable(frameAnimation);
            }
            frameAnimation.start();
        } catch (Exception e) {
        }

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated view itself as the key object.
        return view == object;
    }
}
