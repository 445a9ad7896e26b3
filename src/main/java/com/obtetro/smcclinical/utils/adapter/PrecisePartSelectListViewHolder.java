/*
 * Caches the four views of one body-part row, looked up once by id from list_item_body_select, so
 * binding can set the icon, the name and the check state without searching the view tree.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class PrecisePartSelectListViewHolder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private and set only by the adapter in this package. The layout is
     * the tap target for the whole row.
     */
    RelativeLayout listItemBodySelectLayout;
    ImageView listItemBodySelectPartIcon;
    TextView listItemBodySelectPartName;
    ImageView listItemBodySelectCheckBox;

    public PrecisePartSelectListViewHolder(@NonNull View itemView) {
        super(itemView);

        listItemBodySelectLayout = itemView.findViewById(R.id.listItemBodySelectLayout);
        listItemBodySelectPartIcon = itemView.findViewById(R.id.listItemBodySelectPartIcon);
        listItemBodySelectPartName = itemView.findViewById(R.id.listItemBodySelectPartName);
        listItemBodySelectCheckBox = itemView.findViewById(R.id.listItemBodySelectCheckBox);
    }
}
