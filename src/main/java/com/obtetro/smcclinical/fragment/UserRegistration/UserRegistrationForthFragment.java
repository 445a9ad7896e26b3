package com.obtetro.smcclinical.fragment.UserRegistration;

import com.obtetro.smcclinical.R;

/**
 * The fourth registration step: one yes/no sensitivity question.
 */
public class UserRegistrationForthFragment extends UserRegistrationQuestionFragment {

    public UserRegistrationForthFragment() {
        // Set in the constructor, so the base class's onCreateView shows it.
        question = R.string.userRegistrationQuestionFourth;
    }
}
