package com.obtetro.smcclinical.fragment.UserRegistration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;

/**
 * Overlay added above UserRegistrationFragment that explains the sensitivity questions; closing it
 * removes only this fragment and marks UserRegistrationFragment as current again.
 */
public class UserRegistrationHelpFragment extends Fragment implements View.OnClickListener {
    /**
     * The tag that MainActivity records as current while the overlay is shown.
     */
    public static final String FRAGMENT_TAG = "UserRegistrationHelpFragment";
    ImageView userRegistrationHelpCloseBtn;
    RelativeLayout userRegistrationHelpLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_registration_help, container, false);
        userRegistrationHelpLayout = (RelativeLayout) view.findViewById(R.id.userRegistrationHelpLayout);
        userRegistrationHelpCloseBtn = (ImageView) view.findViewById(R.id.userRegistrationHelpCloseBtn);
        // The layout takes every tap, so nothing reaches the registration pager underneath.
        userRegistrationHelpLayout.setOnClickListener(this);
        userRegistrationHelpCloseBtn.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // A tap on the background and a tap on the close button both close the overlay.
        if (v.getId() == userRegistrationHelpCloseBtn.getId() || v.getId() == userRegistrationHelpLayout.getId()) {
            ((MainActivity) getActivity()).setCurrentFragment(UserRegistrationFragment.FRAGMENT_TAG);
            // Only the overlay is removed; the registration pager and its answers stay as they
            // were.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    /**
     * Back closes the overlay the same way as the close button.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG, "back pressed");
        onClick(userRegistrationHelpCloseBtn);
    }
}
