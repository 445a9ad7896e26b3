/*
 * Shows the current user's home timeline. It builds a date-sectioned, newest-first list from Realm
 * records (quick measurements, notes, pictures, finished precise scans and diary checklists),
 * offers a horizontal user picker, and runs a 30-minute countdown for a pending or in-progress
 * precise scan. State is shared through static SMCclinic fields: realmUser picks whose records
 * every query reads, position carries the timeline scroll position between screens, and mAlarmMgr
 * holds the scan alarm. onCreateView draws the timeline, then updates the header, the reminder and
 * pending file deletions; onResume re-runs the reminder, and onPause stops the countdown and saves
 * the scroll position. Picture results, user switching and MainActivity data changes redraw the
 * timeline and the user list.
 */
package com.obtetro.smcclinical.fragment;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.smc.SMCEczemaDiaryFragment;
import com.obtetro.smcclinical.fragment.smc.SMCUserRegistrationFragment;
import com.obtetro.smcclinical.fragment.smc.graph.GraphActivity;
import com.obtetro.smcclinical.model.User;
import com.obtetro.smcclinical.realm.RealmDeletePicture;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.RealmTag;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.realm.smc.RealmCheckList;
import com.obtetro.smcclinical.utils.MyService;
import com.obtetro.smcclinical.utils.OnHomeMenuClickListener;
import com.obtetro.smcclinical.utils.adapter.UserViewAdapter;
import com.obtetro.smcclinical.utils.adapter.UserViewItem;
import com.obtetro.smcclinical.utils.picture.PictureViewAdapter;
import com.obtetro.smcclinical.utils.picture.PictureViewItem;
import com.obtetro.smcclinical.utils.tag.TagViewItem;
import com.obtetro.smcclinical.utils.timeline.PreciseItem;
import com.obtetro.smcclinical.utils.timeline.TimeLineAdapter;
import com.obtetro.smcclinical.utils.timeline.TimeLineItem;
import com.obtetro.smcclinical.utils.timeline.TimeLineItemCheckList;
import com.obtetro.smcclinical.utils.timeline.TimeLineItemMeasure;
import com.obtetro.smcclinical.utils.timeline.TimeLineItemNote;
import com.obtetro.smcclinical.utils.timeline.TimeLineItemPicture;
import com.obtetro.smcclinical.utils.timeline.TimelineItemPrecise;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * One object receives clicks on its own views, home menu open/close callbacks, picture-source
 * choices, timeline item clicks, user picks from UserViewAdapter, and MainActivity's data-change
 * callback, so every navigation out of the home screen passes through here.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, OnHomeMenuClickListener, PictureSourcePickFragment.OnPictureSourcePickListener, TimeLineAdapter.onItemClickListener, UserViewAdapter.OnUserSelectListener, MainActivity.OnDataChange{

    /**
     * This tag is passed to MainActivity.setCurrentFragment, and the countdown handler compares it
     * with MainActivity's current fragment before re-running setReminder.
     */
    public static final String FRAGMENT_TAG = "HomeFragment";
    /**
     * Key under which newInstance stores the account id in the argument bundle.
     */
    public static final String ACCOUNT_TAG = "ACCOUNT_TAG";
    FrameLayout mainContentLayout;
    ImageView homeViewSettingButton;
    ImageView homeNavigationLogo;
    ImageView graphBtn;
    ImageView homeGuide;
    View homeMenuOpenBtn;
    RelativeLayout homeLayout;
    RelativeLayout homeNavigationLayout;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter timelineAdapter;
    /**
     * Points to the MediaStore row created before launching the camera; onActivityResult for
     * request 101 reads it when the camera returns no data URI.
     */
    public Uri captureUri = null;
    RecyclerView timelineView;
    RecyclerView homeUserList;
    RelativeLayout reminder;
    RelativeLayout todayTip;
    RelativeLayout topLayout;
    TextView    todaytips;
    TextView remindertitle;
    TextView reminderComment;
    TextView timer;
    TextView userProfile;
    TextView userName;
    /**
     * Start of the 30-minute countdown. setReminder overwrites it from the scan, and the deadline
     * is always timestamp + 1800000 ms.
     */
    Date timestamp;
    View dim;
    View dimforUserselect;
    Animation slide_in_top_to_bottom;
    Animation slide_out_bottom_to_top;
    Animation slide_in_left_to_right;
    /**
     * Posts message 0 to itself once a second while the countdown runs; onPause and onUserSelect
     * remove message 0 to stop it.
     */
    Handler mHandler;
    boolean isUpdate;
    private Tracker mTracker;
    SMCclinic application;
    /**
     * Primary key of the scan shown in the reminder, handed to PreciseMeasureSelectFragment when
     * the reminder is tapped.
     */
    String Precisepk;
    UserViewAdapter userViewAdapter;
    /**
     * Both start from the account's stored position; onUserSelect updates currentPosition and
     * redraw copies it into prePosition.
     */
    int prePosition =0;
    int currentPosition =0;

    /**
     * Screen name sent to the analytics tracker when the view is created.
     */
    public static final String name = "Timeline";

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the account id under ACCOUNT_TAG in the arguments, so it is available again when the
     * system recreates the fragment.
     */
    @NonNull
    public static HomeFragment newInstance(String accountid){
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        args.putString(ACCOUNT_TAG, accountid);
        fragment.setArguments(args);
        return fragment;
    }

    View view;
    /**
     * Inflates the layout, prepares the user-list slide animations, binds views and listeners, and
     * fills the user picker. It then sends a screen view and builds the timeline and the reminder.
     * For diary accounts it may open the registration or diary screen on top.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view =  inflater.inflate(R.layout.fragment_home, container, false);
        slide_in_left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left_to_right);
        slide_in_left_to_right.setDuration(300);

        slide_in_top_to_bottom = AnimationUtils.loadAnimation(getActivity() , R.anim.slide_in_top_to_bottom);
        // The dim behind the user list is shown only after the slide-in finishes, so it never
        // covers the list while it is still moving in.
        slide_in_top_to_bottom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dimforUserselect.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        slide_in_top_to_bottom.setDuration(300);

        slide_out_bottom_to_top = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom_to_top);
        slide_out_bottom_to_top.setDuration(300);
        // Slide-out hides the dim at once and sets the list to INVISIBLE when it ends. onClick
        // relies on that INVISIBLE state to decide the next toggle.
        slide_out_bottom_to_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dimforUserselect.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                homeUserList.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        graphBtn = (ImageView)view.findViewById(R.id.graphBtn);
        dimforUserselect = view.findViewById(R.id.dimforUserselect);
        // Both dims start hidden; only the animations and the user-list toggle change
        // dimforUserselect afterwards.
        dimforUserselect.setVisibility(View.GONE);
        remindertitle = (TextView)view.findViewById(R.id.remindertitle);
        reminderComment = (TextView)view.findViewById(R.id.reminderComment);
        timer = (TextView)view.findViewById(R.id.timer);
        dim = view.findViewById(R.id.dim);
        dim.setVisibility(View.GONE);
        homeNavigationLayout = (RelativeLayout) view.findViewById(R.id.homeNavigationLayout);
        prePosition = SMCclinic.realmAccount.getPosition();
        currentPosition = SMCclinic.realmAccount.getPosition();
        todaytips = (TextView) view.findViewById(R.id.todaytips);
        userViewAdapter = new UserViewAdapter(this);
        // Taken from the activity, not this view: it is the container every fragment transaction
        // here targets, and it is animated when Settings opens.
        mainContentLayout = (FrameLayout) getActivity().findViewById(R.id.mainContentLayout);
        ((MainActivity) getActivity()).setCurrentFragment(FRAGMENT_TAG);

        homeViewSettingButton = (ImageView) view.findViewById(R.id.homeViewSettingButton);
        homeLayout = (RelativeLayout) view.findViewById(R.id.homeLayout);
        homeMenuOpenBtn = view.findViewById(R.id.homeMenuOpenBtn);
        homeMenuOpenBtn.setOnClickListener(this);
        todayTip = (RelativeLayout) view.findViewById(R.id.todaytip);
        homeGuide = (ImageView)view.findViewById(R.id.homeGuide);
        timelineView = (RecyclerView) view.findViewById(R.id.timeline);
        homeUserList = (RecyclerView) view.findViewById(R.id.homeUserList);
        reminder = (RelativeLayout) view.findViewById(R.id.reminder);
        topLayout = (RelativeLayout) view.findViewById(R.id.topLayout);
        userName = (TextView) view.findViewById(R.id.userName);
        userProfile = (TextView) view.findViewById(R.id.userProfile);
        homeNavigationLogo = (ImageView)view.findViewById(R.id.homeNavigationLogo);
        topLayout.setOnClickListener(this);
        setHasOptionsMenu(true);

        // One item per account user. The picture URI is passed only when non-null, and the
        // selected flag is true only for the user whose userPK equals SMCclinic.realmUser's.
        // Example: with users A and B and B current, B's item is selected and A's is not.
        for (RealmUser r : SMCclinic.realmAccount.getRealmUsers()) {
            if (r.getPictureUri() != null) {
                if (r.getUserPK().equals(SMCclinic.realmUser.getUserPK())) {
                    userViewAdapter.addUser(new UserViewItem(new User(r), r.getPictureUri(), false, true));
                } else {
                    userViewAdapter.addUser(new UserViewItem(new User(r), r.getPictureUri(), false, false));
                }
            }
            else{
                if (r.getUserPK().equals(SMCclinic.realmUser.getUserPK())) {
                    userViewAdapter.addUser(new UserViewItem(new User(r), false, true));
                } else {
                    userViewAdapter.addUser(new UserViewItem(new User(r), false, false));
                }
            }
        }
        // An extra item built with the single-boolean constructor is always appended after all
        // users.
        userViewAdapter.addUser(new UserViewItem(true));
        homeUserList.setLayoutManager(new LinearLayoutManager(homeUserList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        homeUserList.setAdapter(userViewAdapter);

        homeNavigationLogo.setOnClickListener(this);
        homeViewSettingButton.setOnClickListener(this);
        reminder.setOnClickListener(this);
        dim.setOnClickListener(this);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Tips are hidden for the whole view when MainActivity.tips is false; the random text
        // below is still set.
        if (!MainActivity.tips) {
            todayTip.setVisibility(View.GONE);
        }

        // The dp sizes are computed only for the log line below.
        float density = getResources().getDisplayMetrics().density;
        Float dpHeight = outMetrics.heightPixels / density;
        Float dpWidth = outMetrics.widthPixels / density;
        Random random = new Random();
        // nextInt(length) returns an index from 0 to length-1, so with 5 tips any of the 5 can
        // show. The array must not be empty, since nextInt(0) throws.
        todaytips.setText(getResources().getStringArray(R.array.todayTips)[random.nextInt(getResources().getStringArray(R.array.todayTips).length)]);
        Log.d(FRAGMENT_TAG, "height : " + dpHeight.toString() + " width : " + dpWidth);
        // Raised above the timeline so the dropdown user list and the navigation bar draw over it.
        homeUserList.bringToFront();
        homeNavigationLayout.bringToFront();
        graphBtn.setOnClickListener(this);

        application = (SMCclinic) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // Tags the hit with the account's primary key as user id before setting the screen name
        // and sending the view.
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        drawTimeline();

        // Reset to now and the reminder hidden first, so the reminder appears only if setReminder
        // finds a qualifying scan.
        timestamp = new Date();
        reminder.setVisibility(View.GONE);

        updateTopLabel();
        setReminder();

        // Clears picture files queued for removal each time the view is created.
        deleteFile();


        // Diary accounts: a user without a name is sent to registration. Otherwise the diary
        // notification is shown, and if today's check is not done the diary screen is added on
        // top, so Home stays underneath.
        if(SMCclinic.realmAccount.isDiary()){
            if(SMCclinic.realmUser.getUserName() == null){
                SMCUserRegistrationFragment fragment = SMCUserRegistrationFragment.viewPage(SMCclinic.realmUser.getUserPK());
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, fragment, "SMCUserRegistrationFragment").commit();
                ((MainActivity)getActivity()).setCurrentFragment("SMCUserRegistrationFragment");
            }
            else {

                view.findViewById(R.id.notifi).setVisibility(View.VISIBLE);
                Button goBtn = (Button) view.findViewById(R.id.goBtn);
                goBtn.setOnClickListener(this);
                if(!SMCclinic.todayCheck){
                    getFragmentManager().beginTransaction().add(R.id.mainContentLayout, new SMCEczemaDiaryFragment(), "SMCEczemaDiaryFragment").commit();
                    ((MainActivity) getActivity()).setCurrentFragment("SMCEczemaDiaryFragment");
                }
            }
        }
        else {
            view.findViewById(R.id.notifi).setVisibility(View.GONE);
            view.findViewById(R.id.notificationDairy).setVisibility(View.GONE);
        }

        return view;
    }


    /**
     * Runs two queries for the current user. A scan with state "0" and skipTime "0" whose 30
     * minutes have passed is promoted to state "1"; one still inside the window shows the
     * reminder, sets the alarm and starts the countdown. A scan in state "1" either counts down
     * or, once expired, is closed. Because the promotion commits before the second query, a scan
     * that just expired is handled by the state "1" branch in the same call.
     */
    public void setReminder() {
        final Realm realm = Realm.getDefaultInstance();
        RealmPreciseScan BEFORE_MEASURE = realm.where(RealmPreciseScan.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("state", "0").equalTo("skipTime", "0").findFirst();
        if (BEFORE_MEASURE != null) {
            timestamp = BEFORE_MEASURE.getTimestamp();
            // Each tick shows the remaining milliseconds as mm:ss. Example: 754000 ms left gives
            // 12 min 34 s, so "12:34". While time remains it reposts after 1000 ms; at zero or
            // below it re-runs setReminder, but only if Home is still the current fragment.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

                    Date d = new Date();
                    d.setTime((timestamp.getTime() + 1800000) - SMCclinic.getCurrentTime().getTime());
                    String str = sdf.format(d);
                    timer.setText(str);

                    if (timestamp.getTime() + 1800000 - SMCclinic.getCurrentTime().getTime() > 0) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if(((MainActivity) getActivity()).getCurrentFragment().equals(FRAGMENT_TAG)){
                            setReminder();
                        }

                    }
                }
            };
            // Strictly less than zero: a scan with exactly 0 ms left goes to the else branch and
            // is still shown as a reminder.
            if((timestamp.getTime() + 1800000 - SMCclinic.getCurrentTime().getTime()) < 0){
                realm.beginTransaction();
                BEFORE_MEASURE.setState("1");
                // The measured date is set to the end of the window, not to now, so the state "1"
                // query below counts its next 30 minutes from there.
                BEFORE_MEASURE.setMeasuredDate(new Date(timestamp.getTime() + 1800000));
                realm.commitTransaction();
            } else {
                //개인의 타이머 불러오는 부분
                Precisepk = BEFORE_MEASURE.getPrecisePK();
                // The reminder replaces the diary notification while a scan is pending.
                reminder.setVisibility(View.VISIBLE);
                view.findViewById(R.id.notifi).setVisibility(View.GONE);
                // The alarm fires at the end of the 30-minute window.
                setAlarm(new Date(timestamp.getTime() + 1800000));

                mHandler.sendEmptyMessage(0);
            }
        }


        // Re-queried after the possible promotion above, so it may return the scan that was just
        // changed to state "1".
        RealmPreciseScan MEASURING = realm.where(RealmPreciseScan.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("state", "1").findFirst();
        if (MEASURING != null) {
            // Same ticking logic as the handler above. It replaces mHandler, and it reads
            // timestamp, which is assigned just below before the first message is sent.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");

                    Date d = new Date();
                    d.setTime((timestamp.getTime() + 1800000) - SMCclinic.getCurrentTime().getTime());
                    String str = sdf.format(d);
                    timer.setText(str);

                    if (timestamp.getTime() + 1800000 - SMCclinic.getCurrentTime().getTime() > 0) {
                        mHandler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        if(((MainActivity) getActivity()).getCurrentFragment().equals(FRAGMENT_TAG)){
                            setReminder();
                        }
                    }
                }
            };


            // With skipTime "0" the window counts from the measured date, otherwise from the
            // scan's original timestamp.
            if(MEASURING.getSkipTime().equals("0")) {
                timestamp = MEASURING.getMeasuredDate();
                Log.d("HomeFragment", timestamp.toString());
            } else {
                timestamp = MEASURING.getTimestamp();
            }
            // A live window shows the reminder in its "after" style: different background,
            // remaining-time text and primary-colour title.
            if (timestamp.getTime() + 1800000 - SMCclinic.getCurrentTime().getTime() > 0) {
                mHandler.sendEmptyMessage(0);
                Precisepk = MEASURING.getPrecisePK();
                view.findViewById(R.id.notifi).setVisibility(View.GONE);
                reminder.setVisibility(View.VISIBLE);
                reminder.setBackground(getResources().getDrawable(R.drawable.reminder_after));
                reminderComment.setText(getResources().getString(R.string.remainTime));
                remindertitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {

                // On timeout a separate analytics screen view is sent.
                application = (SMCclinic) getActivity().getApplication();
                mTracker = application.getDefaultTracker();
                mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
                mTracker.setScreenName("PS_Measuring_Timeout");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                reminder.setVisibility(View.GONE);
                view.findViewById(R.id.notifi).setVisibility(View.VISIBLE);
//데이터 없으면 정밀 측정 날려버림
                Intent intent = new Intent(getContext(), MyService.class);
                // Built with the same service, request code 0 and flags as in setAlarm, so it
                // matches that alarm, which is then cancelled along with the PendingIntent itself.
                PendingIntent pIntent = PendingIntent.getService(getContext(), 0, intent, 0);

                if (pIntent != null) {
                    SMCclinic.mAlarmMgr.cancel(pIntent);
                    pIntent.cancel();
                }

                // Closes the scan. It goes to state "2" (the state drawTimeline shows) and is
                // marked not uploaded; its type "2" results are dropped, and the scan itself is
                // dropped if no results remain.
                realm.beginTransaction();
                MEASURING.setState("2");
                MEASURING.setIsUploaded(SMCclinic.FALSE);
                if (MEASURING.getMeasureResults().size() > 0) {
                    Log.d("HomeFragment" , MEASURING.getMeasureResults().get(0).getName());
                }
                // A scan with no results is deleted at once; the isValid check further down keeps
                // the second delete from touching it again.
                if(MEASURING.getMeasureResults().size() == 0){
                    MEASURING.deleteFromRealm();
                } else {
                    // Matching results are copied to a plain list first, because deleting them
                    // while indexing the live result list would shift the remaining indices.
                    ArrayList<RealmResult> realmResultArrayList = new ArrayList<>();
                    for (int i = 0; i < MEASURING.getMeasureResults().size(); i++) {
                        RealmResult r = MEASURING.getMeasureResults().get(i);
                        if (r.getType().equals("2")) {
                            realmResultArrayList.add(r);
                        }
                    }
                    for (RealmResult r : realmResultArrayList) {
                        r.deleteFromRealm();
                    }
                }
                // Covers the case where removing the type "2" results left the scan with nothing,
                // for example a scan whose only two results were both type "2".
                if (MEASURING.isValid() && MEASURING.getMeasureResults().size() == 0) {
                    MEASURING.deleteFromRealm();
                }
                realm.commitTransaction();


            }
        }

    }

    /**
     * The parameter shadows the timestamp field; callers pass the deadline itself.
     */
    public void setAlarm(@NonNull Date timestamp) {
        Intent intent = new Intent(getContext(), MyService.class);
        PendingIntent pIntent = PendingIntent.getService(getContext(), 0, intent, 0);
        Log.d("HomeFragment", "current time is " + SMCclinic.getCurrentTime().getTime());
        // RTC uses wall-clock time and does not wake the device. Setting an alarm with an equal
        // PendingIntent replaces the one scheduled earlier, so one scan alarm is pending at a
        // time.
        SMCclinic.mAlarmMgr.set(AlarmManager.RTC, timestamp.getTime(), pIntent);
    }


    /**
     * Collects items of each kind with a view type (1 measure, 2 picture, 3 note, 4 precise, 5
     * checklist), adds one type 0 header per distinct day, sorts everything newest first, and
     * either installs a new adapter or swaps the items into the existing one. It also deletes
     * precise scans that have no results, and non-"3" results of finished scans.
     */
    public void drawTimeline(){

        ArrayList<TimeLineItem> items = new ArrayList<>();
        ArrayList<String> sectionHeader = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // distinct keeps one result per measuredDate, so two records with the same timestamp
        // produce one timeline row.
        final RealmResults<RealmResult> realmResults = realm.where(RealmResult.class).equalTo("part", "UNKNOWN").equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll().distinct("measuredDate");
        // Only notes with whereis 1 and pictures with whereis 2 appear as standalone rows;
        // onActivityResult saves new pictures with whereis 2 for this reason.
        final RealmResults<RealmNote> realmNotes = realm.where(RealmNote.class).equalTo("whereis", 1).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll().distinct("date");
        final RealmResults<RealmPicture> realmPictures = realm.where(RealmPicture.class).equalTo("whereis", 2).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll().distinct("date");
        // Only finished scans, state "2", are listed; pending and running ones show as the
        // reminder instead.
        final RealmResults<RealmPreciseScan> realmPreciseScans = realm.where(RealmPreciseScan.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("state", "2").findAll().distinct("measuredDate");
        final RealmResults<RealmCheckList> realmCheckLists = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll();

        // The checklist time is set to 23:59:58, so after the descending sort it sits directly
        // below its day's header (23:59:59) and above that day's other entries, for example one at
        // 14:00.
        for(RealmCheckList checkList : realmCheckLists){
            Date d = checkList.getRepresentativeDate();
            d.setHours(23);
            d.setMinutes(59);
            d.setSeconds(58);
            items.add(new TimeLineItemCheckList(getDate(d) , getTime(d), 5, Long.valueOf(d.getTime()), Double.valueOf(checkList.getMoisturizer()), Double.valueOf(checkList.getProtopic()), Double.valueOf(checkList.getSteroidCream()) , Double.valueOf(checkList.getSteroidPill()), Integer.valueOf(checkList.getFlareUp()), checkList.getRepresentativeDate(), checkList.getDailyCheckListPk()));
        }

        // A measurement with a notePK looks up that note for the same user. An empty note (no
        // comment, tags or pictures) gives a plain measure row; otherwise the note is nested
        // inside the measure item.
        for(RealmResult r : realmResults){
            if(r.getNotePK() != null){

                RealmNote n = realm.where(RealmNote.class).equalTo("notePK", r.getNotePK()).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
                // The lookup result is used without a null check, so a RealmNote with this notePK
                // is expected to exist for the user.
                if(n.getComment() == null && n.getRealmTags().size() == 0 && n.getRealmPictures().size() ==0) {
                    items.add(new TimeLineItemMeasure(getDate(r.getMeasuredDate()), getTime(r.getMeasuredDate()), r.getTewl(), r.getMoist(), 1, null, r.getMeasuredDate().getTime(), r.getResultPK(), r.getType()));
                }
                else{
                    List<TagViewItem> tags = new ArrayList<TagViewItem>();
                    List<PictureViewItem> pictures = new ArrayList<PictureViewItem>();
                    for(RealmTag t : n.getRealmTags()){
                        tags.add(getNewTagItem(t.getValue(), false));
                    }
                    for(RealmPicture p : n.getRealmPictures()) {
                        // Picture item choice: no local URI means a remote URL item; a URI with a
                        // URL uses view type 2 and carries both; a URI alone uses the home picture
                        // type.
                        if(p.getUri() == null){
                            pictures.add(new PictureViewItem(p.getUrl(), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                        } else {
                            if (p.getUrl() != null) {
                                pictures.add(new PictureViewItem(Uri.parse(p.getUri()), false, 2, p.getUrl()));
                            } else {
                                pictures.add(new PictureViewItem(Uri.parse(p.getUri()), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                            }
                        }
                    }
                    items.add(new TimeLineItemMeasure(getDate(r.getMeasuredDate()), getTime(r.getMeasuredDate()), r.getTewl(), r.getMoist(), 1, new TimeLineItemNote(getDate(n.getDate()), getTime(n.getDate()), tags, pictures, n.getComment(), 3, n.getDate().getTime(), n.getNotePK()), r.getMeasuredDate().getTime(), r.getResultPK(), r.getType()));
                }
            }
            //만약 baclkend에서 받은 단음성으로 notePK가 존재하지 않는다면 notePK가 없는 Item을 만들어준다.
            else{
                items.add(new TimeLineItemMeasure(getDate(r.getMeasuredDate()), getTime(r.getMeasuredDate()), r.getTewl(), r.getMoist(), 1, null, r.getMeasuredDate().getTime(), r.getResultPK(), r.getType()));
            }
        }
        //추가로 timeLine에 추가된 <사진>에 대해 timelineItemPicture를 만들어준다.
        for(RealmPicture p : realmPictures){
            // A picture without a local URI still becomes a row, with a null Uri.
            if(p.getUri() == null){
                items.add(new TimeLineItemPicture(getDate(p.getDate()), getTime(p.getDate()), 2, null, p.getDate().getTime(), p.getPhotoPK()));
            } else {
                items.add(new TimeLineItemPicture(getDate(p.getDate()), getTime(p.getDate()), 2, Uri.parse(p.getUri()), p.getDate().getTime(), p.getPhotoPK()));
            }
        }
        //추가로 timeLine에 추가된 Tag,Picture,text에 대해 TimeLineItemNote를 만들어준다.
        for(RealmNote n : realmNotes){
            // Standalone notes build their tag and picture lists the same way as notes nested in
            // measurements.
            Log.d(FRAGMENT_TAG, n.getNotePK());
            List<TagViewItem> tags = new ArrayList<TagViewItem>();
            List<PictureViewItem> pictures = new ArrayList<PictureViewItem>();
            for(RealmTag t : n.getRealmTags()){
                tags.add(getNewTagItem(t.getValue(), false));
            }
            for(RealmPicture p : n.getRealmPictures()) {
                if(p.getUri() == null) {
                    pictures.add(new PictureViewItem(p.getUrl(), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                }
                else {
                    if (p.getUrl() != null) {
                        pictures.add(new PictureViewItem(Uri.parse(p.getUri()), false, 2, p.getUrl()));
                    } else {
                        pictures.add(new PictureViewItem(Uri.parse(p.getUri()), false, PictureViewAdapter.VIEW_TYPE_HOME_PICTURE));
                    }
                }
            }
            items.add(new TimeLineItemNote(getDate(n.getDate()), getTime(n.getDate()), tags, pictures, n.getComment(), 3, n.getDate().getTime(), n.getNotePK()));

        }

        // Finished scans with no results are deleted. Otherwise type "3" results become
        // PreciseItems graded by getLevel, the rest are deleted, and a row is added only if
        // results remain.
        for(RealmPreciseScan preciseScan : realmPreciseScans){
            ArrayList<PreciseItem> preciseItems = new ArrayList<>();
            ArrayList<RealmResult> realmResultArrayList = new ArrayList<>();
            if(preciseScan.getMeasureResults().size() == 0){

                realm.beginTransaction();

                preciseScan.deleteFromRealm();

                realm.commitTransaction();

            }else {
                for (RealmResult r : preciseScan.getMeasureResults()) {
                    if (r.getType().equals("3")) {

                        // getLevel takes TEWL first and moisture second, the reverse of the
                        // PreciseItem argument order here.
                        preciseItems.add(new PreciseItem(r.getMoist(), r.getTewl(), r.getName(), getLevel(r.getTewl(), r.getMoist())));

                    } else {
                        realmResultArrayList.add(r);
                    }
                }
                realm.beginTransaction();
                for (RealmResult r : realmResultArrayList) {
                    r.deleteFromRealm();
                }

                realm.commitTransaction();

                // A scan left with no results after the cleanup is not shown, but this method does
                // not delete it.
                if (preciseScan.getMeasureResults().size() > 0) {
                    items.add(new TimelineItemPrecise(getDate(preciseScan.getMeasuredDate()), getTime(preciseScan.getMeasuredDate()), 4, preciseScan.getMeasuredDate().getTime(), preciseItems, preciseScan.getPrecisePK()));
                }
            }


        }

        // Each distinct "yyyy.MM.dd" string gets a header. The HashSet removes duplicate days, so
        // three items on one day give one header.
        for (TimeLineItem i : items) {
            sectionHeader.add(i.date);
        }
        HashSet<String> hs = new HashSet<>(sectionHeader);
        for (String s : new ArrayList<>(hs)) {
            // Parses the header text back with the same pattern getDate uses, so the round trip
            // gives midnight of that day.
            SimpleDateFormat transFormat = new SimpleDateFormat("yyyy.MM.dd");
            Date to = null;
            try {
                to = transFormat.parse(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // 23:59:59 is the latest second of the day, so in the descending sort each header
            // lands above every entry of its day, including checklists at 23:59:58.
            to.setHours(23);
            to.setMinutes(59);
            to.setSeconds(59);
            items.add(new TimeLineItem(s, "00:00", 0, to.getTime()));
        }
        // Sorts by the millisecond field d, largest first. Equal values return 0, and
        // Collections.sort is stable, so ties keep their insertion order.
        Collections.sort(items, new Comparator<TimeLineItem>() {
            @Override
            public int compare(@NonNull TimeLineItem o1, @NonNull TimeLineItem o2) {
                return o1.d > o2.d ? -1 : (o1.d < o2.d ? 1 : 0);
            }
        });

        // The guide image stays visible only when there are no items at all, not even headers.
        if(items.size() != 0) {
            homeGuide.setVisibility(View.GONE);
        }

        // A saved position of 0 always builds a fresh layout manager and adapter, so the list
        // starts at the top.
        if(SMCclinic.position == 0 ){
            layoutManager = new LinearLayoutManager(timelineView.getContext());
            timelineView.setLayoutManager(layoutManager);
            timelineAdapter = new TimeLineAdapter(this, items);
            timelineView.setItemViewCacheSize(10);
            timelineView.setAdapter(timelineAdapter);
        }
        else{
            // With a manager already in place, only the adapter's items are replaced and the
            // current scroll is kept. Without one, a new adapter is built and the list scrolls to
            // the saved SMCclinic.position.
            if(layoutManager != null){
                ((TimeLineAdapter)timelineAdapter).setItem(items);
            }
            else {
                layoutManager = new LinearLayoutManager(timelineView.getContext());
                timelineView.setLayoutManager(layoutManager);
                timelineAdapter = new TimeLineAdapter(this, items);
                ((LinearLayoutManager)layoutManager).scrollToPositionWithOffset(SMCclinic.position, 0);
                timelineView.setItemViewCacheSize(10);
                timelineView.setAdapter(timelineAdapter);
            }
        }
    }


    /**
     * The output must stay in step with the header parsing in drawTimeline, which reads these
     * strings back with the same pattern.
     */
    public String getDate(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(d);
    }

    /**
     * 24-hour "HH:mm" time used for row labels.
     */
    public String getTime(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(d);
    }

    /**
     * Dispatches on the clicked view's id. Menu and diary screens are added on top of Home, while
     * settings, reminder targets and other screens replace it.
     */
    @Override
    public void onClick(@NonNull View v) {
        // Adding the menu keeps Home underneath; onHomeMenuOpen then calls onPopupAppear, whose
        // body is empty.
        if (v.getId() == homeMenuOpenBtn.getId()) {
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout, new HomeMenuFragment(), "HomeMenuFragment").commit();
            onHomeMenuOpen();
        }
        else if (v.getId() == homeViewSettingButton.getId()) {
            // Settings replaces Home, and the shared container slides in from the left.
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment").commit();

            mainContentLayout.startAnimation(slide_in_left_to_right);

        } else if( v.getId() == homeNavigationLogo.getId() || v.getId() == topLayout.getId()){
            // Toggles the user list. From INVISIBLE it slides in and becomes VISIBLE; from VISIBLE
            // it slides out and the animation listener sets INVISIBLE at the end. A GONE list is
            // left as it is.
            if(homeUserList.getVisibility() == View.INVISIBLE) {

                homeUserList.startAnimation(slide_in_top_to_bottom);
                homeUserList.setVisibility(View.VISIBLE);
            } else if(homeUserList.getVisibility() == View.VISIBLE){

                homeUserList.startAnimation(slide_out_bottom_to_top);
            }
            Log.d("HomeFragment", timelineView.getBaseline() + "baseLine");
            Log.d("HomeFragment", timelineView.getScrollState() + "state");
            Log.d("HomeFragment", timelineView.getVerticalScrollbarWidth() + "x");
            Log.d("HomeFragment", timelineView.getVerticalScrollbarPosition() + "position");


        } else if (v.getId() == dimforUserselect.getId()){
            // Closes the user list the same way as the second tap on the logo.
            homeUserList.startAnimation(slide_out_bottom_to_top);

        }
        else if(v.getId() == reminder.getId()){
            // Opens the scan chosen by setReminder; Precisepk stays null until a reminder has been
            // shown.
            PreciseMeasureSelectFragment fragment = PreciseMeasureSelectFragment.newInstance(Precisepk);
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, fragment, "PreciseMeasureSelectFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");

        }
        else if(v.getId() == R.id.goBtn){
            // Same diary screen the start-up check opens, added on top of Home.
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout, new SMCEczemaDiaryFragment(), "SMCEczemaDiaryFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("SMCEczemaDiaryFragment");
        }
        else if(v.getId() == R.id.graphBtn){
            // The graph is a separate activity, not a fragment in mainContentLayout.
            Intent i = new Intent(getActivity(), GraphActivity.class);
            startActivity(i);
        }
    }


    /**
     * Removes the files listed in RealmDeletePicture from storage, then empties that table.
     */
    public void deleteFile() {
        final Realm realm = Realm.getDefaultInstance();
        //삭제 예정인 사진 파일을 기기에서 지우고 목록을 비운다

        RealmResults<RealmDeletePicture> deletePictures = realm.where(RealmDeletePicture.class).findAll();
        // Each stored URI must be an absolute URI with the file scheme for URI.create and new
        // File(URI) to succeed.
        if(deletePictures != null){
            // Any exception, for example from a malformed URI, stops the loop. The table is still
            // emptied before returning, so the remaining files in the list are not tried again.
            try {
                for (RealmDeletePicture p : deletePictures) {

                    File file = new File(URI.create(p.getUri()));

                    if (file.exists()) {
                        file.delete();
                    }
                }
            }catch (Exception e){

                realm.beginTransaction();

                deletePictures.deleteAllFromRealm();

                realm.commitTransaction();

                return;
            }
        }

        // On the normal path every record is removed after its file was deleted or found missing.
        realm.beginTransaction();

        deletePictures.deleteAllFromRealm();

        realm.commitTransaction();


    }

    /**
     * Stops the countdown so it does not tick while Home is off screen, and saves the first
     * visible row so drawTimeline can scroll back to it.
     */
    @Override
    public void onPause(){
        super.onPause();
        if(mHandler != null) {
            mHandler.removeMessages(0);
            Log.d(FRAGMENT_TAG, "handler is removed");
        }
        SMCclinic.position = ((LinearLayoutManager)timelineView.getLayoutManager()).findFirstVisibleItemPosition();
        Log.d(FRAGMENT_TAG,"position" + SMCclinic.position);
    }

    /**
     * Tags on timeline rows all use the same background, 14.4 text size and id 1, and are never
     * add buttons.
     */
    @NonNull
    private TagViewItem getNewTagItem(String text, boolean isEditMode) {
        TagViewItem item = new TagViewItem();
        item.isDeletable = isEditMode;
        item.text = text;
        item.tagTextSize = 14.4f;
        item.background = getContext().getResources().getDrawable(R.drawable.tag_item_bg);
        item.isAddBtn = false;
        item.id = 1;
        return item;
    }

    /**
     * Grades a scan by TEWL and hydration in order, so the first matching rule wins. Example: TEWL
     * 18 and hydration 35 miss the first rule (18 > 15) and match the second, giving "Normal".
     * TEWL 30 gives "Damaged" for hydration 40 and "Inflamed" for 41.
     */
    @NonNull
    public String getLevel(double TEWL, int Hydration) {
        String level = "null";
        //알고리즘에 따라 이렇게 정한다.
        //이는 정밀 측정에 대한 계산임
        if (TEWL <= 15 && Hydration >= 30) {
            // Every real pair of values matches one rule: both TEWL <= 25 branches give "Weak"
            // whatever the hydration, so the "null" default is returned only for a NaN TEWL.
            level = "Strong";
        } else if (TEWL <= 20 && Hydration >= 30) {
            level = "Normal";
        } else if (TEWL <= 20 && Hydration < 30) {
            level = "Dry";
        } else if (TEWL <= 25 && Hydration >= 30) {
            level = "Weak";
        } else if (TEWL <= 25 && Hydration < 30) {
            level = "Weak";
        } else if (TEWL > 25 && Hydration <= 40) {
            level = "Damaged";
        } else if (TEWL > 25 && Hydration > 40) {
            level = "Inflamed";
        }
        return level;
    }





    //여기서 OnHomeMenuClickListener interface을 구현한다.
    @Override
    public void onHomeMenuOpen() {
        // Calls onPopupAppear, whose body is empty, so opening the menu changes nothing in this
        // view.
        onPopupAppear();
    }

    /**
     * Calls onPopupDisappear, whose body is also empty.
     */
    @Override
    public void onHomeMenuClose() {
        onPopupDisappear();
    }

    //여기는 Gallery고르는 PictureSourcePickFragment에서 쓰는 OnPictureSourcePickListener interface을 구현한다.
    //Gallery에서 카메라 관련된 설정을 시행한다.
    @Override
    public void onPictureSourceCameraClick() {
        // The picker fragment is found by the tag "PictureSourcePick" and removed before the
        // camera opens. The capture uses request code 101, which onActivityResult handles.
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
        onPopupDisappear();

// Camera로 사진 찍으러가기
        Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // An empty JPEG row is inserted into external images first, so the camera has a content
        // URI to write the photo into.
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // this is the result URI


        captureUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The camera saves into captureUri; some camera apps then return no data URI, which is why
        // onActivityResult falls back to this field.
        i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);


        // Gives the camera app read and write access to the content URI.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // run intent
        startActivityForResult(i, 101);
    }

    //Gallery에서 앨범 관련된 설정시행
    @Override
    public void onPictureSourceGalleryClick() {
        // Request code 100 is used for the gallery result.
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
        onPopupDisappear();

// Gallery로 사진 고르러 가기
        Intent intent;
        // Below API 19 the generic GET_CONTENT picker is used; from 19 on the document picker is
        // used, limited to openable images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("image/*");
        }

        // The result arrives in onActivityResult with request code 100.
        startActivityForResult(intent, 100);
    }

    /**
     * Cancelling removes the picker and does nothing else.
     */
    @Override
    public void onPictureSourceCancelClick() {
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
        onPopupDisappear();
    }



    /**
     * Both picture paths copy the chosen image into a private app file and record it as a timeline
     * picture for the current user. drawTimeline runs after any result, including cancelled ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwarded to the base class first so other handlers see the result too.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(FRAGMENT_TAG, "requestCode : " + Integer.toString(requestCode) + " resultCode : " + Integer.toString(resultCode));
        // 사진 고를 때 리턴된 값 처리

        if (requestCode == 100) {
            // A gallery result needs both RESULT_OK and a data intent, because the picked URI is
            // read only from data.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The file name uses device time at second resolution, while the record's date and
                // PK below use SMCclinic.getCurrentTime().
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String filename = "picture" + "_" + timeStamp + ".jpg";
                Uri uri = data.getData();
                try {
                    // If writing fails, the exception is only printed and the RealmPicture below
                    // is still created for that file path.
                    FileOutputStream outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
                    outputStream.write(SMCclinic.convertImageToByte(uri, getActivity()));
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(getContext().getFilesDir(), filename);
                Date d1 = SMCclinic.getCurrentTime();
                Realm realm = Realm.getDefaultInstance();

                realm.beginTransaction();
                // whereis 2 is the value drawTimeline's standalone picture query filters on, so
                // the new picture appears as its own row. The PK is "PHOTO" plus the time in
                // milliseconds.
                RealmPicture p = realm.createObject(RealmPicture.class);
                p.setUri(file.toURI().toString());
                p.setWhereis(2);
                p.setPhotoPK("PHOTO" + Long.toString(d1.getTime()));
                p.setDate(d1);
                p.setIsUploaded(SMCclinic.FALSE);
                p.setUserPK(SMCclinic.realmUser.getUserPK());

                realm.commitTransaction();
                // Setting the position to 0 makes drawTimeline rebuild the adapter and show the
                // top, where the new picture sorts.
                SMCclinic.position = 0;


            }
        }

        // Camera result: only RESULT_OK is required, since the image may be in captureUri even
        // without data.
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK ) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String filename = "picture_" + timeStamp + ".jpg";
                Log.d(FRAGMENT_TAG , filename.toString());

                Uri uri = null;
                // Prefers a URI returned by the camera app and falls back to the URI passed as
                // EXTRA_OUTPUT.
                if(data != null && data.getData() != null) {
                    uri = data.getData();
                } else{
                    uri = captureUri;
                }
                try {
                    FileOutputStream outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
                    outputStream.write(SMCclinic.convertImageToByte(uri, getActivity()));
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File file = new File(getContext().getFilesDir(), filename);

                Date d2 = SMCclinic.getCurrentTime();
                Realm realm = Realm.getDefaultInstance();

                realm.beginTransaction();
                RealmPicture p = realm.createObject(RealmPicture.class);
                p.setUri(file.toURI().toString());
                p.setWhereis(2);
                p.setPhotoPK("PHOTO" + Long.toString(d2.getTime()));
                p.setDate(d2);
                p.setIsUploaded(SMCclinic.FALSE);
                p.setUserPK(SMCclinic.realmUser.getUserPK());

                realm.commitTransaction();
                SMCclinic.position = 0;
            }
        }
        // Runs for every request code and result, so the timeline is rebuilt even after a cancel.
        drawTimeline();
    }

    /**
     * onCreateView has already called setReminder; this call restarts the countdown after onPause
     * removed its messages.
     */
    @Override
    public void onResume() {
        super.onResume();
        setReminder();
    }

    /**
     * Hook called when the menu or picker appears; its body is empty.
     */
    public void onPopupAppear() {
    }

    /**
     * Hook called when the menu or picker closes; its body is empty.
     */
    public void onPopupDisappear() {
    }

    /**
     * Called from outside this class. With the user list open (dim visible), back closes the list.
     * Otherwise an exit dialog is shown: yes finishes the activity, and no or cancel only
     * dismisses it.
     */
    public void onBackPressed(){
        Log.d(FRAGMENT_TAG, "back pressed" );
        if(dimforUserselect.getVisibility() == View.VISIBLE){
        homeUserList.startAnimation(slide_out_bottom_to_top);
            } else {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.GPSkinNotification))
                .setMessage(getResources().getString(R.string.AskExit))
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.buttonSayYes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }
                )
                .setNegativeButton(getResources().getString(R.string.buttonSayNo), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}



    /**
     * Each item click stores the adapter position in SMCclinic.position, so drawTimeline scrolls
     * back to it when Home is rebuilt.
     */
    @Override
    public void onNoteClick(String notePK, int position) {
        SMCclinic.position = position;
        NoteFragment fragment = NoteFragment.noteviewInstance(notePK, FRAGMENT_TAG);
        getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, fragment, "NoteFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("NoteFragment");
    }

    /**
     * Opens the picture viewer for the picture's PK, with Home's tag as the screen to return to.
     */
    @Override
    public void onPictureClick(String pk, int position) {
        SMCclinic.position = position;
        PictureViewFragment fragment = PictureViewFragment.newInstance(FRAGMENT_TAG, pk);
        getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, fragment, "PictureViewFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("PictureViewFragment");
    }

    /**
     * Opens the quick-scan screen in result mode for the measurement's PK.
     */
    @Override
    public void onMesureClick(String pk, int position) {
        SMCclinic.position = position;
        QuickScanFragment fragment = QuickScanFragment.resultViewInstance(QuickScanFragment.FRAGMENT_ACTION_QUICK_SCAN_RESULT, pk);
        getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, fragment, "QuickScanFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("QuickScanFragment");
    }

    /**
     * Opens the scan screen, the same target as tapping the reminder.
     */
    @Override
    public void onPreciseClick(String pk, int position) {
        Log.d(FRAGMENT_TAG, "Precise Clicked");
        SMCclinic.position = position;
        PreciseMeasureSelectFragment fragment = PreciseMeasureSelectFragment.newInstance(pk);
        getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, fragment, "PreciseMeasureSelectFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");
    }

    /**
     * The diary opens in edit mode for this checklist and is added on top of Home rather than
     * replacing it.
     */
    @Override
    public void onCheckListClick(int pk, int position) {
        Log.d(FRAGMENT_TAG, "Checklist Clicked");
        SMCclinic.position = position;
        SMCEczemaDiaryFragment fragment = SMCEczemaDiaryFragment.editInstance(pk);
        getFragmentManager().beginTransaction().add(R.id.mainContentLayout, fragment, "SMCEczemaDiaryFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("SMCEczemaDiaryFragment");
    }

    /**
     * Switches the current user and refreshes everything that depends on it.
     */
    @Override
    public void onUserSelect(String userSerialNo, int pos) {

        Log.d(FRAGMENT_TAG, "userSelect" + userSerialNo);
        Realm realm = Realm.getDefaultInstance();
        // An unknown userPK changes nothing except the saved scroll position, which is still reset
        // at the end.
        RealmUser realmUser = realm.where(RealmUser.class).equalTo("userPK", userSerialNo).findFirst();
        if(realmUser != null){
            currentPosition =pos;
            SMCclinic.realmUser = realmUser;
            // onDataChange redraws the timeline and user list for the new user, using the saved
            // position from before the reset below.
            onDataChange();
            // Reuses the logo click to toggle the list; since it is open while a user is picked,
            // this slides it closed.
            onClick(homeNavigationLogo);
            updateTopLabel();
            // The old user's countdown is stopped and the reminder hidden before setReminder looks
            // for the new user's scans.
            if(mHandler != null) {
                mHandler.removeMessages(0);
            }
            reminder.setVisibility(View.GONE);
            setReminder();
            ((MainActivity)getActivity()).setCurrentFragment("HomeFragment");

        }
        // Later redraws start at the top for the new user.
        SMCclinic.position =0;

    }

    /**
     * Opens user registration in place of Home, without a user PK.
     */
    @Override
    public void onUserAdd() {
        Log.d(FRAGMENT_TAG, "user add");
//사용자 등록 화면으로 넘어가는 부분
        getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SMCUserRegistrationFragment(), "SMCUserRegistrationFragment").commit();
        ((MainActivity)getActivity()).setCurrentFragment("SMCUserRegistrationFragment");
    }

    /**
     * Rebuilds the timeline and the user picker from the current Realm data.
     */
    public void redraw(){
        Runnable thread = new Runnable() {
            @Override
            public void run() {

                drawTimeline();
                timelineAdapter.notifyDataSetChanged();

            }
        };
        // Calling run() directly executes on the current thread, so the timeline is rebuilt before
        // the user list.
        thread.run();
        // Cleared first so the rebuilt list holds each user once; it is then refilled exactly as
        // in onCreateView, with the extra item last.
        userViewAdapter.clear();
        for (RealmUser r : SMCclinic.realmAccount.getRealmUsers()) {
            if (r.getPictureUri() != null) {
                if (r.getUserPK().equals(SMCclinic.realmUser.getUserPK())) {

                    Log.d(FRAGMENT_TAG, r.getUserPK());

                    userViewAdapter.addUser(new UserViewItem(new User(r), r.getPictureUri(), false, true));
                } else {
                    userViewAdapter.addUser(new UserViewItem(new User(r), r.getPictureUri(), false, false));
                }
            }
            else{
                if (r.getUserPK().equals(SMCclinic.realmUser.getUserPK())) {
                    userViewAdapter.addUser(new UserViewItem(new User(r), false, true));
                } else {
                    userViewAdapter.addUser(new UserViewItem(new User(r), false, false));
                }
            }
        }
        userViewAdapter.addUser(new UserViewItem(true));

        userViewAdapter.notifyDataSetChanged();
        // Records the selected user's position as the previous one after the list is rebuilt.
        prePosition = currentPosition;
    }

    /**
     * MainActivity calls this when data changes; onUserSelect also calls it after switching users.
     */
    @Override
    public void onDataChange() {
        Log.d(FRAGMENT_TAG, "data set changed");
        redraw();
    }

    /**
     * Shows the current user's name, or a default title when the name is null. The avatar is the
     * picture when there is one, otherwise the name's first letter.
     */
    public void updateTopLabel(){

        if(SMCclinic.realmUser.getUserName() ==null){
            userName.setText(getString(R.string.navBarTitleUser));
        } else {
            userName.setText(SMCclinic.realmUser.getUserName());
        }
        if (SMCclinic.realmUser.getPictureUri() == null) {
            homeNavigationLogo.setVisibility(View.INVISIBLE);
            userProfile.setVisibility(View.VISIBLE);
            if(SMCclinic.realmUser.getUserName() == null) {
                // substring(0, 1) needs a non-empty name or title, or it throws.
                userProfile.setText(getString(R.string.navBarTitleUser).substring(0, 1));
            } else {
                userProfile.setText(SMCclinic.realmUser.getUserName().substring(0, 1));
            }
        } else {
            homeNavigationLogo.setVisibility(View.VISIBLE);
            userProfile.setVisibility(View.INVISIBLE);
            // Glide loads the picture circle-cropped into the logo view, showing the default
            // profile image until it is ready.
            Glide.with(this).load(SMCclinic.realmUser.getPictureUri())
                    .placeholder(R.drawable.user_image_profile_default_primary)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(homeNavigationLogo);
        }
    }


}
