/*
 * Slides a view in or out along one axis with a TranslateAnimation whose distance is the view's
 * own current width or height in pixels, then changes its visibility. The Out methods start the
 * animation and at once set the view GONE. The In methods make the view VISIBLE first, then
 * animate it from one side back to its laid-out place.
 */
package com.weltemex.pip.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

//    slide down and then invisible
    public static void slideDownOut(View view,int duration){
        // For a 300 px tall view the offset runs from 0 to 300 px downward; a view not yet laid
        // out reports a height of 0, so it does not move.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

//    slide up from bottom
    public static void slideDownIn(View view, int duration){
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

// slide right and then invisible
    public static void slideRightOut(View view,int duration){
        TranslateAnimation animation = new TranslateAnimation(0, view.getWidth(), 0, 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

//    slide right to left
    public static void slideRightIn(View view, int duration){
        view.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(view.getWidth(), 0, 0, 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

//    slide right to left and then invisible
    public static void slideLeftOut(View view,int duration){
        TranslateAnimation animation = new TranslateAnimation(0, -view.getWidth(), 0, 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

//    slide left to right
    public static void slideLeftIn(View view, int duration){
        view.setVisibility(View.VISIBLE);

        // The negative start places the view one full width to the left of its position before it
        // slides right to 0.
        TranslateAnimation animation = new TranslateAnimation(-view.getWidth(), 0, 0, 0);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
