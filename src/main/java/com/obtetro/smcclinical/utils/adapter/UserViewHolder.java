/*
 * Caches the views of one user row so the adapter can set them on each bind without looking them
 * up again. The fields are public because UserViewAdapter, in the same package, writes to them
 * directly.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class UserViewHolder extends RecyclerView.ViewHolder
{
    public TextView listItemName;
    public LinearLayout listItemHomeUserLayout;
    public ImageView listItemHomeUserProfilePicture;
    public TextView listItemHomeUserNickName;

    /**
     * Selection marker, made visible only for the selected user row.
     */
    public ImageView marker ;

    public UserViewHolder(@NonNull View itemView)
    {
        super(itemView);
        // Bound to R.id.text. The adapter uses it for the one-letter initial shown when there is
        // no profile picture. The cast throws ClassCastException if the layout holds a different
        // view type.
        listItemName = (TextView) itemView.findViewById(R.id.text);
        listItemHomeUserLayout = (LinearLayout) itemView.findViewById(R.id.listItemHomeUserLayout);
        listItemHomeUserProfilePicture = (ImageView) itemView.findViewById(R.id.listItemHomeUserProfilePicture);
        listItemHomeUserNickName = (TextView) itemView.findViewById(R.id.listItemHomeUserNickName);
        marker = (ImageView) itemView.findViewById(R.id.marker);
    }
}
