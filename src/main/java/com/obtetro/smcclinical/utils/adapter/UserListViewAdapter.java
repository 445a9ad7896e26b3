/*
 * Lists users for selection in a RecyclerView, binding each row from a UserListViewItem and
 * drawing a special add row when isAddBtn is set. A user row shows the nickname, a marker when
 * selected, and either a Glide-loaded circular picture or the name's first letter on a drawable
 * background. The add row hides the marker and picture and shows a plus sign with a larger,
 * coloured label. Callers change the list through addItem, removeItem and clear, none of which
 * calls a notify method. getPk maps a position to that user's serialNo.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.utils.recyclerview.RecyclerViewAdapter;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserListViewAdapter extends RecyclerViewAdapter {

    ArrayList<UserListViewItem> items = new ArrayList<>();
    Fragment fragment;

    public UserListViewAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the caller's list itself, so changes made through either reference show in both.
     */
    public UserListViewAdapter(Fragment fragment, ArrayList<UserListViewItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_list_for_setting, parent, false);
        UserListVIewHolder holder = new UserListVIewHolder(view);
        return holder;
    }

    public void removeItem(int pos) {
        items.remove(pos);
    }

    public void addItem(UserListViewItem item) {
        items.add(item);
    }

    /**
     * Returns the serialNo at that position. An add row built with the boolean-only constructor
     * returns null.
     */
    public String getPk(int pos) {
        UserListViewItem item = items.get(pos);
        return item.serialNo;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserListViewItem item = items.get(position);
        // Both branches set the marker, picture and initial visibility and the label text, because
        // a holder can be reused between user rows and the add row.
        if (!item.isAddBtn) {
            // A missing nickname is shown as "User" and also stored back into the item, so the
            // initial below has a letter to take.
            if (item.nickName == null) {

                ((UserListVIewHolder) holder).userName.setText("User");
                item.nickName = "User";
            }
            else {
                ((UserListVIewHolder) holder).userName.setText(item.nickName);
            }


            // The marker shows the selected user; the name takes back the size that the add row
            // may have left on a reused view.
            ((UserListVIewHolder) holder).userName.setTextSize(14);
            // Only the selected user shows the marker.
            if (item.isSelected) {
                ((UserListVIewHolder) holder).marker.setVisibility(View.VISIBLE);
            } else {
                ((UserListVIewHolder) holder).marker.setVisibility(View.GONE);
            }

            if (item.profileUri == null) {
                // No profile picture: show the first letter of the name instead
                ((UserListVIewHolder) holder).textView.setVisibility(View.VISIBLE);
                ((UserListVIewHolder) holder).textView.setBackground(fragment.getResources().getDrawable(R.drawable.user_profile));
                ((UserListVIewHolder) holder).addButton.setVisibility(View.INVISIBLE);
                ((UserListVIewHolder) holder).userName.setTextColor(Color.BLACK);
                ((UserListVIewHolder) holder).textView.setTextColor(Color.WHITE);

                ((UserListVIewHolder) holder).textView.setText(item.nickName.substring(0,1));

            } else {
                ((UserListVIewHolder) holder).textView.setVisibility(View.GONE);
                ((UserListVIewHolder) holder).addButton.setVisibility(View.VISIBLE);
                // Glide shows the placeholder until the picture loads, crops the result to a
                // circle and ties the load to the fragment's lifecycle.
                Glide.with(fragment)
                        .load(item.profileUri)
                        .placeholder(R.drawable.user_image_profile_default_primary)
                        .bitmapTransform(new CropCircleTransformation(fragment.getContext()))
                        .into(((UserListVIewHolder) holder).addButton);
            }
        }
        else
        {
            ((UserListVIewHolder) holder).marker.setVisibility(View.GONE);
            ((UserListVIewHolder) holder).addButton.setVisibility(View.GONE);
            ((UserListVIewHolder) holder).textView.setVisibility(View.VISIBLE);
            ((UserListVIewHolder) holder).userName.setText(fragment.getResources().getString(R.string.userAdd));
            ((UserListVIewHolder) holder).userName.setTextSize(20);
            ((UserListVIewHolder) holder).userName.setTextColor(fragment.getResources().getColor(R.color.colorPrimaryDark));
            ((UserListVIewHolder) holder).textView.setText("+");
            ((UserListVIewHolder) holder).textView.setTextColor(fragment.getResources().getColor(R.color.colorPrimaryDark));
            ((UserListVIewHolder) holder).textView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Empties the list this adapter shares with its caller without calling a notify method.
     */
    public void clear() {
        items.clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
