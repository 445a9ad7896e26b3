/*
 * Holds the single image view of the add-picture cell, which PictureViewAdapter wires to
 * onAddButtonClick.
 */
package com.obtetro.smcclinical.utils.picture;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obtetro.smcclinical.R;

public class PictureAddButtonViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Package-private so PictureViewAdapter can set its click listener.
     */
    ImageView pictureViewImageView;

    public PictureAddButtonViewHolder(@NonNull View itemView)
    {
        super(itemView);
        pictureViewImageView = itemView.findViewById(R.id.pictureViewImageView);
    }
}
