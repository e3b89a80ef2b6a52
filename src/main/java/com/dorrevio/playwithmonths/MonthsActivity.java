/*
 * Shows one month's detail screen. The "position" extra picks the month name, background and
 * detail text from parallel arrays, and a season label is derived for the details button.
 * Narration is requested half a second after creation and can be replayed. The sound button
 * toggles the background player shared through Constant, and its mute flag sets the icon on
 * resume. Opening the season screen or going back to LearnActivity passes the same position on and
 * finishes this screen.
 */
package com.dorrevio.playwithmonths;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevio.playwithmonths.helper.Constant;

public class MonthsActivity extends BaseClass implements
		View.OnClickListener {

	Button btnReplay, btnDetails, btnSound;
	TextView tvMonth;
	ImageView imgMonth;
	Button btnLearn;
	String[] monthDetails;
	int position;
	RelativeLayout rlMain;
	/**
	 * Indexed by position like the other per-month arrays, so its twelve keys run from 0 for
	 * January to 11 for December; the chosen key is handed to correctSound.
	 */
	String[] monthDetailSound={ "JanuaryDetail","FebruaryDetail","MarchDetail",
			  "AprilDetail","MayDetail","JuneDetail",
			  "JulyDetail","AugustDetail","SeptemberDetail","OctoberDetail","NovemberDetail","DecemberDetail" };
	TextView tvDetails;

	Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_months);

		handler = new Handler();

		createAd();

		Typeface myTypeface = Typeface.createFromAsset(getAssets(),
				"lemonregular.ttf");
		// Defaults to 0 when the extra is absent. Every array lookup below uses this index, so it
		// must be 0 to 11 and follow the order of LearnActivity.months1, img1 and the monthDetails
		// resource.
		position = getIntent().getIntExtra("position", 0);
		monthDetails = getResources().getStringArray(R.array.monthDetails);

		tvMonth = findViewById(R.id.txt1);
		tvDetails = findViewById(R.id.txt2);

		imgMonth = findViewById(R.id.img);

		btnLearn = findViewById(R.id.button1);
		btnLearn.setOnClickListener(this);

		rlMain = findViewById(R.id.main);
		tvMonth.setTypeface(myTypeface);
		tvMonth.setText(LearnActivity.months1[position]);

		tvDetails.setText(monthDetails[position]);


		rlMain.setBackgroundResource(LearnActivity.img1[position]);

		tvDetails.setTypeface(myTypeface);
		btnSound = findViewById(R.id.btnSound);
		btnSound.setOnClickListener(this);

		btnReplay = findViewById(R.id.btnReplay);
		btnReplay.setOnClickListener(this);

		btnDetails = findViewById(R.id.btnDetails);
		btnDetails.setOnClickListener(this);
		btnDetails.setTypeface(myTypeface);
		// Matches exact upper-case names from months1, so an entry "APRIL" labels the button
		// SPRING; if no branch matches, the button keeps its layout text. The label becomes the
		// season extra, which SeasonDetailActivity compares against the same four words.
		if(LearnActivity.months1[position].equals("MARCH")
			||LearnActivity.months1[position].equals("APRIL")
			||LearnActivity.months1[position].equals("MAY"))
		{
			btnDetails.setText("SPRING");
		}
		else if(LearnActivity.months1[position].equals("JUNE")
			||LearnActivity.months1[position].equals("JULY")
			||LearnActivity.months1[position].equals("AUGUST"))
		 {
			 btnDetails.setText("SUMMER");
		 }
		 else if(LearnActivity.months1[position].equals("SEPTEMBER")
			||LearnActivity.months1[position].equals("OCTOBER")
			||LearnActivity.months1[position].equals("NOVEMBER"))
		 {
			 btnDetails.setText("AUTUMN");
		 }
		 else if (LearnActivity.months1[position].equals("DECEMBER")
					|| LearnActivity.months1[position].equals("JANUARY")
					|| LearnActivity.months1[position].equals("FEBRUARY"))
			{
				btnDetails.setText("WINTER");
			}


		// The narration starts half a second after creation rather than during setup, unless the
		// screen is already finishing by then.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					correctSound(monthDetailSound[position]);
				}

			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btnDetails:
			
			// The label set in onCreate is what selects the season on the next screen, so both
			// screens must use the same spelling.
			String season=btnDetails.getText().toString();
			Intent i = new Intent(this, SeasonDetailActivity.class);
			i.putExtra("position", position);
			i.putExtra("season", season);
			startActivity(i);
			finish();
			break;   
		case R.id.button1 :
			Intent j = new Intent(this, LearnActivity.class);
			j.putExtra("position", position);
			startActivity(j);
			finish();
			overridePendingTransition(0, 0);
			break;

		case R.id.btnReplay: // replay the sound of that particular month
			correctSound(monthDetailSound[position]);
			break;
		case R.id.btnSound:
			// Pausing sets the shared mute flag that every screen's onResume reads. The on icon is
			// shown whenever the player is not playing, but the flag and playback change only when
			// a player exists.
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
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the narration player is paused here; onResume restarts it if it exists and is not
		// playing.
		if (correctMediaPlayer != null
				&& correctMediaPlayer.isPlaying()) {
			correctMediaPlayer.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (correctMediaPlayer != null
				&& !correctMediaPlayer.isPlaying()) {
			correctMediaPlayer.start();
		}
		// The flag is read again because another screen may have changed it while this one was
		// paused.
		if (Constant.isSoundMute == false) {
			btnSound.setBackgroundResource(R.drawable.sound_on);
		} else {
			btnSound.setBackgroundResource(R.drawable.sound_off);
		}
	}



	@Override
	public void onBackPressed() {
		// Back always returns to LearnActivity on the current month, with the transition animation
		// suppressed.
		Intent i = new Intent(this, LearnActivity.class);
		i.putExtra("position", position);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);
	}
	
}
