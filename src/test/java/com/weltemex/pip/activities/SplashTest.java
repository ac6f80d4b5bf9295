/*
 * Checks that Splash hides its action bar, then starts MainActivity and finishes once the main
 * looper has advanced past three seconds. It then brings up the started MainActivity to confirm
 * its six menu buttons are on screen.
 */
package com.weltemex.pip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weltemex.pip.R;
import com.weltemex.pip.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashOpensMainActivityAfterThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertFalse(splash.getSupportActionBar().isShowing());

        // At 2900 ms, just under the delay, the splash must still be open; the further 200 ms
        // carries the clock past 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The started activity comes up on its main menu.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] buttons = {R.id.btn_pip_one, R.id.btn_pip_two, R.id.btn_pip_three, R.id.btn_shape, R.id.btn_magazine, R.id.btn_gallery};
        for (int id : buttons) {
            TestSupport.assertOnScreen(main.findViewById(id));
        }
    }
}
