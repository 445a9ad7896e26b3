/*
 * Hosts the app's screens in one FrameLayout, sends each back press to the fragment whose tag is
 * stored in currentFragment, and syncs picture records with S3 storage. Each RealmPicture carries
 * a remote url and a local uri. Pictures with no url, or whose photoPK still contains "PHOTO",
 * count as not uploaded, and pictures with no uri count as not downloaded. Showing HomeFragment
 * starts a chain of steps, and onConnectionFinish moves it on according to the intent action:
 * upload, then assign keys and send files, then update, then download. The static
 * HttpConnectionHelper.isOnConnection flag marks when a step is running, so a new chain is not
 * started on top of it.
 */
package com.obtetro.smcclinical;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.obtetro.smcclinical.fragment.ChangePasswordFragment;
import com.obtetro.smcclinical.fragment.DeviceConnectFragment;
import com.obtetro.smcclinical.fragment.DeviceConnectPopupFragment;
import com.obtetro.smcclinical.fragment.FAQFragment;
import com.obtetro.smcclinical.fragment.HomeFragment;
import com.obtetro.smcclinical.fragment.HomeMenuFragment;
import com.obtetro.smcclinical.fragment.MeasureHelpFragment;
import com.obtetro.smcclinical.fragment.MeasurementIntroFragment;
import com.obtetro.smcclinical.fragment.NoteFragment;
import com.obtetro.smcclinical.fragment.PictureSourcePickFragment;
import com.obtetro.smcclinical.fragment.PictureViewFragment;
import com.obtetro.smcclinical.fragment.PreciseBodySelectFragment;
import com.obtetro.smcclinical.fragment.PreciseDeviceConnectFragment;
import com.obtetro.smcclinical.fragment.PreciseGuideFragment;
import com.obtetro.smcclinical.fragment.PreciseMeasureFragment;
import com.obtetro.smcclinical.fragment.PreciseMeasureSelectFragment;
import com.obtetro.smcclinical.fragment.PreciseResultFragment;
import com.obtetro.smcclinical.fragment.PreciseTimerPickFragment;
import com.obtetro.smcclinical.fragment.PreciseTimerSelectFragment;
import com.obtetro.smcclinical.fragment.PreciseTimerSettingFragment;
import com.obtetro.smcclinical.fragment.QuickScanFragment;
import com.obtetro.smcclinical.fragment.SettingFragment;
import com.obtetro.smcclinical.fragment.TagAddFragment;
import com.obtetro.smcclinical.fragment.UserListFragment;
import com.obtetro.smcclinical.fragment.UserProfileViewFragment;
import com.obtetro.smcclinical.fragment.UserRegistration.UserRegistrationFragment;
import com.obtetro.smcclinical.fragment.UserRegistration.UserRegistrationHelpFragment;
import com.obtetro.smcclinical.fragment.WebViewFragment;
import com.obtetro.smcclinical.fragment.smc.DiarySettingFragment;
import com.obtetro.smcclinical.fragment.smc.ReservationFragment;
import com.obtetro.smcclinical.fragment.smc.SMCEczemaDiaryFragment;
import com.obtetro.smcclinical.fragment.smc.SMCMoisturizerInput;
import com.obtetro.smcclinical.fragment.smc.SMCUserRegistrationFragment;
import com.obtetro.smcclinical.fragment.smc.TEWLWarningPopupFragment;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.UpdateThread;
import com.obtetro.smcclinical.utils.UploadThread;
import com.obtetro.smcclinical.utils.smc.SMCHttpConnectionHelper;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements OnConnectionBehavior because this activity is passed as the callback to smcUpload and
 * smcDownload, whose results come back through onConnectionFinish.
 */
public class MainActivity extends AppCompatActivity implements HttpConnectionHelper.OnConnectionBehavior {
            FrameLayout mainContentLayout;
            /**
             * Holds the tag of the fragment on screen. onBackPressed looks the fragment up by this
             * string, so each screen must set it to the exact tag it was committed under.
             */
            @NonNull String currentFragment = new String();
            public static final String LOG_TAG = "MainActivity";
            public static boolean tips = true;

