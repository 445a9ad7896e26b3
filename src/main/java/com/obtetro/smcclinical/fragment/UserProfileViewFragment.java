/*
 * Shows one user's profile in either create or edit mode, where the person sets a name, birth
 * date, gender and picture, sends the result to the server and then mirrors it into the local
 * Realm store. The arguments given at creation pick the mode: a two-entry bundle holds a behavior
 * and a user key, and a five-entry bundle holds the values gathered by the registration screen.
 * onCreateView fills the labels and a shared User object, and every tap is routed through onClick.
 * A picture from the camera or the gallery is copied to private storage, and its file URI is kept
 * in fileUri. save() either sends the user directly or first uploads the picture to S3 and sends
 * from the upload's completion callback, after which onConnectionFinish updates Realm and returns
 * to the user list.
 */
package com.obtetro.smcclinical.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.UserRegistration.UserRegistrationFragment;
import com.obtetro.smcclinical.model.User;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import io.realm.Realm;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Acts as its own click listener, picture-source listener and connection listener, so the dialogs,
 * chooser and network helper it starts all call back into this same instance.
 */
public class UserProfileViewFragment extends Fragment implements View.OnClickListener, PictureSourcePickFragment.OnPictureSourcePickListener, HttpConnectionHelper.OnConnectionBehavior, UserRegistrationFragment.CreateUser {
    /**
     * The delete and picture-upload paths look this fragment up by this tag to pass it as the
     * connection listener, so it has to have been added under this tag.
     */
    public static final String FRAGMENT_TAG = "UserProfileViewFragment";

    //userMain to userprofile variable
    public static final String BEHAVIOR_TAG = "BEHAVIOR_TAG";
    /**
     * Keys into the argument bundle. newInstance writes BEHAVIOR_TAG and USER_PK, CreateUser
     * writes DETAIL through GENDER, and onCreate tells the two forms apart by how many entries the
     * bundle holds.
     */
    public static final String USER_PK = "USER_PK";
    public static final String DETAIL = "DETAIL";
    public static final String SENS = "SENS";
    public static final String NAME = "NAME";
    public static final String BIRTH = "BIRTH";
    public static final String GENDER = "GENDER";
    public static final String PRE_FRAGMENT = "PRE_FRAGMENT";

    View userProfileBackground;
    ImageView userProfileImage;
    TextView userProfileText;
    TextView userProfileNavigationSaveBtn;
    TextView userProfileNavigationCancleBtn;
    TextView preciseScanNavigationTitleTv;
    /**
     * The birth and gender labels double as buttons that open a date picker and a choice dialog;
     * save() reads their current text back when building the user.
     */
    TextView birthText;
    TextView genderText;
    EditText nameEdit;
    /**
     * Shows the sensitivity level as text; the save button refuses to go on while this label is
     * empty.
     */
    public TextView sensitiveText;
    ImageView deleteButton;
    TextView helpText;

    /**
     * Holds the birth date the picker opens on. drawLabel seeds it from the stored birth in edit
     * mode, and the date listener writes each picked day into it.
     */
    Calendar myCalendar;      //for birth
    /**
     * Values from the five-argument bundle. Only create mode reads them, and the picture-upload
     * path sends these values rather than the edited view text.
     */
    String detail;
    String birth;
    String gender;
    String sens;
    String name;
    String PREV_FRAGMENT;
    /**
     * Key of the edited user, read from the two-argument bundle. It is used to find the Realm
     * record and to open the registration screen in modify mode.
     */
    String userPK;
    /**
     * URI string of the profile picture: a file URI into app-private storage after a pick, or the
     * stored picture URI in edit mode. A non-null value makes save() go through pictureUpload.
     */
    String fileUri;
    android.app.DatePickerDialog.OnDateSetListener date;

    /**
     * Realm record of the edited user, looked up by userPK in onCreateView; create mode never
     * assigns it.
     */
    RealmUser realmUser;
    /**
     * User sent to the server. drawLabel seeds it in edit mode, save() or the upload callback
     * fills the rest, and onConnectionFinish copies it into Realm.
     */
    public User u;

    //for image picker
    public Uri captureUri = null;

