/*
 * Lets the user build a set of tags, up to ten, each unique and at most 20 characters, by typing
 * into a field or by tapping an entry in a list of the current user's recent tags read from Realm.
 * The recent list is sorted newest first and is filtered as the typed text changes. Tags passed in
 * through the arguments appear first as deletable chips. Each tag that passes checkValidate
 * becomes a chip and is also queued in recentTags. Confirm removes this fragment and hands the
 * chips and the queued tags to the fragment registered as "SMCEczemaDiaryFragment", which must
 * implement OnTagAddListener; back only removes this fragment.
 */
package com.obtetro.smcclinical.fragment.smc;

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

public class SMCMoisturizerInput extends Fragment implements View.OnClickListener, TagListViewAdapter.onTagListItemClickListener {

    public final static String FRAGMENT_TAG = "SMCMoisturizerInput";
    public final static String TAG_VIEW_LIST = "TAG_VIEW_LIST";
    public static final String name = "Tag";

    /**
     * Tags handed in through the arguments; stays null when there is no arguments bundle or the
     * key is absent, and in that case no preset chips are shown.
     */
    @Nullable
    List<String> tagNames ;

    //UI
    TextView tagAddNavigationBackBtn;
    TextView tagAddNavigationConfirmBtn;
    EditText tagAddInputEd;
    TagViewGroup tagAddTagViewGroup;
    ImageView tagAddInputFieldCancelBtn;
    RecyclerView tagListView;
    RecyclerView.LayoutManager layoutManager ;
    RecyclerView.Adapter tagListAdapter ;
    /**
     * Tags accepted during this view's lifetime, as unmanaged objects; nothing in this class
     * writes them to Realm, they are only passed to the listener on confirm.
     */
    RealmList<RealmRecentTag> recentTags;
    public SMCMoisturizerInput() {

    }

    @NonNull
    public static SMCMoisturizerInput tagAddInstance(ArrayList<String> tagList){
        Bundle args = new Bundle();
        SMCMoisturizerInput smcMoisturizerInput = new SMCMoisturizerInput();
        args.putStringArrayList(TAG_VIEW_LIST , tagList);
        smcMoisturizerInput.setArguments(args);
        return smcMoisturizerInput;
    }

    /**
     * Only onTagAddedFromInputField is called in this class, on the fragment found under
     * "SMCEczemaDiaryFragment".
     */
    public interface OnTagAddListener {
        void onTagAddedFromInputField(List<TagViewItem> tags,RealmList<RealmRecentTag> recentTags);
        void onTagAddedFromHistoryList(String tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagNames = getArguments().getStringArrayList(TAG_VIEW_LIST);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_smcmoisturizer_input,container,false);
        ((MainActivity)getActivity()).setCurrentFragment(FRAGMENT_TAG);
        ArrayList<TagListItem> dataList  = new ArrayList<>();
        Realm mRealm = Realm.getDefaultInstance();

        // Only the logged-in user's rows are read, matched on SMCclinic.realmUser's primary key;
        // each row is copied into a TagListItem of value and date for the adapter.
        RealmResults<RealmRecentTag> mDataList = mRealm.where(RealmRecentTag.class)
                .equalTo("userPK" , SMCclinic.realmUser.getUserPK()).findAll();
        for(RealmRecentTag tag : mDataList){
            Log.d(FRAGMENT_TAG,tag.getValue());
            dataList.add(new TagListItem(tag.getValue(),tag.getDate()));
        }

        // Newest first, ties ordered by name
        Collections.sort(dataList, new Comparator<TagListItem>() {
            @Override
            public int compare(@NonNull  TagListItem arg0,
                               @NonNull TagListItem arg1) {
                int compare;
                // Explicit comparisons give descending order by date: dates 200 and 100 yield -1,
                // so the 200 entry comes first; equal dates fall back to String.compareTo, so
                // "dry" sorts before "itch".
                if(arg0.date > arg1.date)
                    compare = -1;
                else if(arg0.date < arg1.date)
                    compare = 1;
                else
                    compare = 0;

                if(compare == 0) {
                    compare = arg0.name.compareTo(arg1.name);
                }
                return compare;
            }
        });

        // Recreated on every view creation, so tags queued before the view is rebuilt are dropped.
        recentTags = new RealmList<>();

        tagListView = (RecyclerView) view.findViewById(R.id.tagListView);

        layoutManager = new LinearLayoutManager(tagListView.getContext());
        tagListView.setLayoutManager(layoutManager);

        tagListAdapter = new TagListViewAdapter(this,dataList);
        tagListView.setAdapter(tagListAdapter);

        tagAddNavigationBackBtn = (TextView) view.findViewById(R.id.tagAddNavigationBackBtn);
        tagAddNavigationConfirmBtn = (TextView) view.findViewById(R.id.tagAddNavigationConfirmBtn);

        tagAddInputEd = (EditText) view.findViewById(R.id.tagAddInputEd);
        tagAddInputFieldCancelBtn = (ImageView) view.findViewById(R.id.tagAddInputFieldCancelBtn);

