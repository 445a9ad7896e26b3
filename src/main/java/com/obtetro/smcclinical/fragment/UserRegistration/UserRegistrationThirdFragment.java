package com.obtetro.smcclinical.fragment.UserRegistration;

import com.obtetro.smcclinical.R;

/**
 * The third registration step: one yes/no sensitivity question.
 */
public class UserRegistrationThirdFragment extends UserRegistrationQuestionFragment {

    public UserRegistrationThirdFragment() {
        // Only this string resource is set; the step itself comes from
        // UserRegistrationQuestionFragment.
        question = R.string.userRegistrationQuestionThird;
    }
}
