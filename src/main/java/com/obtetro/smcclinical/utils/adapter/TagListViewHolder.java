/*
 * Holds one tag row from tag_list_item: the layout that takes taps, and the tagAddList text view,
 * whose text the adapter both sets on bind and reads back on click.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class TagListViewHolder extends RecyclerView.ViewHolder {
    LinearLayout TagListLayout;
    TextView TagName;
    public TagListViewHolder(@NonNull View itemView) {
        super(itemView);

        TagListLayout = itemView.findViewById(R.id.TagListLayout);
        TagName = itemView.findViewById(R.id.tagAddList);
    }
}
