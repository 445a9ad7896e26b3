/*
 * ViewPager that blocks finger drags between pages unless setPagingEnabled(true) is called.
 * Non-move events such as down and up still reach ViewPager's own handling.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeViewPager extends ViewPager {

    /**
     * Defaults to false, so dragging is off until setPagingEnabled(true) is called.
     */
    private boolean enabled;

    public SwipeViewPager(Context context) {
        super(context);
    }

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        if (this.enabled) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Move events are dropped, so a drag never scrolls the pages while paging is disabled.
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
                return false;
            }
            // If ViewPager would intercept a non-move event, that event is fed to its touch
            // handling here. False is still returned, so children keep receiving the gesture.
            if (super.onInterceptTouchEvent(event)) {
                super.onTouchEvent(event);
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (this.enabled) {
            return super.onTouchEvent(event);
        } else {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_MOVE) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
