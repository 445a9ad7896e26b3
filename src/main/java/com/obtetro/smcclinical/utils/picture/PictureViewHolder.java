/*
 * Caches the layout, image, delete button and progress bar of one picture cell for
 * PictureViewAdapter, which sizes the layout and hides the spinner and delete button per item.
 */
package com.obtetro.smcclinical.utils.picture;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obtetro.smcclinical.R;

public class PictureViewHolder extends RecyclerView.ViewHolder
{
    /**
     * Package-private fields, set directly by PictureViewAdapter in the same package.
     */
    RelativeLayout pictureViewLayout;
    ImageView pictureViewImageView;
    ImageView pictureViewItemDeleteBtn;
    ProgressBar progressBar;
    public PictureViewHolder(@NonNull View itemView)
    {
        super(itemView);
        pictureViewLayout = itemView.findViewById(R.id.pictureViewLayout);
        pictureViewImageView = itemView.findViewById(R.id.pictureViewImageView);
        pictureViewItemDeleteBtn = itemView.findViewById(R.id.pictureViewItemDeleteBtn);
        progressBar = itemView.findViewById(R.id.progressBar);
        // Multiplies the spinner's drawable colors by RGB(0, 213, 239), so white areas become that
        // color and darker pixels stay dark.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 213, 239), PorterDuff.Mode.MULTIPLY);
    }
}
