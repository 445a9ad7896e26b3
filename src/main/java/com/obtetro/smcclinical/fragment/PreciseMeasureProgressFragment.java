/*
 * One page of the measurement pager: it shows an icon for its body part and a donut progress bar.
 * PreciseMeasureFragment creates it through newInstance with the result's part and calls
 * startProgress when the device reports that a measurement has started; startProgress then fills
 * the bar from 0 to 100 on a timer.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.DonutProgress;

import java.util.Timer;
import java.util.TimerTask;

public class PreciseMeasureProgressFragment extends Fragment {
    public static final String FRAGMENT_TAG = "PreciseMeasureProgressFragment";

    public static final String KEY_PART = "KEY_PART";

    @Nullable
    String part;
    /**
     * Written on the timer thread and read by the runnable posted to the UI thread; it holds the
     * next progress value to show.
     */
    int i;
    DonutProgress preciseMeasureProgressLoadingBar;
    ImageView preciseMeasureProgressPartIcon;

    SMCclinic application;
    Tracker mTracker;

    @NonNull
    public static PreciseMeasureProgressFragment newInstance(String part) {

        Bundle args = new Bundle();

        PreciseMeasureProgressFragment fragment = new PreciseMeasureProgressFragment();
        args.putString(KEY_PART, part);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            part = getArguments().getString(KEY_PART);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_precise_measure_progress, container, false);

        preciseMeasureProgressLoadingBar = view.findViewById(R.id.preciseMeasureProgressLoadingBar);
        preciseMeasureProgressPartIcon = view.findViewById(R.id.preciseMeasureProgressPartIcon);

        // Any part other than these four names, including a name in different case, gets the
        // custom icon.
        if (part.equals("FACE")) {
            preciseMeasureProgressPartIcon.setImageResource(R.drawable.measure_face_icon_and);
        } else if (part.equals("ARM")) {
            preciseMeasureProgressPartIcon.setImageResource(R.drawable.measure_arm_icon_and);
        } else if (part.equals("ELBOW")) {
            preciseMeasureProgressPartIcon.setImageResource(R.drawable.measure_elbow_icon_and);
        } else if (part.equals("HAND")) {
            preciseMeasureProgressPartIcon.setImageResource(R.drawable.measure_hand_icon_and);
        } else {
            preciseMeasureProgressPartIcon.setImageResource(R.drawable.measure_custom_icon_and);
        }

        return view;
    }

    /**
     * Resets the bar to 0, then a new Timer ticks every 100 ms after a 200 ms delay. Each tick
     * reads the progress, adds one up to 100 and posts the value to the UI thread, so a full bar
     * takes about 10 seconds.
     */
    public void startProgress() {
        preciseMeasureProgressLoadingBar.setProgress(0);

        Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Reading the bar's own value lets each tick continue from what is shown rather
                // than from a separate counter.
                i = preciseMeasureProgressLoadingBar.getProgress();
                if (i < 100)
                    i++;
                else if (i == 100) {
                    // At 100 the task cancels itself, and the tick still posts 100 once more.
                    cancel();
                    Thread.interrupted();
                }

                // getActivity() is null once the fragment is detached; the exception is caught so
                // the timer thread does not die, and the task cancels itself.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            preciseMeasureProgressLoadingBar.setProgress(i);
                        }
                    });
                } catch (Exception e) {
                    cancel();
                }
            }
        }, 200, 100);
    }
}
