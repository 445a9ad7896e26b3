package com.obtetro.smcclinical.fragment.UserRegistration;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

/**
 * Last step of the registration pager in create mode: the user's name, handed to the parent
 * UserRegistrationFragment, which then saves the new user.
 */
public class UserRegistrationSeventhFragment extends Fragment implements View.OnClickListener {

    EditText userRegistrationNameEd;
    Button userRegistrationDoneBtn;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_registration_seventh, container, false);

        userRegistrationNameEd = (EditText) view.findViewById(R.id.userRegistrationNameEd);
        userRegistrationDoneBtn = (Button) view.findViewById(R.id.userRegistrationDoneBtn);

        // Only the done button submits; the keyboard's action does not.
        userRegistrationDoneBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.userRegistrationDoneBtn) {
            // Trimmed, so a name made only of spaces counts as empty.
            String name = userRegistrationNameEd.getText().toString().trim();
            // The parent stores the name as given, so an empty one is refused here.
            if (name.isEmpty()) {
                SMCclinic.showAlert(getActivity(), getResources().getString(R.string.GPSkinNotification),
                        getResources().getString(R.string.needComment), getResources().getString(R.string.buttonConfirm), null);
            } else {
                ((UserRegistrationFragment) getParentFragment()).setName(name);
            }
        }
    }
}
