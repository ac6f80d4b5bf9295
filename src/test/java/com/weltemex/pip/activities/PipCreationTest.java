/*
 * Builds each kind of PIP from its MainActivity button through TestSupport.createPip, then
 * inspects the resulting Editor. The checks cover the frame category left in PIPHelper, the frame
 * bitmap's size, the blurred background, and each mask view's colour, visibility and layout
 * margins. images writes one solid-colour file per picked image, in COLORS order, so mask i is
 * expected to show COLORS[i]. assertComposed takes one int[4] per visible mask and requires every
 * remaining mask view to be GONE. The frame and mask numbers hold only for the default screen;
 * changing screen qualifiers changes them.
 */
package com.weltemex.pip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weltemex.pip.R;
import com.weltemex.pip.TestSupport;
import com.weltemex.pip.pipmodel.PIPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Each PIP made from MainActivity's button. On the default 320x470 screen the frame is 181x241;
 * masks and their positions scale from the frame assets and PIPFrameDimensions.
 */
@RunWith(RobolectricTestRunner.class)
public class PipCreationTest {

    /**
     * Supplies at most three images; images(count) with a count above 3 would index past this
     * array.
     */
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.GREEN};

    /**
     * Files are named pick0.png, pick1.png and so on, each filled with its COLORS entry.
     */
    private static Uri[] images(int count) throws Exception {
        Uri[] uris = new Uri[count];
        for (int i = 0; i < count; i++) {
            uris[i] = TestSupport.writeImage("pick" + i + ".png", COLORS[i]);
        }
        return uris;
    }

    /** masks: for each front image, its view's left, top, width and height. */
    private static void assertComposed(Editor editor, int category, int[]... masks) {
        // FRAME_CATEGORY is static state set by the button that built the PIP; each caller passes
        // the number its button sets.
        assertEquals(category, PIPHelper.FRAME_CATEGORY);
        Bitmap frame = TestSupport.bitmapOf((ImageView) editor.findViewById(R.id.iv_frame));
        assertEquals(181, frame.getWidth());
        assertEquals(241, frame.getHeight());

        // The background: the first image blurred, so its two halves run into each other.
        Bitmap back = TestSupport.bitmapOf((ImageView) editor.findViewById(R.id.ivBackImage));
        assertEquals(40, back.getWidth());
        int middle = back.getPixel(20, 15);
        assertNotEquals(Color.RED, middle);
        assertNotEquals(Color.WHITE, middle);

        int[] ids = {R.id.ivMaskImage1, R.id.ivMaskImage2, R.id.ivMaskImage3};
        for (int i = 0; i < ids.length; i++) {
            ImageView mask = editor.findViewById(ids[i]);
            // Masks past the supplied count, for example the second and third in a single PIP,
            // must be hidden rather than merely empty.
            if (i >= masks.length) {
                assertEquals(View.GONE, mask.getVisibility());
                continue;
            }
            assertEquals(View.VISIBLE, mask.getVisibility());
            // The mask's pixel near its top-left corner is compared within a tolerance, not
            // exactly, against the colour of the image it was given.
            TestSupport.assertColorNear(COLORS[i], TestSupport.bitmapOf(mask).getPixel(5, 5));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mask.getLayoutParams();
            assertEquals(masks[i][0], params.leftMargin);
            assertEquals(masks[i][1], params.topMargin);
            assertEquals(masks[i][2], params.width);
            assertEquals(masks[i][3], params.height);
        }
    }

    @Test
    public void singlePip() throws Exception {
        Editor editor = TestSupport.createPip(R.id.btn_pip_one, images(1));
        // single frame 0: mask 600x900 at (270, 380)
        assertComposed(editor, 1, new int[]{69, 91, 87, 112});
    }

    @Test
    public void shapePip() throws Exception {
        Editor editor = TestSupport.createPip(R.id.btn_shape, images(1));
        // The shape button sets category 2 and places one mask.
        assertComposed(editor, 2, new int[]{73, 95, 87, 100});
    }

    @Test
    public void turningTheScreenKeepsThePip() throws Exception {
        // openPip returns the ActivityController rather than the Editor so the test can drive a
        // configuration change on it.
        ActivityController<Editor> controller = TestSupport.openPip(R.id.btn_pip_one, images(1));
        // Switching to landscape and calling configurationChange recreates the Editor;
        // controller.get() then returns the new instance.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(1, PIPHelper.FRAME_CATEGORY);
        Editor turned = controller.get();
        // The recreated Editor fills its frame view later, so the test waits for a drawable before
        // sampling the mask.
        TestSupport.waitUntil(() -> ((ImageView) turned.findViewById(R.id.iv_frame)).getDrawable() != null);
        TestSupport.assertColorNear(Color.RED, TestSupport.bitmapOf((ImageView) turned.findViewById(R.id.ivMaskImage1)).getPixel(5, 5));
    }

    @Test
    public void magazinePip() throws Exception {
        Editor editor = TestSupport.createPip(R.id.btn_magazine, images(1));
        assertComposed(editor, 3, new int[]{87, 175, 81, 55});
    }

    @Test
    public void doublePip() throws Exception {
        Editor editor = TestSupport.createPip(R.id.btn_pip_two, images(2));
        // The two-image button sets category 4 and places two masks, in the order of the picked
        // images.
        assertComposed(editor, 4, new int[]{77, 111, 65, 75}, new int[]{151, 141, 26, 75});
    }

    @Test
    public void triplePip() throws Exception {
        Editor editor = TestSupport.createPip(R.id.btn_pip_three, images(3));
        // The three-image button sets category 5 and places all three masks.
        assertComposed(editor, 5, new int[]{84, 81, 72, 62}, new int[]{79, 151, 64, 62}, new int[]{148, 180, 29, 56});
    }
}
