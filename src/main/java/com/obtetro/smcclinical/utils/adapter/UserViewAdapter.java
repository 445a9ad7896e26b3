/*
 * Shows one RecyclerView row per UserViewItem and turns taps into callbacks on the fragment given
 * to the constructor. Each item is either a user entry or an add-user button, and onBindViewHolder
 * picks the branch from isAddBtn. Both branches set the marker, picture and initial visibility, so
 * a recycled holder takes on the new row's state. Taps are delivered by casting the fragment to
 * OnUserSelectListener, so that fragment has to implement it. addUser, clear and setUsers change
 * the list but call no notify method, so the RecyclerView redraws only after the caller notifies
 * it.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.obtetro.smcclinical.R;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UserViewAdapter extends RecyclerView.Adapter<UserViewHolder>
{
    /**
     * Backing list for every position. setUsers swaps in the caller's own list, so later changes
     * the caller makes to that list show up here.
     */
    public ArrayList<UserViewItem> items ;

    /**
     * Used as the Glide request owner, as the source of string resources, and as the click target
     * through a cast to OnUserSelectListener.
     */
    Fragment fragment;

    /**
     * Implemented by the fragment passed to the constructor. The adapter never takes a separate
     * listener object.
     */
    public interface OnUserSelectListener
    {
        /**
         * serialNo comes from the tapped item. position is the index that was passed to the bind
         * call that set up the click listener.
         */
        void onUserSelect(String serialNo, int position);
        void onUserAdd();
    }


    public UserViewAdapter(Fragment fragment)
    {
        items = new ArrayList<UserViewItem>();
        this.fragment = fragment;
    }


    public void addUser(UserViewItem user)
    {
        items.add(user);
    }

    public void clear()
    {
        items.clear();
    }

    public void setUsers(ArrayList<UserViewItem> users)
    {
        // Stores the reference rather than copying the elements, so the adapter and the caller
        // share one list from here on.
        items = users;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_setting_user, parent,false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position)
    {
        final UserViewItem item = items.get(position);

        // Add-button entries skip all user data, since their nickName, profileUri and serialNo are
        // null.
        if(!item.isAddBtn)
        {
            // The marker is shown only for the selected user. Both cases are set because the
            // holder may have been selected in a previous binding.
            if(item.isSelected)
                holder.marker.setVisibility(View.VISIBLE);
            else
                holder.marker.setVisibility(View.GONE);
            // A profile URI gets a circle-cropped image with a default placeholder. Otherwise the
            // row shows the first letter of the name instead.
            if(item.profileUri != null)
            {
                holder.listItemHomeUserProfilePicture.setVisibility(View.VISIBLE);
                holder.listItemName.setVisibility(View.GONE);
                Glide.with(fragment)
                        .load(item.profileUri)
                        .placeholder(R.drawable.user_image_profile_default_primary)
                        .bitmapTransform(new CropCircleTransformation(fragment.getContext()))
                        .into(holder.listItemHomeUserProfilePicture);
            }
            else
            {
                // The picture is hidden here and shown again in the profile URI and add-button
                // branches, so a recycled holder does not keep stale visibility states.
                holder.listItemHomeUserProfilePicture.setVisibility(View.GONE);
                holder.listItemName.setVisibility(View.VISIBLE);
                // substring(0,1) keeps only the first character, for example "abc" gives "a". An
                // empty nickname would throw StringIndexOutOfBoundsException.
                if(item.nickName == null)
                    holder.listItemName.setText(fragment.getString(R.string.navBarTitleUser).substring(0,1));
                else
                    holder.listItemName.setText(item.nickName.substring(0,1));
            }

            // The full label falls back to the whole navBarTitleUser string when there is no
            // nickname, matching the initial chosen above.
            if (item.nickName == null)
                holder.listItemHomeUserNickName.setText(fragment.getString(R.string.navBarTitleUser));
            else
                holder.listItemHomeUserNickName.setText(item.nickName);

            holder.listItemHomeUserLayout.setSelected(item.isSelected);

            holder.listItemHomeUserLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Throws ClassCastException at tap time if the fragment does not implement
                    // OnUserSelectListener.
                    UserViewAdapter.OnUserSelectListener listener = (UserViewAdapter.OnUserSelectListener) fragment;
                    listener.onUserSelect(item.serialNo, position);
                }
            });
        }
        else
        {
            // Reuses the user-row layout for the add button: it hides the initial and marker,
            // shows the add icon in the picture view, and clears the nickname so text from a
            // recycled row does not remain.
            holder.listItemName.setVisibility(View.GONE);
            holder.marker.setVisibility(View.GONE);
            holder.listItemHomeUserProfilePicture.setVisibility(View.VISIBLE);
            holder.listItemHomeUserProfilePicture.setFocusable(false);
            holder.listItemHomeUserProfilePicture.setImageResource(R.drawable.main_btn_add_user);
            holder.listItemHomeUserNickName.setText("");

            holder.listItemHomeUserLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d("add btn","add btn");
                    UserViewAdapter.OnUserSelectListener listener = (UserViewAdapter.OnUserSelectListener) fragment;
                    listener.onUserAdd();

                }
            });
        }

    }

    @Override
    public int getItemCount()
    {
        // Counts add-button entries too, because they live in the same list as users.
        return items.size();
    }
}
