/*
 * Holds a process-wide click counter that MainActivity increments and tests to decide when to show
 * an ad.
 */
package com.weltemex.pip;

public class MyStatic {
    public  static int clickCount = 0;

    public MyStatic() {
    }
}
