/*
 * Gesture listener that reports a single tap as consumed when the finger lifts, by returning true
 * from onSingleTapUp.
 */
package com.obtetro.smcclinical.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
