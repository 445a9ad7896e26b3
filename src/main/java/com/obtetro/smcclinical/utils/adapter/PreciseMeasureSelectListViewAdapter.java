/*
 * Shows the body parts of a precise scan as rows, each with a part icon, a name and, once
 * measured, moisture, TEWL and a level label. Tapping a row opens the result screen for a measured
 * part or the measuring screen otherwise, by adding a fragment on top of mainContentLayout.
 * Long-pressing a measured row asks for confirmation, sends an MRR delete for that result, removes
 * the row, and sends an MRM delete for the parent scan if no results are left. Rows are supplied
 * through addMeasure.
 */
package com.obtetro.smcclinical.utils.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.PreciseMeasureFragment;
import com.obtetro.smcclinical.fragment.PreciseResultFragment;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import io.realm.Realm;

import java.util.ArrayList;

public class PreciseMeasureSelectListViewAdapter extends RecyclerView.Adapter<PreciseMeasureSelectListViewHolder> {
    public static final String LOG_TAG = "PreciseMeasureSelectListViewAdapter";

    /**
     * Changed by addMeasure and by long-press deletion; the position passed to onBindViewHolder
     * indexes into it.
     */
    @NonNull
    public ArrayList<PreciseMeasureSelectListViewItem> items = new ArrayList<>();

    /**
     * Supplies the fragment manager, resources and activity; that activity is cast to MainActivity
     * on every tap.
     */
    Fragment fragment;

    public PreciseMeasureSelectListViewAdapter(Fragment f) {
        fragment = f;
    }

