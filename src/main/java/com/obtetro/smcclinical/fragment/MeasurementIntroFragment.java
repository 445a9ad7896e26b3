/*
 * Shows an intro overlay that fades in when its view is created and fades out when either of its
 * two buttons is tapped. When the fade-out ends, the fragment registered under this tag is
 * removed. Both buttons set isPopupRead on the QuickScanFragment found by its tag. The bottom
 * button also turns the guide flag off on SMCclinic.realmUser and writes that user inside a Realm
 * transaction. Back press only logs.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

import io.realm.Realm;

public class MeasurementIntroFragment extends Fragment implements View.OnClickListener{
    public static final String FRAGMENT_TAG = "MeasurementIntroFragment";

    /**
     * Holds this fragment itself, set in onCreateView.
     */
    Fragment context;
    Animation fadeInAnim, fadeOutAnim;
    RelativeLayout measureIntroLayout;
    TextView measureIntroTopBtn, measureIntroBottomBtn;
    public MeasurementIntroFragment(){}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_measurement_intro, container, false);
        ((MainActivity)getActivity()).setCurrentFragment(FRAGMENT_TAG);
        context = this;
        fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Removal waits until the fade-out finishes so the animation is seen first; the lookup
            // by FRAGMENT_TAG only finds this fragment if it was added under that tag.
            @Override
            public void onAnimationEnd(Animation animation) {
                getFragmentManager().beginTransaction().remove(
                        getFragmentManager().findFragmentByTag(FRAGMENT_TAG)).commit();
                QuickScanFragment fragment = (QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        measureIntroLayout = (RelativeLayout) view.findViewById(R.id.measureIntroLayout);
        measureIntroTopBtn = (TextView) view.findViewById(R.id.measureIntroTopBtn);
        measureIntroBottomBtn = (TextView) view.findViewById(R.id.measureIntroBottomBtn);


        measureIntroTopBtn.setOnClickListener( this);
        measureIntroBottomBtn.setOnClickListener( this);
        // The fade-in starts on each view creation, so a recreated view animates in again.
        measureIntroLayout.startAnimation(fadeInAnim);


        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        if(v.getId() == measureIntroTopBtn.getId()){
            // The fade-out starts first, and the fragment is removed later by its end listener, so
            // the lines after it run while the overlay is still shown.
            measureIntroLayout.startAnimation(fadeOutAnim);
            // Needs a QuickScanFragment added under the tag QuickScanFragment; with none, the
            // lookup returns null and setting the flag throws.
            QuickScanFragment fragment = (QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment");
            fragment.isPopupRead = true;
        }
        if(v.getId() == measureIntroBottomBtn.getId()){
            measureIntroLayout.startAnimation(fadeOutAnim);
            QuickScanFragment fragment = (QuickScanFragment) getFragmentManager().findFragmentByTag("QuickScanFragment");
            // The guide flag is changed and the user is copied into Realm within one transaction,
            // which Realm requires for any write; isPopupRead is set only after the commit.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            SMCclinic.realmUser.setGuide(false);
            realm.copyToRealm(SMCclinic.realmUser);
            realm.commitTransaction();
            fragment.isPopupRead = true;
        }
    }
    /**
     * Back press is logged and otherwise ignored, so the overlay stays until one of its buttons is
     * tapped.
     */
    public void onBackPressed(){
        Log.d(FRAGMENT_TAG, "back pressed");
    }
}
