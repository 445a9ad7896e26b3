package com.obtetro.smcclinical.fragment.UserRegistration;

import com.obtetro.smcclinical.R;

/**
 * The fifth registration step: one yes/no sensitivity question.
 */
public class UserRegistrationFifthFragment extends UserRegistrationQuestionFragment {

    public UserRegistrationFifthFragment() {
        // Set in the constructor, so the base class's onCreateView shows it.
        question = R.string.userRegistrationQuestionFifth;
    }
}
