/*
 * Serves as the menu of play modes. Each game button opens its screen through intentCall, and Home
 * and Back lead to HomeActivity. The sound button toggles the background player shared through
 * Constant. On creation it starts a looping two-frame background animation and requests the
 * ChooseActivityToLearn narration; onPause and onResume pause and restart that narration and
 * refresh the sound icon from the shared mute flag.
 */
package com.dorrevio.playwithmonths;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevio.playwithmonths.helper.Constant;

public class PlayActivity extends BaseClass implements View.OnClickListener {
	Button btnFM, btnAM, btnSM, 
	  btnSound,btnCM,btnMS,btnHome;
	TextView tv;
	RelativeLayout rlBackground;
	private Context context;
	private AnimationDrawable backgroundAnimation;
	/**
	 * Narration key, passed to correctSound once in onCreate.
	 */
	String ChooseActivityToLearn="ChooseActivityToLearn";
	
	/**
	 * Frames of the background animation, shown in this order.
	 */
	int [] arr={R.drawable.bg_for_all_1,R.drawable.bg_for_all_2};

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		// Must be set before relChangeBackground runs, since the frames are loaded through it.
		context=this;
		createAd();

		btnFM = findViewById(R.id.btnFindMonth);
		btnFM.setOnClickListener(this);

		btnAM = findViewById(R.id.btnArrangeMonths);
		btnAM.setOnClickListener(this);
		btnSM = findViewById(R.id.btnSpellMonth);
		btnSM.setOnClickListener(this);
		btnCM = findViewById(R.id.btnCompleteMonthPattern);
		btnCM.setOnClickListener(this);
		btnMS = findViewById(R.id.btnMatchSeason);
		btnMS.setOnClickListener(this);
		btnHome=findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
        

		btnSound = findViewById(R.id.btnSound);
		btnSound.setOnClickListener(this);

		tv = findViewById(R.id.textView1);
		
		Typeface myTypeface = Typeface.createFromAsset(
                getAssets(), "lemonregular.ttf");
		tv.setTypeface(myTypeface);
		rlBackground=findViewById(R.id.RLbackground);
		relChangeBackground(rlBackground);
		
		correctSound(ChooseActivityToLearn);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFindMonth:
			intentCall(this, FindMonthActivity.class);
			break;
		case R.id.btnArrangeMonths:
			intentCall(this, ArrangeMonthsActivity.class);
			break;
		case R.id.btnSpellMonth:
			Log.e("Play", "error here");
			intentCall(this, SpellMonthsActivity.class);
			break;
		case R.id.btnSound:
			// Same toggle as the other screens: pausing marks the shared flag muted, and the flag
			// is cleared only when a player exists to start.
			if (Constant.bgMediaPlayer != null
					&& Constant.bgMediaPlayer.isPlaying()) {
				btnSound.setBackgroundResource(R.drawable.sound_off);
				Constant.bgMediaPlayer.pause();
				Constant.isSoundMute = true;
			} else {
				btnSound.setBackgroundResource(R.drawable.sound_on);
				if (Constant.bgMediaPlayer != null
						&& !Constant.bgMediaPlayer.isPlaying()) {
					Constant.isSoundMute = false;
					Constant.bgMediaPlayer.start();
				}
			}
			break;
		case 	R.id.btnCompleteMonthPattern:
			intentCall(this,CompletemonthActivity.class);
			break;
		case	R.id.btnMatchSeason:
			intentCall(this,MatchSeasonActivity.class);
			break;
		case    R.id.btnHome:
			intentCall(this,HomeActivity.class);
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Back always leads to HomeActivity, whichever screen opened this menu.
		intentCall(this, HomeActivity.class);
		finish();

	}

	// Alternates the background frames as a looping animation.
	@SuppressWarnings("deprecation")
	private void relChangeBackground(RelativeLayout layout) {

		try {
			// With two frames of 500 ms each and one-shot turned off, the background repeats every
			// 1000 ms. Each resource must be a bitmap because of the cast to BitmapDrawable.
			backgroundAnimation = new AnimationDrawable();
			backgroundAnimation.setOneShot(false);
			
			BitmapDrawable frame;
			for (int i = 0; i < arr.length; i++) {
				int resID = arr[i];
				frame = (BitmapDrawable) context.getResources().getDrawable(resID);

				backgroundAnimation.addFrame(frame, 500);
				// The same drawable object is set on every pass, so frames added after this call
				// still appear.
				layout.setBackgroundDrawable(backgroundAnimation);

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
        if (correctMediaPlayer != null && !correctMediaPlayer.isPlaying()) {
        	correctMediaPlayer.start();
        }
        // The icon is restored from the shared flag, which other screens may have changed.
        if (Constant.isSoundMute == false) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        }
    }


}
