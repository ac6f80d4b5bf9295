/*
 * Callback for work that produces one bitmap or fails with an exception.
 */
package com.weltemex.pip.interfaces;

import android.graphics.Bitmap;

public interface OnBitmapReady {
    void enjoyBitmap(Bitmap result);
    void errorOccour(Exception e);
}
