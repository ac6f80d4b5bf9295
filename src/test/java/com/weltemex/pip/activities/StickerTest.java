/*
 * Exercises the Editor's sticker tools on a single-image PIP: the text dialog with its colour
 * picker, font list and input checks, the image-sticker picker activity, the lock toggle, and
 * touch handling of a placed sticker through its icons. Every test starts from the @Before step,
 * which builds the PIP from one red image and opens the second menu, where the text, sticker and
 * lock buttons sit. Touches are synthesised as single-pointer MotionEvents. The at helper maps
 * fractions of a sticker's size through its matrix, so taps land on a chosen corner whatever the
 * sticker's current position, flip or scale.
 */
package com.weltemex.pip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.weltemex.pip.R;
import com.weltemex.pip.TestSupport;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Set afresh before every test, so stickers added by one test never appear in another.
     */
    private Editor editor;
    private StickerView stickerView;

    @Before
    public void openEditorOnItsSecondMenu() throws Exception {
        editor = TestSupport.createPip(R.id.btn_pip_one, TestSupport.writeImage("front.png", Color.RED));
        stickerView = editor.findViewById(R.id.sticker_view);
        // The text, sticker and lock buttons used below live on the second menu, so that menu is
        // opened before any test clicks them.
        editor.findViewById(R.id.move_to_second_menu).performClick();
    }

    /**
     * The click shows a dialog, so the latest dialog is the one this click opened.
     */
    private Dialog openTextDialog() {
        editor.findViewById(R.id.nav_menu_text).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Down time and event time are both the current uptime, and meta state 0 means no modifier
     * keys.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Sends down, move and up; with dx and dy of 0 this amounts to a tap at the point, which is
     * how the icons are pressed.
     */
    private static void drag(View view, float[] from, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, from[0], from[1]);
        touch(view, MotionEvent.ACTION_MOVE, from[0] + dx, from[1] + dy);
        touch(view, MotionEvent.ACTION_UP, from[0] + dx, from[1] + dy);
    }

    /** The point of the sticker at (fx, fy) of its width and height, in the sticker view. */
    private static float[] at(Sticker sticker, float fx, float fy) {
        // For example, fx 1 and fy 0 give the top-right corner in the sticker's own coordinates;
        // mapPoints then moves that point into sticker-view coordinates, where the flip icon sits.
        float[] point = {sticker.getWidth() * fx, sticker.getHeight() * fy};
        sticker.getMatrix().mapPoints(point);
        return point;
    }

    @Test
    public void textStickerTakesTheTextColourAndFont() {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.txt_input_et_sticker_text)).setText("Hello");
        TextView preview = dialog.findViewById(R.id.tv_sticker_text_preview);
        assertEquals("Hello", preview.getText().toString());
        View picker = dialog.findViewById(R.id.cp_sticker_text);
        // A press and release at the top centre of the colour picker selects a colour there.
        touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() / 2f, 0);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 2f, 0);
        int color = preview.getCurrentTextColor();
        // The preview's colour no longer equals colorPrimary, which shows that the touch picked a
        // different colour.
        assertNotEquals(ContextCompat.getColor(editor, R.color.colorPrimary), color);
        // Choosing font row 1 changes the preview's typeface; the applied sticker must then share
        // that exact Typeface object.
        TestSupport.tapItem(dialog.findViewById(R.id.rv_fonts), 1);

        dialog.findViewById(R.id.m_btn_apply).performClick();
        assertFalse(dialog.isShowing());
        TextSticker sticker = (TextSticker) stickerView.getStickers().get(0);
        assertEquals("Hello", sticker.getText());
        assertEquals(color, sticker.getTextPaint().getColor());
        assertSame(preview.getTypeface(), sticker.getTextPaint().getTypeface());

        // A second dialog can choose the same font again.
        dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.txt_input_et_sticker_text)).setText("Again");
        preview = dialog.findViewById(R.id.tv_sticker_text_preview);
        Typeface before = preview.getTypeface();
        TestSupport.tapItem(dialog.findViewById(R.id.rv_fonts), 1);
        // The second dialog opens with a different typeface, so choosing row 1 again still changes
        // the preview; this shows no selection carries over from the first dialog.
        assertNotSame(before, preview.getTypeface());
        dialog.findViewById(R.id.m_btn_apply).performClick();
        assertSame(preview.getTypeface(), ((TextSticker) stickerView.getStickers().get(1)).getTextPaint().getTypeface());
    }

    @Test
    public void invalidTextKeepsTheDialogOpenAndTheFontListOneRowHighlighted() {
        Dialog dialog = openTextDialog();
        TextInputLayout input = dialog.findViewById(R.id.txt_input_lay_sticker_text);
        // Applying with no text sets the layout's error and adds no sticker.
        dialog.findViewById(R.id.m_btn_apply).performClick();
        assertEquals("Text can't be empty", input.getError().toString());
        ((EditText) dialog.findViewById(R.id.txt_input_et_sticker_text)).setText(new String(new char[51]).replace('\0', 'a'));
        dialog.findViewById(R.id.m_btn_apply).performClick();
        assertEquals("Max Length: 50", input.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(stickerView.getStickers().isEmpty());

        // Two fonts; after tapping row 0 and then row 1, only row 1 keeps the colorPrimary card
        // background and row 0 returns to white.
        RecyclerView fonts = dialog.findViewById(R.id.rv_fonts);
        assertEquals(2, fonts.getAdapter().getItemCount());
        TestSupport.tapItem(fonts, 0);
        TestSupport.tapItem(fonts, 1);
        int primary = ContextCompat.getColor(editor, R.color.colorPrimary);
        assertEquals(Color.WHITE, ((CardView) fonts.findViewHolderForAdapterPosition(0).itemView).getCardBackgroundColor().getDefaultColor());
        assertEquals(primary, ((CardView) fonts.findViewHolderForAdapterPosition(1).itemView).getCardBackgroundColor().getDefaultColor());
    }

    /**
     * The sticker button starts StickerSelection for a result. This helper builds that activity
     * from the same intent, taps the first of its three stickers, and forwards the result code and
     * intent back to the editor, which places the sticker. It returns index 0, so it expects the
     * view to hold no sticker before the call.
     */
    private DrawableSticker addImageSticker() {
        editor.findViewById(R.id.nav_menu_sticker).performClick();
        ShadowActivity.IntentForResult request = TestSupport.nextForResult(editor);
        StickerSelection selection = Robolectric.buildActivity(StickerSelection.class, request.intent).setup().get();
        RecyclerView grid = selection.findViewById(R.id.rv_sticker_slection);
        assertEquals(3, grid.getAdapter().getItemCount());
        TestSupport.tapItem(grid, 0);
        shadowOf(editor).receiveResult(request.intent, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
        return (DrawableSticker) stickerView.getStickers().get(0);
    }

    @Test
    public void imageStickerComesFromTheChosenAsset() {
        DrawableSticker sticker = addImageSticker();
        // assets/stickers/circle.png, the first in the list: a pink disc.
        TestSupport.assertColorNear(0xFFE91E63, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(64, 64));
        // Placing the sticker shows three icons, the ones whose corners the drag test presses.
        assertEquals(3, stickerView.getIcons().size());
    }

    @Test
    public void lockDisablesTheStickerButtonsAndUnlockRestoresThem() {
        View text = editor.findViewById(R.id.nav_menu_text);
        View sticker = editor.findViewById(R.id.nav_menu_sticker);
        View lock = editor.findViewById(R.id.nav_menu_sticker_lock_toggle);
        // Locking removes the click listeners from the text and sticker buttons and swaps in
        // disabled icons; index 1 of getCompoundDrawables is the top drawable.
        lock.performClick();
        assertTrue(stickerView.isLocked());
        assertFalse(text.hasOnClickListeners());
        assertFalse(sticker.hasOnClickListeners());
        assertEquals(R.drawable.ic_text_disable, shadowOf(((TextView) text).getCompoundDrawables()[1]).getCreatedFromResId());
        assertEquals(R.drawable.ic_lock, shadowOf(((TextView) lock).getCompoundDrawables()[1]).getCreatedFromResId());

        // Unlocking restores the listeners and the normal icons, so a text click opens its dialog
        // again.
        lock.performClick();
        assertFalse(stickerView.isLocked());
        assertTrue(text.hasOnClickListeners());
        assertEquals(R.drawable.ic_insert_emoticon, shadowOf(((TextView) sticker).getCompoundDrawables()[1]).getCreatedFromResId());
        text.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aStickerIsDraggedFlippedZoomedAndDeletedThroughItsIcons() {
        DrawableSticker sticker = addImageSticker();
        // Dragging from the sticker's centre by (10, 5) moves that centre by the same amount,
        // within a float tolerance.
        float[] center = at(sticker, 0.5f, 0.5f);
        drag(stickerView, center, 10, 5);
        float[] moved = at(sticker, 0.5f, 0.5f);
        assertEquals(center[0] + 10, moved[0], 0.01f);
        assertEquals(center[1] + 5, moved[1], 0.01f);

        // Touching the photo hides the icons; clicking the sticker brings them back.
        drag(editor.findViewById(R.id.ivBackImage), new float[]{2, 2}, 0, 0);
        assertTrue(stickerView.getIcons().isEmpty());
        // A drag of zero length on the sticker acts as a click and selects it again.
        drag(stickerView, moved, 0, 0);
        assertEquals(3, stickerView.getIcons().size());

        // The top-right corner icon flips the sticker horizontally.
        drag(stickerView, at(sticker, 1, 0), 0, 0);
        assertTrue(sticker.isFlippedHorizontally());

        // The horizontal scale is read from the matrix before and after dragging the bottom-right
        // icon outward by (10, 10); it must grow.
        float[] values = new float[9];
        sticker.getMatrix().getValues(values);
        float scale = values[Matrix.MSCALE_X];
        drag(stickerView, at(sticker, 1, 1), 10, 10);
        sticker.getMatrix().getValues(values);
        assertTrue(values[Matrix.MSCALE_X] > scale);

        // The top-left corner icon removes the sticker.
        drag(stickerView, at(sticker, 0, 0), 0, 0);
        assertTrue(stickerView.getStickers().isEmpty());
    }
}
