/*
 * Tests measurement reminders reached from Settings. Tests turn on the master reminder switch, add
 * times through the add-time dialog, and read back the RealmReservationTime rows. They also check
 * the AlarmManager alarms, which are found by a PendingIntent request code equal to timePk, and
 * notification 777. Other tests check that MyService posts the precise-scan notice, and that
 * GraphActivity shows daily averages for each part, built from quick scans and from scans put on
 * the server. The class keeps the BackendServer so that the graph test can create an account on it
 * directly.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtetro.smcclinical.fragment.smc.graph.GraphActivity;
import com.obtetro.smcclinical.host.BackendServer;
import com.obtetro.smcclinical.host.FakeSensor;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.smc.RealmReservationTime;
import com.obtetro.smcclinical.utils.AlarmReceiver;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.MyService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/** Measurement reminders and their alarms, the precise-scan notice service, and the history graph. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * One day in milliseconds: 86,400,000.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Index 0 is a placeholder, so a Calendar.DAY_OF_WEEK value indexes the array directly. For
     * example, Calendar.MONDAY (2) gives R.id.monday.
     */
    static final int[] DAY_VIEWS = {0, R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday};

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = backend();
    }

    /** Home -> Settings -> measurement reminders. */
    static View openReminders(MainActivity main) {
        // Works only while Home is the current fragment; it then opens Settings and, from there,
        // ReservationFragment.
        fragment(main, "HomeFragment").getView().findViewById(R.id.homeViewSettingButton).performClick();
        idle(500);
        fragment(main, "SettingFragment").getView().findViewById(R.id.settingTime).performClick();
        idle(500);
        assertEquals("ReservationFragment", main.getCurrentFragment());
        return fragment(main, "ReservationFragment").getView();
    }

    /** The "add time" dialog: picks the time and the weekdays (Calendar.DAY_OF_WEEK values), then saves. */
    static void addTime(View screen, int hour, int minute, int... days) {
        screen.findViewById(R.id.createTime).performClick();
        idle(300);
        AlertDialog dialog = dialog();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        // setHour takes the 24-hour value, so 21 means 9 PM.
        picker.setHour(hour);
        picker.setMinute(minute);
        for (int day : days) {
            // Each click toggles one weekday. Passing no days leaves all seven off.
            dialog.findViewById(DAY_VIEWS[day]).performClick();
        }
        dialog.findViewById(R.id.buttonConfirm).performClick();
        idle(300);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Finds the alarm whose PendingIntent request code equals timePk, and gives null once that
     * alarm has been cancelled or was never set.
     */
    static ShadowAlarmManager.ScheduledAlarm alarm(int timePk) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            if (shadowOf(a.operation).getRequestCode() == timePk) {
                return a;
            }
        }
        return null;
    }

    static RealmReservationTime stored(int timePk) {
        // Gives null after the row has been deleted.
        return Realm.getDefaultInstance().where(RealmReservationTime.class).equalTo("timePk", timePk).findFirst();
    }

    static View row(View screen, int position) {
        RecyclerView list = screen.findViewById(R.id.reservationTimes);
        // findViewByPosition gives null if that row has not been laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static void assertReminderNotice(String text) {
        // Every reminder and scan notice checked here uses notification id 777. Tapping the notice
        // must open IntroActivity.
        Notification n = shadowOf(notifications()).getNotification(777);
        assertNotNull(n);
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(IntroActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aReminderTimeRegistersItsAlarmWhileTheMasterSwitchIsOn() {
        MainActivity main = home("remind@example.com");
        View screen = openReminders(main);
        Switch master = screen.findViewById(R.id.timeReservationSwitch);
        assertFalse(master.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.relativeLayout).getVisibility());
        master.performClick();
        idle(100);
        // The account's flag turns on as soon as the switch is clicked, and the list of times
        // becomes visible.
        assertTrue(SMCclinic.realmAccount.isAralmed());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relativeLayout).getVisibility());

        long before = System.currentTimeMillis();
        addTime(screen, 21, 30, Calendar.MONDAY, Calendar.FRIDAY);
        // The first time added gets timePk 1, and alarm(1) finds it by that value.
        RealmReservationTime time = stored(1);
        assertTrue(time.isChecked() && time.isMon() && time.isFri());
        assertFalse(time.isSun() || time.isTue() || time.isWed() || time.isThu() || time.isSat());
        assertEquals(SMCclinic.realmUser.getUserPK(), time.getUserPk());
        List<String> shown = texts(row(screen, 0));
        // The row shows the time in 12-hour form, with the chosen day labels each followed by a
        // space.
        assertTrue(shown.toString(), shown.contains("PM 09:30") && shown.contains("월 금 "));

        ShadowAlarmManager.ScheduledAlarm alarm = alarm(1);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The alarm is set for the next 21:30 after now, so it falls within one day.
        assertTrue(alarm.triggerAtTime > before && alarm.triggerAtTime <= before + DAY);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        // The extra has eight slots indexed by DAY_OF_WEEK. Slots 2 (MONDAY) and 6 (FRIDAY) are
        // true, and slot 0 is unused.
        assertArrayEquals(new boolean[]{false, false, true, false, false, false, true, false}, fired.getBooleanArrayExtra("weekday"));

        // Turning the master switch off cancels the alarm but keeps the stored time. Turning it on
        // again registers the alarm once more.
        master.performClick();
        idle(100);
        assertFalse(SMCclinic.realmAccount.isAralmed());
        assertNull(alarm(1));
        master.performClick();
        idle(100);
        assertNotNull(alarm(1));
    }

    @Test
    public void aReminderRowSwitchesItsAlarmAndALongPressDeletesIt() {
        MainActivity main = home("rows@example.com");
        View screen = openReminders(main);
        screen.findViewById(R.id.timeReservationSwitch).performClick();
        addTime(screen, 7, 5);
        assertNotNull(alarm(1));

        Switch rowSwitch = row(screen, 0).findViewById(R.id.timeReservationSwitch);
        // A row's own switch changes only that time's checked flag and its alarm; the master
        // switch is not touched.
        rowSwitch.performClick();
        idle(100);
        assertFalse(stored(1).isChecked());
        assertNull(alarm(1));
        rowSwitch.performClick();
        idle(100);
        assertTrue(stored(1).isChecked());
        assertNotNull(alarm(1));

        // A long press asks for confirmation. Confirming removes the stored row, the alarm and the
        // list item together.
        row(screen, 0).performLongClick();
        idle(100);
        AlertDialog confirm = dialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(300);
        assertNull(stored(1));
        assertNull(alarm(1));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.reservationTimes)).getAdapter().getItemCount());
    }

    @Test
    public void aFiredReminderNotifiesOnItsDaysAndReArmsForTheNextDay() {
        MainActivity main = home("fire@example.com");
        View screen = openReminders(main);
        screen.findViewById(R.id.timeReservationSwitch).performClick();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        addTime(screen, 8, 0, today);
        // today % 7 + 1 is tomorrow's DAY_OF_WEEK: Saturday (7) wraps to Sunday (1), and Tuesday
        // (3) becomes 4. The third time is added with no days at all.
        addTime(screen, 9, 0, today % 7 + 1);
        addTime(screen, 10, 0);
        String text = "피부 상태를 측정할 시간입니다.";

        long now = System.currentTimeMillis();
        // Tomorrow's alarm fires without a notice, but it still re-arms for about one day later.
        alarms().fireAlarm(alarm(2));
        idle(100);
        assertNull(shadowOf(notifications()).getNotification(777));
        assertTrue(Math.abs(alarm(2).triggerAtTime - (now + DAY)) < 60000);

        // Today's alarm posts the notice and re-arms for the next day.
        alarms().fireAlarm(alarm(1));
        idle(100);
        assertReminderNotice(text);
        assertTrue(Math.abs(alarm(1).triggerAtTime - (now + DAY)) < 60000);

        // Clears the earlier notice, so the assertion below sees the one posted by the no-day
        // alarm.
        notifications().cancelAll();
        alarms().fireAlarm(alarm(3));
        idle(100);
        assertReminderNotice(text);
        // A time with no days posts its notice once and is not re-armed.
        assertNull(alarm(3));
    }

    @Test
    public void theScanServicePostsThePreciseScanNotice() {
        MainActivity main = home("service@example.com");
        MyService service = Robolectric.buildService(MyService.class, new Intent(main, MyService.class)).create().get();
        // The service asks not to be restarted if it is killed. The notice it posts appears later,
        // so the test waits for it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(main, MyService.class), 0, 1));
        waitFor(() -> shadowOf(notifications()).getNotification(777) != null);
        assertReminderNotice(main.getString(R.string.startPrecise));
    }

    /** A precise scan of the face that another phone of the account uploaded earlier. */
    static void uploadFaceScan(String userPk, Date when, int moist, int tewl) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("measuredDate", at(when, 0, 0));
        result.addProperty("moist", moist);
        result.addProperty("tewl", tewl);
        result.addProperty("partCode", "FACE");
        result.addProperty("partName", "Face");
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject scan = new JsonObject();
        scan.addProperty("itemType", "MRM");
        scan.addProperty("localPk", "PRS1");
        scan.addProperty("measurementPk", "PRS1");
        scan.addProperty("type", "PRECISE_SCAN");
        scan.addProperty("measuredDate", at(when, 0, 0));
        scan.addProperty("washTime", "0");
        scan.add("result", results);
        JsonArray items = new JsonArray();
        items.add(scan);
        upload(userPk, items.toString());
    }

    /** Home menu -> quick scan with the sensor -> back home; returns the moisture and TEWL shown. */
    static int[] quickScan(MainActivity main, FakeSensor sensor) {
        menu(main, R.id.homeMenuItemMeasureLayout);
        sensor.measure();
        idle(1000);
        View scan = fragment(main, "QuickScanFragment").getView();
        int moist = Integer.parseInt(((TextView) scan.findViewById(R.id.quickScanValueMoistText)).getText().toString());
        int tewl = Integer.parseInt(((TextView) scan.findViewById(R.id.quickScanValueBarrierText)).getText().toString());
        scan.findViewById(R.id.quickScanNavigationBackBtn).performClick();
        idle(500);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        return new int[]{moist, tewl};
    }

    /**
     * The line series holds one averaged value per day.
     */
    static List<Entry> line(CombinedChart chart) {
        return chart.getData().getLineData().getDataSets().get(0).getValues();
    }

    /**
     * The scatter series holds every single measurement, so two scans on one day give two points.
     */
    static List<Entry> points(CombinedChart chart) {
        return chart.getData().getScatterData().getDataSets().get(0).getValues();
    }

    @Test
    public void theGraphShowsTheDailyAverageOfThePartChosen() throws IOException {
        String account = server.join("graph@example.com", "secret1", "Mina");
        String userPk = userPk(account);
        uploadFaceScan(userPk, new Date(System.currentTimeMillis() - 2 * DAY), 30, 20);
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).install();
        MainActivity main = logIn("graph@example.com", "secret1");
        // Skips the eczema diary screen that appears after this login, and waits for the sync so
        // that Home holds the uploaded scan.
        fragment(main, "SMCEczemaDiaryFragment").getView().findViewById(R.id.smcEczemaDiaryNavbarSkipBtn).performClick();
        idle(300);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        // Hydration 40 and delta 40 give moisture 40 and TEWL 15. The second scan uses a delta of
        // 60, which falls in a different band, so the two TEWL values differ.
        int[] first = quickScan(main, sensor.setHydration(40, 10).setTewl(3150, 4200, 40, 0));
        int[] second = quickScan(main, sensor.setHydration(47, 10).setTewl(3150, 4200, 60, 0));
        assertNotEquals(first[1], second[1]);

        fragment(main, "HomeFragment").getView().findViewById(R.id.graphBtn).performClick();
        GraphActivity graph = follow(main, GraphActivity.class);
        Spinner parts = graph.findViewById(R.id.graphPartSpinner);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < parts.getCount(); i++) {
            labels.add((String) parts.getItemAtPosition(i));
        }
        // Two parts are listed: the face, from the uploaded precise scan, and the quick scans.
        assertEquals(2, labels.size());
        assertTrue(labels.toString(), labels.containsAll(List.of(graph.getString(R.string.face), graph.getString(R.string.quickScan))));
        CombinedChart moisture = graph.findViewById(R.id.graphSchChart);
        CombinedChart tewl = graph.findViewById(R.id.graphTewlChart);

        parts.setSelection(labels.indexOf(graph.getString(R.string.quickScan)));
        idle(300);
        assertEquals(1, line(moisture).size());
        // The daily point is the integer mean. For moisture, (40 + 47) / 2 gives 43, and the chart
        // must show exactly 43.0.
        assertEquals((first[0] + second[0]) / 2, line(moisture).get(0).getY(), 0);
        assertEquals((first[1] + second[1]) / 2, line(tewl).get(0).getY(), 0);
        assertEquals(2, points(moisture).size());
        // X counts days, so the face scan uploaded two days ago sits at today's x minus 2.
        float today = line(moisture).get(0).getX();

        parts.setSelection(labels.indexOf(graph.getString(R.string.face)));
        idle(300);
        assertEquals(1, line(moisture).size());
        assertEquals(30, line(moisture).get(0).getY(), 0);
        assertEquals(20, line(tewl).get(0).getY(), 0);
        assertEquals(today - 2, line(moisture).get(0).getX(), 0);

        graph.findViewById(R.id.graphCloseBtn).performClick();
        // The close button finishes the graph screen.
        assertTrue(graph.isFinishing());
    }

    @Test
    public void everyPartNamedByTheUserHasItsOwnGraph() {
        MainActivity main = home("custom-graph@example.com");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (String name : List.of("Neck", "Back")) {
            // Two results are written straight into Realm with part CUSTOM and the names Neck and
            // Back, without any scan.
            RealmResult result = realm.createObject(RealmResult.class);
            result.setResultPK("RST-" + name);
            result.setUserPK(SMCclinic.realmUser.getUserPK());
            result.setPart("CUSTOM");
            result.setName(name);
            result.setType("3");
            result.setMeasuredDate(new Date());
        }
        realm.commitTransaction();

        fragment(main, "HomeFragment").getView().findViewById(R.id.graphBtn).performClick();
        Spinner parts = follow(main, GraphActivity.class).findViewById(R.id.graphPartSpinner);
        assertEquals(2, parts.getCount());
        // Only the two named parts are listed, and they appear in alphabetical order even though
        // Neck was written first.
        assertEquals(List.of("Back", "Neck"), List.of(parts.getItemAtPosition(0), parts.getItemAtPosition(1)));
    }
}