        tagAddTagViewGroup = (TagViewGroup) view.findViewById(R.id.tagAddTagViewGroup);
        tagAddInputEd.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tagAddInputEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, @NonNull KeyEvent event) {
                // When actionId is DONE the || short-circuits and event is not read; otherwise
                // only an Enter key event adds the tag. The text is not trimmed, so "dry" and "
                // dry" count as different tags.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                {
                    String inputField = tagAddInputEd.getText().toString();

                    addTag(inputField);

                    // Returning true marks the action as consumed.
                    return true;
                }
                return false;
            }
        });
        tagAddInputEd.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // The text is lowercased with the default locale before filtering; how matching
                // works is up to the adapter.
                String text = tagAddInputEd.getText().toString().toLowerCase(Locale.getDefault());

                Log.d(FRAGMENT_TAG , text);

                ((TagListViewAdapter) tagListAdapter).filter(text);

            }
        });
        tagAddInputEd.requestFocus();

        // Preset tags skip checkValidate, so they can repeat or exceed ten, and they are not added
        // to recentTags.
        if (tagNames != null) {
            for (String tag:tagNames) {
                tagAddTagViewGroup.addTag(getNewTagItem(tag,true));
            }
        }

        tagAddNavigationBackBtn.setOnClickListener(this);
        tagAddNavigationConfirmBtn.setOnClickListener(this);
        tagAddInputFieldCancelBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {

        // Three independent id checks; a view matching none of them does nothing.
        if (v.getId() == tagAddNavigationBackBtn.getId()){

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getActivity().getCurrentFocus() != null){
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);
            }
            // commit() is asynchronous, so the removal takes effect later; setCurrentFragment
            // tells MainActivity which fragment to treat as current.
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity)getActivity()).setCurrentFragment("SMCEczemaDiaryFragment");
        }

        if (v.getId() == tagAddNavigationConfirmBtn.getId()){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (getActivity().getCurrentFocus() != null){
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);
            }
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity)getActivity()).setCurrentFragment("SMCEczemaDiaryFragment");
            // The cast throws ClassCastException if that fragment does not implement
            // OnTagAddListener, and the call throws NullPointerException if no fragment has that
            // tag.
            OnTagAddListener fragment = (OnTagAddListener) getFragmentManager().findFragmentByTag("SMCEczemaDiaryFragment");
            fragment.onTagAddedFromInputField(tagAddTagViewGroup.getTags(),recentTags);
        }

        if( v.getId( ) == tagAddInputFieldCancelBtn.getId())
        {
            // Clearing the text fires afterTextChanged, which refilters the recent list with an
            // empty string.
            tagAddInputEd.setText("");
        }
    }

    /**
     * On success the tag becomes a chip, is queued with the current time and user key, and the
     * field is cleared, which also refilters the list. On failure checkValidate has already shown
     * any alert and the field keeps its text.
     */
    private void addTag(@NonNull String tag){
        if (checkValidate(tag)) {
            tagAddTagViewGroup.addTag(getNewTagItem(tag, true));

            recentTags.add(new RealmRecentTag(tag, SMCclinic.getCurrentTime().getTime(), SMCclinic.realmUser.getUserPK()));

            tagAddInputEd.setText("");
        }

    }

    @NonNull
    private TagViewItem getNewTagItem(String name, boolean isDeletable) {
        TagViewItem tagViewItem = new TagViewItem();
        tagViewItem.isDeletable = isDeletable;
        tagViewItem.text = name;
        tagViewItem.tagTextSize = 14.4f;
        tagViewItem.background = getContext().getResources().getDrawable(R.drawable.tag_item_bg);
        tagViewItem.isAddBtn = false;
        tagViewItem.id = 1;
        return tagViewItem;
    }

    /**
     * Not a framework callback; the host must call it. It runs the same path as the back button,
     * hiding the keyboard and removing the fragment.
     */
    public void onBackPressed()
    {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(tagAddNavigationBackBtn);
    }

    /**
     * Checks run in order: fewer than ten chips, then no exact case-sensitive match among the
     * chips, then non-empty, then at most 20 characters. With 9 chips and the new text "dry" it
     * returns true; with 10 chips it alerts whatever the text. An empty string returns false
     * without an alert.
     */
    public boolean checkValidate(@NonNull String tmp)
    {
        boolean bRet = false;

        if (tagAddTagViewGroup.getTags().size() < 10) {
            boolean sameString = false;

            for (TagViewItem t : tagAddTagViewGroup.getTags()) {
                if (t.text.equals(tmp)) {
                    sameString = true;
                    break;
                }
            }

            if (sameString) {
                SMCclinic.showAlert(getActivity(),
                        getResources().getString(R.string.GPSkinNotification),
                        getResources().getString(R.string.DupTag), getResources().getString(R.string.buttonConfirm),
                        null);
            }
            else
            {
                if (!tmp.isEmpty() ) {
                    if (tmp.length() > 20) {
                        SMCclinic.showAlert(getActivity(),
                                getResources().getString(R.string.GPSkinNotification),
                                getResources().getString(R.string.lengthUnder20), getResources().getString(R.string.buttonConfirm),
                                null);
                    }
                    else{
                        bRet = true;
                    }
                }
            }
        }
        else{
            SMCclinic.showAlert(getActivity(),
                    getResources().getString(R.string.GPSkinNotification),
                    getResources().getString(R.string.tagNumberUnder10), getResources().getString(R.string.buttonConfirm),
                    null);
        }

        return bRet;
    }

    @Override
    public void onTagListClick(String tag) {
        addTag(tag);
    }
}
