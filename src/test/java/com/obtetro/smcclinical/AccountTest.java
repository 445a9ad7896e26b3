package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.obtetro.smcclinical.fragment.HomeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Signing up and logging in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Started before any test, so every account the tests join lives on the same backend.
        backend();
    }

    @Test
    public void logInWithAnAccountOfTheBackendReachesHome() throws IOException {
        // The account exists only on the backend, so the login itself has to fetch it.
        backend().join("home@example.com", "secret1", "Mina");
        MainActivity main = logIn("home@example.com", "secret1");
        assertTrue(fragment(main, "HomeFragment") instanceof HomeFragment);
        // the day's diary check opens over Home on the first visit of the day
        assertEquals("SMCEczemaDiaryFragment", main.getCurrentFragment());
        // The logged-in account is kept in the app-wide SMCclinic state, so it is checked there
        // rather than on a screen.
        assertEquals("home@example.com", SMCclinic.realmAccount.getEmail());
    }

    @Test
    public void signUpThenLogIn() {
        IntroActivity intro = start();
        // The registration screen opens with an animation; idle lets it finish before the fields
        // are filled.
        intro.findViewById(R.id.login_registration).performClick();
        idle(500);
        ((EditText) intro.findViewById(R.id.join_email)).setText("new@example.com");
        ((EditText) intro.findViewById(R.id.changePasswordNew)).setText("abc123");
        ((EditText) intro.findViewById(R.id.changePasswordNew2)).setText("abc123");
        intro.findViewById(R.id.join_button).performClick();
        // Success is a dialog whose positive button leads back to the login screen.
        AlertDialog done = dialog();
        assertEquals(intro.getString(R.string.registrationSuccessComment), message(done));
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        // Back on the login screen that follows asks whether to leave, and the screen stays
        intro.onBackPressed();
        AlertDialog exit = dialog();
        assertEquals(intro.getString(R.string.AskExit), message(exit));
        // The negative button keeps the app open; the login below runs on the same IntroActivity.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);

        MainActivity main = logIn(intro, "new@example.com", "abc123");
        assertEquals("new@example.com", SMCclinic.realmAccount.getEmail());
        // a new account's first profile has no name yet: Home asks for it first
        assertEquals("SMCUserRegistrationFragment", main.getCurrentFragment());
    }
}
