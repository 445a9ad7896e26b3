/*
 * Holds the data for one row of UserViewAdapter, either copied from a User or marking the add-user
 * button. Fields are public and read directly during binding.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;

import com.obtetro.smcclinical.model.User;

public class UserViewItem
{
    public String nickName;
    public String profileUri;
    public String serialNo;
    public boolean isSelected = false;
    public boolean isAddBtn = false;

    /**
     * serialNo and nickName come from the User. nickName may be null, in which case the adapter
     * shows the default label.
     */
    public UserViewItem(@NonNull User user, String profileUri, boolean isAddBtn, boolean isSelected)
    {
        this.serialNo = user.getUserPk();
        this.nickName = user.getName();
        this.profileUri = profileUri;
        this.isAddBtn = isAddBtn;
        this.isSelected = isSelected;
    }
    /**
     * Leaves profileUri null, so the adapter shows the initial letter instead of a picture.
     */
    public UserViewItem(@NonNull User user, boolean isAddBtn, boolean isSelected)
    {
        this.serialNo = user.getUserPk();
        this.nickName = user.getName();
        this.isAddBtn = isAddBtn;
        this.isSelected = isSelected;
    }

    /**
     * Add-button entry: all strings stay null and isSelected stays false.
     */
    public UserViewItem(boolean isAddBtn)
    {
        this.isAddBtn = isAddBtn;
    }
}
