/*
 * Checks that a freshly started MainActivity opens on the home screen: screen mode 1, the home
 * layout shown, the top bar gone, and a menu grid whose adapter holds ten tiles.
 */
package com.valvomex.kidslearninggame;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void startsOnTheHomeGridWithItsTenTiles() {
        MainActivity activity = AppHost.start();

        assertEquals(1, activity.screenMode);
        assertEquals(View.VISIBLE, activity.homeLayout.getVisibility());
        assertEquals(View.GONE, activity.topBar.getVisibility());
        assertEquals(10, activity.menuGrid.getAdapter().getCount());
    }
}
