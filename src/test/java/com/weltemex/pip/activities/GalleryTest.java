/*
 * Checks the Gallery screen and its full-image pager over the app's save folder: the grid of saved
 * images, the empty state's way to a new pip, opening a tapped image, deleting after a
 * confirmation, and sharing through a content URI. Before each test the folder is emptied, and
 * each test writes its own images, so counts and positions depend only on that test. Gallery is
 * opened as a user would, from MainActivity's gallery button. GalleryUtil.pathList and
 * selectedItem are checked as the shared state the grid and pager read.
 */
package com.weltemex.pip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.weltemex.pip.R;
import com.weltemex.pip.TestSupport;
import com.weltemex.pip.pipmodel.PIPHelper;
import com.weltemex.pip.utils.GalleryUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * The same folder EditorToolsTest counts saved files in.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PIPEditor");

    @Before
    public void emptyFolder() {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        // mkdirs makes sure the folder exists before a test saves into it.
        folder.mkdirs();
    }

    private void save(String name, int color) throws Exception {
        // A solid 30 by 40 JPEG written straight into the folder, standing where the app's saves
        // go.
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Gallery openGallery() {
        // Storage is granted first so the gallery can read the folder.
        TestSupport.grantStorage();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        return Robolectric.buildActivity(Gallery.class, TestSupport.nextStarted(main)).setup().get();
    }

    /** Opens the saved image at position from the gallery's grid. */
    private static GalleryFullImage openFullImage(int position) {
        Gallery gallery = openGallery();
        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        TestSupport.tapItem(grid, position);
        // The gallery's launch after the tap is turned into the full-image screen.
        return Robolectric.buildActivity(GalleryFullImage.class, TestSupport.nextStarted(gallery)).setup().get();
    }

    private static Dialog askToDelete(GalleryFullImage full) {
        // Opens the delete confirmation from the options menu and leaves the answer to the caller.
        shadowOf(full).clickMenuItem(R.id.del_img);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theGridListsTheSavedImages() throws Exception {
        save("one.jpg", Color.RED);
        save("two.jpg", Color.BLUE);
        Gallery gallery = openGallery();
        RecyclerView grid = gallery.findViewById(R.id.rv_gallery);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // With images present, the grid shows and the empty-state container is gone.
        assertEquals(View.GONE, gallery.findViewById(R.id.galler_no_image_container).getVisibility());
        assertEquals(2, grid.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The second row must lie inside the window, not just exist.
        TestSupport.assertOnScreen(grid.findViewHolderForAdapterPosition(1).itemView);
    }

    @Test
    public void withNoSavedImageMakePipLeadsToThePickerAndTheEditor() throws Exception {
        Gallery gallery = openGallery();
        assertEquals(View.GONE, gallery.findViewById(R.id.rv_gallery).getVisibility());
        View empty = gallery.findViewById(R.id.galler_no_image_container);
        assertEquals(View.VISIBLE, empty.getVisibility());
        TestSupport.assertOnScreen(TestSupport.findButton(empty, "Make a PIP"));
        TestSupport.findButton(empty, "Make a PIP").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 3 of the dialog's list sets FRAME_CATEGORY to 4, one above the row index.
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals(4, PIPHelper.FRAME_CATEGORY);

        Uri first = TestSupport.writeImage("a.png", Color.RED);
        // Two picks go through the multi-picker, after which the gallery starts the Editor.
        TestSupport.answerMultiPick(gallery, first, TestSupport.writeImage("b.png", Color.BLUE));
        assertEquals(Editor.class.getName(), TestSupport.nextStarted(gallery).getComponent().getClassName());
        // The picks reach the editor through PIPHelper.IMAGES_LIST, in pick order.
        assertEquals(first, PIPHelper.IMAGES_LIST.get(0));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theTappedImageOpensInThePager() throws Exception {
        save("one.jpg", Color.RED);
        save("two.jpg", Color.BLUE);
        GalleryFullImage full = openFullImage(1);
        ViewPager pager = full.findViewById(R.id.view_pager_gallery_full_image);
        assertEquals(2, pager.getAdapter().getCount());
        // Opening position 1 puts the pager on page 1.
        assertEquals(1, pager.getCurrentItem());
        GalleryFullImage.ImageHolder page = (GalleryFullImage.ImageHolder) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // Each page's fragment shows the pathList entry at its index.
        assertEquals(GalleryUtil.pathList.get(1), page.imagePath);
        PhotoView image = page.getView().findViewById(R.id.item_gallery_full_image);
        // Waiting for a drawable shows the page's image actually loads.
        TestSupport.waitUntil(() -> image.getDrawable() != null);
    }

    @Test
    public void deleteAsksFirstAndRemovesTheImage() throws Exception {
        save("one.jpg", Color.RED);
        save("two.jpg", Color.BLUE);
        GalleryFullImage full = openFullImage(1);
        // The file behind page 1, kept to check the disk after each answer.
        File last = new File(GalleryUtil.pathList.get(1));

        askToDelete(full).findViewById(R.id.del_dialog_cancel).performClick();
        // Cancel leaves both the file and the screen in place.
        assertTrue(last.exists());
        assertFalse(full.isFinishing());

        askToDelete(full).findViewById(R.id.del_dialog_yes).performClick();
        // Yes deletes the file and drops its path from pathList.
        assertFalse(last.exists());
        assertEquals(1, GalleryUtil.pathList.size());
        // The last page went: the pager opens again on the one before it.
        assertEquals(0, GalleryUtil.selectedItem);
        assertTrue(full.isFinishing());
        // The finished screen starts a new full-image screen over the shorter list.
        GalleryFullImage again = Robolectric.buildActivity(GalleryFullImage.class, TestSupport.nextStarted(full)).setup().get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.view_pager_gallery_full_image)).getAdapter().getCount());

        askToDelete(again).findViewById(R.id.del_dialog_yes).performClick();
        assertTrue(GalleryUtil.pathList.isEmpty());
        assertTrue(again.isFinishing());
        // Deleting the only image left finishes the screen without starting another, so
        // nextStarted finds nothing.
        assertNull(TestSupport.nextStarted(again));
    }

    @Test
    public void shareSendsAContentUriOfTheImage() throws Exception {
        save("one.jpg", Color.RED);
        // Robolectric keeps the public Pictures folder apart from the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        GalleryFullImage full = openFullImage(0);
        // From API 24 a file: URI may not leave the app.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is raised to N only around the click, so the share runs as on API 24, and is put
        // back in finally so later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            shadowOf(full).clickMenuItem(R.id.share_img);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Intent chooser = TestSupport.nextStarted(full);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as EXTRA_INTENT; that intent's EXTRA_STREAM is
        // the shared image.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // The URI carries the app's provider authority and ends with the file's name.
        assertEquals("com.weltemex.pip.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/one.jpg"));
    }
}
