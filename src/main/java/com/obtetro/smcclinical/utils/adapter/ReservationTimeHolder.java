/*
 * Holds one reservation-time row from time_layout_recyclerview, found once by id: the layout that
 * takes long presses, the text view for the time, and the switch that carries the day label and
 * checked state.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

public class ReservationTimeHolder extends RecyclerView.ViewHolder {
    LinearLayout linearLayout;
    TextView textClock;
    Switch timeReservationSwitch;

    public ReservationTimeHolder(View itemView) {
        super(itemView);

        linearLayout = itemView.findViewById(R.id.linearLayout);
        textClock = itemView.findViewById(R.id.textClock);
        timeReservationSwitch = itemView.findViewById(R.id.timeReservationSwitch);
    }
}
