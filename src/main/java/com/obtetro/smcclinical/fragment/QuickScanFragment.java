/*
 * Runs one quick skin scan screen in two modes. In measure mode it lays a device-connection
 * fragment on top; when that fragment reports values through onMeasurementDone, it grades moisture
 * and barrier (TEWL) readings into labels, colours, an image and comment text. In result mode it
 * reloads a stored RealmResult by key, together with its linked note. Note edits come back through
 * onNoteSave, which sets notepk and redraws the note's tags and pictures. Leaving through back
 * calls save, which either relinks the note of the existing result or creates a new result, and
 * then copies content-URI pictures into app-private files. Delete sends two server requests, and
 * the local row goes only when the MRM request reports success.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmDeletePicture;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmRecentTag;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.RealmTag;
import com.obtetro.smcclinical.utils.DonutProgress;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.SingleTapConfirm;
import com.obtetro.smcclinical.utils.picture.PictureViewAdapter;
import com.obtetro.smcclinical.utils.picture.PictureViewItem;
import com.obtetro.smcclinical.utils.tag.OnTagClickListener;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;

/**
 * Serves as click listener for its own views, and as receiver of note-save and measurement-done
 * callbacks from the fragments it overlays. It also receives completion callbacks from
 * HttpConnectionHelper delete requests.
 */
public class QuickScanFragment extends Fragment implements View.OnClickListener, NoteFragment.OnNoteSaveListener, DeviceConnectFragment.OnMeasurementDoneListener, HttpConnectionHelper.OnConnectionBehavior {

    public final static String FRAGMENT_TAG = "QuickScanFragment";
    public final static String ARG_FRAGMENT_ACTION = "ARG_FRAGMENT_ACTION";
    public final static String MEASUREMENT_PK = "MEASUREMENT_PK";
    /**
     * These action values pick the branch of setNoteLayout. Value 0 overlays DeviceConnectFragment
     * and shows placeholder values. Value 1 shows the saved-note area with tags and a picture
     * grid.
     */
    public final static Integer FRAGMENT_ACTION_QUICK_SCAN_MEASURE = 0;
    public final static Integer FRAGMENT_ACTION_QUICK_SCAN_RESULT = 1;
    public final String QUICK_SCAN_RESULT = "QuickScanResult";
    public final String QUICK_SCAN_RESULT_VIEW = "QuickScanResultView";
    /**
     * Set to true only in LoadData. In save it means: update the note link of the loaded result
     * rather than create a new result.
     */
    public boolean iseditmode = false;
    public boolean isDeviceConnected = false;
    public boolean isDoNotShowAgainChecked = false;
    public boolean isPopupRead = false;
    public boolean isDeviceConnecting = false;
    public boolean isReceiverRegistered = false;
    /**
     * Set by setCommentResultUi once a comment has been drawn. It gates opening a blank
     * NoteFragment from the note hint area.
     */
    public boolean isMeasureDone = false;
    private Integer fragmentAction;
    @Nullable
    String resultPK;
    @Nullable
    String notepk;

    TextView quickScanNavigationBackBtn;
    ImageView quickScanNavigationDeleteBtn;
    ImageView quickScanNavigationHelpIcon;

    RelativeLayout quickScanLayout;
    TextView quickScanValueBarrierTitleText;
    TextView quickScanValueBarrierText;
    TextView quickScanValueMoistText;
    TextView quickScanValueMoistTitleText;
    TextView quickScanCommentTv;
    ImageView quickScanResultImg;
    ImageView quickScanProgressImg;
    DonutProgress quickScanProgress;
    RelativeLayout quickScanNoteLayout;
    TextView quickScanNoteTv;
    RelativeLayout quickScanNoteSavedViewLayout;

    RelativeLayout noteContentLayout;
    ScrollView noteContentScrollView;
    RelativeLayout noteScrollViewContentLayout;
    TextView noteContentCommentTv;
    EditText noteContentCommentEd;
    TagViewGroup noteContentTagViewGroup;
    RecyclerView notePictureViewLayout;
    RealmNote realmNote;


    PictureViewAdapter pictureAdapter;
    GestureDetector gestureDetector;
    /**
     * Both lists start empty in onCreateView, and save passes them to copyToRealmOrUpdate on every
     * call, whatever the mode.
     */
    RealmList<RealmRecentTag> recentTags;
    RealmList<RealmDeletePicture> deletePictures;

    /**
     * Last measurement delivered by onMeasurementDone. For a new result, save writes these values;
     * they stay zero until the callback runs.
     */
    Integer moist = 0, tewl = 0, temperature = 0, humidity = 0;
    int sebum = 0;
    Timer timer;

    View view;

    /**
     * name is the analytics screen name sent with each screen hit. type is the measurement type
     * from onMeasurementDone and stays null until then, so save creates no new result before a
     * measurement.
     */
    String name, type;

    Integer temperature_0;
    Integer humidity_0;

