package com.obtetro.smcclinical.fragment.UserRegistration;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * First step of the registration pager: picks gender and birth date, and hands both to the parent
 * UserRegistrationFragment when Next is pressed.
 */
public class UserRegistrationFirstFragment extends Fragment implements View.OnClickListener {

    ImageView male,female;
    Button buttonNext;
    TextView birthday;
    /**
     * Next only becomes fully opaque once both getDate and getGender are true. Next still reacts to
     * clicks while dimmed, but passes nothing on until a date and a gender are chosen.
     */
    Boolean getDate = false;
    Boolean getGender =false;

    Calendar myCalendar;
    DatePickerDialog.OnDateSetListener date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_registration_first,container,false);

        // Starts at the current time, so the date picker opens on today until a date has been
        // chosen.
        myCalendar = Calendar.getInstance();

        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        male = (ImageView) view.findViewById(R.id.male);
        female = (ImageView) view.findViewById(R.id.female);
        buttonNext = (Button) view.findViewById(R.id.buttonNext);
        birthday = (TextView) view.findViewById(R.id.birthday);

        buttonNext.setOnClickListener(this);
        birthday.setOnClickListener(this);
        male.setOnClickListener(this);
        female.setOnClickListener(this);

        // Half alpha marks Next as not ready. It is raised to 1 by whichever of the date or gender
        // choices comes second.
        buttonNext.setAlpha(0.5f);

        return view;
    }

    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.birthday){
            Log.d("firstCreate","click birthday");
            DatePickerDialog dialog = new DatePickerDialog(getContext(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            dialog.show();

        }else if(view.getId() == R.id.buttonNext && getDate){
            // Assumes this fragment is a child of UserRegistrationFragment. The cast fails if it
            // is hosted anywhere else.
            UserRegistrationFragment fragment = (UserRegistrationFragment) getParentFragment();
            // Without a date, or if neither gender is selected, nothing happens and the pager stays
            // on this page.
            // Male is passed as 1 and female as 0.
            if (male.isSelected()){
                fragment.setFirstPage(1,myCalendar.getTime());
            }else if(female.isSelected()){
                fragment.setFirstPage(0,myCalendar.getTime());
            }
        }else if(view.getId() == R.id.male){
            male.setSelected(true);
            female.setSelected(false);
            getGender = true;
            if(getDate){
                buttonNext.setAlpha(1f);
            }
        }else if(view.getId() == R.id.female){
            male.setSelected(false);
            female.setSelected(true);
            getGender = true;
            if(getDate){
                buttonNext.setAlpha(1f);
            }
        }
    }

    private void updateLabel() {

        String myFormat = SMCclinic.BIRTH_FORMAT;
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        // A future date leaves the label unchanged. myCalendar already holds it, so getDate turns
        // false and Next passes nothing on until a date up to today is chosen.
        if(!isFuther()){
            birthday.setText(sdf.format(myCalendar.getTime()));
        }
        getDate = !isFuther();
        if(getGender && getDate){
            buttonNext.setAlpha(1f);
        }

    }

    private boolean isFuther() {
        // Compares epoch milliseconds, so a date later today but earlier than now still counts as
        // not future.
        return myCalendar.getTime().getTime() > SMCclinic.getCurrentTime().getTime();
    }

}
