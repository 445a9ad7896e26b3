/*
 * Every event the list offers for interception goes to one GestureDetector whose listener is this
 * object, so the detector sees the whole gesture while the list keeps handling it. The detector
 * calls back onSingleTapUp or onLongPress, and each maps the touch point to the row under it and
 * that row's adapter position before calling the listener.
 */
package com.obtetro.smcclinical.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into item clicks with the row's adapter
 * position. It never intercepts, so the list still scrolls.
 */
public class ItemTouchListenerAdapter extends GestureDetector.SimpleOnGestureListener implements RecyclerView.OnItemTouchListener {

    public interface RecyclerViewOnItemClickListener {
        void onItemClick(RecyclerView parent, View clickedView, int position);

        void onItemLongClick(RecyclerView parent, View clickedView, int position);
    }

    RecyclerView recyclerView;
    RecyclerViewOnItemClickListener listener;
    GestureDetector gestureDetector;

    public ItemTouchListenerAdapter(RecyclerView recyclerView, RecyclerViewOnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        // Passing this makes the overridden onSingleTapUp and onLongPress the detector's
        // callbacks.
        gestureDetector = new GestureDetector(recyclerView.getContext(), this);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * RecyclerView sends events here only to a listener that intercepted, which this one never
     * does.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(view);
        // A row with no adapter position, such as one being removed, reports nothing.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        listener.onItemClick(recyclerView, view, position);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (view == null) {
            return;
        }
        int position = recyclerView.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemLongClick(recyclerView, view, position);
        }
    }
}
