/*
 * Runs a multi-step user registration wizard. A ViewPager of step fragments collects gender and
 * birth date, five yes/no sensitivity answers and a name, then builds a profile screen from them.
 * Create mode shows all seven steps. Modify mode shows only the five sensitivity steps and writes
 * the result into an existing profile fragment. setFirstPage, setSensitive and setName each store
 * one step's value and then advance the pager or finish through setUser. The sensitive list is
 * shared state: ShowPreviousPage trims it so it keeps exactly one entry per sensitivity step
 * already passed.
 */
package com.obtetro.smcclinical.fragment.UserRegistration;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.fragment.SettingFragment;
import com.obtetro.smcclinical.fragment.UserProfileViewFragment;
import com.obtetro.smcclinical.realm.RealmUser;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserRegistrationFragment extends Fragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "UserRegistrationFragment";
    /**
     * Bundle key for the mode string; onCreate compares its value with "CREATE_USER" or "MODIFY".
     */
    public static final String BEHAIVER_TAG = "BEHAIVER_TAG";
    /**
     * Bundle key for the user's primary key, present only in bundles built by Modify.
     */
    public static final String USER_TAG = "USER_TAG";

    TextView firstText, secondText, thirdText, forthText, fifthText, sixthText, seventhText;

    ViewPager userCreateViewPager;
    UserCreateViewPagerAdapter userCreateViewPagerAdapter;

    ImageView NavigationIndicator1;
    ImageView NavigationIndicator2;
    ImageView NavigationIndicator3;
    ImageView NavigationIndicator4;
    ImageView NavigationIndicator5;
    ImageView NavigationIndicator6;
    ImageView NavigationIndicator7;
    ImageView NavigationIndicatorline1;
    ImageView NavigationIndicatorline2;
    ImageView NavigationIndicatorline3;
    ImageView NavigationIndicatorline4;
    ImageView NavigationIndicatorline5;
    ImageView NavigationIndicatorline6;

    TextView userCreateNavigationBackBtn;
    TextView userCreateNavigationCancleBtn;
    ImageView helpButton;
    /**
     * Set only in modify mode, from the USER_TAG argument, and used as the Realm lookup key.
     */
    String userPK;
    String name;
    /**
     * Written by setFirstPage as 1 for male and 0 for female; setUser treats any value other than
     * 0 as male.
     */
    int gender;
    Date birth;

    RealmUser realmUser;
    /**
     * One answer per completed sensitivity step, in page order: setSensitive appends,
     * ShowPreviousPage drops the last, and a fifth entry completes the set.
     */
    ArrayList<Boolean> sensitive = new ArrayList<>();
    /**
     * Dots and bars are interleaved as dot, bar, dot, and so on, so page p's dot sits at index 2p
     * and everything up to it is lit.
     */
    ArrayList<ImageView> indicators = new ArrayList<>();
    /**
     * One label per page, indexed by pager position; only the current page's label is shown.
     */
    ArrayList<TextView> indicatorTexts = new ArrayList<>();

    public interface CreateUser {
        void saveUser(ArrayList<Boolean> sensitive, String sensitivityDetail, Date birth, int gender, String name);

        void modifySensitive(ArrayList<Boolean> sensitive);
    }

    /**
     * Decided once in onCreate; it picks which pages onCreateView builds and whether setUser
     * creates a profile or updates one.
     */
    Boolean userCreate;

    /**
     * Builds a one-key bundle; passing "CREATE_USER" gives create mode.
     */
    public static UserRegistrationFragment newInstance(String beHaiver) {
        Bundle args = new Bundle();
        UserRegistrationFragment fragment = new UserRegistrationFragment();
        args.putString(BEHAIVER_TAG, beHaiver);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a two-key bundle; onCreate reads userPK from it only when beHaiver is "MODIFY".
     */
    public static UserRegistrationFragment Modify(String beHaiver, String userPK) {
        Bundle args = new Bundle();
        UserRegistrationFragment fragment = new UserRegistrationFragment();
        args.putString(BEHAIVER_TAG, beHaiver);
        args.putString(USER_TAG, userPK);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is chosen by how many keys the bundle holds. A one-key bundle with any string
        // other than "CREATE_USER" still selects modify mode, with userPK left null.
        if (getArguments().size() == 1) {
            if (getArguments().getString(BEHAIVER_TAG).equals("CREATE_USER")) {
                userCreate = true;
            } else {
                userCreate = false;
            }
        } else if (getArguments().size() == 2) {
            if (getArguments().getString(BEHAIVER_TAG).equals("MODIFY")) {
                userCreate = false;
                userPK = getArguments().getString(USER_TAG);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_registration, container, false);


        // Create mode has seven pages: gender and birth date, five sensitivity steps, then the
        // name.
        if (userCreate) {
            realmUser = new RealmUser();

            // Obtain the shared Tracker instance.
            SMCclinic application = (SMCclinic) getActivity().getApplication();
            // Sends a screen-view hit named MakeNewUser to the application's default Analytics
            // tracker, tagged with the current account's key as the user id.
            Tracker mTracker = application.getDefaultTracker();
            mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
            mTracker.setScreenName("MakeNewUser");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            NavigationIndicator1 = (ImageView) view.findViewById(R.id.firstdot);
            NavigationIndicator2 = (ImageView) view.findViewById(R.id.seconddot);
            NavigationIndicator3 = (ImageView) view.findViewById(R.id.thirddot);
            NavigationIndicator4 = (ImageView) view.findViewById(R.id.forthdot);
            NavigationIndicator5 = (ImageView) view.findViewById(R.id.fifthdot);
            NavigationIndicator6 = (ImageView) view.findViewById(R.id.sixthdot);
            NavigationIndicator7 = (ImageView) view.findViewById(R.id.seventhdot);
            NavigationIndicatorline1 = (ImageView) view.findViewById(R.id.firstline);
            NavigationIndicatorline2 = (ImageView) view.findViewById(R.id.secondline);
            NavigationIndicatorline3 = (ImageView) view.findViewById(R.id.thirdline);
            NavigationIndicatorline4 = (ImageView) view.findViewById(R.id.forthline);
            NavigationIndicatorline5 = (ImageView) view.findViewById(R.id.fifthline);
            NavigationIndicatorline6 = (ImageView) view.findViewById(R.id.sixthline);
            userCreateNavigationBackBtn = (TextView) view.findViewById(R.id.userCreateNavigationBackBtn);
            userCreateNavigationCancleBtn = (TextView) view.findViewById(R.id.userCreateNavigationCancleBtn);
            helpButton = (ImageView) view.findViewById(R.id.helpButton);

            userCreateNavigationBackBtn.setOnClickListener(this);
            userCreateNavigationCancleBtn.setOnClickListener(this);
            helpButton.setOnClickListener(this);

            // getChildFragmentManager makes the step fragments children of this one, which is how
            // UserRegistrationFirstFragment reaches setFirstPage through getParentFragment.
            userCreateViewPagerAdapter = new UserCreateViewPagerAdapter(getChildFragmentManager());
            Log.d("userRegistration", "onCreateVIew");

            UserRegistrationFirstFragment firstFragment = new UserRegistrationFirstFragment();
            UserRegistrationSecondFragment secondFragment = new UserRegistrationSecondFragment();
            UserRegistrationThirdFragment thirdFragment = new UserRegistrationThirdFragment();
            UserRegistrationForthFragment forthFragment = new UserRegistrationForthFragment();
            UserRegistrationFifthFragment fifthFragment = new UserRegistrationFifthFragment();
            UserRegistrationSixthFragment sixthFragment = new UserRegistrationSixthFragment();
            UserRegistrationSeventhFragment seventhFragment = new UserRegistrationSeventhFragment();

            // Add order is page order: position 0 is the first step and position 6 the seventh.
            userCreateViewPagerAdapter.addFragment(firstFragment);
            userCreateViewPagerAdapter.addFragment(secondFragment);
            userCreateViewPagerAdapter.addFragment(thirdFragment);
            userCreateViewPagerAdapter.addFragment(forthFragment);
            userCreateViewPagerAdapter.addFragment(fifthFragment);
            userCreateViewPagerAdapter.addFragment(sixthFragment);
            userCreateViewPagerAdapter.addFragment(seventhFragment);


            userCreateViewPager = (ViewPager) view.findViewById(R.id.userCreate);
            firstText = (TextView) view.findViewById(R.id.firstText);
            secondText = (TextView) view.findViewById(R.id.secondText);
            thirdText = (TextView) view.findViewById(R.id.thirdText);
            forthText = (TextView) view.findViewById(R.id.forthText);
            fifthText = (TextView) view.findViewById(R.id.fifthText);
            sixthText = (TextView) view.findViewById(R.id.sixthText);
            seventhText = (TextView) view.findViewById(R.id.seventhText);

            indicatorTexts.add(firstText);
            indicatorTexts.add(secondText);
            indicatorTexts.add(thirdText);
            indicatorTexts.add(forthText);
            indicatorTexts.add(fifthText);
            indicatorTexts.add(sixthText);
            indicatorTexts.add(seventhText);

            userCreateViewPager.setAdapter(userCreateViewPagerAdapter);

            // indicator background && bar control
            indicators.add(NavigationIndicator1);
            indicators.add(NavigationIndicatorline1);
            indicators.add(NavigationIndicator2);
            indicators.add(NavigationIndicatorline2);
            indicators.add(NavigationIndicator3);
            indicators.add(NavigationIndicatorline3);
            indicators.add(NavigationIndicator4);
            indicators.add(NavigationIndicatorline4);
            indicators.add(NavigationIndicator5);
            indicators.add(NavigationIndicatorline5);
            indicators.add(NavigationIndicator6);
            indicators.add(NavigationIndicatorline6);
            indicators.add(NavigationIndicator7);

            userCreateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // indicator background color
                    for (int i = 0; i < indicators.size(); i++) {
                        // Example: at position 2, indices 0 to 4 (dots one to three and the two
                        // bars between them) stay opaque, and indices 5 to 12 are dimmed to half.
                        if (position * 2 < i) {
                            indicators.get(i).setAlpha(0.5f);
                        } else {
                            indicators.get(i).setAlpha(1f);
                        }

                        // Hides every label, then shows only the selected page's; indicatorTexts
                        // has one entry per page, so position is always a valid index.
                        for (TextView o : indicatorTexts) {
                            o.setVisibility(View.GONE);
                        }

                        indicatorTexts.get(position).setVisibility(View.VISIBLE);

                    }
                    // On the first page the back button becomes INVISIBLE rather than GONE, so it
                    // keeps its space in the layout.
                    if (position == 0) {
                        userCreateNavigationBackBtn.setVisibility(View.INVISIBLE);

                    } else {
                        userCreateNavigationBackBtn.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {

            // Modify mode has five pages, the sensitivity steps only; gender, birth date and name
            // are not asked again.
            Realm realm = Realm.getDefaultInstance();
            realmUser = realm.where(RealmUser.class).equalTo("userPK", userPK).findFirst();

            NavigationIndicator1 = (ImageView) view.findViewById(R.id.firstdot);
            NavigationIndicator2 = (ImageView) view.findViewById(R.id.seconddot);
            NavigationIndicator3 = (ImageView) view.findViewById(R.id.thirddot);
            NavigationIndicator4 = (ImageView) view.findViewById(R.id.forthdot);
            NavigationIndicator5 = (ImageView) view.findViewById(R.id.fifthdot);
            NavigationIndicator6 = (ImageView) view.findViewById(R.id.sixthdot);
            NavigationIndicator7 = (ImageView) view.findViewById(R.id.seventhdot);
            NavigationIndicatorline1 = (ImageView) view.findViewById(R.id.firstline);
            NavigationIndicatorline2 = (ImageView) view.findViewById(R.id.secondline);
            NavigationIndicatorline3 = (ImageView) view.findViewById(R.id.thirdline);
            NavigationIndicatorline4 = (ImageView) view.findViewById(R.id.forthline);
            NavigationIndicatorline5 = (ImageView) view.findViewById(R.id.fifthline);
            NavigationIndicatorline6 = (ImageView) view.findViewById(R.id.sixthline);
            userCreateNavigationBackBtn = (TextView) view.findViewById(R.id.userCreateNavigationBackBtn);
            userCreateNavigationCancleBtn = (TextView) view.findViewById(R.id.userCreateNavigationCancleBtn);
            helpButton = (ImageView) view.findViewById(R.id.helpButton);

            userCreateNavigationBackBtn.setOnClickListener(this);
            userCreateNavigationCancleBtn.setOnClickListener(this);
            helpButton.setOnClickListener(this);

            userCreateViewPagerAdapter = new UserCreateViewPagerAdapter(getChildFragmentManager());
            Log.d("userRegistration", "onCreateVIew");

            UserRegistrationSecondFragment secondFragment = new UserRegistrationSecondFragment();
            UserRegistrationThirdFragment thirdFragment = new UserRegistrationThirdFragment();
            UserRegistrationForthFragment forthFragment = new UserRegistrationForthFragment();
            UserRegistrationFifthFragment fifthFragment = new UserRegistrationFifthFragment();
            UserRegistrationSixthFragment sixthFragment = new UserRegistrationSixthFragment();

            userCreateViewPagerAdapter.addFragment(secondFragment);
            userCreateViewPagerAdapter.addFragment(thirdFragment);
            userCreateViewPagerAdapter.addFragment(forthFragment);
            userCreateViewPagerAdapter.addFragment(fifthFragment);
            userCreateViewPagerAdapter.addFragment(sixthFragment);


            userCreateViewPager = (ViewPager) view.findViewById(R.id.userCreate);
            firstText = (TextView) view.findViewById(R.id.firstText);
            secondText = (TextView) view.findViewById(R.id.secondText);
            thirdText = (TextView) view.findViewById(R.id.thirdText);
            forthText = (TextView) view.findViewById(R.id.forthText);
            fifthText = (TextView) view.findViewById(R.id.fifthText);
            sixthText = (TextView) view.findViewById(R.id.sixthText);
            seventhText = (TextView) view.findViewById(R.id.seventhText);

            // Holds labels for steps two to six only, so indicatorTexts.get(position) maps pager
            // position 0 to the second step's label.
            indicatorTexts.add(secondText);
            indicatorTexts.add(thirdText);
            indicatorTexts.add(forthText);
            indicatorTexts.add(fifthText);
            indicatorTexts.add(sixthText);

            // hide the steps not used when modifying
            firstText.setVisibility(View.INVISIBLE);
            seventhText.setVisibility(View.INVISIBLE);
            NavigationIndicator1.setVisibility(View.INVISIBLE);
            NavigationIndicator7.setVisibility(View.INVISIBLE);
            NavigationIndicatorline1.setVisibility(View.INVISIBLE);
            NavigationIndicatorline6.setVisibility(View.INVISIBLE);

            // The page-change listener is added after setAdapter, so no onPageSelected fires for
            // the opening page; its dot and label are lit here by hand.
            NavigationIndicator2.setAlpha(1f);
            secondText.setVisibility(View.VISIBLE);

            userCreateViewPager.setAdapter(userCreateViewPagerAdapter);

            // indicator background && bar control
            indicators.add(NavigationIndicator2);
            indicators.add(NavigationIndicatorline2);
            indicators.add(NavigationIndicator3);
            indicators.add(NavigationIndicatorline3);
            indicators.add(NavigationIndicator4);
            indicators.add(NavigationIndicatorline4);
            indicators.add(NavigationIndicator5);
            indicators.add(NavigationIndicatorline5);
            // Nine entries, from dot two to dot six. At position 1, indices 0 to 2 (dot two, its
            // bar and dot three) are opaque.
            indicators.add(NavigationIndicator6);

            userCreateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // indicator background color
                    for (int i = 0; i < indicators.size(); i++) {
                        // Same rule as in create mode, over the shorter list: position 4 gives 8,
                        // which lights all nine entries.
                        if (position * 2 < i) {
                            indicators.get(i).setAlpha(0.5f);
                        } else {
                            indicators.get(i).setAlpha(1f);
                        }

                        for (TextView o : indicatorTexts) {
                            o.setVisibility(View.GONE);
                        }

                        indicatorTexts.get(position).setVisibility(View.VISIBLE);

                    }
                    if (position == 0) {
                        userCreateNavigationBackBtn.setVisibility(View.INVISIBLE);

                    } else {
                        userCreateNavigationBackBtn.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


        return view;
    }


    /**
     * Moves one page forward with a smooth scroll.
     */
    public void ShowNextPage() {
        if (userCreateViewPager.getCurrentItem() != userCreateViewPagerAdapter.getCount()) {
            userCreateViewPager.setCurrentItem(userCreateViewPager.getCurrentItem() + 1, true);
        }

    }

    /**
     * Undoes the last sensitivity answer along with the page. Example in create mode: on page 3
     * the list holds the answers from pages 1 and 2; going back to page 2 drops page 2's answer,
     * which is then asked again and appended anew.
     */
    public void ShowPreviousPage() {

        // The guard covers going back from the first sensitivity page, where the list is still
        // empty.
        if (sensitive.size() != 0) {
            sensitive.remove(sensitive.size() - 1);
        }
        if (userCreateViewPager.getCurrentItem() != 0) {
            userCreateViewPager.setCurrentItem(userCreateViewPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * Stores the gender (1 male, 0 female) and the birth date, then moves on to the first
     * sensitivity page.
     */
    public void setFirstPage(int gender, Date date) {
        this.gender = gender;
        birth = date;
        ShowNextPage();
    }

    /**
     * Each call records one answer. The fifth answer ends the questions: create mode then advances
     * to the name page, while modify mode saves at once because it has no further pages.
     */
    public void setSensitive(Boolean sensitive) {
        this.sensitive.add(sensitive);
        if (this.sensitive.size() == 5) {
            if (userCreate) {
                ShowNextPage();
            } else {
                setUser();
            }
        } else {
            ShowNextPage();
        }
    }

    /**
     * Final step of create mode: storing the name triggers setUser, which builds the profile from
     * every collected value.
     */
    public void setName(String name) {
        this.name = name;
        setUser();
    }

    /**
     * Create mode opens a new UserProfileViewFragment built from the collected values; modify mode
     * writes the new sensitivity into the existing one and removes this fragment.
     */
    private void setUser() {
        Realm realm = Realm.getDefaultInstance();

        if (userCreate) {
            UserProfileViewFragment userProfileViewFragment;
            String gen;
            SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);

            if (gender == 0) {
                gen = getResources().getString(R.string.female);
            } else {
                gen = getResources().getString(R.string.male);
            }
            int numberofTure;
            String sens;
            numberofTure = numberOfTure();
            // Maps the count of yes answers to a level. numberOfTure turns zero into one, so 0 and
            // 1 both give Low, 2 gives Low-Medium, 3 Medium, 4 Medium-High and 5 High; a count
            // above 5 gives "error". Example: yes, no, yes, yes, no counts 3, so the level is
            // Medium.
            if (numberofTure < 2) {
                sens = "Low";

            } else if (numberofTure < 3) {
                sens = "Low-Medium";

            } else if (numberofTure < 4) {
                sens = "Medium";
            } else if (numberofTure < 5) {
                sens = "Medium-High";

            } else if (numberofTure == 5) {
                sens = "High";
            } else {
                sens = "error";
            }
            // For that same example, DetailSensitive returns "ynyyn".
            String detail = DetailSensitive();
            String name = this.name;
            // Uses the same SMCclinic.BIRTH_FORMAT pattern that the first step uses for its label.
            String birt = sdf.format(birth);
            userProfileViewFragment = UserProfileViewFragment.CreateUser(detail, sens, name, birt, gen);

            // replace removes this wizard from the container, so its answers are discarded once
            // the profile is shown; MainActivity is then told the new current tag.
            getFragmentManager().beginTransaction()
                    .replace(R.id.mainContentLayout, userProfileViewFragment, "UserProfileViewFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserProfileViewFragment");

        } else {
            // Requires a fragment tagged "UserProfileViewFragment" in this FragmentManager;
            // findFragmentByTag returns null when none is found.
            UserProfileViewFragment fragment = (UserProfileViewFragment) getFragmentManager().findFragmentByTag("UserProfileViewFragment");
            int i = numberOfTure();
            // Passes fragment.u the count from numberOfTure, which is at least 1, and the y/n
            // string that keeps each individual answer.
            fragment.u.setSensitivity(i);
            fragment.u.setSensitivityDetail(DetailSensitive());
            // Uses the same thresholds as create mode; a count above 5 leaves the text as it was.
            if (i < 2) {
                fragment.sensitiveText.setText("Low");
            } else if (i < 3) {
                fragment.sensitiveText.setText("Low-Medium");
            } else if (i < 4) {
                fragment.sensitiveText.setText("Medium");
            } else if (i < 5) {
                fragment.sensitiveText.setText("Medium-High");
            } else if (i == 5) {
                fragment.sensitiveText.setText("High");
            }

            // Removing only this fragment leaves the profile fragment in place, and MainActivity
            // is told it is current again.
            getFragmentManager().beginTransaction().remove(this).commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserProfileViewFragment");

        }

    }

    /**
     * Counts true answers but never returns less than 1: all no answers give 1, and three yes
     * answers give 3.
     */
    private int numberOfTure() {
        int numberofTure = 0;
        for (Boolean s : sensitive) {
            if (s) {
                numberofTure++;
            }
        }
        if (numberofTure == 0) {
            return 1;
        } else {
            return numberofTure;
        }

    }

    /**
     * Builds one character per answer in page order, y for yes and n for no; an empty list gives
     * an empty string.
     */
    private String DetailSensitive() {
        String detail = "";
        for (Boolean s : sensitive) {
            if (s) {
                detail += "y";
            } else {
                detail += "n";
            }
        }
        return detail;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.userCreateNavigationBackBtn) {
            this.ShowPreviousPage();
        } else if (view.getId() == R.id.userCreateNavigationCancleBtn) {
            // Cancel replaces the whole wizard with the settings screen and drops every answer
            // collected so far.
            getFragmentManager().beginTransaction()
                    .replace(R.id.mainContentLayout, new SettingFragment(), "SettingFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("SettingFragment");
        } else if (view.getId() == R.id.helpButton) {
            // Help uses add rather than replace, so the help screen sits over this fragment and
            // the pager keeps its page and answers.
            getFragmentManager().beginTransaction()
                    .add(R.id.mainContentLayout, new UserRegistrationHelpFragment(), "UserRegistrationHelpFragment")
                    .commit();
            ((MainActivity) getActivity()).setCurrentFragment("UserRegistrationHelpFragment");
        }
    }

    /**
     * On the first page back acts as cancel; on any other page it steps back one page and drops
     * the last answer through ShowPreviousPage.
     */
    public void onBackPressed() {
        if (userCreateViewPager.getCurrentItem() == 0) {
            onClick(userCreateNavigationCancleBtn);
        } else {
            onClick(userCreateNavigationBackBtn);
        }
    }


    /**
     * A FragmentPagerAdapter over a list of prebuilt step fragments; the list must be filled
     * before setAdapter, since page count and order come straight from it.
     */
    class UserCreateViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments = new ArrayList<>();

        public UserCreateViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter asks for it only when the child
            // FragmentManager does not already hold the fragment for that position.
            return fragments.get(position);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        public ArrayList<Fragment> getFragments() {
            return fragments;
        }

        public void setFragments(ArrayList<Fragment> fragments) {
            this.fragments = fragments;
        }

        public void addFragment(Fragment f) {
            fragments.add(f);
        }
    }

}
