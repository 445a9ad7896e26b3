/*
 * Drives the precise-scan flow end to end under Robolectric, from Home through part choice, the
 * wash-timer question, sensor measuring, results, notes and deletion. Every helper reads the
 * shared `main` activity that each test assigns first, and most of them run in a fixed order:
 * chooseParts, then setUpScan or waitingScan, then startMeasuring and measure. Scan state is
 * checked through the stored RealmPreciseScan and its results, and the sensor side through the
 * FakeSensor's recorded commands and connection flag. The timer test also reads the AlarmManager
 * shadow to check the scheduled reminder.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.MeasureTest.*;
import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.obtetro.smcclinical.host.FakeSensor;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/** Precise scans with the stand-in sensor, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PreciseTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        // Runs before any test in the class, so every test here shares the one backend it starts.
        backend();
    }

    static View row(int listId, int position) {
        // The row must already be laid out: findViewHolderForAdapterPosition gives null for a
        // position with no bound holder, and this line then throws a NullPointerException.
        return ((RecyclerView) main.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    static RealmPreciseScan scan() {
        // Takes the first stored scan and gives null when none is stored, so callers use it only
        // after a scan has been created.
        return Realm.getDefaultInstance().where(RealmPreciseScan.class).findFirst();
    }

    /** Home menu -> precise scan -> the guide's last page -> parts (FACE is preselected; the given rows are tapped) -> Next. */
    static void chooseParts(int... rows) {
        // Page index 3 is the guide's last page, which is where the next button is reached.
        menu(main, R.id.homeMenuItemPreciseScanLayout);
        ((ViewPager) main.findViewById(R.id.preciseIntroGuideViewPager)).setCurrentItem(3);
        idle(500);
        fragment(main, "PreciseGuideFragment").getView().findViewById(R.id.preciseIntroNextBtn).performClick();
        idle(500);
        for (int position : rows) {
            // Row positions count from the top of the part list, so position 1 is Arm, as
            // setUpPreciseScanWithTimerPick shows.
            row(R.id.preciseBodySelectList, position).performClick();
        }
        main.findViewById(R.id.preciseBodySelectNavigationNextBtn).performClick();
        idle(500);
    }

    /** A scan of FACE and the given rows, washed 0-30 minutes ago; ends on the list of parts. */
    static void setUpScan(int... rows) {
        chooseParts(rows);
        // Answering Yes leads to the 0-30 / 30-60 picker; the 0-30 choice starts the scan at once,
        // with skipTime "1".
        main.findViewById(R.id.preciseTimerSelectYesBtn).performClick();
        idle(500);
        main.findViewById(R.id.preciseTimerPickContentPicker0to30).performClick();
        main.findViewById(R.id.preciseTimerPickContentButton).performClick();
        idle(1000);
    }

    /** A scan of FACE, not washed yet ("No"): it waits 30 minutes on Home. */
    static void waitingScan() {
        chooseParts();
        // Answering No stores the scan with state "0" and returns to Home, where the reminder
        // counts down.
        main.findViewById(R.id.preciseTimerSelectNoBtn).performClick();
        idle(500);
        main.findViewById(R.id.preciseTimerSettingContentBtn).performClick();
        idle(1000);
    }

    /** Taps the list's first pending part: the connect screen finds and connects the sensor. */
    static void startMeasuring(FakeSensor sensor) {
        // Position 0 is the first pending part only while no part is measured yet; later calls
        // pick rows by position themselves.
        row(R.id.preciseMeasureSelectList, 0).performClick();
        idle(1000);
        assertTrue(sensor.isConnected());
        assertEquals("PreciseMeasureFragment", main.getCurrentFragment());
    }

    /** Presses the view as a finger would, for a long press, then lifts the finger. */
    static void longPress(View v) {
        long down = SystemClock.uptimeMillis();
        // Down and up share the same downTime at the point (5, 5) so the view sees one gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Waiting 100 ms past the long-press timeout lets the long click fire before the finger
        // lifts.
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle(500);
    }

    static void measure(FakeSensor sensor, int moist, int sebum, int temperature, int humidity, int deltaHumidity) {
        // The arguments go to setHydration and setTewl unchanged, and the last setTewl value is
        // always 0 here. A call of (45, 10, 3150, 4200, 40) is stored as moist 45, sebum 10,
        // temperature 31, humidity 42 and TEWL 15, as preciseMeasurementOfTwoParts asserts.
        sensor.setHydration(moist, sebum).setTewl(temperature, humidity, deltaHumidity, 0).measure();
        idle(1500);
    }

    @Test
    public void setUpPreciseScanWithTimerPick() throws IOException {
        main = home("precise-setup@example.com");
        chooseParts(1);
        assertEquals("PreciseTimerSelectFragment", main.getCurrentFragment());
        main.findViewById(R.id.preciseTimerSelectYesBtn).performClick();
        idle(500);
        main.findViewById(R.id.preciseTimerPickContentPicker30to60).performClick();
        assertEquals(main.getString(R.string.PsCommentIn30min), text(R.id.preciseTimerPickContentMessageTv));
        main.findViewById(R.id.preciseTimerPickContentPicker0to30).performClick();
        assertEquals(main.getString(R.string.PsCommentOut30min), text(R.id.preciseTimerPickContentMessageTv));
        main.findViewById(R.id.preciseTimerPickContentButton).performClick();
        idle(1000);

        assertEquals("PreciseMeasureSelectFragment", main.getCurrentFragment());
        List<String> shown = texts(fragment(main, "PreciseMeasureSelectFragment").getView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Face", "Arm")));
        assertFalse(shown.contains("Elbow"));
        RealmPreciseScan scan = scan();
        // Choosing 0-30 starts measuring at once, so state is "1" and skipTime is "1". Arm's
        // result has type "2" before it is measured, and measured results have type "3" in the
        // later tests.
        assertEquals("1", scan.getState());
        assertEquals("1", scan.getSkipTime());
        assertEquals(2, scan.getMeasureResults().size());
        assertEquals("FACE", scan.getMeasureResults().get(0).getPart());
        assertEquals("ARM", scan.getMeasureResults().get(1).getPart());
        assertEquals("2", scan.getMeasureResults().get(1).getType());
    }

    @Test
    public void timerReminderResumeAndCancel() throws IOException {
        main = home("precise-timer@example.com");
        waitingScan();
        assertEquals("HomeFragment", main.getCurrentFragment());
        RealmPreciseScan scan = scan();
        // A scan that waits for the wash still has state "0" and skipTime "0".
        assertEquals("0", scan.getState());
        assertEquals("0", scan.getSkipTime());
        assertEquals(View.VISIBLE, main.findViewById(R.id.reminder).getVisibility());
        // Right after creation the countdown is under 30 minutes, so it shows 2x:xx.
        assertTrue(text(R.id.timer), text(R.id.timer).matches("2\\d:\\d\\d"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        // The alarm is due exactly 30 × 60000 = 1,800,000 ms after the scan's timestamp.
        assertEquals(scan.getTimestamp().getTime() + 30 * 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        tap(main.findViewById(R.id.reminder));
        assertEquals("PreciseMeasureSelectFragment", main.getCurrentFragment());
        assertTrue(text(R.id.timer).matches("2\\d:\\d\\d"));
        backToHome(R.id.preciseMeasureSelectNavigationBackBtn);

        menu(main, R.id.homeMenuItemPreciseScanLayout);
        // With a scan in progress, the Home menu skips the guide and opens the part list directly.
        assertEquals("PreciseMeasureSelectFragment", main.getCurrentFragment());
        main.findViewById(R.id.reminderCancle).performClick();
        idle(500);
        confirm(main.getString(R.string.canclePs));
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertEquals(0, Realm.getDefaultInstance().where(RealmPreciseScan.class).count());
        assertEquals(View.GONE, main.findViewById(R.id.reminder).getVisibility());
        // the cancelled scan's start notice is cancelled with it
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** Settings, then back: Home is drawn anew. */
    static void showHomeAgain() {
        main.findViewById(R.id.homeViewSettingButton).performClick();
        idle(500);
        main.onBackPressed();
        idle(1000);
        assertEquals("HomeFragment", main.getCurrentFragment());
    }

    /** The 30-minute windows, as Home finds them when it shows again. */
    @Test
    public void waitingScanStartsMeasuringAfterThirtyMinutesAndEndsWhenTheWindowRunsOut() throws IOException {
        main = home("precise-windows@example.com");
        waitingScan();
        RealmPreciseScan scan = scan();
        // Moving the timestamp 31 minutes back makes the 30-minute wait already over when Home
        // redraws.
        Date washed = new Date(System.currentTimeMillis() - 31 * 60000);
        Realm.getDefaultInstance().beginTransaction();
        scan.setTimestamp(washed);
        Realm.getDefaultInstance().commitTransaction();
        showHomeAgain();
        assertEquals("1", scan.getState());
        // Measuring is taken to start when the wait ended, washed + 1,800,000 ms, which is one
        // minute ago here, not when Home noticed it.
        assertEquals(washed.getTime() + 30 * 60000, scan.getMeasuredDate().getTime());
        assertEquals(main.getString(R.string.remainTime), text(R.id.reminderComment));

        Realm.getDefaultInstance().beginTransaction();
        // A measuring start 31 minutes back passes the 30-minute measuring window, so the next
        // Home redraw removes the whole scan.
        scan.setMeasuredDate(new Date(System.currentTimeMillis() - 31 * 60000));
        Realm.getDefaultInstance().commitTransaction();
        showHomeAgain();
        assertEquals(0, Realm.getDefaultInstance().where(RealmPreciseScan.class).count());
        assertEquals(View.GONE, main.findViewById(R.id.reminder).getVisibility());
    }

    @Test
    public void preciseMeasurementOfTwoParts() throws IOException {
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).install();
        main = home("precise-two@example.com");
        setUpScan(1);
        startMeasuring(sensor);
        assertEquals("Face", text(R.id.preciseMeasureContentPartTv));
        measure(sensor, 45, 10, 3150, 4200, 40);
        // After the first part is measured, the screen moves on to the next part by itself.
        assertEquals("Arm", text(R.id.preciseMeasureContentPartTv));
        // leave the measure screen, then come back for the part still pending
        main.findViewById(R.id.preciseMeasureNavigationBackBtn).performClick();
        idle(500);
        // Position 1 is Arm; Face at position 0 is already done.
        row(R.id.preciseMeasureSelectList, 1).performClick();
        idle(1000);
        assertEquals("Arm", text(R.id.preciseMeasureContentPartTv));
        measure(sensor, 28, 20, 2900, 5000, 100);

        assertEquals("PreciseMeasureSelectFragment", main.getCurrentFragment());
        // each connection starts the sensor; the last part's end stops it
        assertEquals(List.of("11", "11", "50"), sensor.getCommands());
        assertFalse(sensor.isConnected());
        assertEquals(List.of("Back", "Face", "Strong", "TEWL ", "15", "Moisture ", "45", "Arm", "Damaged", "TEWL ", "35", "Moisture ", "28"),
                texts(fragment(main, "PreciseMeasureSelectFragment").getView()));
        RealmPreciseScan scan = scan();
        assertEquals("2", scan.getState());
        RealmResult face = scan.getMeasureResults().get(0);
        RealmResult arm = scan.getMeasureResults().get(1);
        assertEquals(List.of("3", 15, 45, 10, 31, 42), List.of(face.getType(), face.getTewl(), face.getMoist(), face.getSebum(), face.getTemperature(), face.getHumidity()));
        // As with Face (3150 → 31, 4200 → 42), the raw 2900 and 5000 are stored as 29 and 50.
        assertEquals(List.of("3", 35, 28, 20, 29, 50), List.of(arm.getType(), arm.getTewl(), arm.getMoist(), arm.getSebum(), arm.getTemperature(), arm.getHumidity()));

        backToHome(R.id.preciseMeasureSelectNavigationBackBtn);
        assertEquals(List.of("Face", "Strong", "TEWL", "15", "Moisture", "45", "Arm", "Damaged", "TEWL", "35", "Moisture", "28"),
                texts(main.findViewById(R.id.preciseview)));
    }

    @Test
    public void stoppedScanResultFromTimelineWithNote() throws IOException {
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).install();
        main = home("precise-result@example.com");
        setUpScan(1);
        startMeasuring(sensor);
        measure(sensor, 45, 10, 3150, 4200, 40);
        main.findViewById(R.id.preciseMeasureNavigationBackBtn).performClick();
        idle(500);
        // Stopping after one part ends the scan with state "2" and keeps only the measured Face
        // result; the pending Arm result is dropped.
        main.findViewById(R.id.preciseMeasureSelectNavigationAbortBtn).performClick();
        idle(500);
        confirm(main.getString(R.string.stopPs));
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertEquals("2", scan().getState());
        assertEquals(1, scan().getMeasureResults().size());

        tap(main.findViewById(R.id.preciseview));
        assertEquals("PreciseMeasureSelectFragment", main.getCurrentFragment());
        // A finished scan opened from Home cannot be stopped again, so its abort button is gone.
        assertEquals(View.GONE, main.findViewById(R.id.preciseMeasureSelectNavigationAbortBtn).getVisibility());
        row(R.id.preciseMeasureSelectList, 0).performClick();
        idle(1000);
        assertEquals("PreciseResultFragment", main.getCurrentFragment());
        assertEquals("Face", text(R.id.preciseScanNavigationTitleTv));
        assertEquals("15", text(R.id.preciseScanValueBarrierText));
        assertEquals("45", text(R.id.preciseScanValueMoistText));
        assertEquals(main.getResources().getStringArray(R.array.preciseResult)[0], text(R.id.preciseScanCommentTv));

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Tab 1 shows the detail values, tab 2 the solution text, and tab 0 returns to the
        // summary, where the note area is.
        tabs.getTabAt(1).select();
        idle(500);
        assertEquals("15", text(R.id.tewlvalue));
        assertEquals("45", text(R.id.moistvalue));
        tabs.getTabAt(2).select();
        idle(500);
        assertEquals(main.getString(R.string.solutionStrong), text(R.id.solutionTotal));
        tabs.getTabAt(0).select();
        idle(500);

        fragment(main, "PreciseResultFragment").getView().findViewById(R.id.noteScrollViewContentLayout).performClick();
        idle(500);
        writeNote("cheek felt tight");
        assertEquals("PreciseResultFragment", main.getCurrentFragment());
        assertEquals("cheek felt tight", text(R.id.noteContentCommentTv));
        main.findViewById(R.id.preciseScanNavigationBackBtn).performClick();
        idle(500);
        backToHome(R.id.preciseMeasureSelectNavigationBackBtn);
        // The note reaches the backend only after leaving for Home, so the check comes after
        // backToHome.
        assertTrue(backend().items(SMCclinic.realmUser.getUserPK()).toString().contains("cheek felt tight"));
    }

    @Test
    public void deleteMeasuredParts() throws IOException {
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).install();
        main = home("precise-delete@example.com");
        setUpScan(1);
        startMeasuring(sensor);
        measure(sensor, 45, 10, 3150, 4200, 40);
        // No row tap is needed between parts, because the measure screen advances to Arm after
        // Face by itself.
        measure(sensor, 28, 20, 2900, 5000, 100);

        longPress(row(R.id.preciseMeasureSelectList, 0));
        confirm("삭제하시겠습니까?");
        // the long press does not also open the part's result
        assertEquals("PreciseMeasureSelectFragment", main.getCurrentFragment());
        assertEquals(1, scan().getMeasureResults().size());
        assertEquals("ARM", scan().getMeasureResults().get(0).getPart());
        // only the part left is listed, and its row shows
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.preciseMeasureSelectList)).getAdapter().getItemCount());
        View left = row(R.id.preciseMeasureSelectList, 0);
        assertEquals(View.VISIBLE, left.findViewById(R.id.listItemMeasureSelectLayout).getVisibility());
        assertTrue(texts(left).contains(scan().getMeasureResults().get(0).getName()));

        // Here performLongClick stands in for the touch gesture. Deleting the last part removes
        // the scan and all its results and returns to Home.
        left.performLongClick();
        idle(500);
        confirm("삭제하시겠습니까?");
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertEquals(0, Realm.getDefaultInstance().where(RealmPreciseScan.class).count());
        assertEquals(0, Realm.getDefaultInstance().where(RealmResult.class).count());
    }
}
