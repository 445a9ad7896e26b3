/*
 * Holds the four views of a user row, looked up once by id. The adapter uses textView for an
 * initial or a plus sign, addButton for the circular profile picture, marker for the selection
 * sign and userName for the label.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class UserListVIewHolder extends RecyclerView.ViewHolder {
    public TextView textView;
    public ImageView addButton;
    public ImageView marker;
    public TextView userName;

    public UserListVIewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.text);
        addButton = view.findViewById(R.id.listItemHomeUserProfilePicture);
        marker = view.findViewById(R.id.marker);
        userName = view.findViewById(R.id.userName);
    }
}
