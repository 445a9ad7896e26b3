package com.obtetro.smcclinical.fragment.UserRegistration;

import com.obtetro.smcclinical.R;

/**
 * The second registration step: one yes/no sensitivity question.
 */
public class UserRegistrationSecondFragment extends UserRegistrationQuestionFragment {

    public UserRegistrationSecondFragment() {
        // Set in the constructor, so the base class's onCreateView shows it.
        question = R.string.userRegistrationQuestionSecond;
    }
}
