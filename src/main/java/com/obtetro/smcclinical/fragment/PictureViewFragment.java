/*
 * Shows one or more pictures in a swipeable pager, where each page is a PictureContentFragment
 * built from a file URI. The arguments set by newInstance are read in onCreate, and onCreateView
 * then picks the source by the previous-screen tag. For "HomeFragment" it looks up one
 * RealmPicture by photo key and current user. It either opens its stored URI or downloads the PNG
 * from Amazon S3 into app files and saves the new URI once the download completes. For
 * "NoteFragment" it shows the passed URI list, starting at the passed position. onClick returns to
 * the previous screen, and the delete path removes the local file and the Realm row before going
 * home.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.utils.adapter.PictureViewFragmentAdapter;

import io.realm.Realm;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class PictureViewFragment extends Fragment implements View.OnClickListener{

    /**
     * Builds a viewer for one stored picture; only the key and the previous-screen tag are set, so
     * the pages come from Realm.
     */
    @NonNull
    public static PictureViewFragment newInstance(String prevFragment, String PK) {
        Bundle args = new Bundle();
        PictureViewFragment fragment = new PictureViewFragment();
        args.putString(PK_ARG_KEY, PK);
        args.putString(PREV,prevFragment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a viewer over a given list of picture URIs; position is the index of the first page
     * shown, and both are read only when prevFragment is "NoteFragment".
     */
    @NonNull
    public static PictureViewFragment newInstance(String prevFragment, ArrayList<String> uris,String pk,Integer position) {
        Bundle args = new Bundle();
        PictureViewFragment fragment = new PictureViewFragment();
        args.putString(PK_ARG_KEY, pk);
        args.putStringArrayList(URIS, uris);
        args.putString(PREV,prevFragment);
        args.putInt(KEY_POSITION,position);
        fragment.setArguments(args);
        return fragment;
    }

    public final static String PK_ARG_KEY="PK";
    public final static String KEY_POSITION="KEY_POSITION";
    public final static String FRAGMENT_TAG="PictureViewFragment";
    public final static String PREV="PREV";
    public final static String URIS="URIS";
    public final static String name = "PictureView";

    /**
     * Matched against the photoPK column, together with the current user's key, to find the
     * picture row.
     */
    @Nullable private String PK;
    @Nullable private String PREV_FRAGMENT;
    @Nullable private ArrayList<String> Uris;
    private Integer position;

    TextView pictureViewNavigationBackBtn, pictureViewNavigationDeleteBtn;
    ViewPager pictureViewImagePager;
    PictureViewFragmentAdapter adapter;

    /**
     * Evaluated when the fragment is constructed, so SMCclinic.realmAccount and realmUser must
     * already be set; for account "A1" and user "U7" it gives "sample-image-bucket/A1/U7".
     */
    @NonNull String bucketName="sample-image-bucket/"+SMCclinic.realmAccount.getAccountPK()+"/"+SMCclinic.realmUser.getUserPK();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments()!=null){
            PK=getArguments().getString(PK_ARG_KEY);
            PREV_FRAGMENT=getArguments().getString(PREV);
            // The URI list and start position are read only on the note path; the home path builds
            // its single page from Realm instead.
            if(PREV_FRAGMENT.equals("NoteFragment")) {
                Uris = getArguments().getStringArrayList(URIS);
                position=getArguments().getInt(KEY_POSITION);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view= inflater.inflate(R.layout.fragment_picture_view,container,false);
        pictureViewNavigationBackBtn=view.findViewById(R.id.pictureViewNavigationBackBtn);
        pictureViewNavigationDeleteBtn=view.findViewById(R.id.pictureViewNavigationDeleteBtn);
        pictureViewImagePager=view.findViewById(R.id.pictureViewImagePager);

        adapter=new PictureViewFragmentAdapter(getChildFragmentManager());
        // Captured by the download listener below, which writes the new URI inside a transaction
        // after the transfer completes.
        final Realm realm =Realm.getDefaultInstance();
        AmazonS3 s3=new AmazonS3Client(SMCclinic.credentialsProvider);
        s3.setEndpoint("s3.ap-northeast-2.amazonaws.com");
        final TransferUtility transferUtility=new TransferUtility(s3,getActivity().getApplicationContext());

        if(PREV_FRAGMENT.equals("HomeFragment")){

            pictureViewNavigationDeleteBtn.setVisibility(View.GONE);
            // findFirst returns the first row matching both the photo key and the current user.
            final RealmPicture realmPicture = realm.where(RealmPicture.class).equalTo("photoPK", PK).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();

            if(realmPicture.getUri()==null){

                // no local copy yet: download it and remember where it was stored
                final File file = new File(getActivity().getFilesDir(),realmPicture.getPhotoPK());
                // The object key is the photo key plus ".png", but the local file is named by the
                // photo key alone; for example, key "p42" downloads "p42.png" into files/p42.
                TransferObserver observer = transferUtility.download(bucketName,realmPicture.getPhotoPK()+".png",file );
                observer.setTransferListener(new TransferListener() {

                    @Override
                    public void onStateChanged(int id, @NonNull TransferState state) {
                        // Only COMPLETED acts; the progress and error callbacks below do nothing.
                        if (state.equals(TransferState.COMPLETED)) {

                            adapter.addFragment(PictureContentFragment.newInstance(file.toURI().toString()));
                            // The adapter is set again so the pager picks up the page added after
                            // the download finished.
                            pictureViewImagePager.setAdapter(adapter);
                            pictureViewImagePager.requestLayout();

                            realm.beginTransaction();
                            // Storing the file URI sends later openings of this picture down the
                            // local-file branch.
                            realmPicture.setUri(file.toURI().toString());
                            realm.commitTransaction();

                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {}

                    @Override
                    public void onError(int id, Exception ex) {}

                });
            }
            else {
                File file= new File(URI.create(realmPicture.getUri()));
                // If the stored file no longer exists, no page is added.
                if(file.exists()) {
                    adapter.addFragment(PictureContentFragment.newInstance(file.toURI().toString()));
                    pictureViewImagePager.setAdapter(adapter);
                }
            }

        }
        else if(PREV_FRAGMENT.equals("NoteFragment")){
            pictureViewNavigationDeleteBtn.setVisibility(View.GONE);
            for(String uri: Uris){
                adapter.addFragment(PictureContentFragment.newInstance(uri));
            }
        }

        // For the note path this is the only setAdapter call; setCurrentItem follows it so the
        // index refers to the adapter's pages.
        pictureViewImagePager.setAdapter(adapter);
        if( PREV_FRAGMENT.equals("NoteFragment")) pictureViewImagePager.setCurrentItem(position);

        pictureViewNavigationBackBtn.setOnClickListener(this);
        pictureViewNavigationDeleteBtn.setOnClickListener(this);
        SMCclinic application=((SMCclinic)getActivity().getApplication());
        Tracker mTracker=application.getDefaultTracker();
        Log.i(FRAGMENT_TAG, "Setting screen name: "+ name);
        // Analytics hits are tagged with the account key as the user id.
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        if(v.getId()==pictureViewNavigationBackBtn.getId()){

            // The home path replaces the whole content area with a new HomeFragment, while the
            // note path removes only this fragment from its container.
            if(PREV_FRAGMENT.equals("HomeFragment")){
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainContentLayout,new HomeFragment(),"HomeFragment")
                        .commit();
                ((MainActivity)getActivity()).setCurrentFragment("HomeFragment");
            }
            else if(PREV_FRAGMENT.equals("NoteFragment")){
                getFragmentManager().beginTransaction().remove(this).commit();
                ((MainActivity)getActivity()).setCurrentFragment("NoteFragment");
            }

        }
        // Delete always returns home, whichever screen opened the viewer.
        if(v.getId()==pictureViewNavigationDeleteBtn.getId()){

            deleteFile();

            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,new HomeFragment(), "HomeFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("HomeFragment");

        }
    }

    /**
     * Within one Realm transaction it finds the row, deletes the local file if the URI parses and
     * the file exists, and then deletes the row; a malformed URI is only printed, and the row is
     * still deleted.
     */
    public void deleteFile(){

        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        RealmPicture p = realm.where(RealmPicture.class).equalTo("photoPK", PK).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();

        try{
            final URI uri= new URI(p.getUri());
            File file= new File(uri);
            if(file.exists()) {
                Log.d(FRAGMENT_TAG, "file is deleted");
                file.delete();
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        p.deleteFromRealm();
        realm.commitTransaction();
    }

    /**
     * Behaves exactly as a tap on the back button.
     */
    public void onBackPressed(){
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(pictureViewNavigationBackBtn);

    }
}
