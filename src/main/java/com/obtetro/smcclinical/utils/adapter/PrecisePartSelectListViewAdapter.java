/*
 * Shows a selectable list of body parts in a RecyclerView, with one row for each
 * PrecisePartSelectListViewItem in the public items list. Callers fill the list through addPart.
 * Each bound row takes its icon from the item's part code and shows the item's name. It draws the
 * selected or unselected border and check image from isSelected. Tapping a row flips the check
 * view's own selected flag and images, then writes the new state into the item at that position,
 * so later rebinds and anyone reading items see the same choice.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.R;

import java.util.ArrayList;

public class PrecisePartSelectListViewAdapter extends RecyclerView.Adapter<PrecisePartSelectListViewHolder> {
    public static final String LOG_TAG = "PrecisePartSelectListViewAdapter";

    /**
     * The list starts empty. addPart appends to it without calling any notify method, so rows
     * added after the list is shown need a notify call before they appear.
     */
    @NonNull
    public ArrayList<PrecisePartSelectListViewItem> items = new ArrayList<>();

    @Override
    @NonNull
    public PrecisePartSelectListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_body_select, parent, false);
        PrecisePartSelectListViewHolder holder = new PrecisePartSelectListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PrecisePartSelectListViewHolder holder, int position) {
        final PrecisePartSelectListViewItem item = items.get(position);
        final PrecisePartSelectListViewHolder finalHolder = holder;
        final int finalPosition = position;

        // Part codes are compared exactly and case-sensitively, so part must not be null. Any
        // other code, such as "face" in lower case, gets the custom icon.
        if (item.part.equals("FACE"))  holder.listItemBodySelectPartIcon.setImageResource(R.drawable.body_part_face_list_icon_and);
        else if (item.part.equals("HAND"))  holder.listItemBodySelectPartIcon.setImageResource(R.drawable.body_part_hand_list_icon_and);
        else if (item.part.equals("ARM"))  holder.listItemBodySelectPartIcon.setImageResource(R.drawable.body_part_arm_list_icon_and);
        else if (item.part.equals("ELBOW"))  holder.listItemBodySelectPartIcon.setImageResource(R.drawable.body_part_elbow_list_icon_and);
        else holder.listItemBodySelectPartIcon.setImageResource(R.drawable.body_part_custom_list_icon_and);
        holder.listItemBodySelectPartName.setText(item.name);
        // Both branches set the border, the check image and the selected flag, because a reused
        // holder would otherwise keep the previous row's look.
        if (item.isSelected)
        {
            holder.listItemBodySelectPartIcon.setBackgroundResource(R.drawable.body_part_border_selected_and);
            holder.listItemBodySelectCheckBox.setImageResource(R.drawable.body_part_check_selected_and);
            holder.listItemBodySelectCheckBox.setSelected(true);
        }
        else
        {
            holder.listItemBodySelectPartIcon.setBackgroundResource(R.drawable.body_part_border_unselected_and);
            holder.listItemBodySelectCheckBox.setImageResource(R.drawable.body_part_check_unselected_and);
            holder.listItemBodySelectCheckBox.setSelected(false);
        }
        // The click decides from the check view's selected flag rather than from the item, which
        // relies on the bind above having just synced the two. finalPosition is the adapter
        // position at bind time.
        holder.listItemBodySelectLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (finalHolder.listItemBodySelectCheckBox.isSelected())
                {
                    finalHolder.listItemBodySelectCheckBox.setImageResource(R.drawable.body_part_check_unselected_and);
                    finalHolder.listItemBodySelectCheckBox.setSelected(false);
                    finalHolder.listItemBodySelectPartIcon.setBackgroundResource(R.drawable.body_part_border_unselected_and);
                    setCheckboxUnselected(finalPosition);
                }
                else
                {
                    finalHolder.listItemBodySelectCheckBox.setImageResource(R.drawable.body_part_check_selected_and);
                    finalHolder.listItemBodySelectCheckBox.setSelected(true);
                    finalHolder.listItemBodySelectPartIcon.setBackgroundResource(R.drawable.body_part_border_selected_and);
                    setCheckboxSelected(finalPosition);
                }
            }
        });
    }

    /**
     * Only the item's flag changes here. The row's views were already updated in onClick, so no
     * notify call is needed.
     */
    private void setCheckboxUnselected(int position)
    {
        PrecisePartSelectListViewItem item = items.get(position);
        item.isSelected = false;
    }
    private void setCheckboxSelected(int position)
    {
        PrecisePartSelectListViewItem item = items.get(position);
        item.isSelected = true;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Appends to the end of items. The new row appears after the host calls a notify method.
     */
    public void addPart(PrecisePartSelectListViewItem item)
    {
        items.add(item);
    }
}
