/*
 * Robolectric tests that drive the intro and main activities through their views. Each test
 * registers its own email address on the shared backend. It then logs in or starts the intro
 * screen and clicks views by id. Finally it checks the current fragment name, dialog messages, the
 * stored account flags and the backend's own answers. logInToSettings chains account creation,
 * login and the home screen's settings button, so each Settings test starts on SettingFragment.
 * Waits with idle or waitFor sit between each click and the checks that depend on it.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonParser;
import com.obtetro.smcclinical.fragment.LoginFragment;
import com.obtetro.smcclinical.host.BackendServer;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Auto-login, sign-up and login rules, and the Settings screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs once before any test of this class, so backend() is first reached here rather than
     * inside a test.
     */
    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    /**
     * Registers the account under the name "Mina", logs in, taps the settings button in
     * HomeFragment's view and waits 1000 ms. It then asserts that SettingFragment is current, so
     * every caller can start from the Settings screen without checking again.
     */
    static MainActivity logInToSettings(String email, String password) throws IOException {
        backend().join(email, password, "Mina");
        MainActivity main = logIn(email, password);
        Fragment home = fragment(main, "HomeFragment");
        home.getView().findViewById(R.id.homeViewSettingButton).performClick();
        idle(1000);
        assertEquals("SettingFragment", main.getCurrentFragment());
        return main;
    }

    /**
     * getNextStartedActivity removes each intent it returns, so this loop consumes the queue until
     * it reaches the first intent whose component is MainActivity. Intents without a component are
     * skipped. A false result therefore leaves the queue empty, and a later call only sees
     * activities started after this one.
     */
    static boolean startedMain(Activity from) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName()))
                return true;
        return false;
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not an EditText, and
     * NullPointerException if no view under root has that id.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** What the backend answers to A:login for this account and password (998 ok, 999 error). */
    static int loginStatus(String email, String password) throws IOException {
        // Both values are passed through enc before going into the form body. The JSON reply's
        // "status" field is read as an int, which the password test compares with
        // HttpConnectionHelper's SUCCESS and ERROR constants.
        String body = post(backend().baseA() + "login", "account_id=" + enc(email) + "&password=" + enc(password));
        return JsonParser.parseString(body).getAsJsonObject().get("status").getAsInt();
    }

    @Test
    public void relaunchAfterLoginLogsInByItself() throws IOException {
        backend().join("auto@example.com", "secret1", "Mina");
        logIn("auto@example.com", "secret1");

        // A fresh IntroActivity after a successful login shows the saved email in the findpassword
        // field. It then moves on to MainActivity by itself and finishes, and the app-wide
        // realmAccount holds that email.
        IntroActivity again = start();
        assertEquals("auto@example.com", ((EditText) again.findViewById(R.id.findpassword)).getText().toString());
        MainActivity main = follow(again, MainActivity.class);
        assertTrue(again.isFinishing());
        assertEquals("auto@example.com", SMCclinic.realmAccount.getEmail());
        assertNotNull(fragment(main, "HomeFragment"));
    }

    @Test
    public void loginRegistersThePushTokenWithTheBackend() throws IOException {
        BackendServer server = backend();
        server.join("token@example.com", "secret1", "Mina");
        logIn("token@example.com", "secret1");
        // The token reaches the backend some time after login, so waitFor polls until the backend
        // has one for this account. Only then is it compared with the device's FirebaseInstanceId
        // token.
        waitFor(() -> server.token("token@example.com") != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.token("token@example.com"));
    }

    @Test
    public void wrongPasswordAtLoginShowsTheIdPwMessage() throws IOException {
        backend().join("wrongpw@example.com", "secret1", "Mina");
        IntroActivity intro = start();
        // The email goes into the findpassword field and the password into the
        // findingPasswordEmail field, which is how the login form uses these ids.
        type(intro.getWindow().getDecorView(), R.id.findpassword, "wrongpw@example.com");
        type(intro.getWindow().getDecorView(), R.id.findingPasswordEmail, "secret2");
        intro.findViewById(R.id.findingPasswordButton).performClick();
        AlertDialog d = dialog();
        assertEquals(intro.getString(R.string.loginFailMessageIdPw), message(d));
        // A rejected password must leave login_announce gone, start no MainActivity and store no
        // "id" key in the "account" preferences.
        assertEquals(View.GONE, intro.findViewById(R.id.login_announce).getVisibility());
        assertFalse(startedMain(intro));
        assertFalse(intro.getSharedPreferences("account", Context.MODE_PRIVATE).contains("id"));
    }

    @Test
    public void signUpRulesShowTheirDialogs() throws IOException {
        // This account is registered with no name so that the final sign-up attempt below reaches
        // the duplicate-account check.
        backend().join("taken@example.com", "secret1");
        IntroActivity intro = start();
        intro.findViewById(R.id.login_registration).performClick();
        idle(500);
        View root = intro.getWindow().getDecorView();
        // Each row holds the email, the password, the confirmation and the expected message. The
        // three rows are a bad email format, a mismatched confirmation (abc123 against abc124) and
        // a password starting with '!'.
        String[][] cases = {
                {"not-an-email", "abc123", "abc123", intro.getString(R.string.registrationFailWrongIdFormat)},
                {"rule@example.com", "abc123", "abc124", intro.getString(R.string.registrationFailPwMatch)},
                {"rule@example.com", "!abcde", "!abcde", intro.getString(R.string.registrationFailWrongPwFormat)},
        };
        for (String[] c : cases) {
            type(root, R.id.join_email, c[0]);
            type(root, R.id.changePasswordNew, c[1]);
            type(root, R.id.changePasswordNew2, c[2]);
            intro.findViewById(R.id.join_button).performClick();
            // Each of these rules must be enforced before any request, so isOnConnection has to
            // stay false right after the click.
            assertFalse(c[0] + " was sent", HttpConnectionHelper.isOnConnection);
            AlertDialog d = dialog();
            assertEquals(c[3], message(d));
            // The dialog is closed with its positive button before the next row types into the
            // same form.
            d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(100);
        }

        type(root, R.id.join_email, "taken@example.com");
        type(root, R.id.changePasswordNew, "abc123");
        type(root, R.id.changePasswordNew2, "abc123");
        intro.findViewById(R.id.join_button).performClick();
        // A form that passes every local rule starts its request at once. waitFor then polls until
        // the request ends, and the duplicate-account message must appear while
        // RegistrationFragment stays current.
        assertTrue(HttpConnectionHelper.isOnConnection);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        assertEquals(intro.getString(R.string.registrationFailDupAcc), message(dialog()));
        assertEquals("RegistrationFragment", intro.getCurrentFragment());
    }

    @Test
    public void changePasswordFailsWithAWrongCurrentOneThenTakesTheNewOne() throws IOException {
        MainActivity main = logInToSettings("pw@example.com", "secret1");
        main.findViewById(R.id.passwordChange).performClick();
        idle(500);
        assertEquals("ChangePasswordFragment", main.getCurrentFragment());
        View root = main.getWindow().getDecorView();

        // The account's password is secret1, so the current password secret9 makes the change
        // fail. Choosing the negative button on the retry dialog keeps the user on
        // ChangePasswordFragment.
        type(root, R.id.changePasswordCurrent, "secret9");
        type(root, R.id.changePasswordNew, "newpw12");
        type(root, R.id.changePasswordNew2, "newpw12");
        main.findViewById(R.id.confirmButton).performClick();
        AlertDialog failed = dialog();
        assertEquals("비밀번호 변경에 실패하였습니다. 다시 시도하시겠습니까?", message(failed));
        failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals("ChangePasswordFragment", main.getCurrentFragment());

        // Only the current-password field is retyped here; both new-password fields still hold
        // newpw12 from the failed attempt.
        type(root, R.id.changePasswordCurrent, "secret1");
        main.findViewById(R.id.confirmButton).performClick();
        AlertDialog done = dialog();
        assertEquals("비밀번호가 성공적으로 변경되었습니다.", message(done));
        idle(500);
        assertEquals("SettingFragment", main.getCurrentFragment());
        assertNotNull(fragment(main, "SettingFragment"));

        // The backend confirms the change: secret1 now gets the error status and newpw12 gets the
        // success status.
        assertEquals(HttpConnectionHelper.REQUEST_RESPONSE_STATUS_ERROR, loginStatus("pw@example.com", "secret1"));
        assertEquals(HttpConnectionHelper.REQUEST_RESPONSE_STATUS_SUCCESS, loginStatus("pw@example.com", "newpw12"));

        // the next start logs in by itself with the new password
        follow(start(), MainActivity.class);
    }

    @Test
    public void logOutReturnsToAnEmptyLoginFormThatStaysThere() throws IOException {
        MainActivity main = logInToSettings("out@example.com", "secret1");
        main.findViewById(R.id.logoutButton).performClick();
        // Logging out finishes MainActivity and clears the last-login flag on the app-wide
        // account.
        assertTrue(main.isFinishing());
        assertFalse(SMCclinic.realmAccount.isLastLogin());

        IntroActivity intro = follow(main, IntroActivity.class);
        // After a 3000 ms wait the login form is still current and both fields are empty. No
        // MainActivity start may be queued on the intro either.
        idle(3000);
        assertEquals("LoginFragment", intro.getCurrentFragment());
        assertTrue(fragment(intro, "LoginFragment") instanceof LoginFragment);
        assertEquals("", ((EditText) intro.findViewById(R.id.findpassword)).getText().toString());
        assertEquals("", ((EditText) intro.findViewById(R.id.findingPasswordEmail)).getText().toString());
        assertFalse(startedMain(intro));
    }

    @Test
    public void diaryServiceTurnsOffAfterConfirmingAndOnAtOnce() throws IOException {
        MainActivity main = logInToSettings("diary@example.com", "secret1");
        main.findViewById(R.id.settingDiary).performClick();
        idle(500);
        assertEquals("DiarySettingFragment", main.getCurrentFragment());
        Switch diary = main.findViewById(R.id.diarySettingSwitch);
        assertTrue(diary.isChecked());

        // The relativeLayout2 row switches the diary service. Turning it off first asks for
        // confirmation, and the negative button must leave both the Switch and
        // realmAccount.isDiary() on.
        main.findViewById(R.id.relativeLayout2).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(diary.isChecked());
        assertTrue(SMCclinic.realmAccount.isDiary());

        main.findViewById(R.id.relativeLayout2).performClick();
        // Confirming with the positive button turns the service off in the view and in
        // realmAccount, and relativeLayout3 becomes visible.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(diary.isChecked());
        assertFalse(SMCclinic.realmAccount.isDiary());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayout3).getVisibility());

        // With the diary off, going back through Settings to Home must not open
        // SMCEczemaDiaryFragment, and the notifi view stays gone.
        main.findViewById(R.id.diarySettingViewNavigationBackBtn).performClick();
        idle(500);
        assertEquals("SettingFragment", main.getCurrentFragment());
        main.findViewById(R.id.settingViewNavigationBackBtn).performClick();
        idle(1000);
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertNull(fragment(main, "SMCEczemaDiaryFragment"));
        assertEquals(View.GONE, main.findViewById(R.id.notifi).getVisibility());

        fragment(main, "HomeFragment").getView()
                .findViewById(R.id.homeViewSettingButton).performClick();
        idle(1000);
        main.findViewById(R.id.settingDiary).performClick();
        idle(500);
        // before is taken just before the switch is turned back on, which needs no dialog. The
        // stored diary date must not be more than 1000 ms earlier than this.
        long before = System.currentTimeMillis();
        main.findViewById(R.id.relativeLayout2).performClick();
        idle(100);
        assertTrue(((Switch) main.findViewById(R.id.diarySettingSwitch)).isChecked());
        assertTrue(SMCclinic.realmAccount.isDiary());
        assertTrue(SMCclinic.realmAccount.getDiaryDate().getTime() >= before - 1000);

        // Now that the diary is on, going back from Settings lands on SMCEczemaDiaryFragment
        // instead of Home, and notifi is visible.
        main.onBackPressed();
        idle(500);
        main.findViewById(R.id.settingViewNavigationBackBtn).performClick();
        idle(1000);
        assertEquals("SMCEczemaDiaryFragment", main.getCurrentFragment());
        assertEquals(View.VISIBLE, main.findViewById(R.id.notifi).getVisibility());
    }

    @Test
    public void faqOpensAndItsBackReturnsToSettings() throws IOException {
        MainActivity main = logInToSettings("faq@example.com", "secret1");
        main.findViewById(R.id.settingFAQ).performClick();
        idle(500);
        assertEquals("FAQFragment", main.getCurrentFragment());
        assertNotNull(fragment(main, "FAQFragment"));

        // The FAQ back button removes FAQFragment, and the Settings view with its settingFAQ row
        // is shown again.
        main.findViewById(R.id.faqViewNavigationBackBtn).performClick();
        idle(500);
        assertEquals("SettingFragment", main.getCurrentFragment());
        assertNull(fragment(main, "FAQFragment"));
        assertNotNull(main.findViewById(R.id.settingFAQ));
    }

    @Test
    public void termsAndPrivacyPagesOpenOverSettingsAndClose() throws IOException {
        MainActivity main = logInToSettings("policy@example.com", "secret1");
        main.findViewById(R.id.settingPolicy).performClick();
        idle(500);
        // Each page is checked through its navigation title and through the HTML passed to
        // loadDataWithBaseURL, which Robolectric's WebView shadow records. The first page is
        // closed with TextViewBackBtn and the second with onBackPressed, and both ways must remove
        // WebViewFragment.
        assertEquals("WebViewFragment", main.getCurrentFragment());
        assertEquals("서비스 이용약관", ((TextView) main.findViewById(R.id.textViewNavigationTitleTv)).getText().toString());
        WebView page = main.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>gpskin 서비스 이용약관</h1>"));
        main.findViewById(R.id.TextViewBackBtn).performClick();
        idle(500);
        assertEquals("SettingFragment", main.getCurrentFragment());
        assertNull(fragment(main, "WebViewFragment"));

        main.findViewById(R.id.settingPrivatePolicy).performClick();
        idle(500);
        assertEquals("개인정보 취급방침", ((TextView) main.findViewById(R.id.textViewNavigationTitleTv)).getText().toString());
        page = main.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>gpskin 개인정보 취급방침</h1>"));
        main.onBackPressed();
        idle(500);
        assertEquals("SettingFragment", main.getCurrentFragment());
        assertNull(fragment(main, "WebViewFragment"));
        assertNotNull(fragment(main, "SettingFragment"));
    }
}