    @NonNull
    @Override
    public PreciseMeasureSelectListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.list_item_measure_select, parent, false);
        PreciseMeasureSelectListViewHolder viewHolder = new PreciseMeasureSelectListViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull PreciseMeasureSelectListViewHolder holder, int position) {

        final PreciseMeasureSelectListViewItem item = items.get(position);

        // part must be non-null; any value other than the four known parts gets the custom icon.
        if (item.part.equals("FACE")) {
            holder.listItemMeasureSelectPartIcon.setImageResource(R.drawable.body_part_face_list_icon_and);
        } else if (item.part.equals("HAND")) {
            holder.listItemMeasureSelectPartIcon.setImageResource(R.drawable.body_part_hand_list_icon_and);
        } else if (item.part.equals("ARM")) {
            holder.listItemMeasureSelectPartIcon.setImageResource(R.drawable.body_part_arm_list_icon_and);
        } else if (item.part.equals("ELBOW")) {
            holder.listItemMeasureSelectPartIcon.setImageResource(R.drawable.body_part_elbow_list_icon_and);
        } else {
            holder.listItemMeasureSelectPartIcon.setImageResource(R.drawable.body_part_custom_list_icon_and);
        }
        holder.listItemMeasureSelectPartName.setText(item.name);

        // Both branches set all three visibilities because holders are reused, and a row that last
        // showed a measured part would otherwise keep its values.
        if (item.isMeasureDone) {
            holder.listItemMeasureSelectPartOverall.setVisibility(View.VISIBLE);
            holder.listItemMeasureSelectDoneContentLayout.setVisibility(View.VISIBLE);
            holder.listItemMeasureSelectReadyContentLayout.setVisibility(View.GONE);

            holder.listItemMeasureSelectMoistureValue.setText(Integer.toString(item.moisture));
            holder.listItemMeasureSelectTewlValue.setText(Integer.toString(item.tewl));
            // The label is worked out from the same TEWL and moisture values shown next to it.
            holder.listItemMeasureSelectPartOverall.setText(getLevel(item.tewl, item.moisture));
        } else {
            holder.listItemMeasureSelectPartOverall.setVisibility(View.GONE);
            holder.listItemMeasureSelectDoneContentLayout.setVisibility(View.GONE);
            holder.listItemMeasureSelectReadyContentLayout.setVisibility(View.VISIBLE);
        }

        holder.listItemMeasureSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isMeasureDone) {
                    // The result fragment takes measurePk first, while PreciseMeasureFragment
                    // below takes precisePk first.
                    PreciseResultFragment preciseResultFragment = PreciseResultFragment.newInstance(item.measurePk, item.precisePk);

                    // add rather than replace, so the list stays under the new fragment, and
                    // MainActivity is then told which tag is on top.
                    fragment.getFragmentManager()
                            .beginTransaction()
                            .add(R.id.mainContentLayout, preciseResultFragment, "PreciseResultFragment")
                            .commit();

                    ((MainActivity) fragment.getActivity())
                            .setCurrentFragment("PreciseResultFragment");
                } else {
                    fragment.getFragmentManager()
                            .beginTransaction()
                            .add(R.id.mainContentLayout, PreciseMeasureFragment.newInstance(item.precisePk, item.measurePk), "PreciseMeasureFragment")
                            .commit();

                    ((MainActivity) fragment.getActivity())
                            .setCurrentFragment("PreciseMeasureFragment");
                }
            }
        });

        holder.listItemMeasureSelectLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Rows that have not been measured show no dialog but still consume the long
                // press.
                if (item.isMeasureDone) {
                    SMCclinic.showAlert(fragment.getActivity(), fragment.getString(R.string.GPSkinNotification), "삭제하시겠습니까?", fragment.getResources().getString(R.string.buttonSayYes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final Realm realm = Realm.getDefaultInstance();
                            // Both lookups are limited to the logged-in user: the result by
                            // measurePk and the scan by precisePk.
                            RealmResult r = (RealmResult) realm.where(RealmResult.class).equalTo("resultPK", item.measurePk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
                            RealmPreciseScan p = realm.where(RealmPreciseScan.class).equalTo("precisePK", item.precisePk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
                            Log.d("pre", p.getMeasureResults().size() + " is precise size");
                            if (r != null) {
                                Log.d("tag", r.getPart());
                                HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(fragment.getActivity());
                                // Deletion is sent as type MRR for this single result.
                                httpConnectionHelper.delete(fragment, r.getResultPK(), "MRR");
                                // The item leaves the list, so no recycled row is left hidden.
                                items.remove(item);
                                // Redraws every row, because positions after the removed item
                                // shift.
                                notifyDataSetChanged();

                                Log.d("pre", p.getMeasureResults().size() + " is precise size after delete");
                                // The parent scan is deleted as MRM only when its result list
                                // reads as empty at this point.
                                if (p.getMeasureResults().size() == 0)
                                    httpConnectionHelper.delete(fragment, p.getPrecisePK(), "MRM");
                            }
                        }
                    }, fragment.getResources().getString(R.string.buttonSayNo), null);
                }
                // The long press is consumed, so releasing it does not also open the part.
                return true;
            }
        });
    }

    @NonNull
    public String getLevel(int TEWL, int Hydration) {
        // Branches are checked in order and the first match wins: TEWL 18 with moisture 35 fails
        // the first test and gives Normal, 22 with 25 gives Weak, 30 with 35 gives Damaged, and 30
        // with 45 gives Inflamed.
        return TEWL <= 15 && Hydration >= 30 ? "Strong" :
                TEWL <= 20 && Hydration >= 30 ? "Normal" :
                        TEWL <= 20 && Hydration < 30 ? "Dry" :
                                TEWL <= 25 && Hydration >= 30 ? "Weak" :
                                        TEWL <= 25 && Hydration < 30 ? "Weak" :
                                                TEWL > 25 && Hydration <= 40 ? "Damaged" :
                                                        TEWL > 25 && Hydration > 40 ? "Inflamed" : "null";
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addMeasure(PreciseMeasureSelectListViewItem item) {
        // Does not notify the adapter, so the caller must refresh the list after adding rows.
        items.add(item);
    }
}
