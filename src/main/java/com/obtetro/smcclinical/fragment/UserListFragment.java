/*
 * Shows the account's users as a selectable list ending with an add-user row, and opens the
 * registration screen for the tapped user or for a new user. onCreateView asks the server for the
 * users and at once fills the list from those already in Realm. A successful reply in
 * onConnectionFinish starts S3 downloads of missing profile pictures and rebuilds the list. Each
 * finished download only stores the local file uri on its RealmUser, and the list is not redrawn
 * at that point.
 */
package com.obtetro.smcclinical.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.obtetro.smcclinical.fragment.smc.SMCUserRegistrationFragment;
import com.obtetro.smcclinical.model.User;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.adapter.UserListViewAdapter;
import com.obtetro.smcclinical.utils.adapter.UserListViewItem;
import com.obtetro.smcclinical.utils.recyclerview.DragDropTouchListener;
import com.obtetro.smcclinical.utils.recyclerview.ItemTouchListenerAdapter;
import com.obtetro.smcclinical.utils.recyclerview.SwipeToDismissTouchListener;

import io.realm.Realm;

import java.io.File;

public class UserListFragment extends Fragment implements
        View.OnClickListener,
        ItemTouchListenerAdapter.RecyclerViewOnItemClickListener,
        HttpConnectionHelper.OnConnectionBehavior{

    public static final String FRAGMENT_TAG = "UserListFragment";

    /**
     * Refilled by loadUser, and its last row is always the add-user row.
     */
    UserListViewAdapter adapter;

    RecyclerView userListListView;
    TextView userListNavigationEditBtn;
    TextView userListNavigationBackBtn;

    /**
     * Swaps adapter rows as one is dragged over another. The order changes only in the adapter,
     * not in Realm.
     */
    private DragDropTouchListener dragDropTouchListener;
    private SwipeToDismissTouchListener swipeToDismissTouchListener;

    public UserListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        HttpConnectionHelper httpConnectionHelper = new HttpConnectionHelper(getContext());
        // This fragment is the callback, so the reply arrives in onConnectionFinish.
        httpConnectionHelper.readUser(this, SMCclinic.realmAccount.getAccountPK());

        userListListView = (RecyclerView)view.findViewById(R.id.userListListView);
        userListNavigationEditBtn = (TextView)view.findViewById(R.id.userListNavigationEditBtn);
        userListNavigationBackBtn = (TextView)view.findViewById(R.id.userListNavigationBackBtn);

        userListNavigationEditBtn.setOnClickListener(this);
        userListNavigationBackBtn.setOnClickListener(this);

        adapter = new UserListViewAdapter(this);
        // The edit button starts hidden, and its click only redraws the list.
        userListNavigationEditBtn.setVisibility(View.GONE);

        // Local data is loaded first so the list shows before the server replies.
        loadUser();
        Log.d(FRAGMENT_TAG, Integer.toString(adapter.getItemCount()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(userListListView.getContext());
        userListListView.setLayoutManager(layoutManager);
        userListListView.addOnItemTouchListener(new ItemTouchListenerAdapter(userListListView, this));
        userListListView.setAdapter(adapter);
        dragDropTouchListener = new com.obtetro.smcclinical.utils.recyclerview.DragDropTouchListener(userListListView, getActivity()) {
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
            @Override
            protected void onItemSwitch(RecyclerView recyclerView, int from, int to) {
                // Moves the row, clears the selection left at the old position and redraws the new
                // one.
                adapter.swapPositions(from, to);
                adapter.clearSelection(from);
                adapter.notifyItemChanged(to);
            }
            @Override
            protected void onItemDrop(RecyclerView recyclerView, int position) {}
        };

        SMCclinic application = (SMCclinic) getActivity().getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
        mTracker.setScreenName("UserMgmtList");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.userListNavigationEditBtn) {
            Log.d(FRAGMENT_TAG, "userListNavigationEditbtn clicked");
            adapter.notifyDataSetChanged();
        }
        else if (view.getId() == R.id.userListNavigationBackBtn) {
            // Replaces this screen with a new SettingFragment in the main content container.
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("SettingFragment");
        }
    }

    /**
     * Called by the host for the system back key.
     */
    public void onBackPressed() {
        onClick(userListNavigationBackBtn);
    }

    @Override
    public void onItemClick(RecyclerView parent, View clickedView, int position) {
        Log.d("", "onItemClick()");
        // The selection toggles just before this fragment is replaced below.
        toggleSelection(position);

        // The last position is the add-user row. With 3 users the count is 4, so position 3 opens
        // an empty registration and positions 0 to 2 open that user by PK.
        if (position != adapter.getItemCount()-1) {
            SMCUserRegistrationFragment smcUserRegistrationFragment = SMCUserRegistrationFragment.viewPage(adapter.getPk(position));

            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, smcUserRegistrationFragment, "SMCUserRegistrationFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("SMCUserRegistrationFragment");
        }
        else {
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new SMCUserRegistrationFragment(), "SMCUserRegistrationFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("SMCUserRegistrationFragment");
        }
    }

    @Override
    public void onItemLongClick(RecyclerView parent, View clickedView, int position) {}

    private void toggleSelection(int position) {
        adapter.toggleSelection(position);
    }

    /**
     * Rebuilds the list from the account's Realm users, the current one selected, as on Home, then
     * appends one add-user row; the list always ends with it, even with no users.
     */
    public void loadUser() {
        adapter.clear();
        for (RealmUser realmUser : SMCclinic.realmAccount.getRealmUsers()) {
            // Both branches pass the stored picture uri, and this one passes its null explicitly.
            // The last argument marks the row of the current user.
            if (realmUser.getPictureUri() == null) {
                adapter.addItem(new UserListViewItem
                (
                        new User(realmUser),
                        null,
                        false, realmUser.getUserPK().equals(SMCclinic.realmUser.getUserPK())
                ));
            }
            else {
                adapter.addItem(new UserListViewItem
                (
                        new User(realmUser),
                        realmUser.getPictureUri(),
                        false, realmUser.getUserPK().equals(SMCclinic.realmUser.getUserPK())
                ));
            }

        }
        // The boolean constructor builds the add-user row.
        adapter.addItem(new UserListViewItem(true));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionStart(Intent intent) {

    }

    @Override
    public void onConnectionFinish(Intent intent) {
        // Only the successful read-user action triggers a refresh, and other actions are ignored.
        if (intent.getAction().equals("CONNECTION_STATE_READ_USER_DONE_SUCCESS")) {
            ProfilePictureDownload();
            // Runs without waiting for the downloads just started, so it uses the uris already
            // stored.
            loadUser();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts one background download for each user that has a remote picture url but no local uri.
     */
    public void ProfilePictureDownload() {
        AmazonS3 amazonS3 = new AmazonS3Client(SMCclinic.credentialsProvider);
        amazonS3.setEndpoint("s3.ap-northeast-2.amazonaws.com");
        TransferUtility transferUtility = new TransferUtility(amazonS3, getContext());
        final Realm realmInstance = Realm.getDefaultInstance();
        // The account's pictures are kept under a prefix named by the account PK.
        String bucketNameAccount = "gpskin-picture-storage/" + SMCclinic.realmAccount.getAccountPK();

        for (final RealmUser realmUser : SMCclinic.realmAccount.getRealmUsers()) {
            if (realmUser.getPictureUrl() != null && realmUser.getPictureUri() == null) {
                // The object key is the part of the url after the account PK, without its first
                // character. For example, "x/ACC/p.jpg" split on "ACC" gives "/p.jpg", and then
                // "p.jpg".
                String[] splitResult = realmUser.getPictureUrl().split(SMCclinic.realmAccount.getAccountPK());
                String PK = splitResult[1];
                PK = PK.substring(1);
                // Saved in the app's private files directory under the key name.
                final File file = new File(getContext().getFilesDir() , PK);
                TransferObserver transferObserver = transferUtility.download(bucketNameAccount, PK, file);
                transferObserver.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, @NonNull TransferState state) {
                        // The uri is written inside a transaction on the Realm instance opened
                        // above, since managed objects can only change inside one.
                        if (state.equals(TransferState.COMPLETED)) {
                            realmInstance.beginTransaction();
                            realmUser.setPictureUri(file.toURI().toString());
                            realmInstance.commitTransaction();
                        }
                    }
                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {}
                    @Override
                    public void onError(int id, Exception ex) {}
                });
            }
        }
    }
}
