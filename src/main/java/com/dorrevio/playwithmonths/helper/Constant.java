/*
 * Holds app-wide mute flags, both off at start, and two shared static MediaPlayer references.
 */
package com.dorrevio.playwithmonths.helper;

import android.media.MediaPlayer;

public class Constant {
    public static boolean isSoundMute = false;
    public static boolean isMusicMute = false;

    public static MediaPlayer mediaPlayer;
    public static MediaPlayer bgMediaPlayer;

}
