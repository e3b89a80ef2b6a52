/*
 * Opens info from home and checks that home finishes and the text comes from the info_text
 * resource, then that back finishes info and starts home again.
 */
package com.dorrevio.playwithmonths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

public class InfoActivityTest extends AppTestBase {

    @Test
    public void infoOpensFromHomeAndLeadsBackHome() {
        HomeActivity home = launchHome();
        InfoActivity info = click(home, R.id.btnInfo, InfoActivity.class);
        assertTrue(home.isFinishing());
        assertEquals(info.getString(R.string.info_text),
                ((TextView) info.findViewById(R.id.TvInfo)).getText().toString());

        info.onBackPressed();
        assertTrue(info.isFinishing());
        opened(info, HomeActivity.class);
    }
}
