/*
 * Holds the views of one precise-part row, looked up by id once when the holder is created, so
 * onBindViewHolder can set them directly each time the holder is reused.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class PreciseMeasureSelectListViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout listItemMeasureSelectLayout;
    public ImageView listItemMeasureSelectPartIcon;
    public TextView listItemMeasureSelectPartName;
    /**
     * Shows the level text and is hidden together with the measured layout.
     */
    public TextView listItemMeasureSelectPartOverall;

    /**
     * The ready and done layouts are toggled so that exactly one of them is visible for each row.
     */
    public RelativeLayout listItemMeasureSelectReadyContentLayout;
    public RelativeLayout listItemMeasureSelectDoneContentLayout;
    public TextView listItemMeasureSelectMoistureValue;
    public TextView listItemMeasureSelectTewlValue;

    public CheckBox check;

    public PreciseMeasureSelectListViewHolder(@NonNull View itemView) {
        super(itemView);

        listItemMeasureSelectLayout = itemView.findViewById(R.id.listItemMeasureSelectLayout);
        listItemMeasureSelectPartIcon = itemView.findViewById(R.id.listItemMeasureSelectPartIcon);
        listItemMeasureSelectPartName = itemView.findViewById(R.id.listItemMeasureSelectPartName);
        listItemMeasureSelectPartOverall = itemView.findViewById(R.id.listItemMeasureSelectPartOverall);
        listItemMeasureSelectReadyContentLayout = itemView.findViewById(R.id.listItemMeasureSelectReadyContentLayout);
        listItemMeasureSelectDoneContentLayout = itemView.findViewById(R.id.listItemMeasureSelectDoneContentLayout);
        listItemMeasureSelectTewlValue = itemView.findViewById(R.id.listItemMeasureSelectTewlValue);
        listItemMeasureSelectMoistureValue = itemView.findViewById(R.id.listItemMeasureSelectMoistureValue);
        check = itemView.findViewById(R.id.check);
    }
}
