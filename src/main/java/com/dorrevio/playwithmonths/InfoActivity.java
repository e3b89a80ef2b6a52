package com.dorrevio.playwithmonths;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Tells what the app teaches, its learn part and its five games. The home screen has finished
 * when this opens, so back and the home button open it again.
 */
public class InfoActivity extends BaseClass implements View.OnClickListener {

	TextView tvTitle, tvInfo;
	Button btnHome;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);

		createAd();

		tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setTypeface(Typeface.createFromAsset(getAssets(), "lemonregular.ttf"));

		tvInfo = findViewById(R.id.TvInfo);
		tvInfo.setTypeface(Typeface.createFromAsset(getAssets(), "komikax.ttf"));

		btnHome = findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnHome) {
			onBackPressed();
		}
	}

	/**
	 * Opens the home screen again and finishes this one, with no transition animation.
	 */
	@Override
	public void onBackPressed() {
		Intent i = new Intent(this, HomeActivity.class);
		startActivity(i);
		finish();
		overridePendingTransition(0, 0);
	}
}
