/*
 * Holds one row's userName text view, found once by id so binding can set the name directly.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class UserListForSettingViewHolder extends RecyclerView.ViewHolder {
    public TextView tv;

    public UserListForSettingViewHolder(View view) {
        super(view);

        tv = view.findViewById(R.id.userName);
    }
}
