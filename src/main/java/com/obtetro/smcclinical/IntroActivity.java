/*
 * Shows a fading intro screen and then swaps the single container to a login fragment, routing
 * back presses to whichever fragment is showing. The stored account id and password are read once
 * on create. The fade-in end schedules the fade-out, and the fade-out end replaces the intro with
 * a login fragment: a plain one when the stored id is still the default, an auto-login one
 * otherwise. Each swap records its fragment tag through setCurrentFragment, and onBackPressed uses
 * that tag to find the fragment to notify.
 */
package com.obtetro.smcclinical;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obtetro.smcclinical.fragment.IntroFragment;
import com.obtetro.smcclinical.fragment.LoginFragment;
import com.obtetro.smcclinical.fragment.RegistrationFragment;

public class IntroActivity extends AppCompatActivity {

    /**
     * Tag of the fragment now in the container; it starts empty, so a back press before any
     * fragment is recorded does nothing.
     */
    String currentFragment = new String();

    Animation fadeInAnim;
    Animation fadeOutAnim;

    public String getCurrentFragment() {return currentFragment;}

    public void setCurrentFragment(String currentFragment) {

        // garbage collecting
        System.gc();

        this.currentFragment = currentFragment;
        Log.d("IntroActivity","current fragment is "+currentFragment);
    }

    Activity intro;
    RelativeLayout main_frame;
    @Nullable String id;
    @Nullable String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // SharedPreference에서 계정 정보 읽기
        SharedPreferences sharedPref = getSharedPreferences("account", Context.MODE_PRIVATE);
        // The default doubles as the "no saved account" marker that the fade-out handler compares
        // against.
        id = sharedPref.getString("id","abc@abc.com"); // 최초 접속 값
        password = sharedPref.getString("password","qwerty");   // 최초 접속 값

        intro = this;
        main_frame = (RelativeLayout) findViewById(R.id.activity_intro);

        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // Keeps the frame faded out after the animation ends, until the login fragment is in
        // place; the fade-out handler turns this off again.
        fadeOutAnim.setFillAfter(true);


        // Only a recreated activity can have a fragment left in the container, and it keeps the
        // tag it was added with.
        Fragment restored = savedInstanceState == null ? null : getSupportFragmentManager().findFragmentById(R.id.activity_intro);
        // A restored login or registration screen stays as it is with no animation, while a
        // missing, untagged or intro fragment restarts the intro sequence.
        if (restored == null || restored.getTag() == null || restored.getTag().equals("IntroFragment")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_intro, new IntroFragment(), "IntroFragment").commit();
            setCurrentFragment("IntroFragment");

            main_frame.startAnimation(fadeInAnim);
        }
        else {
            setCurrentFragment(restored.getTag());
        }
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Holds the fully shown intro for 500 ms before fading it out.
                main_frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        main_frame.startAnimation(fadeOutAnim);
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing
            }
        });
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The id still equals its default only when no account was saved, so the user gets
                // an empty login form.
                if (id.equals("abc@abc.com")) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_intro, new LoginFragment(), "LoginFragment").commit();
                    setCurrentFragment("LoginFragment");
                    fadeOutAnim.setFillAfter(false);
                }
                else {
                    // A saved account is handed to the login fragment so it can sign in with the
                    // stored id and password.
                    LoginFragment loginFragment = LoginFragment.AutoLoginFragment(id, password);
                    getSupportFragmentManager().beginTransaction().replace(R.id.activity_intro, loginFragment, "LoginFragment").commit();
                    setCurrentFragment("LoginFragment");
                    fadeOutAnim.setFillAfter(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing
            }
        });
    }

    @Override
    public void onBackPressed(){

        // Back presses go to the fragment's own handler, and super is never called, so on the
        // intro screen the press is consumed with no effect.
        if(getCurrentFragment().equals("LoginFragment")){
            // The lookup works because each replace used the class name as its tag.
            LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LoginFragment");
            loginFragment.onBackPress();
        }
        else if(getCurrentFragment().equals("RegistrationFragment")){
            RegistrationFragment registrationFragment = (RegistrationFragment) getSupportFragmentManager().findFragmentByTag("RegistrationFragment");
            registrationFragment.onBackPress();
        }
    }
}
