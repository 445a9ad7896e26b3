package com.obtetro.smcclinical.utils.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;

/**
 * RecyclerView adapter that keeps which positions are selected. Subclasses hold the items and
 * bind them.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only selected positions are stored; a missing key reads as not selected.
     */
    SparseBooleanArray selectedItems = new SparseBooleanArray();

    public void toggleSelection(int position) {
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds the one row so it can redraw its selected state.
        notifyItemChanged(position);
    }

    public void clearSelection(int position) {
        selectedItems.delete(position);
        notifyItemChanged(position);
    }

    /**
     * Moves the row at from to to, taking its selection along. The items live in the subclass,
     * which must swap them as well when it holds them in order.
     */
    public void swapPositions(int from, int to) {
        boolean fromSelected = selectedItems.get(from, false);
        boolean toSelected = selectedItems.get(to, false);
        selectedItems.delete(from);
        selectedItems.delete(to);
        if (fromSelected) selectedItems.put(to, true);
        if (toSelected) selectedItems.put(from, true);
        notifyItemMoved(from, to);
        // Swaps by two moves. For from 2 and to 5: row 2 moves to 5, old row 5 shifts to 4, then
        // moves from 4 back to 2. Adjacent rows need only the first move.
        if (Math.abs(from - to) > 1) notifyItemMoved(from < to ? to - 1 : to + 1, from);
    }
}
