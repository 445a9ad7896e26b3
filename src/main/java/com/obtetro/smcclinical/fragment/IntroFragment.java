package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.R;

/**
 * Splash page that IntroActivity fades in and out before it replaces it with LoginFragment. The
 * host is IntroActivity, which records the tag itself.
 */
public class IntroFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout only; IntroActivity does the fading, so nothing is bound here.
        return inflater.inflate(R.layout.fragment_intro, container, false);
    }
}