            /**
             * Returns true only when no RealmPicture is still waiting for upload, meaning none has
             * a null url and none has a photoPK containing "PHOTO".
             */
            public static boolean checkPictureUpload() {
            Realm realm = Realm.getDefaultInstance();
            // Example: three pictures, one with a null url and one with photoPK containing
            // "PHOTO", gives a count of 2 and so false. The same record matching both conditions
            // is counted once.
            Long countItem = realm.where(RealmPicture.class).isNull("url").or().contains("photoPK", "PHOTO").count();
            if (countItem == 0) { return true; }
            else { return false; }
        }
            /**
             * Returns true when every picture of the current user has a local uri, that is, when
             * nothing is left to download.
             */
            public static boolean checkPictureDownload() {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<RealmPicture> results = null;
            // Reads SMCclinic.realmUser, so a user must be loaded before this is called.
            results = realm.where(RealmPicture.class).equalTo("userPK",SMCclinic.realmUser.getUserPK()).isNull("uri").findAll();
            if (results.size() == 0) {
            return true;
            } else return false;
        }

            @Override
            protected void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);

            // Runs before HomeFragment is set. Content URIs are rewritten to internal files first,
            // and uploadPicture skips content URIs. moveToInternal also clears isOnConnection
            // again when it ends, so the sync check in setCurrentFragment can proceed.
            moveToInternal(); // moved latest pictures to internal Storage

            mainContentLayout = (FrameLayout) findViewById(R.id.mainContentLayout);
            // The "HomeFragment" tag is the one that onBackPressed and the OnDataChange lookups
            // search for.
            getSupportFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment").commit();
            // Setting the current fragment to home also starts the first picture sync check.
            setCurrentFragment("HomeFragment");
        }

              @Override
              public void onBackPressed() {
             // Each branch finds the fragment by the stored tag and hands the back press to that
             // fragment's own onBackPressed, so the fragment decides where to go next.
             if (getCurrentFragment().equals("DeviceConnectFragment")) {
              DeviceConnectFragment deviceConnectFragment = (DeviceConnectFragment)getSupportFragmentManager().findFragmentByTag("DeviceConnectFragment");
             deviceConnectFragment.onBackPressed();
              }
             else if ((getCurrentFragment().equals("HomeFragment"))) {
             HomeFragment homeFragment = (HomeFragment)getSupportFragmentManager().findFragmentByTag("HomeFragment");
             homeFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("HomeMenuFragment"))) {
             HomeMenuFragment homeMenuFragment = (HomeMenuFragment)getSupportFragmentManager().findFragmentByTag("HomeMenuFragment");
             homeMenuFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("MeasurementIntroFragment"))) {
             MeasurementIntroFragment measurementIntroFragment = (MeasurementIntroFragment)getSupportFragmentManager().findFragmentByTag("MeasurementIntroFragment");
             measurementIntroFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("NoteFragment"))) {
             NoteFragment noteFragment = (NoteFragment)getSupportFragmentManager().findFragmentByTag("NoteFragment");
             noteFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PictureSourcePick"))) {
             // The tag here is "PictureSourcePick", not the class name, and it must match the tag
             // used when this fragment is shown.
             PictureSourcePickFragment pictureSourcePickFragment = (PictureSourcePickFragment)getSupportFragmentManager().findFragmentByTag("PictureSourcePick");
             pictureSourcePickFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("QuickScanFragment"))) {
             QuickScanFragment quickScanFragment = (QuickScanFragment)getSupportFragmentManager().findFragmentByTag("QuickScanFragment");
             quickScanFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("TagAddFragment"))) {
             TagAddFragment tagAddFragment = (TagAddFragment)getSupportFragmentManager().findFragmentByTag("TagAddFragment");
             tagAddFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PictureViewFragment"))) {
             PictureViewFragment pictureViewFragment = (PictureViewFragment)getSupportFragmentManager().findFragmentByTag("PictureViewFragment");
             pictureViewFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("MeasureHelpFragment"))) {
             MeasureHelpFragment measureHelpFragment = (MeasureHelpFragment)getSupportFragmentManager().findFragmentByTag("MeasureHelpFragment");
             measureHelpFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("IntroFragment"))) {
             // back is ignored on the intro screen
             }
             else if ((getCurrentFragment().equals("DeviceConnectPopup"))) {
             DeviceConnectPopupFragment deviceConnectPopupFragment = (DeviceConnectPopupFragment)getSupportFragmentManager().findFragmentByTag("DeviceConnectPopup");
             deviceConnectPopupFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("SettingFragment"))) {
             SettingFragment settingFragment = (SettingFragment)getSupportFragmentManager().findFragmentByTag("SettingFragment");
             settingFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("WebViewFragment"))) {
             WebViewFragment webViewFragment = (WebViewFragment)getSupportFragmentManager().findFragmentByTag("WebViewFragment");
             webViewFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseGuideFragment"))) {
             PreciseGuideFragment preciseGuideFragment = (PreciseGuideFragment)getSupportFragmentManager().findFragmentByTag("PreciseGuideFragment");
             preciseGuideFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseBodySelectFragment"))) {
             PreciseBodySelectFragment preciseBodySelectFragment = (PreciseBodySelectFragment)getSupportFragmentManager().findFragmentByTag("PreciseBodySelectFragment");
             preciseBodySelectFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseTimerSelectFragment"))) {
            PreciseTimerSelectFragment preciseTimerSelectFragment = (PreciseTimerSelectFragment)getSupportFragmentManager().findFragmentByTag("PreciseTimerSelectFragment");
             preciseTimerSelectFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseTimerSettingFragment"))) {
             PreciseTimerSettingFragment preciseTimerSettingFragment = (PreciseTimerSettingFragment)getSupportFragmentManager().findFragmentByTag("PreciseTimerSettingFragment");
             preciseTimerSettingFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseTimerPick"))) {
             PreciseTimerPickFragment preciseTimerPickFragment = (PreciseTimerPickFragment)getSupportFragmentManager().findFragmentByTag("PreciseTimerPick");
             preciseTimerPickFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseMeasureSelectFragment"))) {
             PreciseMeasureSelectFragment preciseMeasureSelectFragment = (PreciseMeasureSelectFragment)getSupportFragmentManager().findFragmentByTag("PreciseMeasureSelectFragment");
             preciseMeasureSelectFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseMeasureFragment"))) {
             PreciseMeasureFragment preciseMeasureFragment = (PreciseMeasureFragment)getSupportFragmentManager().findFragmentByTag("PreciseMeasureFragment");
             preciseMeasureFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseResultFragment"))) {
             PreciseResultFragment preciseResultFragment = (PreciseResultFragment)getSupportFragmentManager().findFragmentByTag("PreciseResultFragment");
             preciseResultFragment.onBackPressed();
             }
             else if ((getCurrentFragment().equals("PreciseDeviceConnect"))) {
             PreciseDeviceConnectFragment preciseDeviceConnectFragment = (PreciseDeviceConnectFragment)getSupportFragmentManager().findFragmentByTag("PreciseDeviceConnect");
             preciseDeviceConnectFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("UserRegistrationFragment")) {
             UserRegistrationFragment userRegistrationFragment = (UserRegistrationFragment)getSupportFragmentManager().findFragmentByTag("UserRegistrationFragment");
             userRegistrationFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("UserRegistrationHelpFragment")) {
             UserRegistrationHelpFragment userRegistrationHelpFragment = (UserRegistrationHelpFragment)getSupportFragmentManager().findFragmentByTag("UserRegistrationHelpFragment");
             userRegistrationHelpFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("UserProfileViewFragment")) {
             UserProfileViewFragment userProfileViewFragment = (UserProfileViewFragment)getSupportFragmentManager().findFragmentByTag("UserProfileViewFragment");
             userProfileViewFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("UserListFragment")) {
             UserListFragment userListFragment = (UserListFragment)getSupportFragmentManager().findFragmentByTag("UserListFragment");
             userListFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("ChangePasswordFragment")) {
             ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment)getSupportFragmentManager().findFragmentByTag("ChangePasswordFragment");
             changePasswordFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("SMCEczemaDiaryFragment")) {
             SMCEczemaDiaryFragment smcEczemaDiaryFragment = (SMCEczemaDiaryFragment)getSupportFragmentManager().findFragmentByTag("SMCEczemaDiaryFragment");
             smcEczemaDiaryFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("TEWLWarningPopupFragment")) {
             TEWLWarningPopupFragment tewlWarningPopupFragment = (TEWLWarningPopupFragment)getSupportFragmentManager().findFragmentByTag("TEWLWarningPopupFragment");
             tewlWarningPopupFragment.onBackPressed();
             }
                   else if (getCurrentFragment().equals("FAQFragment")) {
                 FAQFragment faqFragment = (FAQFragment)getSupportFragmentManager().findFragmentByTag("FAQFragment");
                 faqFragment.onBackPressed();
             }
                   else if (getCurrentFragment().equals("SMCMoisturizerInput")) {
                 SMCMoisturizerInput smcMoisturizerInput = (SMCMoisturizerInput) getSupportFragmentManager().findFragmentByTag("SMCMoisturizerInput");
                 smcMoisturizerInput.onBackPressed();
             }
             else if (getCurrentFragment().equals("SMCUserRegistrationFragment")) {
             SMCUserRegistrationFragment smcUserRegistrationFragment = (SMCUserRegistrationFragment)getSupportFragmentManager().findFragmentByTag("SMCUserRegistrationFragment");
             smcUserRegistrationFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("ReservationFragment")) {
             ReservationFragment reservationFragment = (ReservationFragment)getSupportFragmentManager().findFragmentByTag("ReservationFragment");
             reservationFragment.onBackPressed();
             }
             else if (getCurrentFragment().equals("DiarySettingFragment")) {
             DiarySettingFragment diarySettingFragment = (DiarySettingFragment)getSupportFragmentManager().findFragmentByTag("DiarySettingFragment");
             diarySettingFragment.onBackPressed();
             }
             else {
             // Any tag not listed above falls back to the default activity back behaviour.
             super.onBackPressed();
             }
        }
            @NonNull
            public String getCurrentFragment() {return currentFragment;}

            public void setCurrentFragment(@NonNull String currentFragment) {
             // Only requests a garbage collection. The VM may ignore it.
             System.gc();
             this.currentFragment = currentFragment;
             Log.d(LOG_TAG, "current fragment is " + currentFragment);
            // Sync runs only on arriving at home and only while no transfer is marked as running.
            // Otherwise a second chain could overlap the first.
            if(currentFragment.equals("HomeFragment")&&(!HttpConnectionHelper.isOnConnection)){
                        // Downloads are done first when any of the user's pictures lacks a local
                        // file. Otherwise the chain starts with upload or update in updatePicture.
                        if(!checkPictureDownload()){
                            downloadPicture();
                        }else{
                            updatePicture();}
                    }

        }

           public void tryConnection(Fragment objectFragment){
        }

        // Callback from HttpConnectionHelper
           @Override
           public void onConnectionStart(Intent intent) {
        }
           /**
            * Implemented by the fragment tagged "HomeFragment". That fragment is cast to this type
            * and told to refresh after sync steps.
            */
           public interface OnDataChange {
           public void onDataChange();
           }
           @Override
           public void onConnectionFinish(@NonNull Intent intent) {
            String strAction = intent.getAction();

            // Upload success carrying PKLIST means the server has assigned keys for the pending
            // pictures. Without PKLIST the chain moves on to downloading.
            if(strAction.equals("CONNECTION_STATE_UPLOAD_DONE_SUCCESS")){
                    // Upload Picture
                    if (intent.hasExtra("PKLIST")){
                            // The server's key list is consumed in the same order as the
                            // pending-picture query in uploadPicture.
                            ArrayList<String> strPkList = intent.getStringArrayListExtra("PKLIST");

                            uploadPicture(strPkList);
                            }else{
                            if(!checkPictureDownload()) { downloadPicture(); }
                        }
                    }else if(strAction.equals("CONNECTION_STATE_DOWNLOAD_DONE_SUCCESS")){
                    // After a download step the chain continues with UploadThread.
                    senditem();
                }else if(strAction.equals("CONNECTION_STATE_UPDATE_DONE_SUCCESS")){
                    // After an update step the chain ends by asking the server for downloads.
                    SMCHttpConnectionHelper httpConnectionHelper = new SMCHttpConnectionHelper(getApplicationContext());
                    httpConnectionHelper.smcDownload(this);
                }
            // Runs after every action, including unrecognised ones. The cast needs the
            // HomeFragment-tagged fragment to implement OnDataChange, and a null lookup is only
            // logged.
            OnDataChange listener = (OnDataChange) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (listener != null) {
            Log.d("MainActivity", "listener is not null");
                listener.onDataChange(); }
            else{ Log.d("MainActivity", "listener is null"); }
        }

           /**
            * Picks the next step. With nothing pending upload, it goes straight to the update
            * thread; otherwise it asks the server to handle the pending pictures, and that answer
            * returns to onConnectionFinish.
            */
           public void updatePicture() {
            Realm realm = Realm.getDefaultInstance();

            RealmResults<RealmPicture> pictures = null;
            pictures = realm.where(RealmPicture.class).isNull("url").or().contains("photoPK", "PHOTO").findAll();
           if (pictures.size() == 0) {
             updateitem();
           }else {
            SMCHttpConnectionHelper httpConnectionHelper = new SMCHttpConnectionHelper(getApplicationContext());
            // Passes the pending count, so the server can return one key per pending picture.
            httpConnectionHelper.smcUpload(this,null, "resultPK", pictures.size());
           }

            }

           public void updateitem() {
            // run() is called directly, so UpdateThread's work executes on the calling thread
            // instead of starting a new thread.
            UpdateThread t = new UpdateThread(this);
            t.run();
           }
           public void senditem() {
            // As with updateitem, run() executes on the current thread.
            UploadThread t = new UploadThread(this);
            t.run();

           }


           /**
            * Assigns the server keys to pending pictures and uploads each local file to S3 as
            * photoPK + ".png" under an account/user folder. As each upload completes, its record
            * gets the url; once nothing is pending, the flag is cleared and the update step
            * follows.
            */
           public void uploadPicture(@NonNull ArrayList<String> strPkList) {
            int indexId = 0;
            Realm realm = Realm.getDefaultInstance();

            RealmResults<RealmPicture> pictures = null;
            // This is the same query as updatePicture and checkPictureUpload, so the order of
            // results lines up with strPkList.
            pictures = realm.where(RealmPicture.class).isNull("url").or().contains("photoPK", "PHOTO").findAll();
            // One transaction covers all photoPK assignments and is committed at the end of the
            // method.
            realm.beginTransaction();
            if (pictures.size() == 0) {
            // With nothing pending, the update step runs at once and no upload is started.
            UpdateThread t = new UpdateThread(this);
            t.run();
            }else {
            Log.d("MainActivity", "true");
            // Marks the chain as busy so that setCurrentFragment does not start another sync while
            // uploads run.
            HttpConnectionHelper.isOnConnection = true;
            for (RealmPicture realmPicture : pictures) {
                                            // Example: with two pending pictures and list
                                            // ["a","b"], the first result gets key a and the
                                            // second key b. The list must hold at least as many
                                            // keys as there are results.
                                            String photoPk = strPkList.get(indexId);
                                            indexId = indexId + 1;
                                            realmPicture.setPhotoPK(photoPk);

                                        // Upload Picture
                                        String bucketName = "sample-image-bucket/" + SMCclinic.realmAccount.getAccountPK() + "/" + SMCclinic.realmUser.getUserPK();

                                        // Pictures with no local file are skipped, but they keep
                                        // their new key.
                                        if (realmPicture.getUri() == null) {
                                            Log.d("MainActivity", "null");
                                            continue;
                                        }else if(realmPicture.getUri().contains("content")){
                                            Log.d("MainActivity", "content");
                                            continue;
                                        } else { File answerFile = new File(URI.create(realmPicture.getUri()));
                                            // Each picture gets its own S3 client aimed at the
                                            // regional endpoint that also appears in the stored
                                            // url.
                                            AmazonS3 s3Client = new AmazonS3Client(SMCclinic.credentialsProvider);
                                            s3Client.setEndpoint("s3.ap-northeast-2.amazonaws.com");
                                        final TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());
                                        if(answerFile != null) {
                                            // The object key is the newly assigned photoPK plus
                                            // ".png", and the same name is written into the url on
                                            // completion.
                                            TransferObserver observerUpload = transferUtility.upload(bucketName, realmPicture.getPhotoPK() + ".png", answerFile, CannedAccessControlList.AuthenticatedRead);
                                            observerUpload.setTransferListener(new TransferListener() {
                                            @Override
                                             public void onStateChanged(int id, @NonNull TransferState state){
                                              // Only the final COMPLETED state writes the url.
                                              // Other states leave the flag set; onError clears it.
                                              if (state.equals(TransferState.COMPLETED)) {
                                              if (realmPicture != null) {
                                                realm.beginTransaction();
                                                realmPicture.setUrl("https://s3.ap-northeast-2.amazonaws.com/sample-image-bucket/" + SMCclinic.realmAccount.getAccountPK() + "/" + SMCclinic.realmUser.getUserPK() + "/" + realmPicture.getPhotoPK() + ".png"); // input url. (case S3)
                                                realm.commitTransaction();
                                                }
                                                // The completion check is repeated on each finished
                                                // upload, so only the upload that leaves nothing
                                                // pending clears the flag and moves to the update
                                                // step.
                                                if (checkPictureUpload()) {
                                                Log.d("MainActivity", "FALSE");
                                                HttpConnectionHelper.isOnConnection = false;
                                                   updateitem();
                                                }
                                               }
                                               }
                                             @Override
                                             public void onProgressChanged(int id, long bytesCurrent, long bytesTotal){ }
                                             @Override
                                             public void onError(int id, Exception ex){
                                              Log.d("MainActivity", "upload error");
                                              // Any failed upload clears the flag, which lets a
                                              // later return to home retry the chain.
                                              HttpConnectionHelper.isOnConnection = false; } });

                                        }
                                        }
                                        }
                                    }
            // Commits the photoPK changes made in the loop above.
            realm.commitTransaction();
           }

           /**
            * Downloads each of the current user's pictures that have no local uri from the same S3
            * folder that uploadPicture writes to. Each completed file's URI is stored, and when
            * none remain the flag is cleared and the home screen is told to refresh.
            */
           public void downloadPicture() {

            // Amazon S3 storage setting
            AmazonS3 s3Client = new AmazonS3Client(SMCclinic.credentialsProvider);
            s3Client.setEndpoint("s3.ap-northeast-2.amazonaws.com");
            final TransferUtility transferUtility = new TransferUtility(s3Client, getApplicationContext());

            // pictures of the current user that are not downloaded yet
            final Realm realm = Realm.getDefaultInstance();
            // This is the same selection as checkPictureDownload, so the completion check below
            // watches exactly these records.
            RealmResults<RealmPicture> pictures = realm.where(RealmPicture.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).isNull("uri").findAll();

            // The folder path is built from the account key and user key, and must match the one
            // used for upload.
            String bucketName = "sample-image-bucket/" + SMCclinic.realmAccount.getAccountPK() + "/" + SMCclinic.realmUser.getUserPK();

            if (pictures.size() > 0) {
            Log.d("MainActivity", "downloadpicture , true");
            // The flag is set only when there is something to fetch. An empty result leaves it
            // untouched.
            HttpConnectionHelper.isOnConnection = true;
            for (final RealmPicture realmPicture : pictures) {
            if (realmPicture.getUri() == null) {
            // The local file is named by photoPK alone, without the ".png" suffix of the S3
            // object.
            final File file = new File(getFilesDir(), realmPicture.getPhotoPK());
            final TransferObserver observerDownload = transferUtility.download(bucketName, realmPicture.getPhotoPK() + ".png", file);
            observerDownload.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, @NonNull TransferState state) {
            // On completion the record's uri is set to a file: URI string pointing at internal
            // storage. That is what checkPictureDownload and uploadPicture read later.
            if (state.equals(TransferState.COMPLETED)) { realm.beginTransaction();
            realmPicture.setUri(file.toURI().toString());
            realm.commitTransaction();}
            // This check runs on every state change, not only on completion. Whichever callback
            // first finds nothing left to download clears the flag and notifies home.
            if (checkPictureDownload()) {Log.d("MainActivity", "download done");
            Log.d("MainActivity", "downloadpicture , FALSE");
            HttpConnectionHelper.isOnConnection = false;
            OnDataChange listener = (OnDataChange) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            if (listener != null) {
                Log.d("MainActivity", "listener is not null");
                listener.onDataChange(); }
            else{ Log.d("MainActivity", "listener is null"); }
            }            }
            @Override            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {   }
            @Override            public void onError(int id, Exception ex) {
            Log.d("MainActivity", "download error");
            Log.d("MainActivity", "downloadpicture , FALSE");
            // A failed download clears the flag. The record keeps a null uri, so it is tried again
            // on the next sync.
            HttpConnectionHelper.isOnConnection = false;
                                                }              });
                                            }
                                        }
                                    }
           }


           // copies pictures referenced by content URIs into internal storage
           public void moveToInternal() {
           Log.d("MainActivity", "movetointernal , true");
           // The flag is held for the whole copy so that no sync starts while uris are being
           // rewritten.
           HttpConnectionHelper.isOnConnection = true;

           Realm realm = Realm.getDefaultInstance();
           // Selects only pictures whose uri still points at a content provider rather than a
           // local file.
           RealmResults<RealmPicture> pictures = realm.where(RealmPicture.class).beginsWith("uri", "content").findAll();
           if (pictures != null) {
           realm.beginTransaction();
           // The index keeps file names unique when several pictures are copied within the same
           // second.
           int indexId = 0;
           for (RealmPicture p : pictures) {
           // Example: two pictures copied in the same second get names ending "_0" and "_1" after
           // the shared timestamp.
           String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
           String filename = "picture_" + timeStamp + "_" + indexId;
           Uri uri = Uri.parse(p.getUri());

           // The uri is repointed at the internal file only when the copy completed.
           try {
           FileOutputStream outputStream = openFileOutput(filename, Context.MODE_PRIVATE);
           // Reads the image behind the content URI through SMCclinic.convertImageToByte and
           // writes it into a private app file.
           outputStream.write(SMCclinic.convertImageToByte(uri, this));
           outputStream.close();
           File internalUri = new File(getFilesDir(),filename);
           p.setUri(internalUri.toURI().toString());
           } catch (FileNotFoundException e) {
           e.printStackTrace();
           } catch (IOException e) {
           e.printStackTrace();
           }catch( Exception e){
           e.printStackTrace();
           }

           // The index advances even when a copy fails, so names are never reused within one run.
           indexId++;
           }   realm.commitTransaction();
           }
           Log.d("MainActivity", "movetointernal , FALSE");
           // Cleared unconditionally at the end, even if some copies failed.
           HttpConnectionHelper.isOnConnection = false;
        }

}
