package com.obtetro.smcclinical.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Dismisses a row swiped sideways: the row follows the finger, and if it is let go past half its
 * width onItemDismiss reports its position; otherwise it slides back.
 */
public abstract class SwipeToDismissTouchListener implements RecyclerView.OnItemTouchListener {

    int touchSlop;
    View swipeView;
    float downX, downY;

    public SwipeToDismissTouchListener(RecyclerView recyclerView) {
        touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
    }

    protected abstract void onItemDismiss(RecyclerView recyclerView, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A new gesture starts on DOWN: the row under the finger and the start point are kept for
        // both methods.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            swipeView = rv.findChildViewUnder(e.getX(), e.getY());
            downX = e.getX();
            downY = e.getY();
            return false;
        }
        // Taken over only when the finger moves more sideways than up or down.
        float dx = Math.abs(e.getX() - downX);
        return swipeView != null && e.getActionMasked() == MotionEvent.ACTION_MOVE
                && dx > touchSlop && dx > Math.abs(e.getY() - downY);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Measured from the DOWN point, so the row's offset includes the slop travelled before the
        // takeover.
        float dx = e.getX() - downX;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                swipeView.setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset before reporting, so a row whose view is reused after the dismiss does not
                // keep the offset.
                swipeView.setTranslationX(0);
                int position = rv.getChildAdapterPosition(swipeView);
                // With a width of 600 px the row is dismissed only if let go more than 300 px to
                // either side; CANCEL never dismisses.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > swipeView.getWidth() / 2
                        && position != RecyclerView.NO_POSITION) {
                    onItemDismiss(rv, position);
                }
                swipeView = null;
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}
