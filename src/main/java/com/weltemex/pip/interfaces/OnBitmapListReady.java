/*
 * Callback for work that produces a list of bitmaps or fails with an exception and an int error
 * code.
 */
package com.weltemex.pip.interfaces;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface OnBitmapListReady {
    void enjoyBitmaps(ArrayList<Bitmap> result);
    void errorOccour(Exception e, int error);
}
