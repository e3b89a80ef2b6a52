/*
 * Shows the four seasons with one highlighted. The "season" extra picks the first one, and tapping
 * any of the four panels switches to another. Each selection sets the detail text from
 * seasonsDetails, the page background, a black highlight on the matching label and the text
 * colour, and requests that season's narration. The "position" extra is kept only to hand back to
 * MonthsActivity on leaving, which may first show a loaded interstitial ad. The sound button and
 * onPause/onResume treat both players as the other screens do.
 */
package com.dorrevio.playwithmonths;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.dorrevio.playwithmonths.helper.Constant;

public class SeasonDetailActivity extends BaseClass implements
		View.OnClickListener {

	Button btnSound, btnBack;
	TextView txt1, txt2, txt3, txt4, tvTitle;
	String mSeasonName;
	TextView tvSeasonDetails;
	String[] seasonDetails;
	RelativeLayout rlMain;
	RelativeLayout rlSpring, rlSummer, rlAutumn, rlWinter;
	/**
	 * Stays 0 if the intent has no extras; it is sent back so MonthsActivity reopens on the same
	 * month.
	 */
	int position = 0;
	/**
	 * Narration keys for correctSound, one per season.
	 */
	String winter="Winter", summer="Summer", spring="Spring", autumn="Autumn";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_season_detail);
		createAd();
		loadFullAds();

		rlMain = findViewById(R.id.main);
		btnSound = findViewById(R.id.btnSound);
		btnSound.setOnClickListener(this);

		rlSpring = findViewById(R.id.re1);
		rlSpring.setOnClickListener(this);
		rlSummer = findViewById(R.id.re2);
		rlSummer.setOnClickListener(this);
		rlAutumn = findViewById(R.id.re3);
		rlAutumn.setOnClickListener(this);
		rlWinter = findViewById(R.id.re4);
		rlWinter.setOnClickListener(this);
		tvTitle = findViewById(R.id.tvTitle);
		Typeface myTypeface1 = Typeface.createFromAsset(getAssets(),
				"komikax.ttf");
		tvTitle.setTypeface(myTypeface1);
		txt1 = findViewById(R.id.txt1);
		txt1.setTypeface(myTypeface1);

		txt2 = findViewById(R.id.txt2);
		txt2.setTypeface(myTypeface1);

		txt3 = findViewById(R.id.txt3);
		txt3.setTypeface(myTypeface1);

		txt4 = findViewById(R.id.txt4);
		txt4.setTypeface(myTypeface1);

		tvSeasonDetails = findViewById(R.id.TvDetails);
		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"lemonregular.ttf");
		tvSeasonDetails.setTypeface(myTypeface);
		btnBack = findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		seasonDetails = getResources().getStringArray(R.array.seasonsDetails);

		// Expected to be SPRING, SUMMER, AUTUMN or WINTER as set by MonthsActivity; any other
		// value leaves the text, colour and background unset.
		mSeasonName = getIntent().getStringExtra("season");

		Bundle b = getIntent().getExtras();
		if (b != null) {
			position = b.getInt("position");
		}

		// Seasons keep a fixed order, spring 0, summer 1, autumn 2, winter 3. It indexes
		// seasonsDetails and matches re1 to re4 and txt1 to txt4 in onClick.
		if (mSeasonName.equals("SPRING")) {
			tvSeasonDetails.setText(seasonDetails[0]);
			correctSound(spring);
			rlMain.setBackgroundResource(R.drawable.spring_bg);
			txt1.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails.setTextColor(getResources().getColor(R.color.Pink));

		} else if (mSeasonName.equals("SUMMER")) {
			tvSeasonDetails.setText(seasonDetails[1]);
			correctSound(summer);
			rlMain.setBackgroundResource(R.drawable.summer_bg);
			txt2.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails
					.setTextColor(getResources().getColor(R.color.brown));

		} else if (mSeasonName.equals("AUTUMN")) {

			tvSeasonDetails.setText(seasonDetails[2]);
			correctSound(autumn);
			rlMain.setBackgroundResource(R.drawable.autmn_bg);
			txt3.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails
					.setTextColor(getResources().getColor(R.color.green));

		} else if (mSeasonName.equals("WINTER")) {

			tvSeasonDetails.setText(seasonDetails[3]);
			correctSound(winter);
			rlMain.setBackgroundResource(R.drawable.winter_bg);
			txt4.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails.setTextColor(getResources().getColor(
					R.color.ligthBlue));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnSound:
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
		// Each panel case first clears every highlight. Without that, tapping spring and then
		// summer would leave both labels black.
		case R.id.re1:
			removeBackground();
			rlMain.setBackgroundResource(R.drawable.spring_bg);

			tvSeasonDetails.setText(seasonDetails[0]);
			txt1.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails
					.setTextColor(getResources().getColor(R.color.Pink));
			correctSound(spring);
			break;
		case R.id.re2:
			removeBackground();
			rlMain.setBackgroundResource(R.drawable.summer_bg);
			tvSeasonDetails.setText(seasonDetails[1]);
			txt2.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails
					.setTextColor(getResources().getColor(R.color.brown));
			correctSound(summer);
			break;
		case R.id.re3:
			removeBackground();
			rlMain.setBackgroundResource(R.drawable.autmn_bg);
			tvSeasonDetails.setText(seasonDetails[2]);
			txt3.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails
					.setTextColor(getResources().getColor(R.color.green));
			correctSound(autumn);
			break;
		case R.id.re4:
			removeBackground();
			rlMain.setBackgroundResource(R.drawable.winter_bg);
			tvSeasonDetails.setText(seasonDetails[3]);
			txt4.setBackgroundColor(Color.parseColor("#000000"));
			tvSeasonDetails.setTextColor(getResources().getColor(
					R.color.ligthBlue));
			correctSound(winter);
			break;
		}
	}

	public void removeBackground() {
		// Resource 0 removes each label's background and the page background before the next
		// season is applied.
		txt1.setBackgroundResource(0);
		txt2.setBackgroundResource(0);
		txt3.setBackgroundResource(0);
		txt4.setBackgroundResource(0);
		rlMain.setBackgroundResource(0);

	}

	@Override
	public void onBackPressed() {
		// When an ad is ready, MonthsActivity starts only after the ad is closed, through the
		// listener; otherwise it starts at once. In both cases this screen finishes immediately.
		if (interstitialAds.isLoaded()) {
			interstitialAds.show();
			interstitialAds.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Intent i = new Intent(SeasonDetailActivity.this,
							MonthsActivity.class);
					i.putExtra("position", position);
					startActivity(i);
				}
			});
		} else {
			Intent i = new Intent(SeasonDetailActivity.this,
					MonthsActivity.class);
			i.putExtra("position", position);
			startActivity(i);
		}
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (correctMediaPlayer != null
				&& correctMediaPlayer.isPlaying()) {
			correctMediaPlayer.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resumes narration paused in onPause, then redraws the icon from the shared mute flag.
		if (correctMediaPlayer != null
			&& !correctMediaPlayer.isPlaying()) {
		correctMediaPlayer.start();
	}
		if (Constant.isSoundMute == false) {
			btnSound.setBackgroundResource(R.drawable.sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.sound_off);
		}
	}

}
