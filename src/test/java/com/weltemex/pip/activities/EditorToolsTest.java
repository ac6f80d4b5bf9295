/*
 * Drives the Editor's tools end to end: changing the frame, filtering the front image, the
 * background or both, the blur levels, replacing images, saving, and the back button. Each test
 * builds a fresh editor from MainActivity through TestSupport, most often a single-image pip from
 * a red-and-white PNG. A change shows up as a new bitmap object in the view, found by identity;
 * its pixels are then sampled. Work that finishes after a click is awaited with waitUntil until
 * the shown bitmap is a different object.
 */
package com.weltemex.pip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.TestSupport;
import com.weltemex.pip.pipmodel.PIPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {

    private static Editor singlePip() throws Exception {
        // The source image is left half red and right half white, 40 by 30.
        return TestSupport.createPip(R.id.btn_pip_one, TestSupport.writeImage("front.png", Color.RED));
    }

    private static Bitmap shown(Editor editor, int id) {
        // Identity of this bitmap is how the tests tell that a view was given a new image.
        return TestSupport.bitmapOf((ImageView) editor.findViewById(id));
    }

    private static void check(Editor editor, int id, boolean checked) {
        CheckBox box = editor.findViewById(id);
        // setChecked notifies its listener only when the state changes, so setting the opposite
        // state first makes the wanted state always reach the editor.
        box.setChecked(!checked);
        box.setChecked(checked);
    }

    private static void blur(Editor editor, int id) {
        // Kept final so the lambda can capture it; waiting for a different object, not different
        // pixels, also waits out a level whose pixels match the last one.
        final Bitmap before = shown(editor, R.id.ivBackImage);
        editor.findViewById(id).performClick();
        TestSupport.waitUntil(() -> shown(editor, R.id.ivBackImage) != before);
    }

    @Test
    public void changeFrameRebuildsTheFrameFromTheChosenThumbnail() throws Exception {
        Editor editor = singlePip();
        Bitmap front = shown(editor, R.id.ivMaskImage1);
        // Ad-gated: with no ad loaded, each of three taps in a row opens the frames.
        ShadowActivity.IntentForResult frames = null;
        for (int tap = 0; tap < 3; tap++) {
            editor.findViewById(R.id.nav_menu_frames).performClick();
            // nextForResult removes each launch from the queue, so the three checks see three
            // separate launches and frames ends as the last one.
            frames = TestSupport.nextForResult(editor);
            assertEquals(FrameActivity.class.getName(), frames.intent.getComponent().getClassName());
        }
        FrameActivity frameActivity = Robolectric.buildActivity(FrameActivity.class, frames.intent).setup().get();
        RecyclerView grid = frameActivity.findViewById(R.id.rv_frame);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tapping row 1 stores the choice in the shared SELECTED_FRAME and finishes the picker.
        TestSupport.tapItem(grid, 1);
        assertEquals(1, PIPHelper.SELECTED_FRAME);
        assertTrue(frameActivity.isFinishing());

        // No data comes back, so the choice reaches the editor only through
        // PIPHelper.SELECTED_FRAME.
        shadowOf(editor).receiveResult(frames.intent, shadowOf(frameActivity).getResultCode(), null);
        // single frame 1: the mask at (280, 470)
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) editor.findViewById(R.id.ivMaskImage1).getLayoutParams();
        // The rebuild gives the mask new layout params, so a different params object marks it
        // done.
        TestSupport.waitUntil(() -> params != editor.findViewById(R.id.ivMaskImage1).getLayoutParams());
        FrameLayout.LayoutParams rebuilt = (FrameLayout.LayoutParams) editor.findViewById(R.id.ivMaskImage1).getLayoutParams();
        assertEquals(71, rebuilt.leftMargin);
        assertEquals(113, rebuilt.topMargin);
        // The front image keeps the very same bitmap across the rebuild; only its placement
        // changes.
        assertSame(front, shown(editor, R.id.ivMaskImage1));
    }

    @Test
    public void filtersApplyToTheCheckedSidesOnly() throws Exception {
        Editor editor = singlePip();
        editor.findViewById(R.id.nav_menu_filters).performClick();
        View sheet = editor.findViewById(R.id.filter_sheet);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        RecyclerView filters = editor.findViewById(R.id.rv_filters);
        assertEquals(17, filters.getAdapter().getItemCount());
        Bitmap back = shown(editor, R.id.ivBackImage);

        // Front ticked and back unticked, so filter 1 may change only the front.
        check(editor, R.id.cb_front_image, true);
        check(editor, R.id.cb_back_image, false);
        TestSupport.tapItem(filters, 1);
        int front = shown(editor, R.id.ivMaskImage1).getPixel(2, 2);
        // On a pure red pixel red and green end within 2 of each other, and red must fall below
        // 247 (more than 8 from 255), so the pure red is gone.
        assertEquals(Color.red(front), Color.green(front), 2);
        assertNotEquals(Color.red(front), 255, 8);
        assertSame(back, shown(editor, R.id.ivBackImage));

        check(editor, R.id.cb_front_image, false);
        TestSupport.tapItem(filters, 2);
        // With both boxes unticked, a tap only shows this toast and the background keeps its
        // bitmap.
        assertEquals("No choice selected\nPlease select one or both", ShadowToast.getTextOfLatestToast());
        assertSame(back, shown(editor, R.id.ivBackImage));

        check(editor, R.id.cb_back_image, true);
        // Now only back is ticked: the background gets a new bitmap while the front keeps the one
        // filter 1 made.
        Bitmap filteredFront = shown(editor, R.id.ivMaskImage1);
        TestSupport.tapItem(filters, 3);
        TestSupport.waitUntil(() -> shown(editor, R.id.ivBackImage) != back);
        assertSame(filteredFront, shown(editor, R.id.ivMaskImage1));
        // Filter 3 is the negative: the red half turns cyan, and the background keeps its blur.
        int left = shown(editor, R.id.ivBackImage).getPixel(0, 15);
        assertTrue(Color.red(left) < Color.green(left));
        // Columns 19 and 20 straddle the red/white border; a sharp negative would jump in green
        // from cyan's 255 to 0 for white's black, so a gap within 100 shows the edge stays soft.
        assertEquals(Color.green(shown(editor, R.id.ivBackImage).getPixel(19, 15)), Color.green(shown(editor, R.id.ivBackImage).getPixel(20, 15)), 100);

        editor.findViewById(R.id.hide_filter_sheet).performClick();
        assertEquals(View.GONE, sheet.getVisibility());

        // Front was left unticked: the next editor starts with its own defaults.
        Editor next = singlePip();
        // The second editor's background is kept to show filter 1 leaves it alone, so back also
        // starts unticked here.
        Bitmap nextBack = shown(next, R.id.ivBackImage);
        next.findViewById(R.id.nav_menu_filters).performClick();
        assertTrue(((CheckBox) next.findViewById(R.id.cb_front_image)).isChecked());
        TestSupport.tapItem(next.findViewById(R.id.rv_filters), 1);
        front = shown(next, R.id.ivMaskImage1).getPixel(2, 2);
        assertEquals(Color.red(front), Color.green(front), 2);
        assertSame(nextBack, shown(next, R.id.ivBackImage));
    }

    @Test
    public void blurLevelsStartFromTheFilteredBackgroundAndDoNotCompound() throws Exception {
        Editor editor = singlePip();
        editor.findViewById(R.id.nav_menu_blur).performClick();
        // While open, the blur menu takes the place of the first menu.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.blur_menu_container).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.first_menu_container).getVisibility());

        blur(editor, R.id.blur_off);
        Bitmap sharp = shown(editor, R.id.ivBackImage);
        // With blur off the background is sharp: x 10 is red and x 30 white, within the
        // per-channel tolerance of 8.
        TestSupport.assertColorNear(Color.RED, sharp.getPixel(10, 15));
        TestSupport.assertColorNear(Color.WHITE, sharp.getPixel(30, 15));

        blur(editor, R.id.blur_low);
        // Column 19 is next to the colour border, so any blur changes it.
        int low = shown(editor, R.id.ivBackImage).getPixel(19, 15);
        assertNotEquals(sharp.getPixel(19, 15), low);
        blur(editor, R.id.blur_high);
        int high = shown(editor, R.id.ivBackImage).getPixel(19, 15);
        assertNotEquals(low, high);
        blur(editor, R.id.blur_low);
        // Getting low's exact pixel again after high shows each level blurs the unblurred
        // background anew rather than the already-blurred one.
        assertEquals(low, shown(editor, R.id.ivBackImage).getPixel(19, 15));
        blur(editor, R.id.blur_normal);

        editor.findViewById(R.id.hide_blur_menu).performClick();
        // Hiding the blur menu brings the first menu back.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.first_menu_container).getVisibility());
    }

    @Test
    public void replaceTheBackgroundAndTheFrontImages() throws Exception {
        Editor editor = TestSupport.createPip(R.id.btn_pip_two, TestSupport.writeImage("a.png", Color.RED), TestSupport.writeImage("b.png", Color.BLUE));
        editor.findViewById(R.id.nav_menu_replace).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The replace dialog lists two choices; item 0 starts the single pick-and-crop path for
        // the background.
        assertEquals("Front Images", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog).clickOnItem(0);
        Bitmap back = shown(editor, R.id.ivBackImage);
        // The new background's left half is green.
        TestSupport.answerPickAndCrop(editor, TestSupport.writeImage("green.png", Color.GREEN));
        TestSupport.waitUntil(() -> shown(editor, R.id.ivBackImage) != back);
        // A replaced background starts unblurred.
        TestSupport.assertColorNear(Color.GREEN, shown(editor, R.id.ivBackImage).getPixel(10, 15));
        // A filter on it then leaves it unblurred: the green half turns magenta.
        editor.findViewById(R.id.nav_menu_filters).performClick();
        // Ticking back makes the next filter apply to the replaced background.
        check(editor, R.id.cb_back_image, true);
        Bitmap green = shown(editor, R.id.ivBackImage);
        TestSupport.tapItem(editor.findViewById(R.id.rv_filters), 3);
        TestSupport.waitUntil(() -> shown(editor, R.id.ivBackImage) != green);
        // The negative of pure green is 255 minus each channel: red 255, green 0, blue 255, which
        // is magenta.
        TestSupport.assertColorNear(Color.MAGENTA, shown(editor, R.id.ivBackImage).getPixel(10, 15));
        editor.findViewById(R.id.hide_filter_sheet).performClick();

        editor.findViewById(R.id.nav_menu_replace).performClick();
        // Item 1 replaces the front images through the multi-picker.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Bitmap second = shown(editor, R.id.ivMaskImage2);
        TestSupport.answerMultiPick(editor, TestSupport.writeImage("c.png", Color.YELLOW), TestSupport.writeImage("d.png", Color.CYAN));
        TestSupport.waitUntil(() -> shown(editor, R.id.ivMaskImage2) != second);
        assertEquals(Color.YELLOW, shown(editor, R.id.ivMaskImage1).getPixel(2, 2));
        // The picks go to the masks in pick order, and their PNGs keep the colours exact, so exact
        // equality holds here where the saved JPEG checks need a tolerance.
        assertEquals(Color.CYAN, shown(editor, R.id.ivMaskImage2).getPixel(2, 2));
    }

    private static File[] saved() {
        // The app's save folder under the public Pictures folder.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PIPEditor").listFiles();
        // listFiles gives null while the folder does not exist, so a missing folder counts as no
        // files.
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesAJpegOfTheEditedPicture() throws Exception {
        Editor editor = singlePip();
        // Counting before and after keeps the check valid when earlier tests left files there.
        int before = saved().length;
        shadowOf(editor).clickMenuItem(R.id.save);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        assertEquals(before + 1, files.length);
        Bitmap image = BitmapFactory.decodeStream(new FileInputStream(files[files.length - 1]));
        View picture = editor.findViewById(R.id.view_editor_save);
        // The saved image has the pixel size of view_editor_save, so that whole view is written at
        // one image pixel per view pixel.
        assertEquals(picture.getWidth(), image.getWidth());
        assertEquals(picture.getHeight(), image.getHeight());
    }

    @Test
    public void backClosesThePanelsThenOffersToLeave() throws Exception {
        Editor editor = singlePip();
        // Back closes the open panel first: the second menu, the filter sheet and the blur menu
        // each close on their own press.
        editor.findViewById(R.id.move_to_second_menu).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.second_menu_container).getVisibility());
        editor.findViewById(R.id.nav_menu_filters).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.filter_sheet).getVisibility());
        editor.findViewById(R.id.nav_menu_blur).performClick();
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.blur_menu_container).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.first_menu_container).getVisibility());

        // With no panel open, back shows the exit dialog; Stay closes the dialog and keeps the
        // editor open.
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.editor_exit_dialog_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());

        // The toolbar's home button opens the same exit dialog, and leaving without saving
        // finishes the editor.
        shadowOf(editor).clickMenuItem(android.R.id.home);
        ShadowDialog.getLatestDialog().findViewById(R.id.eidtor_exit_dialog_without_saving).performClick();
        assertTrue(editor.isFinishing());

        Editor another = singlePip();
        int before = saved().length;
        another.onBackPressed();
        // Exit and save writes one more file before the editor finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.editor_exit_dialog_exit_and_save).performClick();
        assertEquals(before + 1, saved().length);
        assertTrue(another.isFinishing());
    }
}
