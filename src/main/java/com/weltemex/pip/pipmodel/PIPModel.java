/*
 * Holds up to three x/y mask coordinate pairs in public mutable fields, which the constructor
 * fills in argument order.
 */
package com.weltemex.pip.pipmodel;

public class PIPModel {
    public int mask_x1;
    public int mask_y1;
    public int mask_x2;
    public int mask_y2;
    public int mask_x3;
    public int mask_y3;

    public PIPModel(int x1, int y1, int x2, int y2, int x3, int y3) {
        mask_x1 = x1;
        mask_y1 = y1;
        mask_x2 = x2;
        mask_y2 = y2;
        mask_x3 = x3;
        mask_y3 = y3;
    }
}