    @NonNull
    public static QuickScanFragment newInstance(Integer fragmentAction) {
        Bundle args = new Bundle();
        QuickScanFragment fragment = new QuickScanFragment();
        args.putInt(ARG_FRAGMENT_ACTION, fragmentAction);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    public static QuickScanFragment resultViewInstance(Integer fragmentAction, String pk) {
        Bundle args = new Bundle();
        QuickScanFragment fragment = new QuickScanFragment();
        args.putInt(ARG_FRAGMENT_ACTION, fragmentAction);
        args.putString(MEASUREMENT_PK, pk);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The factory used is told apart by argument count: one entry means action only, two means
        // action plus result key. With any other count, fragmentAction stays null.
        if (this.getArguments().size() == 1) {
            this.fragmentAction = getArguments().getInt(ARG_FRAGMENT_ACTION);
        } else if (this.getArguments().size() == 2) {
            this.fragmentAction = getArguments().getInt(ARG_FRAGMENT_ACTION);
            this.resultPK = getArguments().getString(MEASUREMENT_PK);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_quick_scan, container, false);

        ((MainActivity) getActivity()).setCurrentFragment(FRAGMENT_TAG);

        quickScanNavigationBackBtn = (TextView) view.findViewById(R.id.quickScanNavigationBackBtn);
        quickScanNavigationDeleteBtn = (ImageView) view.findViewById(R.id.quickScanNavigationDeleteBtn);
        quickScanNavigationHelpIcon = (ImageView) view.findViewById(R.id.quickScanNavigationHelpIcon);

        // Created per view, so the lists that save copies belong only to this view's lifetime.
        recentTags = new RealmList<>();
        deletePictures = new RealmList<>();

        quickScanLayout = (RelativeLayout) view.findViewById(R.id.quickScanLayout);
        quickScanResultImg = (ImageView) view.findViewById(R.id.quickScanResultImg);
        quickScanProgress = (DonutProgress) view.findViewById(R.id.quickScanProgress);
        quickScanProgressImg = (ImageView) view.findViewById(R.id.quickScanProgressImg);
        quickScanValueBarrierTitleText = (TextView) view.findViewById(R.id.quickScanValueBarrierTitleText);
        quickScanValueBarrierText = (TextView) view.findViewById(R.id.quickScanValueBarrierText);
        quickScanValueMoistTitleText = (TextView) view.findViewById(R.id.quickScanValueMoistTitleText);
        quickScanValueMoistText = (TextView) view.findViewById(R.id.quickScanValueMoistText);
        quickScanCommentTv = (TextView) view.findViewById(R.id.quickScanCommentTv);
        quickScanNoteLayout = (RelativeLayout) view.findViewById(R.id.quickScanNoteLayout);
        quickScanNoteTv = (TextView) view.findViewById(R.id.quickScanNoteTv);
        quickScanNoteSavedViewLayout = (RelativeLayout) view.findViewById(R.id.quickScanNoteSavedViewLayout);

        noteContentLayout = (RelativeLayout) view.findViewById(R.id.noteContentLayout);
        noteContentScrollView = (ScrollView) view.findViewById(R.id.noteContentScrollView);
        noteScrollViewContentLayout = (RelativeLayout) view.findViewById(R.id.noteScrollViewContentLayout);
        noteContentCommentTv = (TextView) view.findViewById(R.id.noteContentCommentTv);
        noteContentCommentEd = (EditText) view.findViewById(R.id.noteContentCommentEd);
        noteContentTagViewGroup = (TagViewGroup) view.findViewById(R.id.noteContentTagViewGroup);
        notePictureViewLayout = (RecyclerView) view.findViewById(R.id.notePictureViewLayout);
        // The adapter is filled by LoadData or onNoteSave, but it is attached to the RecyclerView
        // only in the result branch of setNoteLayout.
        pictureAdapter = new PictureViewAdapter(this);

        quickScanNavigationBackBtn.setOnClickListener(this);
        quickScanNavigationDeleteBtn.setOnClickListener(this);
        quickScanNavigationHelpIcon.setOnClickListener(this);

        quickScanNoteSavedViewLayout.setOnClickListener(this);
        noteContentLayout.setOnClickListener(this);
        noteContentScrollView.setOnClickListener(this);
        noteScrollViewContentLayout.setOnClickListener(this);
        noteContentScrollView.setOnClickListener(this);
        quickScanNoteLayout.setOnClickListener(this);
        noteContentTagViewGroup.setOnClickListener(this);
        // A tap on any tag opens the linked note in view mode. It uses add rather than replace, so
        // this fragment stays underneath with its fields intact.
        noteContentTagViewGroup.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, TagViewItem tag) {
                NoteFragment noteFragment = NoteFragment.noteviewInstance(notepk, QuickScanFragment.FRAGMENT_TAG);

                getFragmentManager().beginTransaction()
                        .add(R.id.mainContentLayout, noteFragment, "NoteFragment")
                        .commit();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");

            }
        });

        // The stored data is loaded before setNoteLayout, so values, note text and tags are
        // already filled when the layout is chosen. Delete is offered only for a stored result.
        if (resultPK != null) {
            LoadData();
            quickScanNavigationDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            quickScanNavigationDeleteBtn.setVisibility(View.GONE);
        }
        setNoteLayout(fragmentAction);
        quickScanNavigationHelpIcon.setVisibility(View.GONE);

        return view;
    }

    /**
     * Reads the result matching resultPK and the current user, and sends an analytics screen view.
     * It then draws the values the same way onMeasurementDone does and fills the note area from
     * the linked note. It also sets edit mode, so a later save only updates the note link.
     */
    public void LoadData() {

        Realm realm = Realm.getDefaultInstance();
        iseditmode = true;
        RealmResult r = realm.where(RealmResult.class)
                .equalTo("resultPK", resultPK)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .findFirst();

        int mTewl = r.getTewl();
        int mMoist = r.getMoist();

        name = QUICK_SCAN_RESULT_VIEW;
        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        Log.i(FRAGMENT_TAG, "Setting screen name: " + name);
        // "&uid" attaches the account key to the hit as the Analytics user id.
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The moisture label is always drawn. MOIST results get a random moisture comment and the
        // done icon. BARRIER results add the TEWL label, the result image and the combined
        // comment. Any other type draws only moisture.
        setMoistResultUi(mMoist);
        if (r.getType().equals("MOIST")) {
            setCommentResultUi(null, mMoist);
            quickScanResultImg.setImageResource(R.drawable.bt_connection_done_icon_and);
        } else if (r.getType().equals("BARRIER")) {
            setTewlResultUi(mTewl);
            setImageResultUi(mTewl, mMoist);
            setCommentResultUi(mTewl, mMoist);
        }

        if (r.getNotePK() != null) {
            Log.d(FRAGMENT_TAG, "notepk is not null" + r.getNotePK());
            // The note lookup is also filtered by user. If no note is found, the note area keeps
            // its layout defaults and notepk stays null.
            RealmNote n = realm.where(RealmNote.class)
                    .equalTo("notePK", r.getNotePK())
                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                    .findFirst();

            if (n != null) {
                Log.d(FRAGMENT_TAG, "notepk is not null" + n.getNotePK());
                realmNote = n;

                List<TagViewItem> tags = new ArrayList<>();
                ArrayList<PictureViewItem> pictureViewItems = new ArrayList<>();

                for (RealmTag t : n.getRealmTags()) {
                    tags.add(getNewTagItem(t.getValue(), false));
                }

                for (RealmPicture p : n.getRealmPictures()) {

                    // There are three picture cases. No local uri means the picture is shown from
                    // its server url. A local uri plus a url uses view type 2. A local uri alone
                    // uses the home picture view type. The second argument is false here and true
                    // in onNoteSave.
                    if (p.getUri() == null) { //null -> serverOnly
                        pictureViewItems.add(new PictureViewItem(p.getUrl(), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));

                    } else { //internal, other -> serverInternal
                        if (p.getUrl() != null) {
                            pictureViewItems.add(new PictureViewItem(Uri.parse(p.getUri()), false, 2, p.getUrl()));
                        } else {
                            pictureViewItems.add(new PictureViewItem(Uri.parse(p.getUri()), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                        }
                    }

                }

                noteContentCommentTv.setText(n.getComment());
                noteContentTagViewGroup.addTags(tags);
                pictureAdapter.setPictureViewItems(pictureViewItems);
                // notepk is assigned only after the note was actually found.
                notepk = r.getNotePK();
            }

        }
    }

    /**
     * Measure mode overlays DeviceConnectFragment, which later delivers onMeasurementDone, and
     * resets labels to placeholders. Result mode shows the saved-note view, hides the hint and the
     * editor, and wires the picture grid to open the note.
     */
    public void setNoteLayout(int action) {
        if (action == FRAGMENT_ACTION_QUICK_SCAN_MEASURE) {

            getFragmentManager().beginTransaction()
                    .add(R.id.mainContentLayout, new DeviceConnectFragment(), "DeviceConnectFragment")
                    .commit();

            quickScanNoteSavedViewLayout.setVisibility(View.INVISIBLE);
            quickScanNoteTv.setVisibility(View.VISIBLE);
            quickScanResultImg.setVisibility(View.GONE);
            quickScanProgressImg.setVisibility(View.VISIBLE);

            initQuickScanMeasureUI();

        } else if (action == FRAGMENT_ACTION_QUICK_SCAN_RESULT) {
            quickScanNoteSavedViewLayout.setVisibility(View.VISIBLE);
            quickScanNoteTv.setVisibility(View.GONE);
            noteContentCommentEd.setVisibility(View.GONE);

            // A tap confirmed by the SingleTapConfirm detector is forwarded as a click on
            // quickScanNoteLayout. That click opens a blank note only when isMeasureDone is set.
            // Returning true consumes every touch passed to this listener.
            gestureDetector = new GestureDetector(getActivity(), new SingleTapConfirm());
            notePictureViewLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (gestureDetector.onTouchEvent(event)) {
                        onClick(quickScanNoteLayout);
                    }
                    return true;
                }
            });

            // The picture grid has four columns.
            notePictureViewLayout.setLayoutManager(new GridLayoutManager(getContext(), 4));
            notePictureViewLayout.setAdapter(pictureAdapter);
            pictureAdapter.setOnPictureItemClickListener(new PictureViewAdapter.OnPictureItemClickListener() {
                @Override
                public void onAddButtonClick() {
                    // Do Nothing
                }

                @Override
                public void onDeleteButtonClick(int position) {
                    // Do Nothing
                }

                @Override
                public void onPictureItemClick(int position) {
                    // Tapping a picture opens the linked note in view mode, in the same way as a
                    // tag tap.
                    NoteFragment noteFragment = NoteFragment.noteviewInstance(notepk, QuickScanFragment.FRAGMENT_TAG);

                    getFragmentManager().beginTransaction()
                            .add(R.id.mainContentLayout, noteFragment, "NoteFragment")
                            .commit();
                    ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
                }
            });


            // This checks the field fragmentAction, not the action parameter. When onNoteSave
            // switches a measuring screen into result layout, the last measurement is redrawn.
            // Example: type "BARRIER", tewl 18, moist 40 gives moderate moisture, a good barrier,
            // and comment qsU50U20. For a stored result only the ring is filled.
            if (fragmentAction == FRAGMENT_ACTION_QUICK_SCAN_MEASURE) {
                setProgress(100);
                setMoistResultUi(moist);
                if (!"MOIST".equals(type)) {
                    setCommentResultUi(tewl, moist);
                    setTewlResultUi(tewl);
                }

            } else if (fragmentAction == FRAGMENT_ACTION_QUICK_SCAN_RESULT) {

                setProgress(100);
            }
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

    @Override
    public void onStart() {
        super.onStart();
        Log.d(FRAGMENT_TAG, "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(FRAGMENT_TAG, "onStop()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(FRAGMENT_TAG, "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(FRAGMENT_TAG, "onPause()");
    }

    @Override
    public void onClick(@NonNull View v) {

        // The note hint opens a blank NoteFragment only after a comment has been drawn. Before
        // that, a tap is only logged.
        if (v.getId() == quickScanNoteLayout.getId()) {
            Log.d(FRAGMENT_TAG, "clicked and " + Boolean.toString(isMeasureDone));
            if (isMeasureDone) {
                NoteFragment noteFragment = NoteFragment.newInstance(FRAGMENT_TAG);

                getFragmentManager().beginTransaction()
                        .add(R.id.mainContentLayout, noteFragment, "NoteFragment")
                        .commit();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
            }
        }

        if (v.getId() == quickScanNavigationBackBtn.getId()) {
            // save runs before the replace, while this fragment's fields still hold the
            // measurement and the note key; replace then removes this fragment.
            save();
            getFragmentManager().beginTransaction()
                    .replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
        }

        if (v.getId() == quickScanNavigationDeleteBtn.getId()) {
            // Asks for confirmation. On yes, it sends server deletes for the result key (MRR) and
            // the measurement key (MRM). The fragment registered under FRAGMENT_TAG is passed as
            // the callback target. Nothing local is removed here; that waits for
            // onConnectionFinish.
            SMCclinic.showAlert(getActivity(), getString(R.string.GPSkinNotification),
                    "피부측정 결과를 삭제하시겠습니까?", getString(R.string.buttonSayYes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Realm realm = Realm.getDefaultInstance();
                            RealmResult r = realm.where(RealmResult.class)
                                    .equalTo("resultPK", resultPK)
                                    .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                                    .findFirst();
                            HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(getActivity());
                            httpConnectionHelper.delete(getActivity().getSupportFragmentManager().findFragmentByTag(QuickScanFragment.FRAGMENT_TAG), r.getResultPK(), "MRR");
                            httpConnectionHelper.delete(getActivity().getSupportFragmentManager().findFragmentByTag(QuickScanFragment.FRAGMENT_TAG), r.getMesurementPK(), "MRM");
                        }
                    }, getString(R.string.buttonSayNo), null);
        }

        // These two branches only log.
        if (v.getId() == noteContentLayout.getId()) {
            Log.d(FRAGMENT_TAG, "noteContentLayout clicked");

        }

        if (v.getId() == noteContentScrollView.getId()) {
            Log.d(FRAGMENT_TAG, "noteContentScrollView clicked");
        }

        // The note content area and the tag group both open the linked note in view mode.
        if (v.getId() == noteScrollViewContentLayout.getId() || v.getId() == noteContentTagViewGroup.getId()) {
            Log.d(FRAGMENT_TAG, "noteScrollViewContentLayout clicked");
            NoteFragment noteFragment = NoteFragment.noteviewInstance(notepk, QuickScanFragment.FRAGMENT_TAG);

            getFragmentManager().beginTransaction()
                    .add(R.id.mainContentLayout, noteFragment, "NoteFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
        }
    }

    /**
     * Cancels timer if one was set, then applies the value after a 100 ms delay through the
     * progress view's post queue. A call with 100 fills the ring.
     */
    public void setProgress(final Integer prog) {
        if (timer != null) {
            timer.cancel();
        }
        quickScanProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                quickScanProgress.setProgress(prog);
            }
        }, 100);
    }

    /**
     * Computes RVV = (3e-4·T³ + 7e-3·T² + 0.3502·T + 4.841) × 0.028·Δh, then TEWL = 1.15·RVV^0.75,
     * truncated to int. hum is only logged. Example: T=30, Δh=10 gives 29.747 × 0.28 = 8.329, then
     * 1.15 × 4.903 = 5.64, returned as 5. A negative Δh makes pow return NaN, which intValue turns
     * into 0.
     */
    public Integer calcTewl(@NonNull Double tem, @NonNull Double hum, @NonNull Integer delta_hum) {
        // RVV ==========================
        Double rvv1 = 3.00E-04 * Math.pow(tem, 3);
        Double rvv2 = 7.00E-03 * Math.pow(tem, 2);
        Double rvv3 = 3.502E-01 * Math.pow(tem, 1);

        Double rvvConstant1 = 4.841;
        Double rvvConstant2 = 2.80E-02;
        Double rvvConstant3 = rvvConstant2 * delta_hum;
        Double rvv = (rvv1 + rvv2 + rvv3 + rvvConstant1) * rvvConstant3;

        // TEWL (Y= 1.15*X^0.75) ========
        Double tewl = 1.150 * Math.pow(rvv, 0.75);

        // Log ==========================
        Log.d(FRAGMENT_TAG, "temperature_0 : " + tem.toString());
        Log.d(FRAGMENT_TAG, "humidity_0 : " + hum.toString());
        Log.d(FRAGMENT_TAG, "delta_humidity : " + delta_hum.toString());

        Log.d(FRAGMENT_TAG, "rvv : " + rvv.toString());
        Log.d(FRAGMENT_TAG, "rvv1 : " + rvv1.toString());
        Log.d(FRAGMENT_TAG, "rvv2 : " + rvv2.toString());
        Log.d(FRAGMENT_TAG, "rvv3 : " + rvv3.toString());

        Log.d(FRAGMENT_TAG, "rvvCon3 : " + rvvConstant3.toString());
        Log.d(FRAGMENT_TAG, "tewl : " + tewl.toString());

        return tewl.intValue();
    }

    /**
     * Bands: [0,15) strong, [15,20) good, [20,25) weak, 25 and up critical. A negative value shows
     * the error label in black. The number itself is always written.
     */
    private void setTewlResultUi(@NonNull int tewl) {
        if (tewl >= 0 && tewl < 15) {
            quickScanValueBarrierTitleText.setText(getContext().getResources().getText(R.string.commentStrongBarrier));
            quickScanValueBarrierTitleText.setTextColor(getContext().getResources().getColor(R.color.colorStrongBarrier));
            quickScanValueBarrierText.setTextColor(getContext().getResources().getColor(R.color.colorStrongBarrier));
        } else if (tewl >= 15 && tewl < 20) {
            quickScanValueBarrierTitleText.setText(getContext().getResources().getText(R.string.commentGoodBarrier));
            quickScanValueBarrierTitleText.setTextColor(getContext().getResources().getColor(R.color.colorGoodBarrier));
            quickScanValueBarrierText.setTextColor(getContext().getResources().getColor(R.color.colorGoodBarrier));
        } else if (tewl >= 20 && tewl < 25) {
            quickScanValueBarrierTitleText.setText(getContext().getResources().getText(R.string.commentWeakBarrier));
            quickScanValueBarrierTitleText.setTextColor(getContext().getResources().getColor(R.color.colorWeakBarrier));
            quickScanValueBarrierText.setTextColor(getContext().getResources().getColor(R.color.colorWeakBarrier));
        } else if (tewl >= 25) {
            quickScanValueBarrierTitleText.setText(getContext().getResources().getText(R.string.commentCriticalBarrier));
            quickScanValueBarrierTitleText.setTextColor(getContext().getResources().getColor(R.color.colorCriticalBarrier));
            quickScanValueBarrierText.setTextColor(getContext().getResources().getColor(R.color.colorCriticalBarrier));
        } else {
            quickScanValueBarrierTitleText.setText(getContext().getResources().getText(R.string.commentError));
            quickScanValueBarrierTitleText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            quickScanValueBarrierText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        }
        quickScanValueBarrierText.setText(Integer.toString(tewl));
    }

    /**
     * Bands: [0,31) dry, [31,61) moderate, 61 and up high. A negative value shows the error label
     * in black. The number is always written.
     */
    private void setMoistResultUi(@NonNull Integer moist) {
        if (moist >= 0 && moist < 31) {
            quickScanValueMoistTitleText.setText(getContext().getResources().getText(R.string.commentDryMoist));
            quickScanValueMoistTitleText.setTextColor(getContext().getResources().getColor(R.color.colorDryMoist));
            quickScanValueMoistText.setTextColor(getContext().getResources().getColor(R.color.colorDryMoist));
        } else if (moist >= 31 && moist < 61) {
            quickScanValueMoistTitleText.setText(getContext().getResources().getText(R.string.commentModerateMoist));
            quickScanValueMoistTitleText.setTextColor(getContext().getResources().getColor(R.color.colorModerateMoist));
            quickScanValueMoistText.setTextColor(getContext().getResources().getColor(R.color.colorModerateMoist));
        } else if (moist >= 61) {
            quickScanValueMoistTitleText.setText(getContext().getResources().getText(R.string.commentHighMoist));
            quickScanValueMoistTitleText.setTextColor(getContext().getResources().getColor(R.color.colorHighMoist));
            quickScanValueMoistText.setTextColor(getContext().getResources().getColor(R.color.colorHighMoist));
        } else {
            quickScanValueMoistTitleText.setText(getContext().getResources().getText(R.string.commentError));
            quickScanValueMoistTitleText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
            quickScanValueMoistText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        }
        quickScanValueMoistText.setText(moist.toString());
    }

    /**
     * A null tewl means a moisture-only result, which gets a random line from the array for its
     * moisture band. Otherwise a fixed string is picked by TEWL row and moisture column.
     */
    private void setCommentResultUi(@Nullable Integer tewl, Integer moist) {

        if (tewl != null) {
            // TEWL bounds here are inclusive (<=), unlike the strict bounds in setTewlResultUi. So
            // tewl 15 takes this first row while its label reads good. Above 30, moisture is split
            // only at 40.
            if (tewl <= 15) {
                if (moist < 20) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU20U15));
                } else if (moist < 30) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU30U15));
                } else if (moist < 50) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU50U15));
                } else if (moist >= 50) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsO50U15));
                }
            } else if (tewl <= 20) {
                if (moist < 20) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU20U20));
                } else if (moist < 30) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU30U20));
                } else if (moist < 50) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU50U20));
                } else if (moist >= 50) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsO50U20));
                }
            } else if (tewl <= 25) {
                if (moist < 20) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU20U25));
                } else if (moist < 30) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU30U25));
                } else if (moist < 50) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU50U25));
                } else if (moist >= 50) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsO50U25));
                }
            } else if (tewl <= 30) {
                if (moist < 20) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU20U30));
                } else if (moist < 30) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU30U30));
                } else if (moist <= 40) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU40U30));
                } else if (moist > 40) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsO40U30));
                }
            } else if (tewl > 30) {
                if (moist <= 40) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsU40O30));
                } else if (moist > 40) {
                    quickScanCommentTv.setText(getContext().getResources().getText(R.string.qsO40O30));
                }
            }

        } else {
            if (moist >= 0 && moist < 31) {
                // A new Random is drawn on each call, so reopening the same stored result can show
                // a different line.
                String[] strArray = getResources().getStringArray(R.array.moistCommentDry);
                Random random = new Random();
                quickScanCommentTv.setText(strArray[random.nextInt(strArray.length)]);
            } else if (moist >= 31 && moist < 61) {
                String[] strArray = getResources().getStringArray(R.array.moistCommentModerate);
                Random random = new Random();
                quickScanCommentTv.setText(strArray[random.nextInt(strArray.length)]);
            } else if (moist >= 61) {
                String[] strArray = getResources().getStringArray(R.array.moistCommentHigh);
                Random random = new Random();
                quickScanCommentTv.setText(strArray[random.nextInt(strArray.length)]);
            } else {
                quickScanCommentTv.setText(getResources().getString(R.string.commentSystemError));
            }
        }

        // Set on every path, including the error text, so the note hint becomes active once any
        // comment is shown.
        isMeasureDone = true;
    }

    /**
     * Swaps the progress icon for the result picture. Below 20 the choice splits on moisture 31,
     * [20,25) is always weak, and 25 and up splits on moisture 40. Example: tewl 27, moist 45
     * shows the inflamed image. A negative tewl or moisture leaves the image unchanged.
     */
    private void setImageResultUi(double tewl, Integer moist) {
        quickScanResultImg.setVisibility(View.VISIBLE);
        quickScanProgressImg.setVisibility(View.GONE);

        if (tewl >= 0 && tewl < 20) {
            if (moist >= 0 && moist < 31) {
                quickScanResultImg.setImageResource(R.drawable.qs_result_img_dry_and);
            } else if (moist >= 31) {
                quickScanResultImg.setImageResource(R.drawable.qs_result_img_strong_and);
            }
        } else if (tewl >= 20 && tewl < 25) {
            quickScanResultImg.setImageResource(R.drawable.qs_result_img_weak_and);
        } else if (tewl >= 25) {
            if (moist >= 0 && moist < 40) {
                quickScanResultImg.setImageResource(R.drawable.qs_result_img_damaged_and);
            } else if (moist >= 40) {
                quickScanResultImg.setImageResource(R.drawable.qs_result_img_inflamed_and);
            }
        }

    }

    /**
     * Hides the result picture, shows the device icon, and puts placeholder text in the label,
     * value and comment fields. Labels are black and values use the basic colours until a
     * measurement arrives.
     */
    private void initQuickScanMeasureUI() {
        quickScanProgressImg.setVisibility(View.VISIBLE);
        quickScanResultImg.setVisibility(View.GONE);

        quickScanProgressImg.setImageResource(R.drawable.bt_connection_device_button_icon_and);
        quickScanValueBarrierTitleText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
        quickScanValueMoistTitleText.setTextColor(getContext().getResources().getColor(R.color.colorBlack));

        quickScanValueBarrierText.setTextColor(getContext().getResources().getColor(R.color.colorBarrierBasic));
        quickScanValueMoistText.setTextColor(getContext().getResources().getColor(R.color.colorMoistBasic));

        quickScanValueBarrierTitleText.setText(getContext().getResources().getText(R.string.commentBarrierBasic));
        quickScanValueBarrierText.setText(getContext().getResources().getText(R.string.valueBarrierBasic));

        quickScanValueMoistTitleText.setText(getContext().getResources().getText(R.string.commentMoistBasic));
        quickScanValueMoistText.setText(getContext().getResources().getText(R.string.valueMoistBasic));

        quickScanCommentTv.setText(getContext().getResources().getText(R.string.commentMeasureIntro));

    }

    /**
     * Goes through onClick, so back takes the same save-then-home path as the navigation button.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(quickScanNavigationBackBtn);
    }

    /**
     * Writes the result in one transaction. In edit mode only the note link and the modified flag
     * are updated on the existing result. Otherwise a new result is created whose resultPK is the
     * current time in milliseconds, so two saves within the same millisecond would produce the
     * same key. Barrier, temperature, humidity and sebum are stored only for non-MOIST types. A new
     * result is created only once onMeasurementDone has set type.
     */
    public void save() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                // Edit mode does not rewrite measurement values; it only adjusts the note link and
                // the modified flag. If notepk is null or the note is missing, the result is left
                // as it was.
                if (iseditmode) {
                    Log.d(FRAGMENT_TAG, "already save");

                    RealmResult realmResult = realm.where(RealmResult.class)
                            .equalTo("resultPK", resultPK)
                            .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                            .findFirst();
                    if (notepk != null) {
                        Log.d(FRAGMENT_TAG, notepk);

                        RealmNote note = realm.where(RealmNote.class)
                                .equalTo("notePK", notepk)
                                .findFirst();

                        if (note != null) {
                            Log.d(FRAGMENT_TAG, "note is not null");
                            // A modified or newly linked note also marks its result as modified,
                            // so the note is picked up along with the result.
                            if (note.getIsModified() == SMCclinic.TRUE || !notepk.equals(realmResult.getNotePK())) {
                                Log.d(FRAGMENT_TAG, "note is not null");
                                realmResult.setIsModified(SMCclinic.TRUE);
                            }
                            realmResult.setNotePK(notepk);
                        }
                    }
                } else if (type != null) {

                    Log.d(FRAGMENT_TAG, "note save");

                    RealmResult realmResult = realm.createObject(RealmResult.class);
                    realmResult.setNotePK(null);
                    realmResult.setMoist(moist);
                    realmResult.setType(type);
                    if (!type.equals("MOIST")) {
                        realmResult.setTewl(tewl);
                        realmResult.setTemperature(temperature);
                        realmResult.setHumidity(humidity);
                        realmResult.setSebum(sebum);
                    }
                    realmResult.setPart("UNKNOWN");
                    Date d1 = SMCclinic.getCurrentTime();
                    realmResult.setMeasuredDate(d1);
                    realmResult.setIsUploaded(SMCclinic.FALSE);
                    realmResult.setResultPK(Long.toString(d1.getTime()));
                    realmResult.setUserPK(SMCclinic.realmUser.getUserPK());
                    realmNote = realm.where(RealmNote.class)
                            .equalTo("notePK", notepk)
                            .findFirst();
                    if (realmNote != null) {
                        realmResult.setNotePK(realmNote.getNotePK());
                        realm.copyToRealmOrUpdate(realmNote);
                    }
                    SMCclinic.position = 0;

                }


                // This runs in both branches, even when type is null and nothing else was written.
                realm.copyToRealmOrUpdate(recentTags);
                realm.copyToRealmOrUpdate(deletePictures);


            }
        });

        // Runs after the save transaction has committed, because moveToInternal opens its own
        // transaction on the default instance.
        moveToInternal();

    }


    /**
     * Takes every picture of the current user whose uri starts with "content", across all notes.
     * It copies each image's bytes into an app-private file and rewrites the uri to that file's
     * file: URI. The timestamp has one-second resolution, so the loop index i keeps names unique,
     * for example picture_yyyyMMdd_HHmmss_0, then _1.
     */
    public void moveToInternal() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmPicture> realmPictures = realm.where(RealmPicture.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .beginsWith("uri", "content")
                .findAll();

        int i = 0;
        if (realmPictures != null) {
            // All uri changes go into one transaction, committed after the loop.
            realm.beginTransaction();
            for (RealmPicture p : realmPictures) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String filename = "picture_" + timeStamp + "_" + i;
                FileOutputStream outputStream;

                Uri uri = Uri.parse(p.getUri());
                // Exceptions are only printed. The uri is rewritten to the file path after the try
                // block in either case.
                try {
                    outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
                    outputStream.write(SMCclinic.convertImageToByte(uri, getActivity()));
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File file = new File(getActivity().getFilesDir(), filename);
                p.setUri(file.toURI().toString());
                i++;
            }
            realm.commitTransaction();
        }

    }

    @Override
    public void onNoteSave(@Nullable String notepk) {
        if (notepk != null) {
            Log.d(FRAGMENT_TAG, notepk);
            Realm realm = Realm.getDefaultInstance();
            RealmNote note = realm.where(RealmNote.class)
                    .equalTo("notePK", notepk)
                    .findFirst();

            if (note != null) {
                this.notepk = notepk;
                ArrayList<PictureViewItem> pictureViewItems = new ArrayList<>();
                ArrayList<TagViewItem> tags = new ArrayList<>();

                if (note.getRealmPictures().size() != 0) {
                    for (RealmPicture picture : note.getRealmPictures()) {
                        if (picture.getUri() == null) { //null -> serverOnly
                            pictureViewItems.add(new PictureViewItem(picture.getUrl(), true, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));

                        } else { //internal, other -> serverInternal
                            if (picture.getUrl() != null) {
                                pictureViewItems.add(new PictureViewItem(Uri.parse(picture.getUri()), true, 2, picture.getUrl()));
                            } else {
                                pictureViewItems.add(new PictureViewItem(Uri.parse(picture.getUri()), true, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                            }
                        }
                    }
                }
                if (note.getRealmTags().size() != 0) {
                    for (RealmTag tag : note.getRealmTags()) {

                        tags.add(getNewTagItem(tag.getValue(), false));
                    }
                }

                noteContentCommentTv.setText(note.getComment());

                pictureAdapter.setPictureViewItems(pictureViewItems);
                // Old tags are cleared first so that repeated saves do not stack duplicate tags in
                // the group.
                noteContentTagViewGroup.removeAllTags();
                noteContentTagViewGroup.addTags(tags);
                // fragmentAction is unchanged here, so on a measuring screen setNoteLayout also
                // redraws the last measurement values.
                setNoteLayout(FRAGMENT_ACTION_QUICK_SCAN_RESULT);

            }

        }


    }

    @Override
    public void onMeasurementDone(int tewl, int moist, int sebum, @NonNull String type, int temperature, int humidity) {

        this.type = type;
        this.temperature = temperature;
        this.humidity = humidity;
        this.tewl = tewl;
        this.sebum = sebum;
        this.moist = moist;
        name = QUICK_SCAN_RESULT;
        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        Log.i(FRAGMENT_TAG, "Setting screen name: " + name);
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        setMoistResultUi(moist);
        if (type.equals("MOIST")) {
            setCommentResultUi(null, moist);
            quickScanResultImg.setImageResource(R.drawable.bt_connection_done_icon_and);
        } else if (type.equals("BARRIER")) {
            setTewlResultUi(tewl);
            setImageResultUi(tewl, moist);
            setCommentResultUi(tewl, moist);
        }
        // For MOIST, the result image stays hidden from initQuickScanMeasureUI, so this done icon
        // on the progress image is what the user sees. BARRIER has already hidden it in
        // setImageResultUi.
        quickScanProgressImg.setImageResource(R.drawable.bt_connection_done_icon_and);
        quickScanNoteTv.setText(R.string.quickScanNoteGudieAfterMeasure);
        setProgress(100);
    }

    @Override
    public void onConnectionStart(Intent intent) {

    }

    /**
     * Only a successful MRM delete removes the local result and returns home. The MRR reply and
     * any failure are ignored here. The lookup uses the pk echoed by the server response, which
     * was the measurement key sent in the MRM call, matched against mesurementPK.
     */
    @Override
    public void onConnectionFinish(Intent intent) {
        String action = intent.getAction();
        String type = intent.getStringExtra("type");
        String pk = intent.getStringExtra("pk");
        if (action.equals("CONNECTION_STATE_DELETE_DONE_SUCCESS")) {
            // The success action and the MRM type must both match before anything local happens.
            if (type.equals("MRM")) { //DELETE
                Realm realm = Realm.getDefaultInstance();
                RealmResult r = realm.where(RealmResult.class)
                        .equalTo("mesurementPK", pk)
                        .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                        .findFirst();
                // If no row matches the echoed key for this user, the screen stays as it is.
                if (r != null) {
                    realm.beginTransaction();
                    r.deleteFromRealm();
                    realm.commitTransaction();

                    // Navigation to home happens only after the row has been deleted and the
                    // transaction committed.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment")
                            .commit();

                    ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
                }


            }


        }
    }
}
