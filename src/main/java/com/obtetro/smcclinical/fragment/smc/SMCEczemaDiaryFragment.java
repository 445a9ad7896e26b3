/*
 * Runs the eczema diary entry screen, which records moisturizer, protopic, steroid cream and
 * steroid pill amounts, a flare level and moisturizer name tags for one day, and stores them as a
 * RealmCheckList. With a pk argument it edits that one stored entry. Without one it counts back
 * from the earliest entry after the account's diary date, builds blankDay (offsets in days before
 * today that have no entry, ending with 0 for today) and pages through them with skip or save. The
 * fields hold the values being edited, and init() copies them into the views after each load. The
 * shared SMCclinic.doneToday flag tells a later onCreateView whether to load today's saved entry.
 */
package com.obtetro.smcclinical.fragment.smc;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmRecentTag;
import com.obtetro.smcclinical.realm.smc.RealmCheckList;
import com.obtetro.smcclinical.realm.smc.RealmString;
import com.obtetro.smcclinical.utils.tag.OnTagClickListener;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the listener that SMCMoisturizerInput calls back with the chosen moisturizer names,
 * so the tag row can be rebuilt here.
 */
public class SMCEczemaDiaryFragment extends Fragment implements View.OnClickListener, SMCMoisturizerInput.OnTagAddListener{
    ImageView smcEczemaDiaryContentMoisturizerValueMinusBtn, smcEczemaDiaryContentMoisturizerValuePlusBtn,
            smcEczemaDiaryContentProtopicValueMinusBtn, smcEczemaDiaryContentProtopicValuePlusBtn,
            smcEczemaDiaryContentSteroidValueMinusBtn, smcEczemaDiaryContentSteroidValuePlusBtn,
            smcEczemaDiaryContentSteroidPillValueMinusBtn, smcEczemaDiaryContentSteroidPillValuePlusBtn;
    /**
     * Values under edit, shown by init(). The plus and minus buttons step the first three by 1 and
     * steroidPill by 0.25.
     */
    double  moisturizer, protopic, steroidPill, steroid;

    TextView smcEczemaDiaryNavbarCancleBtn, smcEczemaDiaryContentMoisturizerValue, smcEczemaDiaryContentProtopicValue,
            smcEczemaDiaryContentSteroidValue, smcEczemaDiaryContentSteroidPillValue, smcEczemaDiaryNavbarSkipBtn, smcEczemaDiaryDayIndicatorTv;

    Button smcEczemaDiaryBottomBtn;
    TagViewGroup smcEczemaDiaryInputMoisturizer;
    TextView textView0, textView1, textView2, textView3;


    /**
     * Day offsets still to fill, counted back from today, oldest first. In normal mode with
     * earlier entries the last element is 0 (today). It stays empty in edit mode and when there
     * are no entries yet.
     */
    ArrayList<Integer> blankDay = new ArrayList<>();

    /**
     * Flare level: -1 means none chosen and blocks saving, and 0 to 3 come from textView0 to
     * textView3.
     */
    int flare = -1;
    /**
     * Index into blankDay of the day now shown. save() uses it to pick the date, and skip uses it
     * to decide between the next day and leaving.
     */
    int pageNumber = 0;
    /**
     * -1 selects new-entry mode. Any other value is the dailyCheckListPk of the entry to edit.
     */
    int pk = -1;

    //for edit mode
    public static final String PK_KEY = "PK_KEY";
    public static final String FRAGMENT_TAG = "SMCEczemaDiaryFragment";

    /**
     * 86,400,000 ms, used to turn a millisecond difference into whole days by integer division.
     */
    public static final int DAY_MILLS_TIME = 24 * 60 * 60 * 1000;
    public SMCEczemaDiaryFragment() {

    }

    /**
     * The only shown way to set PK_KEY. A fragment built with the plain constructor has no
     * arguments and so opens in new-entry mode.
     */
    public static SMCEczemaDiaryFragment editInstance(int pk) {
        Bundle args = new Bundle();
        SMCEczemaDiaryFragment fragment = new SMCEczemaDiaryFragment();
        args.putInt(PK_KEY, pk);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments pk stays -1. Every later branch on pk == -1 depends on this.
        if (getArguments() != null) {
            pk = getArguments().getInt(PK_KEY);
        } else {
            pk = -1;
        }
        Log.d(FRAGMENT_TAG, "pk is " + pk);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smc_eczema_diary, container, false);
        // A clickable root consumes taps on its empty areas itself.
        view.setClickable(true);
        smcEczemaDiaryDayIndicatorTv = (TextView) view.findViewById(R.id.smcEczemaDiaryDayIndicatorTv);

