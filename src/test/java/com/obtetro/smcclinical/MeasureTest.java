/*
 * Runs the quick-scan flow through the real screens under Robolectric. Each test installs a
 * FakeSensor with chosen readings, opens Home for a new account and starts a measurement from the
 * Home menu. It then checks the QuickScanFragment texts, the stored RealmResult and the Home card.
 * The static main field holds the current test's activity and is read by the text, tap, backToHome
 * and writeNote helpers, so a test must assign it before calling them. The helpers that leave a
 * screen wait until HttpConnectionHelper.isOnConnection clears, so assertions see the state after
 * the sync has finished.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obtetro.smcclinical.host.FakeSensor;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import io.realm.Realm;

/** Quick scans with the stand-in sensor, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MeasureTest {

    /**
     * Assigned by each test from home(...). The helpers below read it instead of taking the
     * activity as a parameter.
     */
    static MainActivity main;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Runs once before any test in the class. The returned BackendServer is not kept here; the
        // delete test calls backend() again when it needs to query items.
        backend();
    }

    static String text(int id) {
        // Searches the whole activity, so the id must be in the current view tree; otherwise
        // findViewById gives null and the getText call throws.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps a view as a finger would: the nearest enclosing view that listens for clicks takes it. */
    static void tap(View v) {
        // Climbs the parent chain until a view with a click listener is found, so tapping a child
        // text reaches the card that handles it. If no ancestor listens, the loop ends in an
        // exception once the chain leaves the view tree, rather than returning.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Gives the work posted by the click time to run before the caller asserts on the next
        // screen.
        idle(1000);
    }

    static void confirm(String message) {
        AlertDialog dialog = dialog();
        // The message must match exactly before the positive button is pressed, so a different
        // dialog fails here instead of being confirmed by mistake.
        assertEquals(message, message(dialog));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(500);
        // The short idles around the wait let the request start first and let its answer be
        // applied afterwards.
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        idle(500);
    }

    /**
     * The back button's id differs from screen to screen, so the caller passes it. The method
     * waits for the upload that leaving the screen starts and then asserts that Home is showing.
     */
    static void backToHome(int backButton) {
        main.findViewById(backButton).performClick();
        idle(1000);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        assertEquals("HomeFragment", main.getCurrentFragment());
    }

    static void writeNote(String comment) {
        // Looks up the comment field and the save button only inside NoteFragment's own view, not
        // across the whole activity.
        View note = fragment(main, "NoteFragment").getView();
        ((TextView) note.findViewById(R.id.noteContentCommentEd)).setText(comment);
        note.findViewById(R.id.noteNavigationSaveBtn).performClick();
        idle(500);
    }

    @Test
    public void quickScanWithBarrierSensorShowsResultAndSavesCardOnHome() throws IOException {
        // As the assertions below show, setHydration's second value comes back as sebum 10, and
        // 3150 and 4200 come back as temperature 31 and humidity 42, which is hundredths with the
        // fraction dropped. The TEWL delta 40 shows as TEWL 15, inside the good-barrier band that
        // runs from delta 38 to 51.
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).setHydration(45, 10).setTewl(3150, 4200, 40, 0).install();
        main = home("quick@example.com");
        menu(main, R.id.homeMenuItemMeasureLayout);
        assertEquals("DeviceConnectFragment", main.getCurrentFragment());
        assertTrue(sensor.isConnected());

        sensor.measure();
        idle(1000);
        assertEquals("QuickScanFragment", main.getCurrentFragment());
        assertNull(fragment(main, "DeviceConnectFragment"));
        assertEquals("15", text(R.id.quickScanValueBarrierText));
        assertEquals(main.getString(R.string.commentGoodBarrier), text(R.id.quickScanValueBarrierTitleText));
        assertEquals("45", text(R.id.quickScanValueMoistText));
        assertEquals(main.getString(R.string.commentModerateMoist), text(R.id.quickScanValueMoistTitleText));
        // The sensor received "11" and then "50", in that order. It is disconnected once the
        // result screen is up.
        assertEquals(Arrays.asList("11", "50"), sensor.getCommands());
        assertFalse(sensor.isConnected());

        backToHome(R.id.quickScanNavigationBackBtn);
        RealmResult saved = Realm.getDefaultInstance().where(RealmResult.class).findFirst();
        assertEquals("BARRIER", saved.getType());
        assertEquals(15, saved.getTewl());
        assertEquals(45, saved.getMoist());
        assertEquals(10, saved.getSebum());
        assertEquals(31, saved.getTemperature());
        assertEquals(42, saved.getHumidity());
        assertEquals("15", text(R.id.barrier_value));
        assertEquals("45", text(R.id.moisture_value));
    }

    @Test
    public void resultScreenBandsAtTheirBoundaries() throws IOException {
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).install();
        main = home("bands@example.com");
        // TEWL delta -> TEWL: 37 -> 14, 38 -> 15, 51 -> 19, 52 -> 20, 66 -> 24, 67 -> 25
        int[][] readings = {{37, 30}, {38, 31}, {51, 60}, {52, 61}, {66, 0}, {67, 100}};
        // Expected barrier label for each reading. TEWL 14 is strong, 15 to 19 is good, 20 to 24
        // is weak and 25 is critical, so each pair of readings sits on either side of one band
        // edge.
        int[] barrier = {R.string.commentStrongBarrier, R.string.commentGoodBarrier, R.string.commentGoodBarrier,
                R.string.commentWeakBarrier, R.string.commentWeakBarrier, R.string.commentCriticalBarrier};
        // Expected moisture label. Hydration 30 and 0 are dry, 31 to 60 are moderate, and 61 and
        // 100 are high. Each moisture edge is placed in the same reading as a TEWL edge, so six
        // scans cover both scales.
        int[] moisture = {R.string.commentDryMoist, R.string.commentModerateMoist, R.string.commentModerateMoist,
                R.string.commentHighMoist, R.string.commentDryMoist, R.string.commentHighMoist};
        for (int i = 0; i < readings.length; i++) {
            menu(main, R.id.homeMenuItemMeasureLayout);
            // The same sensor is reused on every pass. Only the third TEWL value and the hydration
            // change; 3000 and 4000 stay fixed.
            sensor.setHydration(readings[i][1], 5).setTewl(3000, 4000, readings[i][0], 0).measure();
            idle(1000);
            // The reading pair is used as the assertion message, so a failure names the values
            // that broke.
            String reading = Arrays.toString(readings[i]);
            assertEquals(reading, main.getString(barrier[i]), text(R.id.quickScanValueBarrierTitleText));
            assertEquals(reading, main.getString(moisture[i]), text(R.id.quickScanValueMoistTitleText));
            assertEquals(reading, Integer.toString(readings[i][1]), text(R.id.quickScanValueMoistText));
            // Returning to Home each time lets the next pass start from the Home menu again.
            backToHome(R.id.quickScanNavigationBackBtn);
        }
    }

    @Test
    public void lostLinkDuringQuickScanShowsDisconnectedPopupAndRetryMeasures() throws IOException {
        // An SKNI sensor is given only hydration values. The result it saves has type MOIST,
        // whereas a TSNU scan saves BARRIER.
        FakeSensor sensor = new FakeSensor(FakeSensor.SKNI).setHydration(70, 3).install();
        main = home("lostlink@example.com");
        menu(main, R.id.homeMenuItemMeasureLayout);
        assertTrue(sensor.isConnected());

        // Dropping the link while the measure screen is open brings up DeviceConnectPopup, which
        // asks whether to reconnect.
        sensor.loseLink();
        idle(500);
        assertEquals("DeviceConnectPopup", main.getCurrentFragment());
        assertEquals(main.getString(R.string.popupContentAskReconnectOnDisconnected), text(R.id.deviceConnectPopupContentTv));

        main.findViewById(R.id.deviceConnectPopupConfirmBtn).performClick();
        idle(1000);
        // Two connections: the first made when the measure screen opened and the second made by
        // the popup's confirm button.
        assertEquals(2, sensor.getConnectionCount());
        assertTrue(sensor.isConnected());
        sensor.measure();
        idle(1000);
        assertEquals("QuickScanFragment", main.getCurrentFragment());
        assertEquals("70", text(R.id.quickScanValueMoistText));
        assertEquals(main.getString(R.string.commentHighMoist), text(R.id.quickScanValueMoistTitleText));
        // a note on the moisture-only result leaves its comment and barrier label as they were
        String comment = text(R.id.quickScanCommentTv);
        String barrier = text(R.id.quickScanValueBarrierTitleText);
        // Opens the note editor from the result screen. writeNote then saves, which returns to the
        // result.
        main.findViewById(R.id.quickScanNoteLayout).performClick();
        idle(500);
        writeNote("dry cheeks");
        assertEquals(comment, text(R.id.quickScanCommentTv));
        assertEquals(barrier, text(R.id.quickScanValueBarrierTitleText));

        backToHome(R.id.quickScanNavigationBackBtn);
        RealmResult saved = Realm.getDefaultInstance().where(RealmResult.class).findFirst();
        assertEquals("MOIST", saved.getType());
        assertEquals(70, saved.getMoist());
    }

    @Test
    public void quickScanResultViewAnnotateAndDelete() throws IOException {
        // The TEWL delta 68 is past the 67 edge, so the result shows TEWL 25 with the
        // critical-barrier label. The hydration of 25 shows as moisture 25.
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).setHydration(25, 4).setTewl(3000, 5000, 68, 0).install();
        main = home("quickview@example.com");
        menu(main, R.id.homeMenuItemMeasureLayout);
        sensor.measure();
        idle(1000);
        backToHome(R.id.quickScanNavigationBackBtn);

        // tap climbs from the Home card's value text to the view that listens for clicks, and that
        // view reopens the saved result.
        tap(main.findViewById(R.id.barrier_value));
        assertEquals("QuickScanFragment", main.getCurrentFragment());
        assertEquals("25", text(R.id.quickScanValueBarrierText));
        assertEquals(main.getString(R.string.commentCriticalBarrier), text(R.id.quickScanValueBarrierTitleText));
        assertEquals("25", text(R.id.quickScanValueMoistText));
        // a note added to the synced result goes up with it and outlives the next sync
        main.findViewById(R.id.quickScanNoteLayout).performClick();
        idle(500);
        writeNote("after the bath");
        backToHome(R.id.quickScanNavigationBackBtn);
        tap(main.findViewById(R.id.barrier_value));
        // After the sync the reopened result still shows the note's comment.
        assertEquals("after the bath", text(R.id.noteContentCommentTv));

        // Tapping the shown comment opens the note editor again, so the second writeNote edits the
        // same note.
        tap(main.findViewById(R.id.noteContentCommentTv));
        writeNote("after the bath, itchy");
        backToHome(R.id.quickScanNavigationBackBtn);
        assertEquals("after the bath, itchy", text(R.id.timelineNoteText));
        String userPk = SMCclinic.realmUser.getUserPK();
        // The updated comment also reached the server's stored items for this user.
        assertTrue(backend().items(userPk).toString().contains("after the bath, itchy"));

        tap(main.findViewById(R.id.barrier_value));
        main.findViewById(R.id.quickScanNavigationDeleteBtn).performClick();
        idle(500);
        confirm("피부측정 결과를 삭제하시겠습니까?");
        // the result and its measurement are deleted by two calls at once, and the first answer clears the busy flag
        waitFor(() -> "HomeFragment".equals(main.getCurrentFragment()));
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertEquals(0, Realm.getDefaultInstance().where(RealmResult.class).count());
        // The Home card is gone, so its value view is no longer in the tree.
        assertNull(main.findViewById(R.id.barrier_value));
        // The server holds nothing for the user, so both deletions reached it.
        assertEquals(0, backend().items(userPk).size());
    }
}
