/*
 * Static gallery selection state, an index and a path list, which defualtConfig resets to -1 and
 * null.
 */
package com.weltemex.pip.utils;

import java.util.ArrayList;

public class GalleryUtil {

    public static int selectedItem = -1;
    public static ArrayList<String> pathList = null;


    public static void defualtConfig() {
        selectedItem = -1;
        pathList = null;
    }
}
