/*
 * Lets the user type or pick a body part name, checks it and hands it to the fragment tagged
 * "PreciseBodySelectFragment". onCreateView loads the current user's RealmRecentPart records,
 * sorts them newest first and shows them in a RecyclerView. The list's adapter filters whenever
 * the input text changes, and tapping a row copies its name into the input. Confirming, by the
 * button or the keyboard's Done or Enter key, trims and checks the text, removes this fragment,
 * calls PartAddListener.onPartAdded on the tagged fragment and then saves the name with the
 * current time as a recent part. Back, by the button or onBackPressed, removes the fragment
 * without saving.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmRecentPart;
import com.obtetro.smcclinical.realm.RealmRecentTag;
import com.obtetro.smcclinical.utils.adapter.PrecisePartSelectItem;
import com.obtetro.smcclinical.utils.adapter.PrecisePartSelectItemViewholder;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PartAddFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "PartAddFragment";

    public static final String name = "Tag";
    ImageView tagAddInputFieldCancelBtn;
    TextView tagAddNavigationBackBtn;
    TextView tagAddNavigationConfirmBtn;
    EditText tagAddInputEd;
    List<String> tagNames;
    RealmList<RealmRecentTag> recentTags;
    RecyclerView tagListView;
    RecyclerView.Adapter tagListAdapter;
    RecyclerView.LayoutManager  layoutManager;

    public PartAddFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_part_add, container, false);
        ((MainActivity)getActivity()).setCurrentFragment("PartAddFragment");

        ArrayList<PrecisePartSelectItem> tagListItems = new ArrayList<>();
        // Only the current user's recent parts, matched by the userPK of SMCclinic.realmUser, feed
        // the list, and the sort below runs on this copy before the adapter receives it.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmRecentPart> realmTags = realm.where(RealmRecentPart.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .findAll();
        for( RealmRecentPart tag : realmTags) {
            Log.d(FRAGMENT_TAG, tag.getName());
            tagListItems.add(new PrecisePartSelectItem(tag.getName(), tag.getDate()));
        }
        // Most recent first, then by name
        Collections.sort(tagListItems, new Comparator<PrecisePartSelectItem>() {
            @Override
            public int compare(@NonNull PrecisePartSelectItem o1, @NonNull PrecisePartSelectItem o2) {
                // Larger date values sort first: dates 200 and 100 give -1, putting 200 ahead.
                // Equal dates fall through to String.compareTo, so "arm" comes before "leg" and
                // this tie-break is case-sensitive.
                int result = 0;
                if (o1.date > o2.date) {
                    result = -1;
                } else if (o1.date < o2.date) {
                    result = 1;
                }
                if (result == 0) {
                    return  o1.name.compareTo(o2.name);
                }
                return result;
            }
        });
        recentTags = new RealmList<>();
        tagListView = view.findViewById(R.id.partListView);
        layoutManager = new LinearLayoutManager(tagListView.getContext());
        tagListView.setLayoutManager(layoutManager);
        // The adapter keeps this sorted list as its visible items and copies it once as the
        // unfiltered source for filter.
        tagListAdapter = new PartListViewAdapter(this, tagListItems);
        tagListView.setAdapter(tagListAdapter);

        //Buttons
        tagAddNavigationBackBtn = view.findViewById(R.id.partAddNavigationBackBtn);
        tagAddNavigationConfirmBtn = view.findViewById(R.id.partAddNavigationConfirmBtn);

        //input field
        tagAddInputEd = view.findViewById(R.id.partAddInputEd);
        tagAddInputFieldCancelBtn = view.findViewById(R.id.partAddInputFieldCancelBtn);

        tagAddInputEd.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Routes the keyboard's Done action or an Enter key through onClick with the confirm
        // button, so a keyboard submit gets the same trimming, checks and save as tapping confirm.
        tagAddInputEd.setOnEditorActionListener(new TextView.OnEditorActionListener(){
            public boolean onEditorAction(TextView v, int actionId, @NonNull KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onClick(tagAddNavigationConfirmBtn);
                    return true;
                }
                return false;
            }
        });

        tagAddInputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-filters the list, including the clear from the cancel icon and the
                // text set by a row tap. The adapter lowercases the names too, so matching ignores
                // case.
                String text = tagAddInputEd.getText().toString().toLowerCase(Locale.getDefault());
                Log.d(FRAGMENT_TAG, text);
                ((PartListViewAdapter) tagListAdapter).filter(text);
            }
        });

        //GoogleAnalyticsTracking
        SMCclinic application = (SMCclinic)getActivity().getApplication();
        // Sends one screen view for this screen each time the view is created, tagged with the
        // account primary key as the user id.
        Tracker mTracker = application.getDefaultTracker();
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName("PS_Position_Add");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Focusing the input here lets the user type straight away.
        tagAddInputEd.requestFocus();

        tagAddNavigationBackBtn.setOnClickListener(this);
        tagAddNavigationConfirmBtn.setOnClickListener(this);
        tagAddInputFieldCancelBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Hides the keyboard only when some view has focus, since the window token comes from that
        // view. It then removes this fragment and records the selection screen as current in
        // MainActivity.
        if (v.getId() == tagAddNavigationBackBtn.getId()) {
            InputMethodManager imm =  (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            getFragmentManager().beginTransaction()
                    .remove(this)
                    .commit();
            ((MainActivity)getActivity()).setCurrentFragment("PreciseBodySelectFragment");
        }

        if (v.getId() == tagAddNavigationConfirmBtn.getId()) {

            // Validation runs on the trimmed text, and the listener and the stored record below
            // use that same trimmed text, so surrounding spaces are not saved.
            String input = tagAddInputEd.getText().toString().trim();
            // checkValidate shows its own alert on failure, so a rejected name leaves the fragment
            // open with the text intact.
            if (checkValidate(input)) {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getActivity().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }

                getFragmentManager().beginTransaction()
                        .remove(this)
                        .commit();
                ((MainActivity) getActivity()).setCurrentFragment("PreciseBodySelectFragment");

                // The fragment tagged "PreciseBodySelectFragment" must exist and implement
                // PartAddListener. It receives the trimmed name before the name is saved to Realm.
                PartAddListener listener = (PartAddListener) getFragmentManager().findFragmentByTag("PreciseBodySelectFragment");
                listener.onPartAdded(input);

                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // copyToRealmOrUpdate writes a new record or overwrites one with the same primary
                // key. The record is stamped with the current time in milliseconds, which the list
                // sort uses to put recent names first.
                realm.copyToRealmOrUpdate(new RealmRecentPart(input,
                        System.currentTimeMillis(),
                        SMCclinic.realmUser.getUserPK()));
                realm.commitTransaction();
            }
        }
        if (v.getId() == tagAddInputFieldCancelBtn.getId()) {
            // Clearing the text fires afterTextChanged with an empty string, which restores the
            // full list.
            tagAddInputEd.setText("");
        }
    }
    /**
     * Takes already-trimmed text and rejects it with an alert when it is empty or longer than 20
     * characters: a 20-character name passes and a 21-character one fails.
     */
    public boolean checkValidate(@NonNull String input){
        if (input.isEmpty()){
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                    getResources().getString(R.string.needPartName),
                    getResources().getString(R.string.buttonConfirm),
                    null);
            return false;
        }

        if (input.length() > 20) {
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                    getResources().getString(R.string.lengthUnder20),
                    getResources().getString(R.string.buttonConfirm), null);
            return false;
        }

        return true;
    }

    /**
     * Uses the back button path, so the system back key also hides the keyboard and removes the
     * fragment without saving.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG,"back pressed");
        onClick(tagAddNavigationBackBtn);
    }

    /**
     * Interfaces
     */

    public interface PartAddListener{
        /**
         * Called on the selection fragment with the trimmed, checked name after this fragment has
         * been removed.
         */
        void onPartAdded(String partName);
    }

    /**
     * Adapters
     */

    class PartListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final String LOG_TAG = "TagListAdapter";
        /**
         * The list currently shown. With the two-argument constructor it is the same list object
         * the fragment passed in, so filter changes that list in place.
         */
        ArrayList<PrecisePartSelectItem> items = new ArrayList<>();
        @Nullable
        private List<String> tagList = null;
        Fragment fragment;
        /**
         * Unfiltered copy taken once in the two-argument constructor. filter always rebuilds items
         * from it, and the one-argument constructor leaves it null.
         */
        private ArrayList<PrecisePartSelectItem> arrayList;


        public PartListViewAdapter(Fragment fragment){
            this.fragment = fragment;
        }

        public PartListViewAdapter(Fragment fragment, ArrayList<PrecisePartSelectItem> items) {
            this.fragment = fragment;
            this.items = items;
            this.arrayList = new ArrayList<PrecisePartSelectItem>();
            this.arrayList.addAll(items);
        }

        /**
         * Replaces only the shown list. arrayList keeps the constructor's copy, so the next filter
         * call rebuilds from that earlier data.
         */
        public void setItem(ArrayList<PrecisePartSelectItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.part_list_item, parent, false);
            PrecisePartSelectItemViewholder viewholder = new PrecisePartSelectItemViewholder(v);
            return viewholder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
            // Tapping a row copies its name into the input, which fires afterTextChanged and
            // narrows the list to names containing it. It then forces the soft keyboard open so
            // the user can edit or confirm.
            final PrecisePartSelectItem item = items.get(position);
            ((PrecisePartSelectItemViewholder) h).partListLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagAddInputEd.setText(item.name);
                    tagAddInputEd.requestFocus();
                    InputMethodManager imm =  (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            });
            ((PrecisePartSelectItemViewholder) h).Name.setText(item.name);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            final PrecisePartSelectItem item = items.get(position);
            return 0;
        }

        /**
         * Clears items and refills it from arrayList. An empty query restores every entry in
         * sorted order; otherwise entries whose lowercased name contains the query are kept, so
         * "arm" keeps both "Arm" and "Forearm". notifyDataSetChanged then redraws the whole list.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            items.clear();
            if (charText.length() == 0) {
                items.addAll(arrayList);
            } else {
                for (PrecisePartSelectItem tagValue : arrayList) {
                    String name = tagValue.name;
                    if (name.toLowerCase().contains(charText)) {
                        items.add(new PrecisePartSelectItem(name, tagValue.date));
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
}
