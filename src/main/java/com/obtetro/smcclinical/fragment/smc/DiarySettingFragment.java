/*
 * Shows and edits the account's diary on/off setting, which is stored on the Realm-backed
 * SMCclinic.realmAccount. onCreateView copies the stored flag into a switch and a hint layout,
 * then attaches a change listener that saves every later toggle in a Realm transaction. The switch
 * itself is made unclickable, so changes come only through onClick. Tapping the row turns the
 * diary on at once, or, when it is already on, asks for confirmation before turning it off. The
 * back button and onBackPressed both return to SettingFragment.
 */
package com.obtetro.smcclinical.fragment.smc;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.SettingFragment;

import io.realm.Realm;

import java.util.Date;

public class DiarySettingFragment extends Fragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "DiarySettingFragment";
    Switch diarySettingSwitch;
    TextView diarySettingViewNavigationBackBtn;

    RelativeLayout relativeLayout3;
    RelativeLayout relativeLayout2;

    public DiarySettingFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_diary_setting, container, false);

        diarySettingSwitch = (Switch)view.findViewById(R.id.diarySettingSwitch);
        relativeLayout3 = (RelativeLayout)view.findViewById(R.id.relativeLayout3);
        relativeLayout2 = (RelativeLayout)view.findViewById(R.id.relativeLayout2);
        diarySettingViewNavigationBackBtn = (TextView)view.findViewById(R.id.diarySettingViewNavigationBackBtn);




        // The switch is set here, before its listener is attached below, so restoring the saved
        // state writes nothing to Realm.
        if(SMCclinic.realmAccount.isDiary()) {
            diarySettingSwitch.setChecked(true);
            relativeLayout3.setVisibility(View.GONE);
        } else {
            diarySettingSwitch.setChecked(false);
            // The shared static SMCclinic.todayCheck flag is cleared whenever this screen opens
            // with the diary off.
            SMCclinic.todayCheck = false;
            relativeLayout3.setVisibility(View.VISIBLE);
        }

        relativeLayout2.setOnClickListener(this);
        diarySettingViewNavigationBackBtn.setOnClickListener(this);
        diarySettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                // Turning on also stamps diaryDate with the current time, while turning off leaves
                // the last diaryDate in place. relativeLayout3 is visible only while the diary is
                // off.
                if(b) {
                    SMCclinic.realmAccount.setDiary(true);
                    SMCclinic.realmAccount.setDiaryDate(new Date());
                    relativeLayout3.setVisibility(View.GONE);
                } else {
                    SMCclinic.realmAccount.setDiary(false);
                    relativeLayout3.setVisibility(View.VISIBLE);
                }
                realm.commitTransaction();
            }
        });
        // Direct taps on the switch are disabled so that the confirmation in onClick cannot be
        // skipped. setChecked calls still fire the listener above.
        diarySettingSwitch.setClickable(false);


        return view;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.diarySettingViewNavigationBackBtn) {
            getFragmentManager().beginTransaction().replace(R.id.mainContentLayout,new SettingFragment(),"SettingFragment").commit();
            ((MainActivity)getActivity()).setCurrentFragment("SettingFragment");
        } else if (v.getId()==R.id.relativeLayout2) {

            // Switching off goes through an alert whose confirm button unchecks the switch, and
            // that triggers the listener to save. Cancel passes a null listener and leaves
            // everything unchanged.
            if (diarySettingSwitch.isChecked()) {
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification), "서비스 설정을 OFF 하면 앱 접속 시 \n아토피 다이어리가 나타나지 않습니다.", getResources().getString(R.string.buttonConfirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        diarySettingSwitch.setChecked(false);
                    }
                }, getResources().getString(R.string.buttonCancle), null);
            } else {
                diarySettingSwitch.setChecked(true);
            }
        }
    }

    /**
     * Reuses the back-button branch of onClick so that hardware back and the on-screen button
     * behave the same way.
     */
    public void onBackPressed() {
        onClick(diarySettingViewNavigationBackBtn);
    }
}
