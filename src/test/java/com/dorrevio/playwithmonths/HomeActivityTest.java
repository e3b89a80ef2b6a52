/*
 * Launches home and checks its four buttons, that the shared background tune and the greeting both
 * start, and that back finishes home and also stops the player held in Constant.
 */
package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dorrevio.playwithmonths.helper.Constant;

import org.junit.Test;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void launcherOpensHomeWithMusicAndGreetingAndBackCloses() throws Exception {
        HomeActivity home = launchHome();
        for (int id : new int[]{R.id.btnPlay, R.id.btnLearn, R.id.btnInfo, R.id.btnSound}) {
            assertNotNull(home.findViewById(id));
        }
        assertPlays("background.mp3", Constant.bgMediaPlayer);
        assertPlays("Hello_kids_ WhatYouGonnaDo.mp3", home.correctMediaPlayer);

        home.onBackPressed();
        assertTrue(home.isFinishing());
        // The background player is static in Constant, so closing home must stop it; otherwise the
        // music would outlive the screen.
        assertFalse(Constant.bgMediaPlayer.isPlaying());
    }
}
