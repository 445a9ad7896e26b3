/*
 * RecyclerView view holder for a header row whose whole item view is a TextView.
 */
package com.obtetro.smcclinical.utils.timeline;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class TimelineHeadHolder extends RecyclerView.ViewHolder {
    public TextView header;

    public TimelineHeadHolder(@NonNull View itemView) {
        super(itemView);
        // The cast throws ClassCastException if the row's root view is not a TextView.
        header = (TextView) itemView;
    }
}
