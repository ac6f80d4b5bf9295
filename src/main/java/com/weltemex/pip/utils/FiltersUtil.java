/*
 * Applies one of the photo filter library's numbered effects to a bitmap, mapping filter values 1
 * to 16 onto PhotoFilter's methods one, two and so on; any other value, such as 0 or 17, returns
 * bmSrc itself unchanged.
 */
package com.weltemex.pip.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.uvstudio.him.photofilterlibrary.PhotoFilter;

public class FiltersUtil {
    public static Bitmap applyFilter(Context context, Bitmap bmSrc, int filter) {
        // A fresh PhotoFilter is created on each call, so nothing carries over between filters.
        PhotoFilter photoFilter = new PhotoFilter();

        // Starting from the source means a filter value with no matching case falls through the
        // switch and hands back the same Bitmap object, not a copy.
        Bitmap resultBitmap = bmSrc;

        switch (filter) {
            case 1:
                // Filter 1 calls photoFilter.one, and its result replaces the default; whether
                // that is a new bitmap or bmSrc altered in place is up to the library.
                resultBitmap = photoFilter.one(context, bmSrc);
                break;
            case 2:
                resultBitmap = photoFilter.two(context, bmSrc);
                break;
            case 3:
                resultBitmap = photoFilter.three(context, bmSrc);
                break;
            case 4:
                resultBitmap = photoFilter.four(context, bmSrc);
                break;
            case 5:
                resultBitmap = photoFilter.five(context, bmSrc);
                break;
            case 6:
                resultBitmap = photoFilter.six(context, bmSrc);
                break;
            case 7:
                resultBitmap = photoFilter.seven(context, bmSrc);
                break;
            case 8:
                resultBitmap = photoFilter.eight(context, bmSrc);
                break;
            case 9:
                resultBitmap = photoFilter.nine(context, bmSrc);
                break;
            case 10:
                resultBitmap = photoFilter.ten(context, bmSrc);
                break;
            case 11:
                resultBitmap = photoFilter.eleven(context, bmSrc);
                break;
            case 12:
                resultBitmap = photoFilter.twelve(context, bmSrc);
                break;
            case 13:
                resultBitmap = photoFilter.thirteen(context, bmSrc);
                break;
            case 14:
                resultBitmap = photoFilter.fourteen(context, bmSrc);
                break;
            case 15:
                resultBitmap = photoFilter.fifteen(context, bmSrc);
                break;
            case 16:
                resultBitmap = photoFilter.sixteen(context, bmSrc);
                break;
        }

        return resultBitmap;
    }
}
