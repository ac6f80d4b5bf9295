/*
 * Tests the two image views in this package on their own, outside an Editor. PanZoomViewDraw is
 * checked for clipping its bitmap to a mask. PanZoomView is checked for its one-finger pan, for
 * clearing sticker icons on touch, and for the different matrix handling of setBitmap and
 * setImageBitmap. Views are hosted by a bare Activity, sized with exact measure specs, drawn into
 * an off-screen bitmap and driven by synthesised touches.
 */
package com.weltemex.pip.panzoomview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.weltemex.pip.pipmodel.PIPHelper;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanZoomViewTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void theImageIsClippedToTheMask() {
        PanZoomViewDraw view = new PanZoomViewDraw(activity);
        // A new ARGB_8888 bitmap starts fully transparent; only its left 10 of 20 columns are made
        // opaque white.
        Bitmap mask = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 10; x++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }
        view.setMask(mask);
        view.setImageBitmap(solid(Color.RED, 20, 20));
        layout(view, 40, 40);
        Bitmap drawn = solid(Color.TRANSPARENT, 40, 40);
        view.draw(new Canvas(drawn));

        // The opaque left half of the mask lets red through on the left of the 40x40 drawing, and
        // the transparent right half leaves the right side empty.
        assertEquals(Color.RED, drawn.getPixel(5, 20));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(35, 20));
    }

    @Test
    public void setBitmapKeepsTheUsersPanWhileSetImageBitmapStartsAfresh() {
        PanZoomView view = new PanZoomView(activity);
        StickerView stickerView = new StickerView(activity);
        // The sticker view gets its icons and is linked to the pan view, so a touch on the photo
        // can clear them.
        PIPHelper.setupIconSticker(activity, stickerView);
        view.stickerView(stickerView);
        view.setImageBitmap(solid(Color.RED, 50, 50));
        layout(view, 100, 100);
        // The matrix after the first layout; setImageBitmap must restore this fitted position
        // later.
        Matrix fitted = new Matrix(view.getImageMatrix());

        // The drag moves from (10, 10) to (30, 40), a shift of (20, 30), which is the translation
        // expected in the matrix afterwards.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 30, 40);
        touch(view, MotionEvent.ACTION_UP, 30, 40);
        Matrix panned = new Matrix(view.getImageMatrix());
        assertNotEquals(fitted, panned);
        float[] values = new float[9];
        panned.getValues(values);
        assertEquals(20f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(30f, values[Matrix.MTRANS_Y], 0.01f);
        // Touching the photo hides the sticker icons.
        assertTrue(stickerView.getIcons().isEmpty());

        // setBitmap replaces the picture but keeps the user's pan.
        view.setBitmap(solid(Color.BLUE, 50, 50));
        assertEquals(panned, view.getImageMatrix());

        // setImageBitmap restarts from the fitted matrix, discarding the pan.
        view.setImageBitmap(solid(Color.GREEN, 50, 50));
        assertEquals(fitted, view.getImageMatrix());
    }
}
