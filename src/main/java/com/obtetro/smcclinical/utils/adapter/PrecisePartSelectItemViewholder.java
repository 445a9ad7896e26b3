/*
 * Caches the part row's container layout and its name text view, found once by id so binding can
 * set them directly each time the holder is reused.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class PrecisePartSelectItemViewholder extends RecyclerView.ViewHolder {
    public LinearLayout partListLayout;
    public TextView Name;

    public PrecisePartSelectItemViewholder(@NonNull View itemView) {
        super(itemView);
        partListLayout = itemView.findViewById(R.id.partListLayout);
        Name = itemView.findViewById(R.id.partAddList);
    }
}
