package com.obtetro.smcclinical.fragment.UserRegistration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obtetro.smcclinical.R;

/**
 * One yes/no skin-sensitivity question of the registration pager (pages two to six). The answer
 * goes to the parent UserRegistrationFragment, which records it and moves the pager on.
 */
public abstract class UserRegistrationQuestionFragment extends Fragment implements View.OnClickListener {

    /**
     * The question text; each page sets its own in its constructor.
     */
    int question;

    TextView userRegistrationQuestionText;
    Button userRegistrationYesBtn;
    Button userRegistrationNoBtn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_registration_question, container, false);

        userRegistrationQuestionText = (TextView) view.findViewById(R.id.userRegistrationQuestionText);
        userRegistrationYesBtn = (Button) view.findViewById(R.id.userRegistrationYesBtn);
        userRegistrationNoBtn = (Button) view.findViewById(R.id.userRegistrationNoBtn);

        // This is a string resource id, so every subclass must set question before the view is
        // created.
        userRegistrationQuestionText.setText(question);
        userRegistrationYesBtn.setOnClickListener(this);
        userRegistrationNoBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(@NonNull View view) {
        // Each answer is appended by the parent, so only the page the pager shows may answer. The
        // pager takes the visible hint away as soon as it moves on, which drops a second tap, and
        // gives it back when the user returns with Back.
        if (!getUserVisibleHint()) {
            return;
        }
        // The question page must sit inside UserRegistrationFragment, or the cast fails.
        UserRegistrationFragment fragment = (UserRegistrationFragment) getParentFragment();
        if (view.getId() == R.id.userRegistrationYesBtn) {
            fragment.setSensitive(true);
        } else if (view.getId() == R.id.userRegistrationNoBtn) {
            fragment.setSensitive(false);
        }
    }
}
