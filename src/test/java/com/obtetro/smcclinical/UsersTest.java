/*
 * Tests the account's user profiles under Robolectric against the test backend: first
 * registration, validation, age-dependent history rows, and adding, editing, deleting and
 * switching users. Each test makes its own account with backend().join, drives the screens, and
 * then checks both the JSON the backend holds and the RealmUser rows or SMCclinic.realmUser stored
 * on the phone. Waits combine a text condition with HttpConnectionHelper.isOnConnection being
 * false, so assertions run only after the app's request has finished. The private helpers at the
 * end reach list rows, strip items, the date picker and backend-side profile creation.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;

import android.app.DatePickerDialog;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The account's user profiles: the first profile, adding, editing, deleting and switching users. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Runs once before the class; each test keeps its data apart by using its own e-mail
        // address.
        backend();
    }

    @Test
    public void firstProfileIsSentToTheBackendAndOpensTheUserList() throws IOException {
        // The returned account key is what backend().users(account) is queried with later.
        String account = backend().join("first@example.com", "secret1");
        MainActivity main = logIn("first@example.com", "secret1");
        assertEquals("SMCUserRegistrationFragment", main.getCurrentFragment());

        ((EditText) main.findViewById(R.id.userName)).setText("Mina");
        main.findViewById(R.id.female).performClick();
        // Calendar months count from zero; MARCH is 2, which the backend receives as "2015-03-09".
        pickBirthday(main, 2015, Calendar.MARCH, 9);
        ((Spinner) main.findViewById(R.id.state1)).setSelection(2);
        ((Spinner) main.findViewById(R.id.priod1)).setSelection(1);
        ((Spinner) main.findViewById(R.id.state5)).setSelection(1);
        idle(100);
        main.findViewById(R.id.userCreateButtonYes).performClick();
        // Waiting until the list shows the name and no request is running makes the backend checks
        // below see the saved profile.
        waitFor(() -> listed(main).contains("Mina") && !HttpConnectionHelper.isOnConnection);

        assertEquals("UserListFragment", main.getCurrentFragment());
        JsonObject user = backend().users(account).get(0).getAsJsonObject();
        assertEquals("Mina", user.get("name").getAsString());
        JsonObject detail = user.getAsJsonObject("detail");
        // Female is sent as gender 0; male is sent as 1 in the other tests.
        assertEquals(0, detail.get("gender").getAsInt());
        assertTrue(detail.get("bDay").getAsString().startsWith("2015-03-09"));
        // Spinner indexes arrive unchanged: state5 index 1 becomes detail diseaseSeverity 1, and
        // state1 index 2 and priod1 index 1 become the first history's severity 2 and duration 1.
        assertEquals(1, detail.get("diseaseSeverity").getAsInt());
        JsonObject history = detail.getAsJsonArray("histories").get(0).getAsJsonObject();
        assertEquals(0, history.get("diseaseMoment").getAsInt());
        assertEquals(2, history.get("diseaseSeverity").getAsInt());
        assertEquals(1, history.get("diseaseDuration").getAsInt());
        assertEquals("Mina", SMCclinic.realmUser.getUserName());
    }

    @Test
    public void firstProfileCannotBeLeftOrSavedIncomplete() throws IOException {
        String account = backend().join("blank@example.com", "secret1");
        MainActivity main = logIn("blank@example.com", "secret1");

        // Back on the first profile does not leave it; an alert asks for a user to be created
        // first.
        main.onBackPressed();
        assertEquals("유저를 생성해주세요", alertMessage());
        assertEquals("SMCUserRegistrationFragment", main.getCurrentFragment());

        EditText name = main.findViewById(R.id.userName);
        name.setText("Mina");
        main.findViewById(R.id.userCreateButtonYes).performClick();
        // The same alert is expected while any of name, gender or birthday is missing.
        assertEquals("모든 항목을 입력해 주세요", alertMessage());

        main.findViewById(R.id.male).performClick();
        main.findViewById(R.id.userCreateButtonYes).performClick();
        assertEquals("모든 항목을 입력해 주세요", alertMessage());

        // a birth date after today is not taken, not even over an earlier pick
        pickBirthday(main, 1990, Calendar.JUNE, 1);
        pickBirthday(main, Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.JANUARY, 1);
        main.findViewById(R.id.userCreateButtonYes).performClick();
        assertEquals("모든 항목을 입력해 주세요", alertMessage());

        pickBirthday(main, 1990, Calendar.JUNE, 1);
        name.setText("");
        main.findViewById(R.id.userCreateButtonYes).performClick();
        assertEquals("모든 항목을 입력해 주세요", alertMessage());

        // Gives any wrongly started request time to arrive before the backend is checked.
        idle(1000);
        // join made the account's first user without a name, and it stays null because nothing was
        // saved.
        assertTrue(backend().users(account).get(0).getAsJsonObject().get("name").isJsonNull());
        assertEquals("SMCUserRegistrationFragment", main.getCurrentFragment());
    }

    @Test
    public void birthYearChoosesTheHistoryRowsShown() throws IOException {
        backend().join("bands@example.com", "secret1");
        MainActivity main = logIn("bands@example.com", "secret1");
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int[] rows = {R.id.zeroToSeven, R.id.eightToThirteen, R.id.fourteenToNineteen, R.id.overTwenty};
        // The history rows' title stays hidden until a birthday is picked.
        assertEquals(View.GONE, main.findViewById(R.id.stateTitle).getVisibility());

        // Each pair is an age and how many bands show, counting from the youngest. For example,
        // age 8 means a birthday of 1 January eight years back, so zeroToSeven and eightToThirteen
        // are VISIBLE and the two older rows are GONE. The pairs sit on each band edge: 7/8, 13/14
        // and 19/20.
        int[][] ageAndRowsShown = {{0, 1}, {7, 1}, {8, 2}, {13, 2}, {14, 3}, {19, 3}, {20, 4}, {60, 4}};
        for (int[] c : ageAndRowsShown) {
            pickBirthday(main, year - c[0], Calendar.JANUARY, 1);
            assertEquals(View.VISIBLE, main.findViewById(R.id.stateTitle).getVisibility());
            for (int i = 0; i < rows.length; i++) {
                assertEquals("age " + c[0] + " row " + i, i < c[1] ? View.VISIBLE : View.GONE,
                        main.findViewById(rows[i]).getVisibility());
            }
        }
    }

    @Test
    public void addUserFromTheHomeStrip() throws IOException {
        String account = backend().join("add@example.com", "secret1", "Mina");
        MainActivity main = logIn("add@example.com", "secret1");
        // Closes the screen shown after login so Home is reached.
        main.onBackPressed();
        idle(500);

        // Tapping the top area opens the user strip, whose last item adds a user.
        main.findViewById(R.id.topLayout).performClick();
        idle(500);
        RecyclerView strip = main.findViewById(R.id.homeUserList);
        stripItem(strip, strip.getAdapter().getItemCount() - 1).performClick();
        idle(500);
        assertEquals("SMCUserRegistrationFragment", main.getCurrentFragment());

        ((EditText) main.findViewById(R.id.userName)).setText("Jun");
        main.findViewById(R.id.male).performClick();
        pickBirthday(main, 1990, Calendar.JUNE, 1);
        main.findViewById(R.id.userCreateButtonYes).performClick();
        waitFor(() -> listed(main).contains("Jun") && !HttpConnectionHelper.isOnConnection);

        assertTrue(listed(main).contains("Mina"));
        JsonArray users = backend().users(account);
        assertEquals(2, users.size());
        // The new profile comes after the existing one in the backend's list.
        JsonObject jun = users.get(1).getAsJsonObject();
        assertEquals("Jun", jun.get("name").getAsString());
        assertEquals(1, jun.getAsJsonObject("detail").get("gender").getAsInt());
        RealmUser stored = Realm.getDefaultInstance().where(RealmUser.class)
                .equalTo("userPK", jun.get("userPk").getAsString()).findFirst();
        assertEquals("Jun", stored.getUserName());
        assertEquals(account, stored.getAccountPK());
    }

    @Test
    public void editUserFromTheSettingsList() throws IOException {
        String account = backend().join("edit@example.com", "secret1", "Mina");
        String jun = addOnBackend(account, "Jun");
        MainActivity main = openUserList("edit@example.com");

        // The list is entered by touch, so tapRow is used and not performClick.
        tapRow(main, "Jun");
        assertEquals(main.getString(R.string.EditUser),
                ((TextView) main.findViewById(R.id.userCreateNavigationTitleTv)).getText().toString());
        EditText name = main.findViewById(R.id.userName);
        assertEquals("Jun", name.getText().toString());
        name.setText("Junho");
        main.findViewById(R.id.female).performClick();
        main.findViewById(R.id.userCreateButtonYes).performClick();
        waitFor(() -> listed(main).contains("Junho") && !HttpConnectionHelper.isOnConnection);

        JsonObject sent = backend().users(account).get(1).getAsJsonObject();
        assertEquals(jun, sent.get("userPk").getAsString());
        assertEquals("Junho", sent.get("name").getAsString());
        assertEquals(0, sent.getAsJsonObject("detail").get("gender").getAsInt());
        RealmUser stored = Realm.getDefaultInstance().where(RealmUser.class).equalTo("userPK", jun).findFirst();
        assertEquals("Junho", stored.getUserName());
        // Realm keeps gender as the string "0", while the backend JSON has the number 0.
        assertEquals("0", stored.getGender());
    }

    @Test
    public void deletingTheCurrentUserMakesTheFirstRemainingCurrent() throws IOException {
        String account = backend().join("delete@example.com", "secret1", "Mina");
        String mina = userPk(account);
        String jun = addOnBackend(account, "Jun");
        MainActivity main = openUserList("delete@example.com");
        assertEquals(mina, SMCclinic.realmUser.getUserPK());
        // the list marks the current user
        assertEquals(View.VISIBLE, row(main, "Mina").findViewById(R.id.marker).getVisibility());
        assertEquals(View.GONE, row(main, "Jun").findViewById(R.id.marker).getVisibility());

        tapRow(main, "Mina");
        main.findViewById(R.id.userCreateNavigationDeleteBtn).performClick();
        idle(100);
        AlertDialog confirm = dialog();
        assertEquals(main.getString(R.string.deleteConfirm), message(confirm));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> listed(main).contains("Jun") && !listed(main).contains("Mina") && !HttpConnectionHelper.isOnConnection);

        JsonArray users = backend().users(account);
        assertEquals(1, users.size());
        assertEquals(jun, users.get(0).getAsJsonObject().get("userPk").getAsString());
        assertNull(Realm.getDefaultInstance().where(RealmUser.class).equalTo("userPK", mina).findFirst());
        // With the current user deleted, the first remaining profile becomes current.
        assertEquals(jun, SMCclinic.realmUser.getUserPK());
    }

    @Test
    public void switchUserOnHome() throws IOException {
        String account = backend().join("switch@example.com", "secret1", "Mina");
        String jun = addOnBackend(account, "Jun");
        MainActivity main = logIn("switch@example.com", "secret1");
        main.onBackPressed();
        idle(500);
        assertEquals("Mina", ((TextView) main.findViewById(R.id.userName)).getText().toString());

        main.findViewById(R.id.topLayout).performClick();
        idle(500);
        RecyclerView strip = main.findViewById(R.id.homeUserList);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Position 1 is the second profile, Jun, since join's named user comes first.
        stripItem(strip, 1).performClick();
        idle(1000);

        assertEquals(jun, SMCclinic.realmUser.getUserPK());
        assertEquals("Jun", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        // The avatar shows the first letter of the name.
        assertEquals("J", ((TextView) main.findViewById(R.id.userProfile)).getText().toString());
        assertEquals(View.INVISIBLE, strip.getVisibility());
        // Lets the switch's request finish so it cannot run into the next test.
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
    }

    @Test
    public void serverErrorOnSavingShowsConnectionFailure() throws IOException {
        String account = backend().join("gone@example.com", "secret1");
        MainActivity main = logIn("gone@example.com", "secret1");
        // another phone removes the profile meanwhile, so the server answers 999 to the update
        post(backend().baseB() + "user", "operation=delete&user_pk=" + enc(userPk(account)));

        ((EditText) main.findViewById(R.id.userName)).setText("Mina");
        main.findViewById(R.id.female).performClick();
        pickBirthday(main, 1990, Calendar.JUNE, 1);
        main.findViewById(R.id.userCreateButtonYes).performClick();
        waitFor(() -> !HttpConnectionHelper.isOnConnection);

        // The failed update shows the connection alert and leaves the form open.
        assertEquals(main.getString(R.string.connenctionfail), alertMessage());
        assertEquals("SMCUserRegistrationFragment", main.getCurrentFragment());
        // Nothing is written to the local user when the server refuses.
        assertNull(SMCclinic.realmUser.getUserName());
    }

    /** Logs in, closes the day's diary and opens Settings -> users. */
    private static MainActivity openUserList(String email) {
        MainActivity main = logIn(email, "secret1");
        main.onBackPressed();
        idle(500);
        main.findViewById(R.id.homeViewSettingButton).performClick();
        idle(500);
        main.findViewById(R.id.userSetting).performClick();
        idle(500);
        // The list loads from the server, so the method returns only after that request has ended.
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        return main;
    }

    /** The texts of the Settings user list, empty when it is not on screen. */
    private static List<String> listed(MainActivity main) {
        View list = main.findViewById(R.id.userListListView);
        // findViewById gives null while the list fragment is not shown, and an empty list keeps
        // waitFor conditions false.
        return list == null ? new ArrayList<>() : texts(list);
    }

    /** The user list row that shows the name. */
    private static View row(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.userListListView);
        // Only the rows currently attached are searched, so the name must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + texts(list));
    }

    /** Taps the user list row that shows the name (the list takes rows by touch, not by click). */
    private static void tapRow(MainActivity main, String name) {
        View row = row(main, name);
        // The centre is taken from the row's bounds, which are in the list's own coordinates,
        // where the list dispatches the touch.
        float x = (row.getLeft() + row.getRight()) / 2f, y = (row.getTop() + row.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        RecyclerView list = main.findViewById(R.id.userListListView);
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting after 50 ms, far below the long-press timeout, makes the gesture count as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    private static View stripItem(RecyclerView strip, int position) {
        // The row's inner layout is what gets clicked, not the row view itself.
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.listItemHomeUserLayout);
    }

    private static void pickBirthday(MainActivity main, int year, int month, int day) {
        main.findViewById(R.id.birthday).performClick();
        idle(100);
        // The birthday field opens a DatePickerDialog, which is the latest dialog shown at this
        // point.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** A profile added from another phone of the account (B:user create); returns its key. */
    private static String addOnBackend(String account, String name) throws IOException {
        // The profile is sent as form fields, with the user JSON URL-encoded as one field.
        post(backend().baseB() + "user", "operation=create&account_pk=" + enc(account)
                + "&user=" + enc("{\"name\":\"" + name + "\",\"detail\":{\"gender\":1}}"));
        JsonArray users = backend().users(account);
        // The new profile's key is taken from the last user in the backend's list, so this relies
        // on created profiles being listed last.
        return users.get(users.size() - 1).getAsJsonObject().get("userPk").getAsString();
    }
}
