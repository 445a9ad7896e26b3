/*
 * Shows a form for creating or editing one user profile (name, gender, birthday, and a severity
 * and duration spinner pair per age band), sends it to a server through SMCHttpConnectionHelper,
 * then mirrors the server's answer into the local Realm database. The arguments decide the mode: a
 * USER_PK argument loads the matching RealmUser and fills the form through load(), and no
 * arguments start an empty create form. The birthday drives setDisease(), which reveals history
 * rows by age in years, and save() reads only the rows that are visible. The server's reply
 * arrives in onConnectionFinish as an Intent action, which writes or deletes the RealmUser and
 * returns to UserListFragment. The fields user, realmUser, getDate and getGender are shared across
 * these callbacks, so save() must run before a registration or change success handler reads user.
 */
package com.obtetro.smcclinical.fragment.smc;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.UserListFragment;
import com.obtetro.smcclinical.model.smc.SMCDiseaseHistory;
import com.obtetro.smcclinical.model.smc.SMCUser;
import com.obtetro.smcclinical.model.smc.UserDetail;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.realm.smc.RealmSMCDiseaaseHistory;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.smc.SMCHttpConnectionHelper;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own click listener and as the connection listener: each smcHttpConnectionHelper call
 * gets a fragment reference, so its result is handled in onConnectionFinish.
 */
public class SMCUserRegistrationFragment extends Fragment implements View.OnClickListener, HttpConnectionHelper.OnConnectionBehavior{
    public static final String FRAGMENT_TAG = "SMCUserRegistrationFragment";
    /**
     * Bundle key for the user's primary key; onCreate reads it only when the bundle holds exactly
     * one entry.
     */
    public static final String USER_PK = "USER_PK";

    /**
     * Containers for the age-band history rows. They stay hidden until a birthday is known, and
     * their visibility later decides which histories save() sends.
     */
    RelativeLayout zeroToSeven;
    RelativeLayout eightToThirteen;
    RelativeLayout fourteenToNineteen;
    RelativeLayout overTwenty;

    /**
     * Heading over the history rows, shown together with the first band by setDisease().
     */
    TextView stateTitle;

    EditText name;
    /**
     * Each priodN/stateN pair maps to one diseaseMoment: pair 1 is moment 0, up to pair 5, which
     * is moment 4. load() and save() use the same mapping.
     */
    Spinner priod1;
    Spinner state1;
    Spinner priod2;
    Spinner state2;
    Spinner priod3;
    Spinner state3;
    Spinner priod4;
    Spinner state4;
    Spinner priod5;
    Spinner state5;

    ImageView male;
    ImageView female;

    /**
     * Holds the chosen birthday. It starts at the current time and is read by setDisease(),
     * isFuther(), save() and the date dialog.
     */
    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;

    TextView userCreateNavigationBackBtn;
    TextView userCreateNavigationTitleTv;
    ImageView userCreateNavigationDeleteBtn;

    /**
     * Label that shows the chosen birthday and opens the date dialog when tapped.
     */
    TextView birthday;
    Button yes;

    /**
     * Primary key of the edited user; it stays null in create mode.
     */
    String pk;
    RealmUser realmUser;
    /**
     * getDate and getGender gate saving: onClick calls save() only when both are true, and
     * together they raise the confirm button to full opacity.
     */
    Boolean getDate =false;
    Boolean getGender =false;

    /**
     * Set in onCreate. When true, save() sends smcUserCreate; when false, it sends smcUserUpdate
     * with pk.
     */
    Boolean isCreate;
    /**
     * Set by load() when the stored user has no name. It blocks back navigation until a user is
     * created.
     */
    Boolean isNoMoreUser = false;

    SMCUser user;
    SMCHttpConnectionHelper smcHttpConnectionHelper;

    /**
     * Factory for edit mode. The bundle holds only USER_PK, so onCreate sees size 1; for example,
     * viewPage("abc") gives isCreate false and pk "abc".
     */
    public static SMCUserRegistrationFragment viewPage(String pk) {
        Bundle args = new Bundle();
        SMCUserRegistrationFragment smcUserRegistrationFragment = new SMCUserRegistrationFragment();
        args.putString(USER_PK, pk);
        smcUserRegistrationFragment.setArguments(args);
        return smcUserRegistrationFragment;
    }

