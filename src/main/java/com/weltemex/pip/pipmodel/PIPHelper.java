/*
 * Keeps picture-in-picture state in mutable static fields that every caller shares, alongside
 * constants for path prefixes, request codes, blur radii and frame categories. defaultConfig
 * returns that state to its initial values. The static helpers configure a StickerView and PanZoom
 * views. stickerViewSetup installs the corner icons through setupIconSticker, and hideStickerIcon
 * empties them again. getBlurImage hands a bitmap and a radius to NativeStackBlur.
 */
package com.weltemex.pip.pipmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.weltemex.pip.R;
import com.weltemex.pip.panzoomview.PanZoomView;
import com.weltemex.pip.panzoomview.PanZoomViewDraw;
import com.commit451.nativestackblur.NativeStackBlur;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PIPHelper {


    /** STATE */
    public static int SELECTED_FRAME = 0;
    /**
     * Static and non-final, so one value is shared across the whole process; its initial 0 is not
     * among the category values 1 to 5 declared below.
     */
    public static int FRAME_CATEGORY = 0;
    public static final String FRAME_NAME = "/moby.png";
    /**
     * Both image fields start as null and defaultConfig sets them back to null, so readers must
     * handle null.
     */
    public static Uri SINGLE_IMAGE_URI = null;
    public static ArrayList<Uri> IMAGES_LIST = null;

    /**
     * Path prefixes, one for each of the five frame families; the thumbnail prefixes below follow
     * the same five families.
     */
    public static final String SINGLE_PIP = "pip/single/frame";
    public static final String SHAPE_PIP = "pip/shape/frame";
    public static final String MAGAZINE_PIP = "pip/magazine/frame";
    public static final String DOUBLE_PIP = "pip/double/frame";
    public static final String TRIPLE_PIP = "pip/triple/frame";


    public static final String SINGLE_PIP_THUMBNAILS = "pip_thumbnails/one";
    public static final String SHAPE_PIP_THUMBNAILS = "pip_thumbnails/shape";
    public static final String MAGAZINE_PIP_THUMBNAILS = "pip_thumbnails/magazine";
    public static final String DOUBLE_PIP_THUMBNAILS = "pip_thumbnails/two";
    public static final String TRIPLE_PIP_THUMBNAILS = "pip_thumbnails/three";


    /** REQUEST CODES */
    public static final int RC_FRAME = 1;
    public static final int RC_STICKER = 11;


    /** OTHERS */
    public static final int BLUR_OFF = 0;
    /**
     * Used as the radius argument of getBlurImage; BLUR_NORMAL, for example, blurs with radius 12.
     */
    public static final int BLUR_LOW = 7;
    public static final int BLUR_NORMAL = 12;
    public static final int BLUR_HIGH = 20;

    /**
     * Numbered from 1 to 5, so a FRAME_CATEGORY of 0 matches none of them.
     */
    public static final int SINGLE_FRAME = 1;
    public static final int SHAPE_FRAME = 2;
    public static final int MAGAZINE_FRAME = 3;
    public static final int DOUBLE_FRAME = 4;
    public static final int TRIPLE_FRAME = 5;


    // ================================================================================================
    // PUBLIC METHODS
    // ================================================================================================

    public static void defaultConfig() {
        // Resets all four mutable static fields to the values they are declared with; the final
        // constants are not touched.
        SELECTED_FRAME = 0;
        FRAME_CATEGORY = 0;
        SINGLE_IMAGE_URI = null;
        IMAGES_LIST = null;
    }

    /**
     * StickerView
     */
    public static void stickerViewSetup(Context context, StickerView stickerView) {

        // Icon creation is delegated so that the same icon set can be rebuilt on its own after
        // hideStickerIcon has emptied it.
        setupIconSticker(context, stickerView);

        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }


    /**
     * Sticker Icons configuration
     */
    public static void setupIconSticker(Context context, StickerView stickerView) {
        // Each icon pairs a drawable with a corner and an event: delete sits at top left, flip at
        // top right and zoom at bottom right.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(context.getResources().getDrawable(R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(context.getResources().getDrawable(R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(context.getResources().getDrawable(R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        // The list order is delete, zoom, flip, which differs from the order in which the icons
        // are built.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
    }


    /**
     * Hide the sticker icons
     */
    public static void hideStickerIcon(StickerView stickerView) {
        // Clears the list that getIcons returns and passes it back through setIcons; calling
        // setupIconSticker again builds new icons to restore them.
        List<BitmapStickerIcon> icons = stickerView.getIcons();
        icons.clear();
        stickerView.setIcons(icons);
    }



    /**
     * PanZoomView
     */
    public static void replaceImage(PanZoomView panZoomView, Bitmap bitmap) {
        panZoomView.setImageBitmap(bitmap);
    }

    public static void replaceImage(PanZoomViewDraw panZoomViewDraw, Bitmap bitmap) {
        panZoomViewDraw.setImageBitmap(bitmap);
    }

    public static Bitmap getBlurImage(Bitmap bitmap, int radius) {
        // The radius is not checked here and goes to the library as given; it is meant to come
        // from the BLUR_ constants.
        return NativeStackBlur.process(bitmap, radius);
    }

}
