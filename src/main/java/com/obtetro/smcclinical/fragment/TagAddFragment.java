/*
 * Lets the user build a set of tags, either typed into the input field or picked from the current
 * user's recent tags stored in Realm, and hands them back to the note screen. Initial tag names
 * come from the arguments and are shown as deletable items. Typed text filters the recent list as
 * it changes. Each accepted value goes through addTag, which checks it with checkValidate, shows
 * it in the tag group and records a new RealmRecentTag in an in-memory list. Confirm removes the
 * fragment and passes the tags and those new records to the "NoteFragment" listener, while back
 * removes it without reporting anything.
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
import com.obtetro.smcclinical.realm.RealmRecentTag;
import com.obtetro.smcclinical.utils.adapter.TagListItem;
import com.obtetro.smcclinical.utils.adapter.TagListViewAdapter;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TagAddFragment extends Fragment implements View.OnClickListener, TagListViewAdapter.onTagListItemClickListener{
    /**
     * Used in this file only as the log tag.
     */
    public static final String FRAGMENT_TAG = "TagAddFragment";
    /**
     * Argument key for the initial tag names, written by tagAddInstance and read in onCreate.
     */
    public static final String TAG_VIEW_LIST = "TAG_VIEW_LIST";
    /**
     * Screen name sent with the analytics screen-view hit.
     */
    public static final String name = "Tag";
    TextView tagAddNavigationBackBtn;
    TextView tagAddNavigationConfirmBtn;
    EditText tagAddInputEd;
    ImageView tagAddInputFieldCancelBtn;
    TagViewGroup tagAddTagViewGroup;
    RecyclerView.Adapter tagListAdapter;
    /**
     * Recent-tag records created by addTag in this session and passed to the listener on confirm.
     * This fragment never writes them to Realm. The list is rebuilt in onCreateView, so it starts
     * empty each time the view is created.
     */
    RealmList<RealmRecentTag> recentTags;
    RecyclerView tagListView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null when there are no arguments or the key is absent, and then no initial tags are
     * shown.
     */
    @Nullable
    List<String> tagNames;

    /**
     * onClick casts the fragment tagged "NoteFragment" to this type, so that fragment must
     * implement it. Only onTagAddedFromInputField is called from this file.
     */
    public interface OnTagAddListener {
        void onTagAddedFromInputField(List<TagViewItem> p_Tags, RealmList<RealmRecentTag> realmRecentTags);
        void onTagAddedFromHistoryList(String value);
    }

    @NonNull
    static public TagAddFragment tagAddInstance(ArrayList<String> p_Tags) {
        Bundle args = new Bundle();
        TagAddFragment fragment = new TagAddFragment();
        args.putStringArrayList(TAG_VIEW_LIST, p_Tags);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagNames =  getArguments().getStringArrayList(TAG_VIEW_LIST);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_add, container, false);
        ((MainActivity)getActivity()).setCurrentFragment("TagAddFragment");

        ArrayList<TagListItem> tagListItems = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Only the current user's recent tags are listed.
        RealmResults<RealmRecentTag> realmTags = realm.where(RealmRecentTag.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll();
        for (RealmRecentTag tag : realmTags) {
            Log.d(TagAddFragment.FRAGMENT_TAG, tag.getValue());
            tagListItems.add(new TagListItem(tag.getValue(), tag.getDate()));
        }
        // Sorts newest date first and breaks ties by name in ascending order. For example, dates 5
        // and 3 put the date-5 item first, and two items both dated 5 named "b" and "a" come out
        // as "a", "b".
        Collections.sort(tagListItems, new Comparator<TagListItem>() {
            @Override public int compare(@NonNull TagListItem o1, @NonNull TagListItem o2) {
                int order;
                if (o1.date > o2.date) order = -1;
                else if (o1.date < o2.date) order = 1;
                else order = 0;
                return order == 0 ? o1.name.compareTo(o2.name) : order;
            }
        });
        recentTags = new RealmList<RealmRecentTag>();
        tagListView = (RecyclerView) view.findViewById(R.id.tagListView);
        layoutManager = new LinearLayoutManager(tagListView.getContext());
        tagListView.setLayoutManager(layoutManager);
        tagListAdapter = new TagListViewAdapter(this, tagListItems);
        tagListView.setAdapter(tagListAdapter);

        tagAddNavigationBackBtn = (TextView)view.findViewById(R.id.tagAddNavigationBackBtn);
        tagAddNavigationConfirmBtn = (TextView)view.findViewById(R.id.tagAddNavigationConfirmBtn);
        tagAddInputEd = (EditText)view.findViewById(R.id.tagAddInputEd);
        tagAddInputFieldCancelBtn = (ImageView) view.findViewById(R.id.tagAddInputFieldCancelBtn);
        tagAddTagViewGroup = (TagViewGroup) view.findViewById(R.id.tagAddTagViewGroup);

        // Makes the keyboard offer a Done action, which onEditorAction below treats as submit.
        tagAddInputEd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tagAddInputEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, @NonNull KeyEvent event) {
                boolean handled = false;
                // Done or Enter submits the field text. Returning true consumes the event. Because
                // addTag clears the field only on success, a rejected value stays in the field.
                if (actionId == EditorInfo.IME_ACTION_DONE || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String tagValue = tagAddInputEd.getText().toString();
                    addTag(tagValue);
                    handled = true;
                }
                return handled;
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
                // The adapter always receives lowercase text in the default locale.
                String text = tagAddInputEd.getText().toString().toLowerCase(Locale.getDefault());
                Log.d(TagAddFragment.FRAGMENT_TAG, text);
                ((TagListViewAdapter)tagListAdapter).filter(text);
            }
        });
        tagAddInputEd.requestFocus();

        // Initial tags go straight into the group without checkValidate, so the count, duplicate
        // and length limits do not apply to them, and they are not added to recentTags.
        if (tagNames != null) {
            for (String s: tagNames) {
                tagAddTagViewGroup.addTag(getNewTagItem(s,true));
            }
        }
        tagAddNavigationBackBtn.setOnClickListener(this);
        tagAddNavigationConfirmBtn.setOnClickListener(this);
        tagAddInputFieldCancelBtn.setOnClickListener(this);

        // Sends one screen-view hit tagged with the account PK as user id.
        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Back hides the keyboard and removes the fragment without calling the listener, so tags
        // added here are dropped.
        if (v.getId() == tagAddNavigationBackBtn.getId()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view has focus, and then there is no window token to
            // hide.
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity)getActivity()).setCurrentFragment("NoteFragment");
        }

        // Confirm does the same teardown, then reports every tag now in the group, initial ones
        // included, together with the new recent records.
        if (v.getId() == tagAddNavigationConfirmBtn.getId()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity)getActivity()).setCurrentFragment("NoteFragment");
            // commit() is asynchronous, so the fragment manager is still reachable here. A
            // fragment tagged "NoteFragment" must exist at this point.
            OnTagAddListener listener = (OnTagAddListener)getFragmentManager().findFragmentByTag("NoteFragment");
            listener.onTagAddedFromInputField(tagAddTagViewGroup.getTags(), recentTags);
        }

        if (v.getId() == tagAddInputFieldCancelBtn.getId()) {
            // Clearing the text fires afterTextChanged, which refilters the recent list with an
            // empty string.
            tagAddInputEd.setText("");
        }
    }

    private void addTag(@NonNull String value) {
        // A rejected value shows an alert or does nothing, and changes neither the group nor
        // recentTags.
        if (checkValidate(value)) {
            tagAddTagViewGroup.addTag(getNewTagItem(value,true));
            // Timestamped with the current time for the current user, so it sorts first the next
            // time the list is built.
            recentTags.add(new RealmRecentTag(value, SMCclinic.getCurrentTime().getTime(), SMCclinic.realmUser.getUserPK()));
            tagAddInputEd.setText("");
        }
    }

    /**
     * isEditMode becomes the deletable flag. Text size, background and id are fixed for every
     * item.
     */
    @NonNull
    private TagViewItem getNewTagItem(String text, boolean isEditMode) {
        TagViewItem newItem = new TagViewItem();
        newItem.isDeletable = isEditMode;
        newItem.text = text;
        newItem.tagTextSize = 14.4f;
        newItem.background = getContext().getResources().getDrawable(R.drawable.tag_item_bg);
        newItem.isAddBtn = false;
        newItem.id = 1;
        return newItem;
    }

    /**
     * Called by the host for the system back key, and takes the same path as the back button.
     */
    public void onBackPressed() {
        Log.d(TagAddFragment.FRAGMENT_TAG, "back pressed");
        onClick(tagAddNavigationBackBtn);
    }

    /**
     * Returns true only when the group has fewer than 10 tags, no tag has exactly this text
     * (case-sensitive), and the value is non-empty and at most 20 characters. For example, 10 tags
     * alerts tagNumberUnder10, an existing "abc" rejects "abc", and 21 characters alerts
     * lengthUnder20.
     */
    public boolean checkValidate(@NonNull String value) {
        boolean isChecked = false;
        // The limit counts every tag in the group, initial ones included.
        if (tagAddTagViewGroup.getTags().size() < 10) {
            for (TagViewItem tagItem : tagAddTagViewGroup.getTags()) {
                if (tagItem.text.equals(value)) {
                    SMCclinic.showAlert(getActivity(),
                            getResources().getString(R.string.GPSkinNotification),
                            getResources().getString(R.string.DupTag),
                            getResources().getString(R.string.buttonConfirm), null);
                    return isChecked;
                }
            }
            // An empty value returns false with no alert.
            if (!value.isEmpty()) {
                if (value.length() > 20) {
                    SMCclinic.showAlert(getActivity(),
                            getResources().getString(R.string.GPSkinNotification),
                            getResources().getString(R.string.lengthUnder20),
                            getResources().getString(R.string.buttonConfirm), null);
                } else {
                    isChecked = true;
                }
            }
        } else {
            SMCclinic.showAlert(getActivity(),
                    getResources().getString(R.string.GPSkinNotification),
                    getResources().getString(R.string.tagNumberUnder10),
                    getResources().getString(R.string.buttonConfirm), null);
        }
        return isChecked;
    }

    /**
     * Picking from the history list goes through the same validation and also adds a fresh recent
     * record.
     */
    @Override
    public void onTagListClick(@NonNull String value) {
        addTag(value);
    }
}
