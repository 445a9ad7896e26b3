/*
 * RecyclerView view holder that only wraps its item view, keeping no child views or extra state.
 */
package com.obtetro.smcclinical.utils.timeline;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TimeLineViewHeadHolder extends RecyclerView.ViewHolder {

    public TimeLineViewHeadHolder(@NonNull View itemView) {
        super(itemView);
    }
}
