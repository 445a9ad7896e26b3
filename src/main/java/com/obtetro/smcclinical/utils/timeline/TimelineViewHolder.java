/*
 * RecyclerView view holder for a timeline row. The constructor looks up the time and title texts,
 * the tag image and two layouts by id once. Binding code can then reuse these views without
 * repeated findViewById calls.
 */
package com.obtetro.smcclinical.utils.timeline;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class TimelineViewHolder extends RecyclerView.ViewHolder {
    public TextView time;
    public TextView title;
    public LinearLayout homeItemContentLayout;
    public ImageView tag;
    public ViewGroup viewGroup;
    public RelativeLayout timelineStaffLayout;

    public TimelineViewHolder(@NonNull View itemView) {
        super(itemView);
        // The root is cast to ViewGroup, so the row layout needs a container at its root. Any id
        // missing from the layout leaves its field null.
        viewGroup = (ViewGroup) itemView;
        time = itemView.findViewById(R.id.time);
        title = itemView.findViewById(R.id.title);
        tag = itemView.findViewById(R.id.timelineTag);
        timelineStaffLayout = itemView.findViewById(R.id.timelineStaffLayout);
        // This field is filled from the timelineItem id, not an id matching its own name.
        homeItemContentLayout = itemView.findViewById(R.id.timelineItem);
    }
}
