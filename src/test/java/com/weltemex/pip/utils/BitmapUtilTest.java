/*
 * Loads a large image, a file that does not exist and a small image through
 * BitmapUtil.UriToBitmaps, then checks what the listener receives. The failure must be reported
 * once through errorOccour. A single enjoyBitmaps call must then carry only the loaded bitmaps, in
 * the order of their URIs.
 */
package com.weltemex.pip.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.weltemex.pip.TestSupport;
import com.weltemex.pip.interfaces.OnBitmapListReady;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

    @Test
    public void bitmapsComeOnceAllLoadsEndInTheUrisOrderAndFailuresAreReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The large first image finishes after the small ones.
        Uri large = TestSupport.writeImage("large.png", Color.RED, Color.RED, 1200, 1200);
        // This file is never written, so loading it fails; the listener must report error value 2
        // for it.
        Uri missing = Uri.fromFile(new File(activity.getCacheDir(), "missing.png"));
        Uri small = TestSupport.writeImage("small.png", Color.BLUE);
        final ArrayList<ArrayList<Bitmap>> results = new ArrayList<>();
        final ArrayList<Integer> errors = new ArrayList<>();

        BitmapUtil.UriToBitmaps(activity, new ArrayList<>(Arrays.asList(large, missing, small)), new OnBitmapListReady() {
            @Override
            public void enjoyBitmaps(ArrayList<Bitmap> result) {
                results.add(result);
            }

            @Override
            public void errorOccour(Exception e, int error) {
                errors.add(error);
            }
        });

        // Loading is asynchronous, so the test waits until the bitmap list has arrived.
        TestSupport.waitUntil(() -> !results.isEmpty());
        assertEquals(Arrays.asList(2), errors);
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).size());
        // The large red image comes first although it finished later, and the failed entry leaves
        // no gap in the list.
        assertEquals(Color.RED, results.get(0).get(0).getPixel(0, 0));
        assertEquals(Color.BLUE, results.get(0).get(1).getPixel(0, 0));
    }
}
