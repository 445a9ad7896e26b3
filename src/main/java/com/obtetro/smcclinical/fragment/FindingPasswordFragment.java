/*
 * Inflates the fragment_finding_password layout and attaches no listeners or logic of its own.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtetro.smcclinical.R;

public class FindingPasswordFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finding_password, container, false);
        return view;
    }
}
