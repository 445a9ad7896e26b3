package com.obtetro.smcclinical.fragment.UserRegistration;

import com.obtetro.smcclinical.R;

/**
 * The sixth registration step: one yes/no sensitivity question.
 */
public class UserRegistrationSixthFragment extends UserRegistrationQuestionFragment {

    public UserRegistrationSixthFragment() {
        // Only the question string resource differs; the step itself comes from
        // UserRegistrationQuestionFragment.
        question = R.string.userRegistrationQuestionSixth;
    }
}