    //for connecting network (AWS)
    String bucketName = "gpskin-picture-storage/" + SMCclinic.realmAccount.getAccountPK();
    /**
     * Set once in onCreate and read throughout to choose between the Realm record and the bundle
     * values.
     */
    boolean isCreate = false;                //false : change user, true : create user
    /**
     * Set when the help text opens the registration screen; the create-mode save() then skips
     * recounting sensitivity from detail.
     */
    Boolean helptextClicked = false;

    /**
     * Builds the two-argument form. A behavior of CREATE_USER selects create mode, and any other
     * value selects edit mode for the user with userPk.
     */
    public static UserProfileViewFragment newInstance(String behavior, String userPk) {

        Bundle bundle = new Bundle();
        UserProfileViewFragment userProfileViewFragment = new UserProfileViewFragment();

        bundle.putString(BEHAVIOR_TAG, behavior);
        bundle.putString(USER_PK, userPk);

        userProfileViewFragment.setArguments(bundle);

        return userProfileViewFragment;
    }

    /**
     * Builds the five-argument form, which carries values already collected elsewhere; onCreate
     * always treats it as create mode.
     */
    public static UserProfileViewFragment CreateUser(String detail, String sens, String name, String birth, String gender) {
        Bundle bundle = new Bundle();
        UserProfileViewFragment userProfileViewFragment = new UserProfileViewFragment();

        bundle.putString(DETAIL, detail);
        bundle.putString(SENS, sens);
        bundle.putString(NAME, name);
        bundle.putString(BIRTH, birth);
        bundle.putString(GENDER, gender);


        userProfileViewFragment.setArguments(bundle);

        return userProfileViewFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument count is the only thing that separates the two factories, so adding a key
        // to either one changes which branch runs. getArguments() must be non-null, which means
        // the fragment has to come from one of the factories.
        if (getArguments().size() == 2) {
            // The stored behavior string is the receiver of equals, so a null behavior throws
            // here.
            if (getArguments().getString(BEHAVIOR_TAG).equals("CREATE_USER")) {
                isCreate = true;
            } else {
                isCreate = false;
            }
            userPK = getArguments().getString(USER_PK);
        }
        if (getArguments().size() == 5) {
            isCreate = true;
            name = getArguments().getString(NAME);
            birth = getArguments().getString(BIRTH);
            gender = getArguments().getString(GENDER);
            sens = getArguments().getString(SENS);
            detail = getArguments().getString(DETAIL);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_profile_view, container, false);

        // A fresh User is made on every view creation; in edit mode drawLabel fills it from Realm
        // before any save can happen.
        u = new User();

        if (!isCreate) {

            //google analystic -> modify user view
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            // Edit mode logs an EditUser screen view tagged with the account key through the &uid
            // field.
            Tracker mTracker = application.getDefaultTracker();
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("EditUser");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());


            //get realmUser info by userPk
            Realm realm = Realm.getDefaultInstance();
            // findFirst returns null when no record matches. The later edit-mode steps read
            // realmUser directly, so the key passed to newInstance has to exist.
            realmUser = realm.where(RealmUser.class).equalTo("userPK", userPK).findFirst();

            if (realmUser == null)
                Log.d(FRAGMENT_TAG, "realmUser is null" + userPK);
            else
                Log.d(FRAGMENT_TAG, "realmUser is not null" + userPK);

        }

