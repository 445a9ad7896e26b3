/*
 * Holds one row of the user list: the user's key, nickname and optional picture URI, plus the
 * add-row and selected flags. The user constructors copy the key and name from a User. The
 * boolean-only constructor builds the add row, leaving all three strings null.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.annotation.NonNull;

import com.obtetro.smcclinical.model.User;

public class UserListViewItem  {
    public String serialNo;
    public String nickName;
    public String profileUri;
    public boolean isAddBtn = false;
    public boolean isSelected = false;

    public UserListViewItem(@NonNull User user, String profileUri, boolean isAddBtn, boolean isSelected) {
        this.serialNo = user.getUserPk();
        this.nickName = user.getName();
        this.profileUri = profileUri;
        this.isAddBtn = isAddBtn;
        this.isSelected = isSelected;
    }

    public UserListViewItem(@NonNull User user, boolean isAddBtn, boolean isSelected) {
        this.serialNo = user.getUserPk();
        this.nickName = user.getName();
        this.isAddBtn = isAddBtn;
        this.isSelected = isSelected;
    }

    public UserListViewItem(boolean isAddBtn) {
        this.isAddBtn = isAddBtn;
    }
}
