/*
 * Shows camera, gallery and cancel choices and reports the choice to the fragment whose tag it was
 * given. The tag arrives through newInstance and onCreate reads it into the static PREV_FRAGMENT.
 * onClick uses the tag to find that fragment, call the matching OnPictureSourcePickListener method
 * and mark the fragment current in MainActivity. Only the tags "NoteFragment", "HomeFragment" and
 * "UserProfileViewFragment" are handled, and any other value gets no callback. Camera and gallery
 * choices also send an analytics screen view, while cancel and the back key do not.
 */
package com.obtetro.smcclinical.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

public class PictureSourcePickFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "PictureSourcePick";
    /**
     * Bundle key under which newInstance stores the caller's fragment tag.
     */
    public static final String PREV_FRAGMENT_TAG = "PREV_FRAGMENT_TAG";

    @NonNull
    String name = "Camera";

    TextView pictureSourcePickCameraBtn;
    TextView pictureSourcePickGalleryBtn;
    TextView pictureSourcePickCancelBtn;
    /**
     * Static, so every instance shares one value, which holds whatever the most recent onCreate
     * with arguments read. A fragment without arguments leaves it unchanged.
     */
    @Nullable
    public static String PREV_FRAGMENT;

    public PictureSourcePickFragment() {
    }

    @NonNull
    public static PictureSourcePickFragment newInstance(String prevFragment) {
        // Passing the tag through arguments lets onCreate read it again when the system recreates
        // the fragment.
        Bundle args = new Bundle();
        PictureSourcePickFragment fragment = new PictureSourcePickFragment();
        args.putString(PREV_FRAGMENT_TAG, prevFragment);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            PREV_FRAGMENT = getArguments().getString(PREV_FRAGMENT_TAG);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_picture_source_pick, container, false);
        ((MainActivity)getActivity()).setCurrentFragment(FRAGMENT_TAG);

        pictureSourcePickCameraBtn = view.findViewById(R.id.pictureSourcePickCameraBtn);
        pictureSourcePickGalleryBtn = view.findViewById(R.id.pictureSourcePickGalleryBtn);
        pictureSourcePickCancelBtn = view.findViewById(R.id.pictureSourcePickCancelBtn);

        if ("NoteFragment".equals(PREV_FRAGMENT)) {
            OnPictureSourcePickListener listener =
                    (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("NoteFragment");
        } else if ("HomeFragment".equals(PREV_FRAGMENT)) {
            // Only a HomeFragment caller is told the popup is showing, and that fragment must be
            // attached under the "HomeFragment" tag.
            HomeFragment fragment = (HomeFragment) getFragmentManager().findFragmentByTag("HomeFragment");
            fragment.onPopupAppear();
        }

        pictureSourcePickCameraBtn.setOnClickListener(this);
        pictureSourcePickGalleryBtn.setOnClickListener(this);
        pictureSourcePickCancelBtn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // Each branch looks up the caller by the tag it was opened with. That caller must be
        // attached under the tag and implement OnPictureSourcePickListener, or the cast or the
        // call fails.
        if (v.getId() == pictureSourcePickCameraBtn.getId()) {
            if ("NoteFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("NoteFragment");
                listener.onPictureSourceCameraClick();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
            } else if ("HomeFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("HomeFragment");
                listener.onPictureSourceCameraClick();
                ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
            } else if ("UserProfileViewFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("UserProfileViewFragment");
                listener.onPictureSourceCameraClick();
                ((MainActivity) getActivity()).setCurrentFragment("UserProfileViewFragment");
            }

            // Uses a local name and leaves the field untouched. The string serves as both the log
            // text and the tracked screen name.
            String name = "Camera";
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            Tracker mTracker = application.getDefaultTracker();
            Log.i(FRAGMENT_TAG, "Setting screen name: " + name);
            mTracker.setScreenName(name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        if (v.getId() == pictureSourcePickGalleryBtn.getId()) {
            if ("NoteFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("NoteFragment");
                listener.onPictureSourceGalleryClick();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
            } else if ("HomeFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("HomeFragment");
                listener.onPictureSourceGalleryClick();
                ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
            } else if ("UserProfileViewFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("UserProfileViewFragment");
                listener.onPictureSourceGalleryClick();
                ((MainActivity) getActivity()).setCurrentFragment("UserProfileViewFragment");
            }

            // Assigns the instance field, so name reads "Album" afterwards. Here too it only feeds
            // the log line and the screen name.
            name = "Album";
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            Tracker mTracker = application.getDefaultTracker();
            Log.i(FRAGMENT_TAG, "Setting screen name: " + name);
            mTracker.setScreenName(name);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        // Cancel only notifies the caller and restores it as current, and sends no analytics hit.
        if (v.getId() == pictureSourcePickCancelBtn.getId()) {
            if ("NoteFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("NoteFragment");
                listener.onPictureSourceCancelClick();
                ((MainActivity) getActivity()).setCurrentFragment("NoteFragment");
            } else if ("HomeFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("HomeFragment");
                listener.onPictureSourceCancelClick();
                ((MainActivity) getActivity()).setCurrentFragment("HomeFragment");
            } else if ("UserProfileViewFragment".equals(PREV_FRAGMENT)) {
                OnPictureSourcePickListener listener =
                        (OnPictureSourcePickListener) getFragmentManager().findFragmentByTag("UserProfileViewFragment");
                listener.onPictureSourceCancelClick();
                ((MainActivity) getActivity()).setCurrentFragment("UserProfileViewFragment");
            }
        }
    }

    /**
     * Interface
     */

    interface OnPictureSourcePickListener {
        /**
         * Implemented by each caller. One of these methods runs per button click, and only for the
         * three recognized caller tags.
         */
        void onPictureSourceCameraClick();
        void onPictureSourceGalleryClick();
        void onPictureSourceCancelClick();
    }


    /**
     * Treats the system back key as cancel, so the caller receives onPictureSourceCancelClick.
     */
    public void onBackPressed() {
        Log.d(FRAGMENT_TAG,"back pressed");
        onClick(pictureSourcePickCancelBtn);
    }
}
