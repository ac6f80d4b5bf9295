/*
 * Runs FiltersUtil.applyFilter over a 4x1 bitmap of four distinct colours. Filter numbers 0, -1
 * and 17 must return the very same source object. Each of 1 to 16 must produce pixels unlike the
 * source's and unlike every other filter's; the set detects a repeat when add returns false. The
 * final check proves that none of these calls altered the source.
 */
package com.weltemex.pip.utils;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FiltersUtilTest {

    @Test
    public void zeroAndUnknownNumbersGiveTheSourceAndEachFilterADifferentPicture() {
        Context context = RuntimeEnvironment.getApplication();
        int[] colors = {Color.RED, Color.rgb(30, 160, 90), Color.rgb(200, 180, 40), Color.DKGRAY};
        Bitmap source = Bitmap.createBitmap(colors, 4, 1, Bitmap.Config.ARGB_8888);
        assertSame(source, FiltersUtil.applyFilter(context, source, 0));
        assertSame(source, FiltersUtil.applyFilter(context, source, 17));
        assertSame(source, FiltersUtil.applyFilter(context, source, -1));

        Set<String> pictures = new HashSet<>();
        pictures.add(Arrays.toString(colors));
        for (int filter = 1; filter <= 16; filter++) {
            Bitmap filtered = FiltersUtil.applyFilter(context, source, filter);
            int[] pixels = new int[4];
            filtered.getPixels(pixels, 0, 4, 0, 0, 4, 1);
            // The message names the filter whose pixels repeat an earlier result.
            assertTrue("filter " + filter, pictures.add(Arrays.toString(pixels)));
        }
        int[] unchanged = new int[4];
        source.getPixels(unchanged, 0, 4, 0, 0, 4, 1);
        assertTrue(Arrays.equals(colors, unchanged));
    }
}