    /**
     * Decides the mode before the view is built, because onCreateView branches on isCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments, or an empty bundle, means create mode with pk left null. Only bundle sizes
        // 0 and 1 assign isCreate.
        if(getArguments() == null) {
            isCreate = true;
        }
        else {
            if(getArguments().size() == 1) {
                pk = getArguments().getString(USER_PK);
                isCreate = false;
            }
            else if(getArguments().size() == 0) {//처음가입인경우
                isCreate = true;
            }
        }
    }

    /**
     * Builds the form, wires every listener, and then either loads the stored user or prepares an
     * empty create form.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smcuser_registration, container, false);
        // realmUser is read later by load() and by the delete and change success handlers in
        // onConnectionFinish.
        Realm realm = Realm.getDefaultInstance();
        realmUser = realm.where(RealmUser.class).equalTo("userPK", pk).findFirst();
        // A fresh SMCUser is filled by save() and read back by the success handlers after the
        // server responds.
        user = new SMCUser();
        smcHttpConnectionHelper = new SMCHttpConnectionHelper(getContext());

        zeroToSeven = (RelativeLayout)view.findViewById(R.id.zeroToSeven);
        eightToThirteen = (RelativeLayout)view.findViewById(R.id.eightToThirteen);
        fourteenToNineteen = (RelativeLayout)view.findViewById(R.id.fourteenToNineteen);
        overTwenty = (RelativeLayout)view.findViewById(R.id.overTwenty);

        stateTitle = (TextView)view.findViewById(R.id.stateTitle);

        userCreateNavigationTitleTv = (TextView)view.findViewById(R.id.userCreateNavigationTitleTv);
        userCreateNavigationBackBtn = (TextView) view.findViewById(R.id.userCreateNavigationBackBtn);

        priod1 = (Spinner)view.findViewById(R.id.priod1);
        priod2 = (Spinner)view.findViewById(R.id.priod2);
        priod3 = (Spinner)view.findViewById(R.id.priod3);
        priod4 = (Spinner)view.findViewById(R.id.priod4);
        priod5 = (Spinner)view.findViewById(R.id.priod5);

        state1= (Spinner)view.findViewById(R.id.state1);
        state2= (Spinner)view.findViewById(R.id.state2);
        state3= (Spinner)view.findViewById(R.id.state3);
        state4= (Spinner)view.findViewById(R.id.state4);
        state5= (Spinner)view.findViewById(R.id.state5);

        userCreateNavigationDeleteBtn = (ImageView)view.findViewById(R.id.userCreateNavigationDeleteBtn);

        // All history rows start hidden, so only setDisease() reveals them, once a birthday is set
        // by load() or the date dialog.
        stateTitle.setVisibility(View.GONE);
        zeroToSeven.setVisibility(View.GONE);
        eightToThirteen.setVisibility(View.GONE);
        fourteenToNineteen.setVisibility(View.GONE);
        overTwenty.setVisibility(View.GONE);

        // Spinner listeners are attached before load() runs, so the selections restored there go
        // through the same visibility and color handling.
        setSpinner();

        yes = (Button)view.findViewById(R.id.userCreateButtonYes);
        name = (EditText)view.findViewById(R.id.userName);

        // Gives press feedback only: the text takes the primary color while pressed and turns
        // white on release. Returning false lets the click still reach onClick.
        yes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    yes.setTextColor(getResources().getColor(R.color.colorPrimary));
                }else if(event.getAction()==MotionEvent.ACTION_UP){
                    yes.setTextColor(Color.WHITE);
                }
                return false;
            }
        });

        // Half opacity marks the button as not ready. It still receives clicks, and onClick
        // performs the actual check.
        yes.setAlpha(0.5f);

        myCalendar = Calendar.getInstance();
        yes.setOnClickListener(this);
        // After a date is picked, the calendar is updated first, then updateLabel() checks it
        // against now, and setDisease() recomputes the visible bands from the new year.
        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Calendar months are 0-based, the same as DatePicker's monthOfYear, so the value
                // is stored unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
                setDisease();
            }
        };

        userCreateNavigationBackBtn.setOnClickListener(this);
        male = (ImageView)view.findViewById(R.id.male);
        female=(ImageView)view.findViewById(R.id.female);
        birthday = (TextView)view.findViewById(R.id.birthday);
        birthday.setOnClickListener(this);
        male.setOnClickListener(this);
        female.setOnClickListener(this);
        userCreateNavigationDeleteBtn.setOnClickListener(this);

        // Done or Enter closes the soft keyboard and consumes the action; other editor actions
        // return false and pass through.
        name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // A hardware Enter arrives with a KeyEvent, while an IME action may have a null
                // event, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(name.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // Edit mode fills the form from Realm. Create mode hides delete because there is no stored
        // user to remove.
        if(!isCreate){
            load();
        }else{
            userCreateNavigationDeleteBtn.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Copies the stored RealmUser into the form. A null name sets isNoMoreUser and skips every
     * other field. Any exception, including a birth string that does not parse, is swallowed,
     * leaving the form filled only up to that point.
     */
    public void load(){
        try {
            if(realmUser!=null){
                if(realmUser.getUserName() == null) {
                    name.setText("");
                    isNoMoreUser = true;
                }
                else {
                    name.setText(realmUser.getUserName());
                    // Gender "0" selects female and "1" selects male. Any other value leaves both
                    // images unselected and getGender false.
                    if(realmUser.getGender() ==  null)
                        getGender = false;
                    else if(realmUser.getGender().equals("0")) {
                        female.setSelected(true);
                        male.setSelected(false);
                        getGender =true;
                    }
                    else if(realmUser.getGender().equals("1")) {
                        male.setSelected(true);
                        female.setSelected(false);
                        getGender =true;
                    }

                    if(realmUser.getBirth() ==  null)
                        getDate = false;
                    else {
                        // The birth string is parsed with BIRTH_FORMAT, the same pattern
                        // updateLabel and the success handlers write, and myCalendar is set before
                        // setDisease() so the bands match the stored age.
                        SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                        myCalendar.setTime(sdf.parse(realmUser.getBirth()));
                        getDate =true;
                        birthday.setText(realmUser.getBirth());
                        setDisease();
                    }

                    // Each history's moment from 0 to 4 picks the state/priod pair 1 to 5, and any
                    // other moment is ignored. Severity and duration are spinner positions, so
                    // they must lie within each spinner's item range.
                    if(realmUser.getHistorys().size() != 0)
                        for(RealmSMCDiseaaseHistory history : realmUser.getHistorys()){
                            if(history.getDiseaseMoment() == 0){
                                state1.setSelection(history.getDiseaseSeverity());
                                priod1.setSelection(history.getDiseaseDuration());
                            }
                            else if(history.getDiseaseMoment() == 1){
                                state2.setSelection(history.getDiseaseSeverity());
                                priod2.setSelection(history.getDiseaseDuration());
                            }
                            else if(history.getDiseaseMoment() == 2){
                                state3.setSelection(history.getDiseaseSeverity());
                                priod3.setSelection(history.getDiseaseDuration());
                            }
                            else if(history.getDiseaseMoment() == 3){
                                state4.setSelection(history.getDiseaseSeverity());
                                priod4.setSelection(history.getDiseaseDuration());
                            }
                            else if(history.getDiseaseMoment() == 4){
                                state5.setSelection(history.getDiseaseSeverity());
                                priod5.setSelection(history.getDiseaseDuration());
                            }
                        }

                    // Reaching this point means a name exists, so the form switches to edit look:
                    // full-opacity button, visible delete button and edit title.
                    yes.setAlpha(1.0f);
                    userCreateNavigationDeleteBtn.setVisibility(View.VISIBLE);
                    userCreateNavigationTitleTv.setText(getString(R.string.EditUser));
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Wires all ten spinners. For a state spinner, position 0 hides its matching duration spinner
     * with INVISIBLE, which keeps the layout space; any other position shows it. Every spinner
     * also turns its displayed selection white.
     */
    public void setSpinner(){
        state1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                if(position == 0){
                    priod1.setVisibility(View.INVISIBLE);
                }else{
                    priod1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        state2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                if(position == 0){
                    priod2.setVisibility(View.INVISIBLE);
                }else{
                    priod2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        state3.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                if(position == 0){
                    priod3.setVisibility(View.INVISIBLE);
                }else{
                    priod3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        state4.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                if(position == 0){
                    priod4.setVisibility(View.INVISIBLE);
                }else{
                    priod4.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        state5.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
                if(position == 0){
                    priod5.setVisibility(View.INVISIBLE);
                }else{
                    priod5.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {

            }
        });

        // Child 0 of the spinner is the view showing the selected item, so the cast relies on the
        // adapter's item view being a TextView.
        priod1.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        priod2.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        priod3.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        priod4.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });

        priod5.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
    }

    /**
     * Age is the difference of calendar years only, so a birth year seven less than the current
     * one gives 7 even before this year's birthday. The bands add up cumulatively: under 8 shows
     * one row, 8 to 13 two, 14 to 19 three, and 20 or more all four. For example, age 15 shows the
     * first three. A future year gives a negative age, which falls into the first band.
     */
    public void setDisease() {
        int age = Calendar.getInstance().get(Calendar.YEAR) - myCalendar.get(Calendar.YEAR);
        stateTitle.setVisibility(View.VISIBLE);
        if(age < 8) {
            zeroToSeven.setVisibility(View.VISIBLE);
            eightToThirteen.setVisibility(View.GONE);
            fourteenToNineteen.setVisibility(View.GONE);
            overTwenty.setVisibility(View.GONE);
        }
        else if(age < 14) {
            zeroToSeven.setVisibility(View.VISIBLE);
            eightToThirteen.setVisibility(View.VISIBLE);
            fourteenToNineteen.setVisibility(View.GONE);
            overTwenty.setVisibility(View.GONE);
        }
        else if(age < 20) {
            zeroToSeven.setVisibility(View.VISIBLE);
            eightToThirteen.setVisibility(View.VISIBLE);
            fourteenToNineteen.setVisibility(View.VISIBLE);
            overTwenty.setVisibility(View.GONE);
        }
        else {
            zeroToSeven.setVisibility(View.VISIBLE);
            eightToThirteen.setVisibility(View.VISIBLE);
            fourteenToNineteen.setVisibility(View.VISIBLE);
            overTwenty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds UserDetail and SMCUser from the form and issues a create or an update. Pair 5 goes
     * into the detail's own duration and severity fields with moment 4, while histories collects
     * one entry per visible band, moments 0 to 3.
     */
    public void save(){
        UserDetail userDetail = new UserDetail();

        userDetail.setbDay(myCalendar.getTime());
        if(male.isSelected()) {
            userDetail.setGender(1);
            user.setGender("1");
        }
        else if(female.isSelected()) {
            userDetail.setGender(0);
            user.setGender("0");
        }
        // The fifth pair is read directly into the detail whether or not its container is shown.
        userDetail.setDiseaseDuration(priod5.getSelectedItemPosition());
        userDetail.setDiseaseSeverity(state5.getSelectedItemPosition());
        userDetail.setDiseaseMoment(4);
        // Order is the number of users already stored for the account; with two existing users, it
        // is 2.
        userDetail.setOrder(SMCclinic.realmAccount.getRealmUsers().size());

        userDetail.setSensitivity(0);
        // Both sensitivity fields are sent as fixed values here, and the registration handler
        // copies them into Realm.
        userDetail.setSensitivityDetail("nnnnn");

        ArrayList<SMCDiseaseHistory> histories = new ArrayList<SMCDiseaseHistory>();

        // Only visible bands are sent, so a user aged 15 sends moments 0, 1 and 2.
        if(zeroToSeven.getVisibility() == View.VISIBLE) {
            histories.add(new SMCDiseaseHistory(priod1.getSelectedItemPosition(), state1.getSelectedItemPosition(), 0));
        }
        if(eightToThirteen.getVisibility() == View.VISIBLE) {
            histories.add(new SMCDiseaseHistory(priod2.getSelectedItemPosition(), state2.getSelectedItemPosition(), 1));
        }
        if(fourteenToNineteen.getVisibility() == View.VISIBLE) {
            histories.add(new SMCDiseaseHistory(priod3.getSelectedItemPosition(), state3.getSelectedItemPosition(), 2));
        }
        if(overTwenty.getVisibility() == View.VISIBLE) {
            histories.add(new SMCDiseaseHistory(priod4.getSelectedItemPosition(), state4.getSelectedItemPosition(), 3));
        }

        userDetail.setHistories(histories);
        user.setDetail(userDetail);
        user.setUserType(0);
        // The name is trimmed only here; onClick checked the untrimmed length.
        user.setName(name.getText().toString().trim());
        user.setBirthday(myCalendar.getTime());

        // Create posts under the current account's pk. Update wraps the user, now carrying pk, in
        // a one-element list. In both cases this fragment is the listener whose onConnectionFinish
        // handles the result.
        if (isCreate) {
            smcHttpConnectionHelper.smcUserCreate(this, SMCclinic.realmAccount.getAccountPK(), user);

        }
        else {
            ArrayList<SMCUser> users = new ArrayList<SMCUser>();
            user.setUserPk(pk);
            users.add(user);
            smcHttpConnectionHelper.smcUserUpdate(this,users);
        }
        // The moment 4 entry is appended after the request call, so user's detail holds it when
        // the registration success handler copies histories into Realm.
        histories.add(new SMCDiseaseHistory(priod5.getSelectedItemPosition(), state5.getSelectedItemPosition(), 4));
        userDetail.setHistories(histories);
        user.setDetail(userDetail);
    }

    /**
     * Dispatches on the clicked view's id.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.userCreateButtonYes){
            // An empty name, no gender, or no valid date shows an alert instead of saving. The
            // length is checked before trimming, so a name made only of spaces passes this check.
            if( name.getText().length() == 0 ||//length가 0이거나
                    getGender == false ||
                    getDate == false){
                SMCclinic.showAlert(getActivity(),
                        getString(R.string.GPSkinNotification),
                        "모든 항목을 입력해 주세요", getString(R.string.buttonSayYes), null);

            }else {
                save();
            }
        }else if (view.getId() ==  R.id.birthday) {
            Log.d("firstCreate", "click birthday");
            // The dialog opens on the current myCalendar value, so the stored or last picked
            // birthday is preselected.
            DatePickerDialog dialog = new DatePickerDialog(this.getContext(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();
        }else if(view.getId() ==  R.id.male){
            // Selecting one gender image clears the other. The button brightens only if a valid
            // date already exists, matching the check in updateLabel.
            male.setSelected(true);
            female.setSelected(false);
            getGender = true;
            if(getDate == true){
                yes.setAlpha(1.0f);
            }

        }else if(view.getId() ==  R.id.female){
            male.setSelected(false);
            female.setSelected(true);
            getGender = true;
            if(getDate == true){
                yes.setAlpha(1.0f);
            }

        }else if(view.getId() ==  R.id.userCreateNavigationBackBtn){
            // If load() found a nameless user, leaving is refused with an alert. Otherwise the
            // user list replaces this fragment and MainActivity records the new current tag.
            if(isNoMoreUser) {
                SMCclinic.showAlert(getActivity(),
                        getString(R.string.GPSkinNotification),
                        "유저를 생성해주세요", getString(R.string.buttonSayYes), null);
            }
            else {
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");
            }
        }else if(view.getId() ==  R.id.userCreateNavigationDeleteBtn){

            // The delete confirmation appears only when the account has more than one user, so
            // from here the last remaining user is never offered for deletion. The delete request
            // itself is sent only in edit mode.
            if(SMCclinic.realmAccount.getRealmUsers().size() > 1) {
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                        getResources().getString( R.string.deleteConfirm), getResources().getString(R.string.buttonConfirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(!isCreate) {
                                    ArrayList<String> strs = new ArrayList<String>();
                                    strs.add(pk);
                                    // The listener passed is whatever fragment is registered under
                                    // FRAGMENT_TAG, so the delete result reaches this form only if
                                    // it was added with that tag.
                                    smcHttpConnectionHelper.smcUserDelete(getFragmentManager().findFragmentByTag(SMCUserRegistrationFragment.FRAGMENT_TAG), strs);
                                }
                            }
                        }, getResources().getString(R.string.buttonCancle), null);
            }

        }
    }

    /**
     * Formats with BIRTH_FORMAT, the same pattern load() parses, so the label text and the stored
     * birth string share one form.
     */
    private void updateLabel() {
        String myFormat = SMCclinic.BIRTH_FORMAT;
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        // A future date is not shown on the label. myCalendar still holds it, so getDate turns
        // false and the date must be chosen again before saving.
        if(!isFuther())
            birthday.setText(sdf.format(myCalendar.getTime()));

        getDate = !isFuther();
        if(getGender == true && getDate == true){
            yes.setAlpha(1.0f);
        }
    }

    /**
     * Compares the milliseconds of myCalendar with SMCclinic.getCurrentTime(). A time exactly
     * equal to now counts as not in the future.
     */
    private boolean isFuther() {
        if(myCalendar.getTime().getTime() > SMCclinic.getCurrentTime().getTime())
            return true;
        else
            return false;
    }

    /**
     * Nothing happens when a connection starts; only finished connections are handled.
     */
    @Override
    public void onConnectionStart(Intent intent) {

    }

    /**
     * Hardware back goes through the same click path as the on-screen back button, so the
     * isNoMoreUser check applies to both.
     */
    public void onBackPressed(){
        onClick(userCreateNavigationBackBtn);
    }

    /**
     * The intent action names the outcome. Each success updates Realm as needed and replaces this
     * fragment with UserListFragment. Each failure shows a connection alert and leaves the form as
     * it was.
     */
    @Override
    public void onConnectionFinish(Intent intent) {
        // Delete success removes the loaded RealmUser inside a write transaction. The account's
        // first remaining user then becomes SMCclinic.realmUser, which relies on the more-than-one
        // check made before deleting.
        if(intent.getAction().equals("CONNECTION_STATE_DELETE_USER_DONE_SUCCESS")) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realmUser.deleteFromRealm();
            realm.commitTransaction();
            SMCclinic.realmUser = SMCclinic.realmAccount.getRealmUsers().first();
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");
        }else if (intent.getAction().equals("CONNECTION_STATE_REGISTRATION_USER_DONE_SUCCESS")) {
            // Registration success reads the new key from the "pk" extra and creates a RealmUser
            // from the values save() put into user, with guide on, last sync at START_DATE, not
            // selected, and order 0.
            String pk = intent.getStringExtra("pk");
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            RealmUser realmUser = realm.createObject(RealmUser.class);
            realmUser.setUserPK(pk);
            // The integer gender becomes "0" or "1", the string form load() reads back.
            realmUser.setGender(Integer.toString(user.getDetail().getGender()));
            realmUser.setSensitivetoStirng(user.getDetail().getSensitivityDetail());
            realmUser.setSensitive(user.getDetail().getSensitivity());
            realmUser.setUserName(user.getName());
            realmUser.setAccountPK(SMCclinic.realmAccount.getAccountPK());

            SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
            // The birthday is stored as a BIRTH_FORMAT string so load() can parse it later.
            realmUser.setBirth(sdf.format(user.getDetail().getbDay()));
            realmUser.setGuide(true);
            realmUser.setLastSyncDate(SMCclinic.START_DATE);
            realmUser.setIsSelected(0);
            realmUser.setHistorys(user.getDetail().getHistories());
            realmUser.setOrder(0);
            realm.commitTransaction();

            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,new UserListFragment(), "UserListFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");
        }else if (intent.getAction().equals("CONNECTION_STATE_REGISTRATION_USER_FAILURE")) {
            SMCclinic.showAlert(getActivity(),
                    getResources().getString(R.string.GPSkinNotification),
                    getResources().getString( R.string.connenctionfail), getResources().getString(R.string.buttonConfirm), null);

        }else if (intent.getAction().equals("CONNECTION_STATE_DELETE_USER_FAILURE")) {
            SMCclinic.showAlert(getActivity(),
                    getResources().getString(R.string.GPSkinNotification),
                    getResources().getString( R.string.connenctionfail), getResources().getString(R.string.buttonConfirm), null);

        }else if (intent.getAction().equals("CONNECTION_STATE_CHANGE_USER_DONE_SUCCESS")) {
            // In edit mode, change success rewrites name, gender, birth and histories of the
            // loaded RealmUser inside one transaction. Create mode only navigates.
            if(!isCreate) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);

                realmUser.setUserName(user.getName());
                realmUser.setGender(Integer.toString(user.getDetail().getGender()));
                realmUser.setBirth(sdf.format(user.getDetail().getbDay()));
                // A moment 4 entry built from the detail's duration and severity is appended to
                // the histories list before that list is written to Realm.
                user.getDetail().getHistories().add(new SMCDiseaseHistory(user.getDetail().getDiseaseDuration(), user.getDetail().getDiseaseSeverity(), 4));
                realmUser.setHistorys(user.getDetail().getHistories());
                realm.commitTransaction();
            }
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");
        } else if (intent.getAction().equals("CONNECTION_STATE_CHANGE_USER_FAILURE")) {
            SMCclinic.showAlert(getActivity(),
                    getResources().getString(R.string.GPSkinNotification),
                    getResources().getString(R.string.connenctionfail), getResources().getString(R.string.buttonConfirm), null);
        }
    }
}
