// Replacement for PhotoFilterLibrary (not served here): sixteen colour filters, each a colour
// matrix computed on the pixels. Each returns a new bitmap and leaves the source untouched.
package com.uvstudio.him.photofilterlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class PhotoFilter {

    /** Rows for red, green, blue: the weights of r, g, b and an offset. */
    private static final float[][] FILTERS = {
            {0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0, 0.299f, 0.587f, 0.114f, 0},  // grey
            {0.393f, 0.769f, 0.189f, 0, 0.349f, 0.686f, 0.168f, 0, 0.272f, 0.534f, 0.131f, 0},  // sepia
            {-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255},                                    // negative
            {1.2f, 0, 0, 30, 0, 1.2f, 0, 30, 0, 0, 1.2f, 30},                                 // bright
            {0.7f, 0, 0, 0, 0, 0.7f, 0, 0, 0, 0, 0.7f, 0},                                    // dark
            {1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64},                              // contrast
            {1.1f, 0, 0, 25, 0, 1, 0, 10, 0, 0, 0.85f, 0},                                    // warm
            {0.85f, 0, 0, 0, 0, 1, 0, 10, 0, 0, 1.1f, 25},                                    // cool
            {1.6f, -0.5f, -0.1f, 0, -0.2f, 1.4f, -0.2f, 0, -0.2f, -0.5f, 1.7f, 0},            // vivid
            {0.8f, 0.15f, 0.05f, 0, 0.1f, 0.8f, 0.1f, 0, 0.05f, 0.15f, 0.8f, 0},              // muted
            {1, 0, 0, 60, 0, 0.8f, 0, 0, 0, 0, 0.8f, 0},                                      // red
            {0.8f, 0, 0, 0, 0, 1, 0, 60, 0, 0, 0.8f, 0},                                      // green
            {0.8f, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 1, 60},                                      // blue
            {0.9f, 0.5f, 0.1f, 0, 0.3f, 0.8f, 0.1f, 0, 0.2f, 0.3f, 0.5f, 0},                  // vintage
            {1.44f, -0.19f, -0.06f, 10, -0.03f, 1.35f, -0.06f, 5, -0.05f, -0.15f, 1.08f, 0},  // polaroid
            {0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0},                                             // channel swap
    };

    private static Bitmap apply(Bitmap source, int filter) {
        float[] m = FILTERS[filter];
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            pixels[i] = (c & 0xff000000)
                    | channel(m[0] * r + m[1] * g + m[2] * b + m[3]) << 16
                    | channel(m[4] * r + m[5] * g + m[6] * b + m[7]) << 8
                    | channel(m[8] * r + m[9] * g + m[10] * b + m[11]);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    public Bitmap one(Context context, Bitmap source) { return apply(source, 0); }
    public Bitmap two(Context context, Bitmap source) { return apply(source, 1); }
    public Bitmap three(Context context, Bitmap source) { return apply(source, 2); }
    public Bitmap four(Context context, Bitmap source) { return apply(source, 3); }
    public Bitmap five(Context context, Bitmap source) { return apply(source, 4); }
    public Bitmap six(Context context, Bitmap source) { return apply(source, 5); }
    public Bitmap seven(Context context, Bitmap source) { return apply(source, 6); }
    public Bitmap eight(Context context, Bitmap source) { return apply(source, 7); }
    public Bitmap nine(Context context, Bitmap source) { return apply(source, 8); }
    public Bitmap ten(Context context, Bitmap source) { return apply(source, 9); }
    public Bitmap eleven(Context context, Bitmap source) { return apply(source, 10); }
    public Bitmap twelve(Context context, Bitmap source) { return apply(source, 11); }
    public Bitmap thirteen(Context context, Bitmap source) { return apply(source, 12); }
    public Bitmap fourteen(Context context, Bitmap source) { return apply(source, 13); }
    public Bitmap fifteen(Context context, Bitmap source) { return apply(source, 14); }
    public Bitmap sixteen(Context context, Bitmap source) { return apply(source, 15); }
}