        preciseScanNavigationTitleTv = (TextView) view.findViewById(R.id.preciseScanNavigationTitleTv);
        userProfileImage = (ImageView) view.findViewById(R.id.userProfileImage);
        userProfileBackground = (View) view.findViewById(R.id.userProfileBackground);
        userProfileText = (TextView) view.findViewById(R.id.userProfileText);
        userProfileNavigationSaveBtn = (TextView) view.findViewById(R.id.userProfileNavigationSaveBtn);
        myCalendar = Calendar.getInstance();
        // DatePicker months are zero-based, like Calendar.MONTH, so they go straight into
        // myCalendar; the third month arrives as 2 and is stored as 2.
        date = new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dialog, int year, int month, int day) {
                Log.d(FRAGMENT_TAG, "string : " + year + month + day);
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateLabel();
            }
        };

        userProfileNavigationCancleBtn = (TextView) view.findViewById(R.id.userProfileNavigationCancleBtn);
        birthText = (TextView) view.findViewById(R.id.birthText);
        genderText = (TextView) view.findViewById(R.id.gendertext);
        sensitiveText = (TextView) view.findViewById(R.id.sensitiveText);
        helpText = (TextView) view.findViewById(R.id.helpText);

        nameEdit = (EditText) view.findViewById(R.id.nameEdit);
        deleteButton = (ImageView) view.findViewById(R.id.deleteButton);

        //view labeling image/color/text depend on input data
        drawLabel();

        //set onclick event for buttons
        helpText.setOnClickListener(this);
        // Every tappable view shares this fragment's onClick, which branches on the view id.
        birthText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        genderText.setOnClickListener(this);
        userProfileNavigationSaveBtn.setOnClickListener(this);
        userProfileNavigationCancleBtn.setOnClickListener(this);
        userProfileText.setOnClickListener(this);
        userProfileBackground.setOnClickListener(this);
        userProfileImage.setOnClickListener(this);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While no picture is showing, the circle label shows the name's first character,
                // so typing Ann shows A. Emptying the field keeps the previous letter.
                if (nameEdit.getText().length() > 0) {
                    if (userProfileText.getVisibility() == View.VISIBLE) {
                        userProfileText.setText(nameEdit.getText().toString().substring(0, 1));
                    }
                }
            }
        });
        nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, @NonNull KeyEvent event) {
                boolean handled = false;
                // Either the keyboard's Done action or an Enter key press clears focus and hides
                // the keyboard. Returning true consumes the event so the field skips its default
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    nameEdit.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);

                    handled = true;
                }
                return handled;
            }
        });

        //get object from realmUser(bring)
        if (!isCreate) {
            // A stored picture URI is shown through Glide with both caches off and a circle crop,
            // and the initial letter and its background are hidden. Without a stored URI the image
            // view is hidden, so the initial shows instead.
            if (realmUser.getPictureUri() != null) {

                fileUri = realmUser.getPictureUri();
                Uri uri = Uri.parse(realmUser.getPictureUri());
                Glide.with(getContext())
                        .load(uri)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .into(userProfileImage);

                userProfileText.setVisibility(View.INVISIBLE);
                userProfileBackground.setVisibility(View.INVISIBLE);
            } else {
                fileUri = null;
                userProfileImage.setVisibility(View.INVISIBLE);
            }
            fileUri = realmUser.getPictureUri();

            //Labeling UI
            preciseScanNavigationTitleTv.setText(getResources().getString(R.string.EditUser));
            userProfileNavigationCancleBtn.setText(getResources().getString(R.string.buttonCancle));

        } else {                //isCreate == true
            // Create mode has no stored picture and no record to delete, so the image and the
            // delete button are hidden and the cancel button reads as back.
            userProfileImage.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.GONE);

            //Labeling UI
            preciseScanNavigationTitleTv.setText(getResources().getString(R.string.userAdd));
            userProfileNavigationCancleBtn.setText(getResources().getString(R.string.buttonBack));
        }

        getResources().getDrawable(R.drawable.user_profile);

        return view;
    }

    /**
     * Fills the labels from the bundle values in create mode or from the Realm record in edit
     * mode. In edit mode it also seeds myCalendar and the shared User u, because the edit-mode
     * save never sets sensitivity itself and relies on these seeded values.
     */
    private void drawLabel() {
        if (isCreate) {
            birthText.setText(birth);
            genderText.setText(gender);
            sensitiveText.setText(sens);
            nameEdit.setText(name);
            // Needs a non-empty name, since substring(0, 1) throws on an empty string.
            userProfileText.setText(name.substring(0, 1));

        } else {

            // Edit-mode labels are only filled when a user name is stored; with a null name every
            // label keeps its layout text and u stays empty.
            if (realmUser.getUserName() != null) {
                userProfileText.setText(realmUser.getUserName().substring(0, 1));
                birthText.setText(realmUser.getBirth());

                Date d = new Date();
                SimpleDateFormat format = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                try {
                    // Parses the stored birth with the same pattern that updateLabel and save use.
                    // If parsing fails the current time stands in, so the picker opens on today.
                    d.setTime(format.parse(realmUser.getBirth()).getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                    d.setTime(SMCclinic.getCurrentTime().getTime());
                }
                myCalendar.setTimeInMillis(d.getTime());

                // Gender is stored as a string code where 0 means female and any other value means
                // male, matching the codes save() writes.
                if (realmUser.getGender().equals("0"))
                    genderText.setText(getResources().getString(R.string.female));
                else
                    genderText.setText(getResources().getString(R.string.male));


                // Maps the integer level to a label: anything below 2 is Low, 2 is Low-Medium, 3
                // is Medium, 4 is Medium-High and 5 is High. Values above 5 leave the layout text
                // in place.
                if (realmUser.getSensitive() < 2) {
                    sensitiveText.setText("Low");
                } else if (realmUser.getSensitive() < 3) {
                    sensitiveText.setText("Low-Medium");
                } else if (realmUser.getSensitive() < 4) {
                    sensitiveText.setText("Medium");
                } else if (realmUser.getSensitive() < 5) {
                    sensitiveText.setText("Medium-High");
                } else if (realmUser.getSensitive() == 5) {
                    sensitiveText.setText("High");
                }

                nameEdit.setText(realmUser.getUserName());
                // Sensitivity reaches u only here in edit mode. The edit-mode save and upload
                // paths keep these values, and onConnectionFinish writes them back to Realm.
                u.setSensitivity(realmUser.getSensitive());
                u.setSensitivityDetail(realmUser.getSensitivetoStirng());
                u.setBirthday(d);
                u.setGender(realmUser.getGender());
                u.setName(realmUser.getUserName());
            }
        }

    }

    /**
     * Formats myCalendar with the shared birth pattern so that save() can parse the label back
     * with that same pattern. The locale is fixed rather than taken from the device.
     */
    public void updateLabel() {

        SimpleDateFormat dateFormat = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT, Locale.KOREA);
        birthText.setText(dateFormat.format(myCalendar.getTime()));

    }

    /**
     * Routes each click by view id and ignores every click while HttpConnectionHelper reports a
     * request in flight. The same check also covers the back-button path, which reuses this
     * method.
     */
    @Override
    public void onClick(View view) {
        if (!HttpConnectionHelper.isOnConnection) {

            if (view.getId() == R.id.helpText) {
                // Records the help visit, then opens the registration screen in modify mode for
                // this userPK. It is added rather than replaced, so this fragment stays
                // underneath.
                helptextClicked = true;
                UserRegistrationFragment userRegistrationFragment = UserRegistrationFragment.Modify("MODIFY", userPK);
                getFragmentManager().beginTransaction()
                        .add(R.id.mainContentLayout, userRegistrationFragment, "UserRegistrationFragment")
                        .commit();
                ((MainActivity) getActivity()).setCurrentFragment("UserRegistrationFragment");
            } else if (view.getId() == R.id.birthText) {
                //date picker
                android.app.DatePickerDialog datePickerDialog = new android.app.DatePickerDialog(
                        getContext(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // The picker opens on the date held in myCalendar and reports the choice to the
                // date listener built in onCreateView.
                datePickerDialog.show();

            } else if (view.getId() == R.id.userProfileImage || view.getId() == R.id.userProfileBackground || view.getId() == R.id.userProfileText) {
                // Any of the three picture views opens the source chooser, which calls back into
                // the camera, gallery or cancel method. It is added under PictureSourcePick so
                // those callbacks can remove it by that tag.
                PictureSourcePickFragment pictureSourcePickFragment = PictureSourcePickFragment.newInstance(FRAGMENT_TAG);
                getFragmentManager().beginTransaction().add(R.id.mainContentLayout, pictureSourcePickFragment, "PictureSourcePick").commit();

            } else if (view.getId() == R.id.gendertext) {
                //gender picker

                AlertDialog.Builder b = new AlertDialog.Builder(getContext());
                b.setTitle("");
                // The item order fixes which index means which gender: 0 is female and 1 is male,
                // as the switch below expects.
                String[] types = {getResources().getString(R.string.female), getResources().getString(R.string.male)};
                b.setItems(types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                genderText.setText(getResources().getString(R.string.female));
                                break;
                            case 1:
                                genderText.setText(getResources().getString(R.string.male));
                                break;
                        }

                    }

                });

                b.show();
            } else if (view.getId() == R.id.userProfileNavigationSaveBtn) {
                // All four fields must be non-empty before save runs; otherwise an alert asks for
                // the missing input and nothing is sent.
                if ((nameEdit.getText().toString().isEmpty() || genderText.getText().toString().isEmpty() || birthText.getText().toString().isEmpty() || sensitiveText.getText().toString().isEmpty())) {
                    SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                            getResources().getString(R.string.needComment), getResources().getString(R.string.buttonConfirm), null);
                } else {
                    save();
                }

            } else if (view.getId() == R.id.deleteButton) {
                //delete user & clear realm object

                if (SMCclinic.realmAccount.getRealmUsers().size() > 1) {
                    // Deletion is only offered while the account has more than one user, so after
                    // a successful delete at least one user remains for onConnectionFinish to
                    // select.
                    SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                            getResources().getString(R.string.deleteConfirm), getResources().getString(R.string.buttonConfirm)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only edit mode has a record to delete. The server's answer
                                    // arrives in onConnectionFinish, with this fragment found by
                                    // tag as the listener.
                                    if (!isCreate) {

                                        ArrayList<String> strs = new ArrayList<>();
                                        strs.add(realmUser.getUserPK());
                                        SMCclinic.httpConnectionHelper.deleteUser(
                                                getFragmentManager().findFragmentByTag(UserProfileViewFragment.FRAGMENT_TAG)
                                                , strs);
                                    }
                                }
                            }, getResources().getString(R.string.buttonCancle), null);
                } else {
                    // With a single user left, only an error alert is shown.
                    SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                            getResources().getString(R.string.deleteuserError), getResources().getString(R.string.buttonConfirm), null);
                }

            } else if (view.getId() == R.id.userProfileNavigationCancleBtn) {
                //cancel -> back to the user list
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
                ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");

            }

        }

    }


    @Override
    public void onPictureSourceCameraClick() {
        // Removes the chooser by its tag first; this works only while the chooser that onClick
        // added is still present.
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();


        // Inserts an empty image entry into the shared MediaStore and hands its Uri to the camera
        // as the output target, with read and write grants. The Uri is kept in captureUri for a
        // result that carries no data Uri, and request code 101 marks the result as a camera
        // capture.
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
        captureUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(i, 101);
    }

    @Override
    public void onPictureSourceGalleryClick() {
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();

        //get image from ContentProvider
        Intent intent;

        // Below API 19 the plain GET_CONTENT picker is used, and from API 19 the document picker
        // limited to openable images; both report back under request code 100.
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
        startActivityForResult(intent, 100);

    }

    /**
     * Handles both picture sources the same way. It copies the chosen image's bytes into an
     * app-private file named after the current time, stores that file's URI in fileUri for a later
     * upload, swaps the initial letter for the image view and shows the picked image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(FRAGMENT_TAG, "requestCode : " + Integer.toString(requestCode) + " resultCode : " + Integer.toString(resultCode));
        // 100 : picked from the gallery
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Names the copy by local time to the second with the pattern yyyyMMdd_HHmmss, so
                // two picks within the same second map to the same file name and the later one
                // overwrites the earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String filename = "picture_" + timeStamp + ".jpg";

                Uri uri = data.getData();

                Log.d("File", uri.toString());

                FileOutputStream outputStream = null;
                try {
                    outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
                    // The bytes come from SMCclinic.convertImageToByte on the content Uri; stream
                    // errors are only logged.
                    outputStream.write(SMCclinic.convertImageToByte(uri, getActivity()));
                    outputStream.close();


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Rebuilds the path from getFilesDir, the directory openFileOutput writes to, and
                // keeps it as a file URI string that pictureUpload turns back into a File.
                File file = new File(getContext().getFilesDir(), filename);

                fileUri = file.toURI().toString();

                userProfileText.setVisibility(View.INVISIBLE);
                userProfileBackground.setVisibility(View.INVISIBLE);
                userProfileImage.setVisibility(View.VISIBLE);

                // Glide loads the source content Uri rather than the private copy, with caching
                // turned off so a new pick is not served from an earlier cache entry.
                Glide.with(getContext())
                        .load(uri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .into(userProfileImage);

            }
        }

        // 101 : taken with the camera
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String filename = "picture_" + timeStamp + ".jpg";
                Log.d(FRAGMENT_TAG, filename.toString());

                // A capture result may or may not carry a data Uri; without one, the MediaStore
                // entry prepared in onPictureSourceCameraClick is read instead.
                Uri uri;
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                } else {
                    uri = captureUri;
                }

                FileOutputStream outputStream = null;
                try {
                    outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);

                    outputStream.write(SMCclinic.convertImageToByte(uri, getActivity()));
                    outputStream.close();


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File file = new File(getContext().getFilesDir(), filename);

                fileUri = file.toURI().toString();

                userProfileText.setVisibility(View.INVISIBLE);
                userProfileBackground.setVisibility(View.INVISIBLE);
                userProfileImage.setVisibility(View.VISIBLE);
                Glide.with(getContext())
                        .load(uri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .bitmapTransform(new CropCircleTransformation(getContext()))
                        .into(userProfileImage);
            }


        }
    }


    // with a picture set, the picture is uploaded first and the user is sent afterwards
    public void save() {
        // A non-null fileUri always goes through the upload, whether it was freshly picked or is
        // the stored picture in edit mode. The upload then builds and sends u itself once S3
        // reports completion.
        if (fileUri != null) {
            pictureUpload();
        } else {
            if (isCreate) {
                try {
                    // Create mode without a picture reads the birth, gender and name from the
                    // views. Gender maps female to 0 and male to 1, and a label matching neither
                    // leaves the code unset.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                    u.setBirthday(dateFormat.parse(birthText.getText().toString()));
                    if (genderText.getText().toString().equals(getResources().getString(R.string.female))) {
                        u.setGender("0");
                    } else if (genderText.getText().toString().equals(getResources().getString(R.string.male))) {
                        u.setGender("1");
                    }
                    u.setName(nameEdit.getText().toString());
                    u.setOrder(0);
                    u.setProfileUrl(null);
                    // Unless the help screen was opened, sensitivity is the count of y characters
                    // in detail, so a detail of nyyn gives 2. The detail string itself is stored
                    // alongside.
                    if (!helptextClicked) {
                        int sense = 0;
                        for (int count = 0; count < detail.length(); count++) {
                            if (detail.charAt(count) == 'y') {
                                sense++;
                            }
                        }
                        u.setSensitivity(sense);
                        u.setSensitivityDetail(detail);

                    }

                    // Sends with this fragment as the listener; the new key comes back in
                    // onConnectionFinish as the pk extra.
                    HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(getContext());
                    httpConnectionHelper.createUser(this, SMCclinic.realmAccount.getAccountPK(), u);
                } catch (Exception e) {
                    // Any failure, such as a birth label that does not parse, ends here with only
                    // a log entry and no request sent.
                    e.printStackTrace();
                }
            } else {
                try {
                    // Edit mode keeps the sensitivity seeded by drawLabel and sends a one-element
                    // list with the existing key, a trimmed name and no profile URL.
                    u.setUserPk(realmUser.getUserPK());
                    SimpleDateFormat dateFormat = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                    u.setBirthday(dateFormat.parse(birthText.getText().toString()));
                    if (genderText.getText().equals(getResources().getString(R.string.male))) {
                        u.setGender("1");
                    } else if (genderText.getText().equals(getResources().getString(R.string.female))) {
                        u.setGender("0");
                    }
                    u.setName(nameEdit.getText().toString().trim());
                    u.setOrder(0);
                    u.setProfileUrl(null);


                    HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(getContext());
                    ArrayList<User> users = new ArrayList<>();
                    users.add(u);

                    // The result arrives in onConnectionFinish as a change-user action.
                    httpConnectionHelper.updateUser(this, users);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    }

    /**
     * Uploads the file at fileUri to S3 under a time-based key, and only when the transfer
     * completes does it build u and send it. The Realm instance is captured for the completion
     * callback, which runs after save() has returned, so the fragment is looked up by tag there to
     * act as the connection listener.
     */
    public void pictureUpload() {

        final Realm realm = Realm.getDefaultInstance();
        // fileUri must be an absolute file URI, as set by onActivityResult or stored in Realm; the
        // File constructor throws on any other scheme.
        File f = new File(URI.create(fileUri));

        Log.d(FRAGMENT_TAG, "picture Upload");
        // The client uses the app's shared credentials provider and the same regional endpoint
        // that appears in the URL stored on completion.
        AmazonS3 s3Client = new AmazonS3Client(SMCclinic.credentialsProvider);
        s3Client.setEndpoint("s3.ap-northeast-2.amazonaws.com");


        final TransferUtility transferUtility = new TransferUtility(s3Client, getActivity().getApplicationContext());

        //date for file Name
        final String str = Long.toString(SMCclinic.getCurrentTime().getTime());


        if (f != null) {
            // The object key is the current time in milliseconds plus .png inside the account's
            // folder, uploaded with a private ACL. The same key rebuilds the stored picture URL
            // below.
            TransferObserver observer = transferUtility.upload(bucketName,
                    str + ".png",
                    f, CannedAccessControlList.Private);

            observer.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, @NonNull TransferState state) {

                    // Only the COMPLETED state acts. Progress, errors and other end states leave
                    // the profile unsent and the screen unchanged.
                    if (state.equals(TransferState.COMPLETED)) {

                        // In create mode realmUser is null at this point, so this write is
                        // skipped for a new user.
                        if (!isCreate) {
                            realm.beginTransaction();
                            // Stores the object URL in the record before the update request is
                            // built, so the profile URL sent below can be read back from
                            // realmUser.
                            realmUser.setPictureUrl("https://s3.ap-northeast-2.amazonaws.com/gpskin-picture-storage/" + SMCclinic.realmAccount.getAccountPK() + "/" + str + ".png");

                            realm.commitTransaction();
                        }
                        Log.d(FRAGMENT_TAG, "picture Upload");

                        // Create mode sends the values from the five-argument bundle, not the
                        // edited view text. It takes sensitivity by parsing sens as an integer, so
                        // sens must hold digits or the send is skipped through the catch.
                        if (isCreate) {
                            try {
                                SimpleDateFormat dateFormat = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                                u.setBirthday(dateFormat.parse(birth));
                                if (gender.equals(getResources().getString(R.string.female))) {
                                    u.setGender("0");
                                } else if (gender.equals(getResources().getString(R.string.male))) {
                                    u.setGender("1");
                                }
                                u.setName(name);
                                u.setOrder(0);
                                u.setProfileUrl(null);
                                u.setSensitivity(Integer.parseInt(sens));
                                u.setSensitivityDetail(detail);

                                HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(getContext());
                                httpConnectionHelper.createUser(getFragmentManager().findFragmentByTag(UserProfileViewFragment.FRAGMENT_TAG)
                                        , SMCclinic.realmAccount.getAccountPK(), u);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Edit mode rebuilds u from the views as save() does, but sends
                                // the stored picture URL as the profile URL.
                                u.setUserPk(realmUser.getUserPK());
                                SimpleDateFormat dateFormat = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
                                u.setBirthday(dateFormat.parse(birthText.getText().toString()));
                                if (genderText.getText().equals(getResources().getString(R.string.male))) {
                                    u.setGender("1");
                                } else if (genderText.getText().equals(getResources().getString(R.string.female))) {
                                    u.setGender("0");
                                }
                                u.setName(nameEdit.getText().toString().trim());
                                u.setOrder(0);
                                u.setProfileUrl(realmUser.getPictureUrl());


                                HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(getContext());
                                ArrayList<User> users = new ArrayList<>();
                                users.add(u);

                                httpConnectionHelper.updateUser(getFragmentManager().findFragmentByTag(UserProfileViewFragment.FRAGMENT_TAG), users);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                }
            });
        }
    }

    /**
     * Goes back through onClick as if cancel were tapped, so it returns to the user list and is
     * ignored while a request is running.
     */
    public void onBackPressed() {
        onClick(userProfileNavigationCancleBtn);
    }


    /**
     * Closing the chooser without a choice only removes it by tag; fileUri and the image shown
     * stay as they were.
     */
    @Override
    public void onPictureSourceCancelClick() {
        getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
    }

    @Override
    public void onConnectionStart(Intent intent) {
        //when start connect to server
    }

    /**
     * Dispatches on the intent's action string. Success actions update Realm and replace this
     * screen with a new user list, while failure actions only show an alert and leave the screen
     * open for another try.
     */
    @Override
    public void onConnectionFinish(Intent intent) {
        if (intent.getAction().equals("CONNECTION_STATE_DELETE_USER_DONE_SUCCESS")) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // Deletes the record inside a write transaction, then makes the account's first
            // remaining user the current one; the delete button's check ensured more than one user
            // existed.
            realmUser.deleteFromRealm();
            realm.commitTransaction();
            //google analystic -> delete user view
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("DeleteUser");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            SMCclinic.realmUser = (RealmUser) SMCclinic.realmAccount.getRealmUsers().first();

            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");


        } else if (intent.getAction().equals("CONNECTION_STATE_REGISTRATION_USER_DONE_SUCCESS")) {


            // The server's new user key arrives as the pk extra and becomes the key of a new Realm
            // record built from u.
            String pk = intent.getStringExtra("pk");

            //addUser Detail in Realm
            RealmUser realmUser;
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realmUser = realm.createObject(RealmUser.class);
            realmUser.setUserPK(pk);
            realmUser.setGender(u.getGender());
            realmUser.setSensitivetoStirng(u.getSensitivityDetail());
            realmUser.setSensitive(u.getSensitivity());
            realmUser.setUserName(u.getName());
            realmUser.setAccountPK(SMCclinic.realmAccount.getAccountPK());
            SimpleDateFormat dateFormat = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);
            realmUser.setBirth(dateFormat.format(u.getBirthday()));
            // A new record starts with the guide flag on, the shared start date as its last sync,
            // not selected, and order 0.
            realmUser.setGuide(true);
            realmUser.setLastSyncDate(SMCclinic.START_DATE);
            realmUser.setIsSelected(0);
            // The picture fields are only written when a picture was picked, storing the local
            // file URI and the profile URL held in u.
            if (fileUri != null) {
                realmUser.setPictureUri(String.valueOf(fileUri));
                realmUser.setPictureUrl(u.getProfileUrl());
            }
            realmUser.setOrder(0);
            realm.commitTransaction();


            // google analystic - new user done view
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            Tracker mTracker = application.getDefaultTracker();
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("DoneNewUser");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            // A new UserListFragment replaces this one, and MainActivity records the new current
            // fragment name.
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");


        } else if (intent.getAction().equals("CONNECTION_STATE_REGISTRATION_USER_FAILURE")) {
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification), getResources().getString(R.string.connenctionfail), getResources().getString(R.string.buttonConfirm), null);

        } else if (intent.getAction().equals("CONNECTION_STATE_DELETE_USER_FAILURE")) {
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification), getResources().getString(R.string.connenctionfail), getResources().getString(R.string.buttonConfirm), null);

        } else if (intent.getAction().equals("CONNECTION_STATE_CHANGE_USER_DONE_SUCCESS")) {
            //changed user profile
            if (!isCreate) {
                //changed realm user detail
                Realm realm = Realm.getDefaultInstance();
                // Edit mode copies every field of u onto the existing record in one transaction;
                // the picture fields are replaced only when fileUri is set.
                realm.beginTransaction();
                realmUser.setGender(u.getGender());
                if (fileUri != null) {
                    realmUser.setPictureUri(String.valueOf(fileUri));
                    realmUser.setPictureUrl(u.getProfileUrl());
                }
                realmUser.setUserName(u.getName());
                realmUser.setBirth(new SimpleDateFormat(SMCclinic.BIRTH_FORMAT).format(u.getBirthday()));
                realmUser.setSensitive(u.getSensitivity());
                realmUser.setSensitivetoStirng(u.getSensitivityDetail());
                realm.commitTransaction();
            }

            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new UserListFragment(), "UserListFragment").commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserListFragment");

        } else if (intent.getAction().equals("CONNECTION_STATE_CHANGE_USER_FAILURE")) {
            SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification), getResources().getString(R.string.connenctionfail), getResources().getString(R.string.buttonConfirm), null);

        }
    }


    /**
     * This method and modifySensitive satisfy UserRegistrationFragment.CreateUser with empty
     * bodies, so neither callback changes this screen.
     */
    @Override
    public void saveUser(ArrayList<Boolean> booleen, String userpk, Date birth, int gender, String name) {

    }

    @Override
    public void modifySensitive(ArrayList<Boolean> booleen) {
    }


}
