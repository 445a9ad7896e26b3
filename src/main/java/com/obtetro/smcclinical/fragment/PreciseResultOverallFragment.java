/*
 * Shows the outcome of one precise skin scan and the note attached to it. The fragment receives a
 * TEWL value, a hydration value and a result key as arguments. It reads them in onCreate. In
 * onCreateView it looks up the stored result to find its note key, fills the note panel with the
 * note's comment, tags and pictures, and shows both numbers. It then picks a result image and text
 * from fixed TEWL and hydration bands. Taps on a tag, a picture or the note area open NoteFragment
 * on top of this fragment, which stays in the container underneath.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.RealmTag;
import com.obtetro.smcclinical.utils.SingleTapConfirm;
import com.obtetro.smcclinical.utils.picture.PictureViewAdapter;
import com.obtetro.smcclinical.utils.picture.PictureViewItem;
import com.obtetro.smcclinical.utils.tag.OnTagClickListener;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class PreciseResultOverallFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "PreciseResultOverallFragment";
    public static final String NOTE_PK = "NOTE_PK";

    ImageView preciseScanResultImg;
    TextView preciseScanValueBarrierText;
    TextView preciseScanValueMoistText;
    TextView preciseScanCommentTv;
    EditText noteContentCommentEd;
    TextView preciseScanNoteTv;
    RelativeLayout preciseScanNoteLayout;
    RelativeLayout preciseScanNoteSavedViewLayout;

    RelativeLayout noteContentLayout;
    ScrollView noteContentScrollView;
    RelativeLayout noteScrollViewContentLayout;
    TextView noteContentCommentTv;

    TagViewGroup noteContentTagViewGroup;
    PictureViewAdapter pictureAdapter;
    RecyclerView notePictureViewLayout;

    GestureDetector gestureDetector;

    Context mContext;

    RealmNote realmNote;
    /**
     * Measured values copied from the arguments; they stay 0 when the arguments are not the three
     * keys newInstance writes.
     */
    int TEWL;
    int Hydration;

    /**
     * Key of the note linked to the stored result, or null when the result has no note or no
     * matching result exists; it decides between viewing an existing note and creating a new one.
     */
    @Nullable
    String notepk;
    @Nullable
    String resultPK;

    /**
     * Puts exactly three entries in the bundle ("TEWL", "MOIST", "resultPK"), which is the count
     * onCreate checks before reading them back.
     */
    @NonNull
    public static PreciseResultOverallFragment newInstance(int TEWL, int Hydration, String resultPK) {

        Bundle args = new Bundle();
        PreciseResultOverallFragment fragment = new PreciseResultOverallFragment();
        args.putInt("TEWL", TEWL);
        args.putInt("MOIST", Hydration);
        args.putString("resultPK", resultPK);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a filter that matches only the "ACTION_NOTE_PK" broadcast action.
     */
    @NonNull
    public static IntentFilter intentFilter() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_NOTE_PK");
        return intentFilter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the values only when the bundle holds exactly three entries; any other count
        // leaves the fields at their defaults.
        if (getArguments().size() == 3) {

            TEWL = getArguments().getInt("TEWL");
            Hydration = getArguments().getInt("MOIST");
            resultPK = getArguments().getString("resultPK");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_precise_result_overall, container, false);

        RealmResult result;
        Realm realm = Realm.getDefaultInstance();
        // The query matches on both the result key and the logged-in user's key, so a result
        // stored for another user is treated as missing and notepk becomes null.
        result = realm.where(RealmResult.class)
                .equalTo("resultPK", resultPK)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .findFirst();

        if (result == null) {
            notepk = null;
        } else {
            notepk = result.getNotePK();
        }

        preciseScanResultImg = (ImageView) view.findViewById(R.id.preciseScanResultImg);
        preciseScanValueBarrierText = (TextView) view.findViewById(R.id.preciseScanValueBarrierText);
        preciseScanValueMoistText = (TextView) view.findViewById(R.id.preciseScanValueMoistText);
        preciseScanCommentTv = (TextView) view.findViewById(R.id.preciseScanCommentTv);
        noteContentCommentEd = (EditText) view.findViewById(R.id.noteContentCommentEd);
        preciseScanNoteTv = (TextView) view.findViewById(R.id.preciseScanNoteTv);
        noteContentCommentEd.setVisibility(View.GONE);
        preciseScanNoteLayout = (RelativeLayout) view.findViewById(R.id.preciseScanNoteLayout);
        preciseScanNoteSavedViewLayout = (RelativeLayout) view.findViewById(R.id.preciseScanNoteSavedViewLayout);

        //Note Content
        noteContentLayout = (RelativeLayout) view.findViewById(R.id.noteContentLayout);
        noteContentScrollView = (ScrollView) view.findViewById(R.id.noteContentScrollView);
        noteScrollViewContentLayout = (RelativeLayout) view.findViewById(R.id.noteScrollViewContentLayout);
        noteContentCommentTv = (TextView) view.findViewById(R.id.noteContentCommentTv);
        noteContentCommentEd = (EditText) view.findViewById(R.id.noteContentCommentEd);
        noteContentTagViewGroup = (TagViewGroup) view.findViewById(R.id.noteContentTagViewGroup);
        notePictureViewLayout = (RecyclerView) view.findViewById(R.id.notePictureViewLayout);
        // The adapter is created here, before setNoteLayout attaches it to the grid and before
        // LoadData fills it.
        pictureAdapter = new PictureViewAdapter(this);

        // Most of these views route to onClick, but onClick acts only on
        // noteScrollViewContentLayout; taps on the others reach it and do nothing.
        noteContentLayout.setOnClickListener(this);
        noteContentScrollView.setOnClickListener(this);
        noteScrollViewContentLayout.setOnClickListener(this);
        noteContentScrollView.setOnClickListener(this);
        preciseScanNoteLayout.setOnClickListener(this);

        noteContentTagViewGroup.setOnClickListener(this);
        // Any tag opens the note in view mode. The position and tag are ignored because the whole
        // note is shown.
        noteContentTagViewGroup.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, TagViewItem tag) {

                NoteFragment noteFragment = NoteFragment.noteviewInstance(notepk, FRAGMENT_TAG);

                getFragmentManager().beginTransaction().add(R.id.mainContentLayout, noteFragment, "NoteFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
            }
        });

        // The note panel is filled only when a note key exists; otherwise it keeps its inflated
        // empty state.
        if (notepk != null) {
            LoadData();
        }
        setNoteLayout();


        preciseScanValueBarrierText.setText(Integer.toString(this.TEWL));
        preciseScanValueMoistText.setText(Integer.toString(this.Hydration));

        setResultComment();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    public void setNoteLayout() {

        noteContentCommentEd.setVisibility(View.GONE);

        // The gesture detector is rebuilt on each call and is shared with the touch listener
        // below, which checks each event against it.
        gestureDetector = new GestureDetector(getActivity(), new SingleTapConfirm());

        notePictureViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A confirmed single tap on the picture grid is forwarded to onClick as if
                // preciseScanNoteLayout had been pressed.
                if (gestureDetector.onTouchEvent(event)) {

                    onClick(preciseScanNoteLayout);
                }
                // Returning true marks every touch that reaches this listener as consumed, so the
                // grid's own touch handling does not run for it.
                return true;
            }
        });

        // Shows the pictures in a grid of four columns.
        notePictureViewLayout.setLayoutManager(new GridLayoutManager(getContext(), 4));
        notePictureViewLayout.setAdapter(pictureAdapter);

        pictureAdapter.setOnPictureItemClickListener(new PictureViewAdapter.OnPictureItemClickListener() {
            @Override
            public void onAddButtonClick() {

            }

            @Override
            public void onPictureItemClick(int position) {

                NoteFragment noteFragment = NoteFragment.noteviewInstance(notepk, FRAGMENT_TAG);

                getFragmentManager().beginTransaction().add(R.id.mainContentLayout, noteFragment, "NoteFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
            }

            @Override
            public void onDeleteButtonClick(int position) {

            }
        });
    }

    /**
     * Fills the note panel from the stored note. If a key is set but no note matches it for the
     * current user, the views are left unchanged.
     */
    public void LoadData() {

        RealmNote note;
        Realm realm = Realm.getDefaultInstance();

        if (notepk != null) {

            note = realm.where(RealmNote.class)
                    .equalTo("notePK", notepk)
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findFirst();

            if (note != null) {

                // Keeps the loaded note object in a field for the fragment.
                realmNote = note;

                // Tags are built in read-only form, with isEditMode set to false, so they are not
                // deletable.
                List<TagViewItem> tags = new ArrayList<>();
                ArrayList<PictureViewItem> pictureViewItems = new ArrayList<>();

                //Result Tag 가져오기.
                for (RealmTag t : note.getRealmTags()) {

                    tags.add(getNewTagItem(t.getValue(), false));
                }

                // Each picture becomes one item, and the item depends on which sources it has.
                // With no URI it is built from the URL. With both a URI and a URL it is built from
                // the URI with view type 2 and keeps the URL. With only a URI it is built from the
                // URI.
                for (RealmPicture p : note.getRealmPictures()) {

                    if (p.getUri() == null) {

                        pictureViewItems.add(new PictureViewItem(p.getUrl(), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                    } else if (p.getUrl() != null) {

                        pictureViewItems.add(new PictureViewItem(Uri.parse(p.getUri()), false, 2, p.getUrl()));
                    } else {

                        pictureViewItems.add(new PictureViewItem(Uri.parse(p.getUri()), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                    }
                }

                noteContentCommentTv.setText(note.getComment());
                noteContentTagViewGroup.addTags(tags);
                pictureAdapter.setPictureViewItems(pictureViewItems);
                // The placeholder note text is hidden once note content is shown.
                preciseScanNoteTv.setVisibility(View.GONE);
            }
        } else {

            // With no note key, the panel is cleared: empty comment, no tags and an empty picture
            // list.
            ArrayList<PictureViewItem> pictureViewItems = new ArrayList<>();

            noteContentCommentTv.setText("");
            noteContentTagViewGroup.removeAllTags();
            pictureAdapter.setPictureViewItems(pictureViewItems);
            preciseScanNoteTv.setVisibility(View.GONE);
        }
    }

    @NonNull
    private TagViewItem getNewTagItem(String text, boolean isEditMode) {

        TagViewItem tag = new TagViewItem();

        tag.isDeletable = isEditMode;
        tag.text = text;
        tag.tagTextSize = 14.4f;
        tag.background = getContext().getResources().getDrawable(R.drawable.tag_item_bg);
        tag.isAddBtn = false;
        tag.id = 1;

        return tag;
    }

    //결과값에 따른 수분 장벽 세기
    public void setResultComment() {

        //Result by TEWL & Hydration Value [Rusults]

        String resultsPK = "0";

        // Each branch is checked in order and the first match wins, so the bands are TEWL up to
        // 15, up to 20, up to 25 and above 25. For example, TEWL 18 and hydration 35 fail the
        // first branch because 18 > 15 and match the second, giving index 1. TEWL 30 and hydration
        // 40 give 5, and hydration 41 gives 6. TEWL 12 with hydration 20 falls through to index 2.
        // Every integer pair matches one branch, so the "0" default is always replaced.
        if (this.TEWL <= 15 && this.Hydration >= 30){

            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_strong_and);
            resultsPK = "0";
        } else if (this.TEWL <= 20 && this.Hydration >= 30){


            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_normal_medium);
            resultsPK = "1";
        } else if (this.TEWL <= 20 && this.Hydration < 30){

            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_dry_and);
            resultsPK = "2";
        } else if (this.TEWL <= 25  && this.Hydration >= 30 ){

            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_weak_and);
            resultsPK = "3";
        } else if (this.TEWL <= 25  && this.Hydration < 30 ){

            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_weak_and);
            resultsPK = "4";
        } else if (this.TEWL > 25  && this.Hydration <= 40 ){

            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_damaged_and);
            resultsPK = "5";
        } else if (this.TEWL > 25  && this.Hydration > 40 ){

            preciseScanResultImg.setImageResource(R.drawable.qs_result_img_inflamed_and);
            resultsPK = "6";
        }

        // The band index selects the text from the preciseResult string array, so that array must
        // hold at least seven entries (indexes 0–6).
        String[] resultText = getResources().getStringArray(R.array.preciseResult);

        preciseScanCommentTv.setText(resultText[Integer.parseInt(resultsPK)]);
    }

    @Override
    public void onClick(@NonNull View v) {


        // Opens NoteFragment for a new note when no note key exists, or opens the existing note in
        // view mode. The caller tag passed is "PreciseResultFragment".
        if(v.getId() == noteScrollViewContentLayout.getId()) {

            NoteFragment noteFragment;

            if (notepk == null) {
                noteFragment = NoteFragment.newInstance("PreciseResultFragment");
            } else {
                noteFragment = NoteFragment.noteviewInstance(notepk, "PreciseResultFragment");
            }
            // add rather than replace keeps this fragment in the container under the note screen.
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout, noteFragment, "NoteFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
        }
    }
}
