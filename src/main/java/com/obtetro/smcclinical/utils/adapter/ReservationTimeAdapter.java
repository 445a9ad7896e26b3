/*
 * Lists reservation times in a RecyclerView and keeps each row's switch in step with a
 * RealmReservationTime record matched by pk. Turning a switch writes the new checked value to
 * Realm in a transaction, updates the in-memory item, then tells the owning ReservationFragment
 * through onRegist or onUnregist. A long press asks for confirmation. On yes, it notifies the
 * fragment, deletes the record, removes the item and redraws the whole list. The constructor
 * stores the caller's list itself rather than a copy.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.smc.ReservationFragment;
import com.obtetro.smcclinical.realm.smc.RealmReservationTime;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ReservationTimeAdapter extends RecyclerView.Adapter<ReservationTimeHolder> {

    /**
     * This default empty list is replaced by the list passed to the constructor.
     */
    ArrayList<ReservationTimeItem> items = new ArrayList<>();
    ReservationFragment fragment;
    public ReservationTimeAdapter(ArrayList<ReservationTimeItem> items, ReservationFragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * Appends without calling a notify method, so the host must refresh the list for the new row
     * to appear.
     */
    public void addItem(ReservationTimeItem reservationTimeItem) {
        items.add(reservationTimeItem);
    }

    @Override
    public ReservationTimeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_layout_recyclerview, parent, false);
        ReservationTimeHolder holder = new ReservationTimeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ReservationTimeHolder holder, final int position) {
        // "a" gives the locale's AM/PM marker and "hh" the 12-hour hour, so 14:05 shows as the PM
        // marker followed by "02:05".
        SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm");
        // The listener is set before setChecked below; it ignores a state that already matches the
        // item, so binding does not write back to Realm or notify the fragment.
        holder.timeReservationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (items.get(position).isChecked == isChecked) {
                    return;
                }
                // The record is found by timePk equal to the item's pk. The checked value is
                // committed before the item and the fragment are updated, so the fragment reads
                // the saved state.
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                RealmReservationTime realmReservationTime = realm.where(RealmReservationTime.class).equalTo("timePk", items.get(position).pk).findFirst();
                realmReservationTime.setChecked(isChecked);
                realm.commitTransaction();
                items.get(position).isChecked = isChecked;

                if(isChecked){
                   fragment.onRegist(realmReservationTime);
                }else{
                    fragment.onUnregist(realmReservationTime);
                }
            }
        });
        // The clock view shows the time of day, while the switch's own text carries the day label
        // set at the end of this bind.
        holder.textClock.setText(sdf.format(items.get(position).date));
        holder.timeReservationSwitch.setChecked(items.get(position).isChecked);
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // These strings come from the fragment's resources, so the fragment must be
                // attached when the long press happens.
                String title = fragment.getString(R.string.GPSkinNotification);
                String message = "삭제하시겠습니까?";

                String okText = fragment.getResources().getString(R.string.buttonSayYes);

                String noText = fragment.getResources().getString(R.string.buttonSayNo);

                SMCclinic.showAlert(fragment.getActivity(), title, message, okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // onUnregist receives the record before deleteFromRealm, while its fields
                        // are still readable. A deleted Realm object is no longer valid to read.
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        RealmReservationTime realmReservationTime = realm.where(RealmReservationTime.class).equalTo("timePk", items.get(position).pk).findFirst();
                        fragment.onUnregist(realmReservationTime);
                        realmReservationTime.deleteFromRealm();
                        realm.commitTransaction();

                        items.remove(position);

                        // A full rebind gives every row a fresh listener bound to its new position
                        // after the removal.
                        notifyDataSetChanged();
                    }
                   }, noText, null);
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });


        // The switch label is the item's day text, such as a weekday summary or a month-and-day
        // date.
        holder.timeReservationSwitch.setText(items.get(position).day);
    }

    @Override
    public int getItemCount() { return items.size(); }
}
