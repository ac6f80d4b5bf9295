/*
 * Helpers for Robolectric tests: they write small two-colour PNGs into the app's cache, run the
 * main looper until a condition holds, find and tap views, and answer the activities a screen
 * starts for a result. openPip ties them together. It grants storage, resets the PIP settings,
 * taps a MainActivity button, answers either the single pick-and-crop path or the multi-image
 * picker, and builds the Editor from the intent MainActivity then started. Each answer helper
 * takes the next launch from the activity's started-for-result queue, so it must follow the click
 * that opened its picker.
 */
package com.weltemex.pip;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sangcomz.fishbun.PickerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.weltemex.pip.activities.Editor;
import com.weltemex.pip.activities.MainActivity;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.utils.Permissions;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Test images, and the user's way from MainActivity's buttons through the pickers to the Editor. */
public final class TestSupport {

    /**
     * Action of the intent the platform starts for a runtime permission request; such intents sit
     * in the same queue as the activity's own launches, so nextForResult drops them.
     */
    private static final String PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    public static void grantStorage() {
        // Grants the test application every permission that Permissions lists for storage, so code
        // that checks them finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.getStoragePermissionList());
    }

    /** A PNG in the app's cache: left half one colour, right half another. */
    public static Uri writeImage(String name, int left, int right, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Integer halving splits the columns: for width 40, x from 0 to 19 get left and x
                // from 20 to 39 get right; an odd width gives the extra column to the right half.
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        // The name is used as given, so writing the same name twice replaces the earlier image.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so decoding gives the exact colours back; the quality argument of
            // 100 has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URI, which the answer helpers hand back as the chosen image.
        return Uri.fromFile(file);
    }

    public static Uri writeImage(String name, int color) throws IOException {
        // A 40 by 30 image: columns 0 to 19 in color, 20 to 39 white.
        return writeImage(name, color, Color.WHITE, 40, 30);
    }

    public static void waitUntil(BooleanSupplier condition) {
        // Polls for up to 20 seconds of wall-clock time, not looper time, so work finishing on
        // other threads also gets a chance to land.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs every queued main-looper task before each check, so a condition made true by
            // work already posted passes in the first round without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt is rethrown unchecked, so callers need not declare
                // InterruptedException.
                throw new RuntimeException(e);
            }
        }
        // Reached only when the 20 seconds run out with the condition still false.
        fail("condition not met in time");
    }

    /** Colours equal but for JPEG's rounding. */
    public static void assertColorNear(int expected, int actual) {
        int[] shifts = {24, 16, 8, 0};
        for (int shift : shifts) {
            // Compares alpha, red, green and blue bytes separately, allowing 8 per channel; >>>
            // keeps the alpha byte unsigned. For example, expected #ffff0000 and actual #fff90402
            // pass (differences 0, 6, 4, 2), while a red of f0 fails with 15.
            if (Math.abs((expected >>> shift & 0xff) - (actual >>> shift & 0xff)) > 8) {
                fail(String.format("expected #%08x but was #%08x", expected, actual));
            }
        }
    }

    public static Bitmap bitmapOf(ImageView view) {
        // Null also when the view has no drawable, since instanceof is false for null; the tests
        // compare these bitmaps by identity to tell that a view was given a new one.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The view is laid out inside its window with some height, as a user sees it. */
    public static void assertOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Only the vertical extent is checked: the view fails when it has no height or its bottom
        // edge, measured from the window's top, lies below the root view's height.
        if (view.getHeight() <= 0 || at[1] + view.getHeight() > view.getRootView().getHeight()) {
            fail("not on screen: height " + view.getHeight() + " at y " + at[1]);
        }
    }

    /** Taps the row at position once the list shows it. */
    public static void tapItem(RecyclerView list, int position) {
        // The list creates a view holder only once the row is laid out, so this waits for it; the
        // tap goes through the item view's click listener.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static Button findButton(View root, String text) {
        // Depth-first search in child order that returns the first Button whose text equals text
        // exactly, or null; the label must match the text the button actually shows.
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next activity that activity started for a result, past the permission requests. */
    public static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // Each call removes what it returns and everything it skips, so a second call yields the
        // launch after this one.
        while (next != null && PERMISSIONS.equals(next.intent.getAction())) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The next activity that activity started, past the permission requests. */
    public static Intent nextStarted(Activity activity) {
        ShadowActivity.IntentForResult next = nextForResult(activity);
        // Null when the queue has nothing left, which a caller can use to show that no activity
        // was started.
        return next == null ? null : next.intent;
    }

    /** Answers a single-image pick that activity started, then crops the whole image. */
    public static void answerPickAndCrop(Activity activity, Uri image) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = nextForResult(activity);
        // The pick is answered with an intent that carries the image URI as its data.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        // The cropper must be the very next for-result launch after the pick answer, and it is
        // taken without skipping permission requests.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The cropper activity is really built from its intent and its Crop button pressed, so the
        // result passed back carries whatever the cropper produced.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        findButton(cropper.getWindow().getDecorView(), "Crop").performClick();
        // The cropper's own result code and intent become activity's crop result.
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Answers the multi-image picker that activity started with the given images. */
    public static void answerMultiPick(Activity activity, Uri... images) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult album = nextForResult(activity);
        // The multi-image picker is built from the album intent; once set up, it starts the
        // platform's picker for a result, which is answered below.
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult platform = shadowOf(picker).getNextStartedActivityForResult();
        // images must hold at least one URI: the first goes into newRawUri and the rest are added
        // as items, in order.
        ClipData clip = ClipData.newRawUri("images", images[0]);
        for (int i = 1; i < images.length; i++) {
            clip.addItem(new ClipData.Item(images[i]));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(picker).receiveResult(platform.intent, Activity.RESULT_OK, data);
        // The picker's result code and intent are fed back to activity as the album result.
        shadow.receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    public static Editor createPip(int buttonId, Uri... images) {
        // Returns only the Editor instance, dropping the controller that could drive its lifecycle
        // later.
        return openPip(buttonId, images).get();
    }

    /** Taps a MainActivity button with storage granted, answers the pickers and opens the Editor once its frame is composed. */
    public static ActivityController<Editor> openPip(int buttonId, Uri... images) {
        grantStorage();
        // Called before MainActivity starts, so each run begins from the helper's default
        // settings.
        PIPHelper.defaultConfig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(buttonId).performClick();
        // One image takes the pick-and-crop path and two or more the multi-picker, so the button
        // passed must open the matching picker.
        if (images.length == 1) {
            answerPickAndCrop(main, images[0]);
        } else {
            answerMultiPick(main, images);
        }
        Intent editorIntent = nextStarted(main);
        ActivityController<Editor> editor = Robolectric.buildActivity(Editor.class, editorIntent).setup();
        // setup can return before iv_frame shows anything, so this waits for its drawable before
        // any test touches the masks.
        waitUntil(() -> ((ImageView) editor.get().findViewById(R.id.iv_frame)).getDrawable() != null);
        return editor;
    }
}
