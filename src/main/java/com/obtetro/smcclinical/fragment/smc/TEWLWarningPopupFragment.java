/*
 * Shows a popup with three warning rows, each pairing a caller-supplied part label with a fixed
 * comment string resource. newInstance stores the labels and visibility flags in the arguments
 * under "p1" to "p3" and "v1" to "v3". onCreate copies them into fields, and onCreateView applies
 * them to the views. Text and visibility are set independently, so a row can be shown without a
 * label. The single button and onBackPressed both remove the fragment and set the current fragment
 * name to "PreciseMeasureSelectFragment".
 */
package com.obtetro.smcclinical.fragment.smc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;

public class TEWLWarningPopupFragment extends Fragment implements View.OnClickListener{

    /**
     * Null when the matching argument is missing; the row's text is then left as the layout
     * defines it.
     */
    String part1;
    String part2;
    String part3;

    /**
     * Bundle.getBoolean returns false for a missing key, so a row whose flag was not supplied ends
     * up GONE.
     */
    boolean visible1;
    boolean visible2;
    boolean visible3;

    Button tewlWarningBtn;
    LinearLayout tewlWarningLayout1;
    LinearLayout tewlWarningLayout2;
    LinearLayout tewlWarningLayout3;
    TextView tewlWarningTitle;
    TextView tewlWarningPart1;
    TextView tewlWarningPart2;
    TextView tewlWarningPart3;

    public final static String FRAGMENT_TAG = "TEWLWarningPopupFragment";
    TextView tewlWarningComment1;
    TextView tewlWarningComment2;
    TextView tewlWarningComment3;

    public TEWLWarningPopupFragment() {
        // Required empty public constructor
    }

    /**
     * Passing the values through arguments, not fields, keeps them across recreation, since the
     * framework rebuilds fragments through the empty constructor.
     */
    public static TEWLWarningPopupFragment newInstance(String part1,
                                                       String part2,
                                                       String part3,
                                                       boolean visible1,
                                                       boolean visible2,
                                                       boolean visible3){
        Bundle args = new Bundle();
        TEWLWarningPopupFragment fragment = new TEWLWarningPopupFragment();
        args.putString("p1" , part1);
        args.putString("p2" , part2);
        args.putString("p3" , part3);
        args.putBoolean("v1" , visible1);
        args.putBoolean("v2" , visible2);
        args.putBoolean("v3" , visible3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(FRAGMENT_TAG,"onCreate()");

        if (getArguments() != null) {
            part1 = getArguments().getString("p1");
            part2 = getArguments().getString("p2");
            part3 = getArguments().getString("p3");

            visible1 = getArguments().getBoolean("v1");
            visible2 = getArguments().getBoolean("v2");
            visible3 = getArguments().getBoolean("v3");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tewl_warning_popup, container, false);

        tewlWarningPart1 = (TextView) view.findViewById(R.id.tewlWarningPart1);
        tewlWarningComment1 = (TextView) view.findViewById(R.id.tewlWarningComment1);

        tewlWarningPart2 = (TextView) view.findViewById(R.id.tewlWarningPart2);
        tewlWarningComment2 = (TextView) view.findViewById(R.id.tewlWarningComment2);

        tewlWarningPart3 = (TextView) view.findViewById(R.id.tewlWarningPart3);
        tewlWarningComment3 = (TextView) view.findViewById(R.id.tewlWarningComment3);

        tewlWarningLayout1 = (LinearLayout) view.findViewById(R.id.tewlWarningLayout1);
        tewlWarningLayout2 = (LinearLayout) view.findViewById(R.id.tewlWarningLayout2);
        tewlWarningLayout3 = (LinearLayout) view.findViewById(R.id.tewlWarningLayout3);

        tewlWarningBtn = (Button) view.findViewById(R.id.tewlWarningBtn);

        tewlWarningBtn.setOnClickListener(this);

        // A null part skips the call entirely, so the comment text is also left unset for that
        // row.
        if (part1 != null)
            appendLayout1Content(part1);
        if (part2 != null)
            appendLayout2Content(part2);
        if (part3 != null)
            appendLayout3Content(part3);

        // Visibility is applied after the text; GONE also removes the row's space from the layout.
        setLayout1Visible(visible1);
        setLayout2Visible(visible2);
        setLayout3Visible(visible3);

        Log.d(FRAGMENT_TAG,"onCreateView()");

        return view;
    }

    /**
     * Uses view fields assigned in onCreateView, so calling it before then throws
     * NullPointerException.
     */
    public void setLayout1Visible(boolean setVisible){
        if (setVisible){
            tewlWarningLayout1.setVisibility(View.VISIBLE);
        }
        else{
            tewlWarningLayout1.setVisibility(View.GONE);
        }
    }

    public void setLayout2Visible(boolean setVisible){
        if (setVisible){
            tewlWarningLayout2.setVisibility(View.VISIBLE);
        }
        else{
            tewlWarningLayout2.setVisibility(View.GONE);
        }
    }

    public void setLayout3Visible(boolean setVisible){
        if (setVisible){
            tewlWarningLayout3.setVisibility(View.VISIBLE);
        }
        else{
            tewlWarningLayout3.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, setText replaces any earlier text rather than appending; the comment
     * string is fixed per row.
     */
    public void appendLayout1Content(String part){
        tewlWarningPart1.setText(part);

        tewlWarningComment1.setText(R.string.tewlAvgWarning15_20);
    }

    public void appendLayout2Content(String part){
        tewlWarningPart2.setText(part);

        tewlWarningComment2.setText(R.string.tewlAvgWarning20_25);
    }

    public void appendLayout3Content(String part){
        tewlWarningPart3.setText(part);

        tewlWarningComment3.setText(R.string.tewlAvgWarning25);
    }

    /**
     * Not a framework callback; the host must call it, and it behaves exactly like pressing the
     * button.
     */
    public void onBackPressed(){
        onClick(tewlWarningBtn);
    }

    @Override
    public void onClick(View v) {

        // There is no id check, so a click on any view registered here closes the popup. The
        // removal is committed asynchronously.
        getFragmentManager().beginTransaction().remove(this).commit();
        ((MainActivity)getActivity()).setCurrentFragment("PreciseMeasureSelectFragment");
    }
}
