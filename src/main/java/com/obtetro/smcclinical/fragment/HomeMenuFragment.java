/*
 * Shows the home menu and sends each menu choice to a screen through the shared fragment manager.
 * Picture, note and close first call onHomeMenuClose on the fragment tagged "HomeFragment", so
 * that fragment must be present and be a HomeFragment. Picture and note remove the menu before
 * showing their screen, and close only removes it. Measure and precise scan replace the main
 * content directly. Precise scan looks in Realm for a RealmPreciseScan in state "1" or "0" and
 * resumes it, or opens the guide when none exists.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.realm.RealmPreciseScan;

import io.realm.Realm;

public class HomeMenuFragment extends Fragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "HomeMenuFragment";

    View view;
    RelativeLayout homeMenuLayout, homeMenuItemMeasureLayout, homeMenuItemPictureLayout, homeMenuItemNoteLayout, homeMenuItemPreciseScanLayout;
    View homeMenuCloseBtn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks this menu as MainActivity's current fragment each time its view is created; the
        // close branch sets it back to HomeFragment.
        view = inflater.inflate(R.layout.fragment_home_menu, container, false);
        ((MainActivity)getActivity()).setCurrentFragment(FRAGMENT_TAG);

        homeMenuLayout = (RelativeLayout) view.findViewById(R.id.homeMenuLayout);
        homeMenuItemMeasureLayout = (RelativeLayout) view.findViewById(R.id.homeMenuItemMeasureLayout);
        homeMenuItemPictureLayout = (RelativeLayout) view.findViewById(R.id.homeMenuItemPictureLayout);
        homeMenuItemNoteLayout = (RelativeLayout) view.findViewById(R.id.homeMenuItemNoteLayout);
        homeMenuItemPreciseScanLayout = (RelativeLayout) view.findViewById(R.id.homeMenuItemPreciseScanLayout);
        homeMenuCloseBtn = (View) view.findViewById(R.id.homeMenuCloseBtn);

        homeMenuLayout.setOnClickListener(this);
        homeMenuItemMeasureLayout.setOnClickListener(this);
        homeMenuItemPictureLayout.setOnClickListener(this);
        homeMenuItemNoteLayout.setOnClickListener(this);
        homeMenuItemPreciseScanLayout.setOnClickListener(this);
        homeMenuCloseBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Each id is tested in its own if rather than else-if. Measure replaces the main content
        // with QuickScanFragment in measure mode, without calling onHomeMenuClose or updating the
        // current fragment here.
        if(v.getId() == homeMenuItemMeasureLayout.getId()) {
            QuickScanFragment quickScanFragment = QuickScanFragment.newInstance(QuickScanFragment.FRAGMENT_ACTION_QUICK_SCAN_MEASURE);
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, quickScanFragment, "QuickScanFragment").commit();
        }

        // HomeFragment is told before the menu removes itself. The picture source picker is then
        // added rather than replaced, so HomeFragment stays in mainContentLayout beneath it.
        if(v.getId() == homeMenuItemPictureLayout.getId()) {
            HomeFragment homeFragment = ((HomeFragment)getFragmentManager().findFragmentByTag("HomeFragment"));
            homeFragment.onHomeMenuClose();

            getFragmentManager().beginTransaction().remove(this).commit();

            PictureSourcePickFragment pictureSourcePickFragment = PictureSourcePickFragment.newInstance("HomeFragment");
            getFragmentManager().beginTransaction().add(R.id.mainContentLayout, pictureSourcePickFragment, "PictureSourcePick").commit();
        }

        // Unlike the picture branch, NoteFragment replaces the main content, which also takes
        // HomeFragment out of the container.
        if(v.getId() == homeMenuItemNoteLayout.getId()) {
            HomeFragment homeFragment = ((HomeFragment)getFragmentManager().findFragmentByTag("HomeFragment"));
            homeFragment.onHomeMenuClose();

            getFragmentManager().beginTransaction().remove(this).commit();

            NoteFragment noteFragment = NoteFragment.newInstance("HomeFragment");
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, noteFragment, "NoteFragment").commit();
        }

        // Tapping either the close button or homeMenuLayout closes the menu; the current fragment
        // is set back to HomeFragment before the removal is committed.
        if(v.getId() == homeMenuCloseBtn.getId() || v.getId() == homeMenuLayout.getId()) {
            HomeFragment homeFragment = ((HomeFragment)getFragmentManager().findFragmentByTag("HomeFragment"));
            homeFragment.onHomeMenuClose();

            ((MainActivity)getActivity()).setCurrentFragment("HomeFragment");
            getFragmentManager().beginTransaction().remove(this).commit();
        }

        if(v.getId() == homeMenuItemPreciseScanLayout.getId()) {
            // precise 검사를 진행 중인결과가 있는지 확인한다.
            Realm realm = Realm.getDefaultInstance();
            // findFirst returns the first RealmPreciseScan whose state is "1" or "0", or null when
            // none matches.
            RealmPreciseScan realmPreciseScan = realm.where(RealmPreciseScan.class)
                    .equalTo("state","1").or()
                    .equalTo("state","0")
                    .findFirst();

            // With no match, show PreciseGuideFragment; otherwise open
            // PreciseMeasureSelectFragment for that scan's precise PK.
            if(realmPreciseScan == null){
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new PreciseGuideFragment(), "PreciseGuideFragment").commit();
                ((MainActivity)getActivity()).setCurrentFragment("PreciseGuideFragment");
            }else{
                PreciseMeasureSelectFragment preciseMeasureSelectFragment = PreciseMeasureSelectFragment.newInstance(realmPreciseScan.getPrecisePK());
                getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, preciseMeasureSelectFragment, "PreciseMeasureSelectFragment").commit();
                ((MainActivity)getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");
            }
        }
    }

    /**
     * Back acts as the close button, so HomeFragment is notified and the menu is removed.
     */
    public void onBackPressed(){
        Log.d(FRAGMENT_TAG,"back pressed");
        onClick(homeMenuCloseBtn);
    }
}
