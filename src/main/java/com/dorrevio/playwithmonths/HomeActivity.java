/*
 * Shows the start screen: two clouds drift across, a central image turns slowly, the background
 * alternates two frames and a greeting is spoken. onCreate also starts the looping background
 * music in Constant.bgMediaPlayer unless Constant.isSoundMute is set. The sound buttons of other
 * screens read and change these two shared values as well, and onResume repaints the icon from
 * them. The buttons open the learn, info and play screens.
 */
package com.dorrevio.playwithmonths;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrevio.playwithmonths.helper.Constant;

public class HomeActivity extends BaseClass implements View.OnClickListener{

    Button btnPlay,btnLearn,btnSound,btnInfo;
    RelativeLayout rlBackground;

    ImageView cloud1, cloud2;
    TranslateAnimation left, right;
    AnimationDrawable backgroundAnimation;

    private Context context;
    int []arr = {R.drawable.bg_for_all_1,R.drawable.bg_for_all_2};

    String helloKids ="Hello_kids_ WhatYouGonnaDo";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        context = this;

        createAd();

        // Moves from x -300 to 400 and from y 0 to 10 over 20 s, and a repeat count of 10 gives
        // eleven passes. Both clouds share this one animation, so they move in step.
        left = new TranslateAnimation(-300, 400, 0, 10);
        right = new TranslateAnimation(480,10, 0, 10);
        left.setDuration(20000);
        right.setDuration(2000);
        left.setRepeatCount(10);
        right.setRepeatCount(1);
        cloud1 = findViewById(R.id.IvCloud1);
        cloud2 = findViewById(R.id.IvCloud2);
        cloud1.startAnimation(left);
        cloud2.startAnimation(left);

        btnInfo = findViewById(R.id.btnInfo);
        btnInfo.setOnClickListener(this);

        btnSound = findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);

        rlBackground= findViewById(R.id.RLbackground);
        relChangeBackground(rlBackground);

        btnLearn = findViewById(R.id.btnLearn);
        btnLearn.setOnClickListener(this);

        btnPlay = findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);

        // Four full turns, 1440 degrees, over 200 s at a constant rate, which is 7.2 degrees a
        // second, about the image's centre.
        Animation a = new RotateAnimation(0.0f, 360.0f *(4.0f),
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(200000);
        a.setInterpolator(new LinearInterpolator());

        ImageView imgView = findViewById(R.id.imgHome);
        imgView.startAnimation(a);

        // Music starts only when not muted. Each call to onCreate creates a new player in the
        // shared Constant.bgMediaPlayer, releasing the one before.
        if(!Constant.isSoundMute){
            playSound();
            btnSound.setBackgroundResource(R.drawable.sound_on);
        }
        else{
            btnSound.setBackgroundResource(R.drawable.sound_off);
        }

        correctSound(helloKids);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Learn and Info finish the home screen, so it must be created again to come back to
            // it, and Info also turns off the transition animation. Play leaves the home screen in
            // the back stack.
            case R.id.btnLearn:
                intentCall(this, LearnActivity.class);
                finish();
                break;

            case R.id.btnInfo:
                Intent i = new Intent(this, InfoActivity.class);
                startActivity(i);
                finish();
                overridePendingTransition(0, 0);
                break;

            case R.id.btnPlay:
                intentCall(this, PlayActivity.class);
                break;

            case R.id.btnSound:
                // This toggle acts on the shared player, so the muted state carries across
                // screens.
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

    /**
     * Back closes the home screen directly. When that leaves the app, the music, which would
     * otherwise play on, is paused.
     */
    public void onBackPressed() {
        if (isTaskRoot() && Constant.bgMediaPlayer != null && Constant.bgMediaPlayer.isPlaying()) {
            Constant.bgMediaPlayer.pause();
        }
        finish();
    }

    @SuppressWarnings("deprecation")
    private void relChangeBackground(RelativeLayout relalayout) {
        // Alternates the two frames of arr every 500 ms in a loop. Failures are swallowed, and the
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
        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the paused spoken clip, then matches the icon to the shared mute flag, which
        // another screen may have changed.
        if (correctMediaPlayer != null && !correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.start();
        }

        if (!Constant.isSoundMute) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        }
    }

    public  void playSound(){
        try {
            // Only one player is kept in Constant, so the old one is released before it is
            // replaced. The file is read from assets through a descriptor, prepared synchronously
            // and looped at 20% volume on both channels. Any failure is ignored and leaves the
            // screen silent.
            if (Constant.bgMediaPlayer != null) {
                Constant.bgMediaPlayer.release();
            }
            Constant.bgMediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = getAssets().openFd("background.mp3");
            Constant.bgMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            Constant.bgMediaPlayer.prepare();
            Constant.bgMediaPlayer.setLooping(true);
            Constant.bgMediaPlayer.setVolume(0.2f, 0.2f);
            Constant.bgMediaPlayer.start();
        } catch (Exception ignore) {
        }
    }
}
