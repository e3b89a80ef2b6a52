package com.dorrevio.playwithmonths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of every screen: opens screens, plays the short spoken and effect sounds from assets, and
 * loads the banner and the interstitial ad.
 */
public class BaseClass extends Activity {

    public MediaPlayer correctMediaPlayer;
    public InterstitialAd interstitialAds;

    /**
     * Opens the given screen; callers finish themselves where they mean to.
     */
    public void intentCall(Context context, Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    /**
     * Plays the asset "name.mp3" once, after releasing the sound before it, which also stops it
     * in whatever state it is. Any exception is ignored, which leaves correctMediaPlayer set but
     * not playing.
     */
    public void correctSound(String name) {
        if (correctMediaPlayer != null) {
            correctMediaPlayer.release();
        }
        correctMediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor descriptor = getAssets().openFd(name + ".mp3");
            correctMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            correctMediaPlayer.prepare();
            correctMediaPlayer.start();
        } catch (Exception ignore) {
        }
    }

    /**
     * Loads the banner of the screen's layout.
     */
    public void createAd() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a new interstitial into interstitialAds; screens show it when isLoaded().
     */
    public void loadFullAds() {
        interstitialAds = new InterstitialAd(this);
        interstitialAds.loadAd(new AdRequest.Builder().build());
    }
}
