/*
 * ViewPager whose paging gestures can be switched off at runtime through setSwipeEnable. While the
 * flag is true, every touch and intercept call goes to ViewPager unchanged. While it is false, the
 * pager neither intercepts nor handles touches, so a drag no longer moves between pages.
 * Over-scroll positions are logged before being passed on.
 */
package com.obtetro.smcclinical.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class SwipeDisabledViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes normally until setSwipeEnable(false) is called.
     */
    boolean isSwipeEnable = true;

    public SwipeDisabledViewPager(Context context) {
        super(context);
    }

    public SwipeDisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unconsumed, so the pager never starts a page drag.
        if (isSwipeEnable)
            return super.onTouchEvent(event);
        else
            return false;
    }

    /**
     * While swiping is disabled, both hover and touch interception are blocked, so child drags
     * cannot start interception.
     */
    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        if (isSwipeEnable)
            return super.onInterceptHoverEvent(event);
        else
            return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isSwipeEnable)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        Log.d("ViewPager",Integer.toString(scrollX) + " " + Integer.toString(scrollY) + " " + Boolean.toString(clampedX) + " " + Boolean.toString(clampedY));
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
    }
}