        smcEczemaDiaryContentMoisturizerValueMinusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentMoisturizerValueMinusBtn);
        smcEczemaDiaryContentMoisturizerValuePlusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn);
        smcEczemaDiaryContentProtopicValueMinusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentProtopicValueMinusBtn);
        smcEczemaDiaryContentProtopicValuePlusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentProtopicValuePlusBtn);
        smcEczemaDiaryContentSteroidValueMinusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentSteroidValueMinusBtn);
        smcEczemaDiaryContentSteroidValuePlusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentSteroidValuePlusBtn);
        smcEczemaDiaryContentSteroidPillValueMinusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentSteroidPillValueMinusBtn);
        smcEczemaDiaryContentSteroidPillValuePlusBtn = (ImageView) view.findViewById(R.id.smcEczemaDiaryContentSteroidPillValuePlusBtn);

        smcEczemaDiaryContentMoisturizerValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentMoisturizerValue);
        smcEczemaDiaryContentProtopicValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentProtopicValue);
        smcEczemaDiaryContentSteroidValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentSteroidValue);
        smcEczemaDiaryContentSteroidPillValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentSteroidPillValue);

        smcEczemaDiaryBottomBtn = (Button) view.findViewById(R.id.smcEczemaDiaryBottomBtn);

        smcEczemaDiaryNavbarSkipBtn = (TextView) view.findViewById(R.id.smcEczemaDiaryNavbarSkipBtn);
        smcEczemaDiaryNavbarCancleBtn = (TextView) view.findViewById(R.id.smcEczemaDiaryNavbarCancleBtn);

        smcEczemaDiaryInputMoisturizer = (TagViewGroup) view.findViewById(R.id.smcEczemaDiaryInputMoisturizer);

        textView0 = (TextView) view.findViewById(R.id.textView0);
        textView1 = (TextView) view.findViewById(R.id.textView1);
        textView2 = (TextView) view.findViewById(R.id.textView2);
        textView3 = (TextView) view.findViewById(R.id.textView3);

        smcEczemaDiaryContentMoisturizerValueMinusBtn.setOnClickListener(this);
        smcEczemaDiaryContentMoisturizerValuePlusBtn.setOnClickListener(this);

        smcEczemaDiaryContentProtopicValueMinusBtn.setOnClickListener(this);
        smcEczemaDiaryContentProtopicValuePlusBtn.setOnClickListener(this);

        smcEczemaDiaryContentSteroidValueMinusBtn.setOnClickListener(this);
        smcEczemaDiaryContentSteroidValuePlusBtn.setOnClickListener(this);

        smcEczemaDiaryContentSteroidPillValueMinusBtn.setOnClickListener(this);
        smcEczemaDiaryContentSteroidPillValuePlusBtn.setOnClickListener(this);

        textView0.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        smcEczemaDiaryNavbarSkipBtn.setOnClickListener(this);
        smcEczemaDiaryNavbarCancleBtn.setOnClickListener(this);
        smcEczemaDiaryBottomBtn.setOnClickListener(this);



        // The tag row gets 60% of the screen width, e.g. 6 * 1080 / 10 = 648 px, using integer
        // arithmetic.
        smcEczemaDiaryInputMoisturizer.mWidth = 6 * SMCclinic.getScreenWidth(getContext()) / 10;

        Realm realm = Realm.getDefaultInstance();

        if (pk != -1) {
            //if pk != -1, edit fragment instance
            Log.d(FRAGMENT_TAG, "load a ");
            Date lastDay = SMCclinic.realmAccount.getDiaryDate();
            // Looks the entry up by the current user and the given pk. If none matches, the fields
            // keep their defaults (0 and flare -1).
            RealmCheckList realmCheckList = (RealmCheckList) realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("dailyCheckListPk", pk).findFirst();

            if (realmCheckList != null) {
                moisturizer = realmCheckList.getMoisturizer();
                protopic = realmCheckList.getProtopic();
                steroidPill = realmCheckList.getSteroidPill();
                steroid = realmCheckList.getSteroidCream();
                flare = realmCheckList.getFlareUp();
                // The date pattern comes from a string resource, so the label follows the
                // resource's format.
                SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.diaryDate));
                smcEczemaDiaryDayIndicatorTv.setText(dateFormat.format(realmCheckList.getRepresentativeDate()));
                smcEczemaDiaryBottomBtn.setText(getString(R.string.buttonDone));
                for (RealmString moisturizerName : realmCheckList.getMoisturizerNames()) {
                    Log.d(FRAGMENT_TAG, moisturizerName.getValue());
                    smcEczemaDiaryInputMoisturizer.addTag(getNewTagItem(moisturizerName.getValue(), true));
                }
            }

        } else {
            //if pk == -1, normal fragment instance
            Date lastDay = SMCclinic.realmAccount.getDiaryDate();
            RealmResults<RealmCheckList> realmCheckLists;
            if (lastDay == null) {
                // With no diary date every entry of the user counts. Otherwise only entries
                // strictly after it count, sorted oldest first.
                realmCheckLists = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAllSorted("representativeDate");
            } else {
                realmCheckLists = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).greaterThan("representativeDate", lastDay).findAllSorted("representativeDate");
            }

            // No entries: blankDay stays empty, so save() dates the entry today and skip leaves at
            // once.
            if (realmCheckLists.size() == 0) {
                //no diary entries yet, start with today
                smcEczemaDiaryDayIndicatorTv.setText(getString(R.string.today));
                pageNumber = 0;
                smcEczemaDiaryBottomBtn.setAlpha(0.5f);

            } else {
                // The last result is the newest entry, and its moisturizer names pre-fill the tag
                // row.
                for (RealmString moisturizerName : realmCheckLists.last().getMoisturizerNames()) {
                    Log.d(FRAGMENT_TAG, moisturizerName.getValue());
                    smcEczemaDiaryInputMoisturizer.addTag(getNewTagItem(moisturizerName.getValue(), true));
                }

                Calendar calTmp = Calendar.getInstance();
                Date tmpDate = realmCheckLists.get(0).getRepresentativeDate();
                calTmp.setTime(tmpDate);

                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);

                calTmp.set(Calendar.MILLISECOND, 0);
                calTmp.set(Calendar.SECOND, 0);
                calTmp.set(Calendar.MINUTE, 0);
                calTmp.set(Calendar.HOUR_OF_DAY, 0);

                // Whole days from the earliest entry to today, e.g. an entry 5 days back gives 5.
                // cal still holds the current minutes, and integer division drops them.
                int firstToToday = (int) ((cal.getTime().getTime() - calTmp.getTime().getTime()) / DAY_MILLS_TIME);

                Log.d(FRAGMENT_TAG, "first To Today" + firstToToday);
                ArrayList<Integer> doneDays = new ArrayList<>();
                for (RealmCheckList realmCheckList : realmCheckLists) {

                    tmpDate = realmCheckList.getRepresentativeDate();
                    calTmp.setTime(tmpDate);
                    calTmp.set(Calendar.MILLISECOND, 0);
                    calTmp.set(Calendar.SECOND, 0);
                    calTmp.set(Calendar.MINUTE, 0);
                    calTmp.set(Calendar.HOUR_OF_DAY, 0);

                    Log.d(FRAGMENT_TAG, cal.getTime().toString());
                    Log.d(FRAGMENT_TAG, tmpDate.toString());
                    Log.d(FRAGMENT_TAG, "calculating " + (int) ((cal.getTime().getTime() - calTmp.getTime().getTime()) / DAY_MILLS_TIME));
                    Log.d(FRAGMENT_TAG, "blank Day " + firstToToday);
                    // Same day-count as firstToToday, taken for each entry, so the earliest entry
                    // always yields exactly firstToToday.
                    int doneDay = (int) ((cal.getTime().getTime() - calTmp.getTime().getTime()) / DAY_MILLS_TIME);
                    Log.d(FRAGMENT_TAG, "done day " + doneDay);
                    doneDays.add(doneDay);
                }

                // Walks from firstToToday down to 1 and keeps the days with no entry. For entries
                // at 5 and 3 days back it gives [4, 2, 1]. The first pass never adds anything,
                // because the earliest day is always in doneDays.
                do {
                    if (!doneDays.contains(firstToToday)) {
                        blankDay.add(firstToToday);
                        Log.d(FRAGMENT_TAG, "add day " + firstToToday);
                    }
                    firstToToday--;

                } while (firstToToday > 0);
                // Today is always appended as the final page, whether or not it already has an
                // entry. The example becomes [4, 2, 1, 0].
                blankDay.add(0);
                Log.d(FRAGMENT_TAG,"blank day Size"+ blankDay.size());
                // Records in the shared flag that today already has an entry, so the today
                // branches below call loadToday.
                if(doneDays.contains((Integer) 0)){
                    SMCclinic.doneToday = 1;
                }

                pageNumber = 0;
                //initial ui state
                if(blankDay.size() == 0){
                    smcEczemaDiaryDayIndicatorTv.setText(getString(R.string.today));
                    smcEczemaDiaryBottomBtn.setText(getString(R.string.buttonDone));
                    loadToday();
                }else if (blankDay.size() > 3){
                    while(blankDay.size() > 2){
                        blankDay.remove(0);
                    }
                    if(blankDay.get(pageNumber) == 0){
                        smcEczemaDiaryDayIndicatorTv.setText(getString(R.string.today));
                        smcEczemaDiaryBottomBtn.setText(getString(R.string.buttonDone));
                        // loadToday runs only when the flag is set, either here or by an earlier
                        // skip, and the flag is then reset for the next time.
                        if (SMCclinic.doneToday == 1){
                            loadToday();
                            SMCclinic.doneToday = 0;
                        }

                    }else{
                        // A past day is labelled with its offset followed by the "days ago" text,
                        // e.g. "1" for yesterday.
                        smcEczemaDiaryDayIndicatorTv.setText(String.valueOf(blankDay.get(pageNumber)) + getString(R.string.daysago));

                    }

                }else{

                    if(blankDay.get(pageNumber) == 0){
                        smcEczemaDiaryDayIndicatorTv.setText(getString(R.string.today));
                        smcEczemaDiaryBottomBtn.setText(getString(R.string.buttonDone));
                        if (SMCclinic.doneToday == 1) {
                            loadToday();
                            SMCclinic.doneToday = 0;
                        }
                    }else{
                        smcEczemaDiaryDayIndicatorTv.setText(String.valueOf(blankDay.get(pageNumber)) + getString(R.string.daysago));

                    }
                }

            }

        }

        // init runs after all loading so the views show the loaded values. The add button is
        // appended last so it follows the loaded names.
        init();
        addTagAddBtn(smcEczemaDiaryInputMoisturizer);

        return view;
    }

    private void addTagAddBtn(@NonNull TagViewGroup tagViewGroup) {
        // Builds the plus button that always sits at the end of the row. Its id of 0 is what the
        // rest of this class uses to find it, while name tags get id 1.
        TagViewItem addBtn = new TagViewItem(Color.parseColor("#00ff00"));
        addBtn.background = getContext().getResources().getDrawable(R.drawable.plus_btn);
        addBtn.isAddBtn = true;
        addBtn.id = 0;
        tagViewGroup.addTag(addBtn);
        // Each call registers the listener again, replacing the one before. The listener only
        // reacts to the tag with id 0.
        tagViewGroup.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(int position, @NonNull TagViewItem clickedTag) {
                if (clickedTag.id == 0) {
                    // click last one
                    Log.d(FRAGMENT_TAG, "add tag btn clicked");
                    // The add button is taken out before getTagValue is read, so only names go to
                    // the input screen, and it is put back afterwards at the end.
                    deleteTagAddBtn(smcEczemaDiaryInputMoisturizer);
                    SMCMoisturizerInput lastPageFragment = SMCMoisturizerInput.tagAddInstance((ArrayList) smcEczemaDiaryInputMoisturizer.getTagValue());
                    // The input screen is added over mainContentLayout, not swapped in, and later
                    // reports back through the OnTagAddListener methods below.
                    getFragmentManager().beginTransaction().add(R.id.mainContentLayout, lastPageFragment, "SMCMoisturizerInput").commit();
                    ((MainActivity) getActivity()).setCurrentFragment("SMCMoisturizerInput");
                    addTagAddBtn(smcEczemaDiaryInputMoisturizer);
                }
            }
        });
    }

    private void deleteTagAddBtn(@NonNull TagViewGroup tagViewGroup) {
        // Only removes when an id-0 tag exists. getTagAddBtnPosition would otherwise return the
        // tag count, which is past the last index.
        if (isTagAddBtnExist(tagViewGroup)) {
            //the add btn exists
            tagViewGroup.remove(getTagAddBtnPosition(tagViewGroup));
        }
    }

    /**
     * 检查taglist中是否已存在添加按钮
     *
     * @param tagViewGroup
     * @return 如果存在返回true
     * 如果不存在返回false
     */
    private boolean isTagAddBtnExist(@NonNull TagViewGroup tagViewGroup) {
        boolean result = false;
        // Scans the whole list without stopping early, so any id-0 tag makes the result true.
        for (TagViewItem tagViewItem : tagViewGroup.getTags()) {
            if (tagViewItem.id == 0) {
                //the add btn exists
                result = true;
            }
        }

        return result;
    }

    private int getTagAddBtnPosition(@NonNull TagViewGroup tagViewGroup) {
        // Counts the tags before the first id-0 tag, which gives its index. With no such tag it
        // returns the size of the list.
        int result = 0;
        for (TagViewItem tagViewItem : tagViewGroup.getTags()) {
            if (tagViewItem.id == 0) {
                break;
            } else {
                result++;
            }
        }
        return result;
    }

    private TagViewItem getNewTagItem(String tagName, boolean isDeleteable) {
        TagViewItem tagViewItem = new TagViewItem();
        tagViewItem.isDeletable = isDeleteable;
        tagViewItem.text = tagName;
        tagViewItem.tagTextSize = 14.4f;
        tagViewItem.background = getContext().getResources().getDrawable(R.drawable.tag_item_bg_2);
        tagViewItem.isAddBtn = false;
        // An id of 1 keeps name tags apart from the add button (id 0) in every id check here.
        tagViewItem.id = 1;
        return tagViewItem;
    }

    /**
     * Loads the entry dated today's midnight, after the diary date when there is one. Fields keep
     * their old values when nothing matches.
     */
    public void loadToday(){
        Realm realm = Realm.getDefaultInstance();
        Date lastDay = SMCclinic.realmAccount.getDiaryDate();
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        Date todayDate = cal.getTime();
        RealmCheckList realmCheckList;
        if(lastDay != null) {
            // Both conditions must hold, so an entry dated today is not found when the diary date
            // is today or later.
            realmCheckList = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).greaterThan("representativeDate", lastDay).equalTo("representativeDate", todayDate).findFirst();
        }else{
            realmCheckList = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("representativeDate", todayDate).findFirst();
        }
        if (realmCheckList != null) {
            //load the saved entry
            moisturizer = realmCheckList.getMoisturizer();
            protopic = realmCheckList.getProtopic();
            steroid = realmCheckList.getSteroidCream();
            steroidPill = realmCheckList.getSteroidPill();
            flare = realmCheckList.getFlareUp();
            // Clears the row, including any add button, before adding the saved names. In
            // onCreateView, addTagAddBtn then puts the button back.
            smcEczemaDiaryInputMoisturizer.removeAllTags();
            for (RealmString moisturizerName : realmCheckList.getMoisturizerNames()) {
                Log.d(FRAGMENT_TAG, moisturizerName.getValue());
                smcEczemaDiaryInputMoisturizer.addTag(getNewTagItem(moisturizerName.getValue(), true));
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smcEczemaDiaryNavbarSkipBtn:
                //回到下一天，如没有下一天跳回主页
                if (blankDay.size() - 1 <= pageNumber) {
                    SMCclinic.todayCheck = true;
                    getFragmentManager().beginTransaction().remove(this).commit();
                    ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
                } else {
                    //回到下一天
                    toNextDay();

                }
                // Runs after every skip, so a later onCreateView that opens on today loads today's
                // saved entry.
                SMCclinic.doneToday = 1;
                break;

            case R.id.smcEczemaDiaryNavbarCancleBtn:
                SMCclinic.todayCheck = true;
                // Leaves without saving. The fields are simply dropped with the fragment.
                getFragmentManager().beginTransaction().remove(this).commit();
                ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
                break;

            case R.id.smcEczemaDiaryBottomBtn:
                // A dimmed bottom button still receives clicks, and this check is what keeps a
                // save from happening with no flare chosen.
                if (flare != -1) {
                    // Saves first, then reuses the skip path to move to the next blank day or
                    // return home.
                    save();
                    //trigger the skip button function
                    onClick(smcEczemaDiaryNavbarSkipBtn);
                }

                break;

            case R.id.smcEczemaDiaryContentMoisturizerValueMinusBtn:
                // Steps down only from a positive value, so the count never goes below 0.
                if (moisturizer > 0) {
                    moisturizer -= 1;
                }
                // The value is shown truncated to an int, e.g. 2.0 shows as "2".
                smcEczemaDiaryContentMoisturizerValue.setText(Integer.toString((int) moisturizer));
                break;

            case R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn:
                moisturizer += 1;
                smcEczemaDiaryContentMoisturizerValue.setText(Integer.toString((int) moisturizer));
                break;

            case R.id.smcEczemaDiaryContentProtopicValueMinusBtn:
                if (protopic > 0) {
                    protopic -= 1;
                }
                smcEczemaDiaryContentProtopicValue.setText(Integer.toString((int) protopic));
                break;
            case R.id.smcEczemaDiaryContentProtopicValuePlusBtn:
                protopic += 1;
                smcEczemaDiaryContentProtopicValue.setText(Integer.toString((int) protopic));
                break;

            case R.id.smcEczemaDiaryContentSteroidValueMinusBtn:
                if (steroid > 0) {
                    steroid -= 1;
                }
                smcEczemaDiaryContentSteroidValue.setText(Integer.toString((int) steroid));
                break;

            case R.id.smcEczemaDiaryContentSteroidValuePlusBtn:
                steroid += 1;
                smcEczemaDiaryContentSteroidValue.setText(Integer.toString((int) steroid));
                break;

            case R.id.smcEczemaDiaryContentSteroidPillValueMinusBtn:
                // 0.25 is exact in binary, so steps like 1.0, 0.75, 0.5, 0.25 reach 0.0 exactly
                // and the > 0 check stops there.
                if (steroidPill > 0) {
                    steroidPill -= 0.25;
                }
                // Shows the raw double, e.g. "1.25" or "0.0".
                smcEczemaDiaryContentSteroidPillValue.setText(Double.toString(steroidPill));
                break;

            case R.id.smcEczemaDiaryContentSteroidPillValuePlusBtn:
                steroidPill += 0.25;
                smcEczemaDiaryContentSteroidPillValue.setText(Double.toString(steroidPill));
                break;

            case R.id.textView0:
                flare = 0;
                // Choosing any flare level makes the bottom button fully opaque, signalling that
                // saving is possible.
                smcEczemaDiaryBottomBtn.setAlpha(1);
                radioButton();
                break;

            case R.id.textView1:
                flare = 1;
                smcEczemaDiaryBottomBtn.setAlpha(1);
                radioButton();
                break;

            case R.id.textView2:
                flare = 2;
                smcEczemaDiaryBottomBtn.setAlpha(1);
                radioButton();
                break;

            case R.id.textView3:
                flare = 3;
                smcEczemaDiaryBottomBtn.setAlpha(1);
                radioButton();
                break;
            default:
                break;
        }
    }

    public void radioButton() {
        // Highlights the chosen option and resets the other three to the border style. Any other
        // value, including -1, resets all four and dims the bottom button.
        switch (flare) {
            case 0:
                textView0.setTextColor(Color.parseColor("#00c5ef"));
                textView0.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                textView1.setTextColor(Color.WHITE);
                textView1.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView2.setTextColor(Color.WHITE);
                textView2.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView3.setTextColor(Color.WHITE);
                textView3.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                break;

            case 1:
                textView1.setTextColor(Color.parseColor("#00c5ef"));
                textView1.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                textView0.setTextColor(Color.WHITE);
                textView0.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView2.setTextColor(Color.WHITE);
                textView2.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView3.setTextColor(Color.WHITE);
                textView3.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                break;

            case 2:
                textView2.setTextColor(Color.parseColor("#00c5ef"));
                textView2.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                textView1.setTextColor(Color.WHITE);
                textView1.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView0.setTextColor(Color.WHITE);
                textView0.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView3.setTextColor(Color.WHITE);
                textView3.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                break;

            case 3:
                textView3.setTextColor(Color.parseColor("#00c5ef"));
                textView3.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                textView1.setTextColor(Color.WHITE);
                textView1.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView2.setTextColor(Color.WHITE);
                textView2.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView0.setTextColor(Color.WHITE);
                textView0.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                break;

            default:
                textView0.setTextColor(Color.WHITE);
                textView0.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView1.setTextColor(Color.WHITE);
                textView1.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView2.setTextColor(Color.WHITE);
                textView2.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                textView3.setTextColor(Color.WHITE);
                textView3.setBackground(getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                smcEczemaDiaryBottomBtn.setAlpha(0.5f);
                break;
        }
    }

    public void init() {

        smcEczemaDiaryContentMoisturizerValue.setText(Integer.toString((int) moisturizer));
        smcEczemaDiaryContentProtopicValue.setText(Integer.toString((int) protopic));
        smcEczemaDiaryContentSteroidValue.setText(Integer.toString((int) steroid));
        smcEczemaDiaryContentSteroidPillValue.setText(Double.toString(steroidPill));
        radioButton();
        // New-entry mode hides cancel and edit mode hides skip. onBackPressed still reaches the
        // cancel case by calling onClick directly.
        if(pk == -1){
            smcEczemaDiaryNavbarCancleBtn.setVisibility(View.GONE);
        }else{
            smcEczemaDiaryNavbarSkipBtn.setVisibility(View.GONE);
        }


    }


    public void toNextDay() {
        // Reached from skip only when pageNumber < blankDay.size() - 1, so the incremented index
        // is always within the list.
        if (blankDay.size() > 1) {
            pageNumber++;
            if (blankDay.get(pageNumber) == 0) {
                Realm realm = Realm.getDefaultInstance();
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.MILLISECOND, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                Date todayDate = cal.getTime();
                // Unlike loadToday, this lookup has no diary-date filter, so any entry dated today
                // is found.
                RealmCheckList realmCheckList = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("representativeDate", todayDate).findFirst();
                smcEczemaDiaryBottomBtn.setText(getString(R.string.buttonDone));
                smcEczemaDiaryDayIndicatorTv.setText(getString(R.string.today));
                // No entry for today: the fields reset and flare -1 makes init dim the bottom
                // button. The tag row from the previous page is left as it is.
                if (realmCheckList == null) {
                    moisturizer = 0;
                    protopic = 0;
                    steroid = 0;
                    steroidPill = 0;
                    flare = -1;
                } else {
                    moisturizer = realmCheckList.getMoisturizer();
                    protopic = realmCheckList.getProtopic();
                    steroid = realmCheckList.getSteroidCream();
                    steroidPill = realmCheckList.getSteroidPill();
                    flare = realmCheckList.getFlareUp();
                    smcEczemaDiaryBottomBtn.setAlpha(1);
                    // The row is cleared before the saved names are added, then the add button
                    // is put back last.
                    smcEczemaDiaryInputMoisturizer.removeAllTags();
                    for (RealmString moisturizerName : realmCheckList.getMoisturizerNames()) {
                        smcEczemaDiaryInputMoisturizer.addTag(getNewTagItem(moisturizerName.getValue(), true));
                    }
                    addTagAddBtn(smcEczemaDiaryInputMoisturizer);
                }

            } else {
                // A past blank day starts from zero with no flare. The tag row carries over from
                // the previous page.
                moisturizer = 0;
                protopic = 0;
                steroid = 0;
                steroidPill = 0;
                flare = -1;
                smcEczemaDiaryDayIndicatorTv.setText(String.valueOf(blankDay.get(pageNumber)) + getString(R.string.daysago));
            }

            // Copies the new field values into the views and redraws the flare options.
            init();

        }

    }

    public void save() {
        Realm realm = Realm.getDefaultInstance();

        // One transaction covers both branches. The setters on a found entry write to the database
        // inside it, and commitTransaction ends it.
        realm.beginTransaction();
        if (pk != -1) {
            Log.d(FRAGMENT_TAG, "edit mode save");
            // Finds the entry by the same user and pk query that onCreateView used to load it.
            RealmCheckList realmCheckList = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("dailyCheckListPk", pk).findFirst();
            realmCheckList.setMoisturizer(moisturizer);
            realmCheckList.setSteroidPill(steroidPill);
            realmCheckList.setSteroidCream(steroid);
            realmCheckList.setFlareUp(flare);
            realmCheckList.setProtopic(protopic);
            realmCheckList.setIsModified(SMCclinic.TRUE);
            //remove add tag btn before save
            deleteTagAddBtn(smcEczemaDiaryInputMoisturizer);
            // The add button was just removed, so only the names go into the stored list.
            realmCheckList.setMoisturizerNames(SMCclinic.getRealmList(smcEczemaDiaryInputMoisturizer.getTagValue()));
        } else {
            Log.d(FRAGMENT_TAG, "save new one");
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            // Dates the entry at today's midnight minus the current page's offset, e.g. blankDay
            // [1, 0] on page 0 gives yesterday's midnight. With an empty blankDay it stays today.
            if (blankDay.size() != 0) {
                cal.add(Calendar.DATE, -blankDay.get(pageNumber));
            }

            // Matches by exact equality with the same midnight value that save() stores, so an
            // entry saved for that day is found again.
            RealmCheckList realmCheckList = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("representativeDate", cal.getTime()).findFirst();

            // Only logs each entry's stored time next to the target time. Nothing is changed here.
            RealmResults<RealmCheckList> realmCheckLists = realm.where(RealmCheckList.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll();
            for (RealmCheckList object : realmCheckLists) {
                Log.d(FRAGMENT_TAG, "db time " + object.getRepresentativeDate().getTime());
                Log.d(FRAGMENT_TAG, "calender time " + cal.getTime().getTime());
                Log.d(FRAGMENT_TAG, String.valueOf(object.getRepresentativeDate().compareTo(cal.getTime())));
                Log.d(FRAGMENT_TAG, String.valueOf(object.getRepresentativeDate() == cal.getTime()));
            }

            if (realmCheckList == null) {
                Log.d(FRAGMENT_TAG, "realmchecklist is null");
                realmCheckList = new RealmCheckList();

                realmCheckList.setIsModified(SMCclinic.FALSE);
                realmCheckList.setIsUploaded(SMCclinic.FALSE);
                // The cast keeps the low 32 bits of the midnight's millisecond time, so the pk can
                // be negative.
                realmCheckList.setDailyCheckListPk((int) (cal.getTime().getTime()));
                realmCheckList.setGeneratedDate(SMCclinic.getCurrentTime());
            } else {
                Log.d(FRAGMENT_TAG, "realmchecklist is not null");
                // A re-saved existing entry is flagged as both modified and uploaded.
                realmCheckList.setIsUploaded(SMCclinic.TRUE);
                realmCheckList.setIsModified(SMCclinic.TRUE);
            }
            realmCheckList.setUserPK(SMCclinic.realmUser.getUserPK());
            realmCheckList.setMoisturizer(moisturizer);
            realmCheckList.setSteroidPill(steroidPill);
            realmCheckList.setSteroidCream(steroid);
            realmCheckList.setFlareUp(flare);
            realmCheckList.setProtopic(protopic);

            deleteTagAddBtn(smcEczemaDiaryInputMoisturizer);
            realmCheckList.setMoisturizerNames(SMCclinic.getRealmList(smcEczemaDiaryInputMoisturizer.getTagValue()));

            realmCheckList.setRepresentativeDate(cal.getTime());
            // Stores a new object. A found entry has already been updated by the setters above
            // inside this transaction.
            realm.copyToRealmOrUpdate(realmCheckList);

        }
        realm.commitTransaction();
    }

    public void onBackPressed() {
        // Back is handled exactly like the cancel button: leave for the home screen without
        // saving.
        onClick(smcEczemaDiaryNavbarCancleBtn);
    }

    @Override
    public void onTagAddedFromInputField(List<TagViewItem> tagValue, RealmList<RealmRecentTag> list) {
        // Replaces the whole row with the names returned from the input screen, then appends the
        // add button again so it ends the row.
        smcEczemaDiaryInputMoisturizer.removeAllTags();
        smcEczemaDiaryInputMoisturizer.mWidth = 6 * SMCclinic.getScreenWidth(getContext()) / 10;
        for (TagViewItem tag : tagValue) {
            smcEczemaDiaryInputMoisturizer.addTag(getNewTagItem(tag.text, true));
        }
        addTagAddBtn(smcEczemaDiaryInputMoisturizer);
    }

    @Override
    public void onTagAddedFromHistoryList(String tag) {
        // The add button is removed first and appended again, so the new name lands before it and
        // the button stays last.
        deleteTagAddBtn(smcEczemaDiaryInputMoisturizer);
        smcEczemaDiaryInputMoisturizer.addTag(getNewTagItem(tag, true));
        addTagAddBtn(smcEczemaDiaryInputMoisturizer);
    }
}
