package com.obtetro.smcclinical.utils.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reorders rows by dragging: a long press picks a row up, moving over another row reports
 * onItemSwitch(from, to), and lifting the finger reports onItemDrop with the row's last position.
 */
public abstract class DragDropTouchListener implements RecyclerView.OnItemTouchListener {

    RecyclerView recyclerView;
    GestureDetector gestureDetector;
    View dragView;
    int dragPosition = RecyclerView.NO_POSITION;

    public DragDropTouchListener(RecyclerView recyclerView, Activity activity) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                View view = DragDropTouchListener.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    dragView = view;
                    dragPosition = DragDropTouchListener.this.recyclerView.getChildAdapterPosition(view);
                    // a picked-up row is shown dimmed until it is dropped
                    dragView.setAlpha(0.5f);
                }
            }
        });
    }

    protected abstract void onItemSwitch(RecyclerView recyclerView, int from, int to);

    protected abstract void onItemDrop(RecyclerView recyclerView, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector is fed here because the list only sends events to onTouchEvent after
        // intercepting, and the DOWN event a long press needs comes before that.
        gestureDetector.onTouchEvent(e);
        // Once a row is picked up the rest of the gesture is the drag's, not the list's scroll.
        return dragView != null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (dragView == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View over = rv.findChildViewUnder(e.getX(), e.getY());
                // Over a gap or a row being removed, no switch is reported and the drag keeps its
                // position.
                int to = over == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(over);
                if (to != RecyclerView.NO_POSITION && to != dragPosition) {
                    // from is the position before this move; the subclass must move its item so
                    // that the row at to is the dragged one, because dragPosition follows it.
                    onItemSwitch(rv, dragPosition, to);
                    dragPosition = to;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragView.setAlpha(1f);
                // Reported on cancel too, with the last position the row reached, which may differ
                // from where the long press began.
                onItemDrop(rv, dragPosition);
                dragView = null;
                // Cleared so the next gesture scrolls the list until another long press.
                dragPosition = RecyclerView.NO_POSITION;
                break;
        }
    }
}
