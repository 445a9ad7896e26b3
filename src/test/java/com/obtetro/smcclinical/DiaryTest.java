/*
 * Drives the app under Robolectric against one backend started once for the class, each test
 * signing up its own email so accounts stay apart. Helpers find views of the diary fragment by id,
 * read the logged-in user's saved diary rows from the default Realm in date order, and seed the
 * backend with an entry as if another phone had uploaded it. Tests tap the diary's controls, then
 * check the stored rows and the fragment shown, and after waiting until no HTTP request is in
 * flight, what the backend holds.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtetro.smcclinical.host.BackendServer;
import com.obtetro.smcclinical.realm.smc.RealmCheckList;
import com.obtetro.smcclinical.realm.smc.RealmString;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmResults;

/** The eczema diary: the day's check over Home, missing days, editing a past entry, moisturiser names. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

    static BackendServer server;

    @BeforeClass
    public static void startBackend() throws IOException {
        server = backend();
    }

    /**
     * The fragment is looked up by its tag on each call rather than kept, so the view returned
     * belongs to whichever diary fragment holds that tag at the time.
     */
    static View diaryView(MainActivity main, int id) {
        return fragment(main, "SMCEczemaDiaryFragment").getView().findViewById(id);
    }

    /**
     * Looks the view up before each click, then waits once after all of them.
     */
    static void tap(MainActivity main, int id, int times) {
        for (int i = 0; i < times; i++) {
            diaryView(main, id).performClick();
        }
        idle(100);
    }

    static String diaryText(MainActivity main, int id) {
        return ((TextView) diaryView(main, id)).getText().toString();
    }

    /** Opens the moisturiser input from the diary's "+" chip and returns its name field. */
    static EditText openMoisturizerInput(MainActivity main) {
        // The add button is the group's last chip, so this clicks the last child; the check on
        // today's page further down shows the "+" last.
        TagViewGroup row = (TagViewGroup) diaryView(main, R.id.smcEczemaDiaryInputMoisturizer);
        row.getChildAt(row.getChildCount() - 1).performClick();
        idle(300);
        assertEquals("SMCMoisturizerInput", main.getCurrentFragment());
        return fragment(main, "SMCMoisturizerInput").getView().findViewById(R.id.tagAddInputEd);
    }

    /**
     * Rows of the logged-in user only, oldest representativeDate first, copied into a plain list.
     */
    static List<RealmCheckList> checkLists() {
        RealmResults<RealmCheckList> all = Realm.getDefaultInstance().where(RealmCheckList.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAllSorted("representativeDate");
        return new ArrayList<>(all);
    }

    static List<String> names(RealmCheckList c) {
        List<String> out = new ArrayList<>();
        for (RealmString s : c.getMoisturizerNames()) {
            out.add(s.getValue());
        }
        return out;
    }

    /** What another phone of the account uploaded earlier: a diary entry for the given day. */
    static void uploadCheckList(String userPk, Date day, int flareUp, String moisturizer) throws IOException {
        JsonObject name = new JsonObject();
        name.addProperty("moisturizerName", moisturizer);
        JsonArray names = new JsonArray();
        names.add(name);
        JsonObject item = new JsonObject();
        item.addProperty("itemType", "DCL");
        item.addProperty("localPk", "1");
        item.addProperty("moisturizer", 1.0);
        item.addProperty("protopic", 0.0);
        item.addProperty("steroidCream", 0.0);
        item.addProperty("steroidPill", 0.0);
        item.addProperty("flareUp", flareUp);
        item.addProperty("generatedDate", at(day, 0, 0));
        item.addProperty("representativeDate", at(day, 0, 0));
        item.add("moisturizerNames", names);
        JsonArray items = new JsonArray();
        items.add(item);
        upload(userPk, items.toString());
    }

    /** The timeline card of the diary entry: the clickable frame around its counters. */
    static View checkListCard(MainActivity main) {
        List<View> found = new ArrayList<>();
        View home = fragment(main, "HomeFragment").getView().findViewById(R.id.timeline);
        collect(home, R.id.smcEczemaDiaryContentMoisturizerValue, found);
        // Exactly one counter must be on the timeline, which also means only one diary card is
        // shown.
        assertEquals(1, found.size());
        View card = found.get(0);
        // The counter takes no clicks itself; the first ancestor with a click listener is the card
        // that opens the entry.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        return card;
    }

    /**
     * Depth-first, so matches come in view-tree order.
     */
    static void collect(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    @Test
    public void dailyCheckIsSavedAndShownOnTheTimeline() {
        String account = server.join("diary@example.com", "secret1", "Mina");
        MainActivity main = logIn("diary@example.com", "secret1");
        assertEquals("SMCEczemaDiaryFragment", main.getCurrentFragment());
        assertEquals(main.getString(R.string.today), diaryText(main, R.id.smcEczemaDiaryDayIndicatorTv));

        // textViewN picks flare level N; this one gives the 2 checked when saved.
        tap(main, R.id.textView2, 1);
        tap(main, R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn, 2);
        tap(main, R.id.smcEczemaDiaryContentMoisturizerValueMinusBtn, 1);
        tap(main, R.id.smcEczemaDiaryContentProtopicValuePlusBtn, 1);
        tap(main, R.id.smcEczemaDiaryContentSteroidValueMinusBtn, 1);
        tap(main, R.id.smcEczemaDiaryContentSteroidPillValuePlusBtn, 3);
        tap(main, R.id.smcEczemaDiaryContentSteroidPillValueMinusBtn, 1);
        // Read as steps from 0: moisturizer 2 − 1 and protopic 1 give 1, the steroid minus leaves
        // 0, and the pill's 3 − 1 = 2 net presses giving 0.5 means its step is 0.25.
        assertEquals("1", diaryText(main, R.id.smcEczemaDiaryContentMoisturizerValue));
        assertEquals("1", diaryText(main, R.id.smcEczemaDiaryContentProtopicValue));
        assertEquals("0", diaryText(main, R.id.smcEczemaDiaryContentSteroidValue));
        assertEquals("0.5", diaryText(main, R.id.smcEczemaDiaryContentSteroidPillValue));

        EditText name = openMoisturizerInput(main);
        enter(name, "Atobarrier");
        enter(name, "Cetaphil");
        // Confirm returns both names to the diary's tag row.
        fragment(main, "SMCMoisturizerInput").getView().findViewById(R.id.tagAddNavigationConfirmBtn).performClick();
        idle(300);
        assertEquals("SMCEczemaDiaryFragment", main.getCurrentFragment());
        assertTrue(texts(diaryView(main, R.id.smcEczemaDiaryInputMoisturizer)).containsAll(List.of("Atobarrier", "Cetaphil")));

        diaryView(main, R.id.smcEczemaDiaryBottomBtn).performClick();
        List<RealmCheckList> saved = checkLists();
        assertEquals(1, saved.size());
        RealmCheckList today = saved.get(0);
        assertEquals(2, today.getFlareUp());
        assertEquals(1.0, today.getMoisturizer(), 0);
        assertEquals(1.0, today.getProtopic(), 0);
        assertEquals(0.0, today.getSteroidCream(), 0);
        assertEquals(0.5, today.getSteroidPill(), 0);
        assertEquals(List.of("Atobarrier", "Cetaphil"), names(today));
        assertEquals(midnight(0), today.getRepresentativeDate());
        // Saving writes the row at once, before any upload, so isUploaded is still 0 here.
        assertEquals(0, today.getIsUploaded());
        assertTrue(SMCclinic.todayCheck);
        assertEquals("HomeFragment", main.getCurrentFragment());

        // Once no request is in flight the upload is done, the diary fragment is gone and the same
        // Realm row reads isUploaded 1.
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        assertNull(fragment(main, "SMCEczemaDiaryFragment"));
        JsonObject stored = find(server.items(userPk(account)), "DCL");
        assertNotNull(stored);
        assertEquals(2, stored.get("flareUp").getAsInt());
        assertEquals(1, today.getIsUploaded());
        List<String> home = texts(fragment(main, "HomeFragment").getView());
        // The message shows the whole text list if the card is missing.
        assertTrue(home.toString(), home.contains(main.getString(R.string.atopicDiary)));
        assertTrue(home.toString(), home.contains("0.5"));
    }

    @Test
    public void withoutAFlareLevelNothingIsSavedAndSkipClosesTheDiary() {
        server.join("dim@example.com", "secret1", "Mina");
        MainActivity main = logIn("dim@example.com", "secret1");
        View bottom = diaryView(main, R.id.smcEczemaDiaryBottomBtn);
        // Until a flare level is picked the bottom button is dimmed to half alpha and pressing it
        // saves nothing, even after a dose change.
        assertEquals(0.5f, bottom.getAlpha(), 0);
        tap(main, R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn, 1);
        tap(main, R.id.smcEczemaDiaryBottomBtn, 1);
        assertEquals("SMCEczemaDiaryFragment", main.getCurrentFragment());
        assertTrue(checkLists().isEmpty());

        // Level 0 counts as a choice and lights the button.
        tap(main, R.id.textView0, 1);
        assertEquals(1f, bottom.getAlpha(), 0);

        // Skip closes the diary without saving yet still marks today as checked.
        tap(main, R.id.smcEczemaDiaryNavbarSkipBtn, 1);
        assertNull(fragment(main, "SMCEczemaDiaryFragment"));
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertTrue(SMCclinic.todayCheck);
        assertTrue(checkLists().isEmpty());
    }

    @Test
    public void missingDaysAreOfferedBeforeToday() throws IOException {
        String account = server.join("days@example.com", "secret1", "Mina");
        // Seeds an entry three days back, so days two and one are missing.
        uploadCheckList(userPk(account), midnight(3), 1, "Atobarrier");
        MainActivity main = logIn("days@example.com", "secret1");
        // Skipping today's prompt returns to Home; after the sync the seeded entry is the one
        // local row.
        tap(main, R.id.smcEczemaDiaryNavbarSkipBtn, 1);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        assertEquals(1, checkLists().size());

        // goBtn reopens the diary at the first missing day, two days ago, with the last entry's
        // names filled in.
        fragment(main, "HomeFragment").getView().findViewById(R.id.goBtn).performClick();
        idle(300);
        assertEquals("2" + main.getString(R.string.daysago), diaryText(main, R.id.smcEczemaDiaryDayIndicatorTv));
        assertTrue(texts(diaryView(main, R.id.smcEczemaDiaryInputMoisturizer)).contains("Atobarrier"));
        tap(main, R.id.textView1, 1);
        tap(main, R.id.smcEczemaDiaryBottomBtn, 1);

        // Saving a past day moves on to the next one, with the bottom button dimmed again.
        assertEquals("1" + main.getString(R.string.daysago), diaryText(main, R.id.smcEczemaDiaryDayIndicatorTv));
        assertEquals(0.5f, diaryView(main, R.id.smcEczemaDiaryBottomBtn).getAlpha(), 0);
        // Skipping one day ago leaves that day without a row, and today's page labels the button
        // Done.
        tap(main, R.id.smcEczemaDiaryNavbarSkipBtn, 1);

        assertEquals(main.getString(R.string.today), diaryText(main, R.id.smcEczemaDiaryDayIndicatorTv));
        assertEquals(main.getString(R.string.buttonDone), diaryText(main, R.id.smcEczemaDiaryBottomBtn));
        tap(main, R.id.textView0, 1);
        tap(main, R.id.smcEczemaDiaryBottomBtn, 1);

        assertEquals("HomeFragment", main.getCurrentFragment());
        List<RealmCheckList> days = checkLists();
        // Worked through: the seeded day 3 at level 1, day 2 saved at level 1 with the carried
        // name, day 1 skipped, today at level 0.
        assertEquals(List.of(midnight(3), midnight(2), midnight(0)),
                List.of(days.get(0).getRepresentativeDate(), days.get(1).getRepresentativeDate(), days.get(2).getRepresentativeDate()));
        assertEquals(List.of(1, 1, 0), List.of(days.get(0).getFlareUp(), days.get(1).getFlareUp(), days.get(2).getFlareUp()));
        assertEquals(List.of("Atobarrier"), names(days.get(1)));

        // opened again, today's page shows today's entry: its names once, the "+" last
        fragment(main, "HomeFragment").getView().findViewById(R.id.goBtn).performClick();
        idle(300);
        tap(main, R.id.smcEczemaDiaryNavbarSkipBtn, 1);
        assertEquals(main.getString(R.string.today), diaryText(main, R.id.smcEczemaDiaryDayIndicatorTv));
        // The deletable name chip adds its "×" text, so the row reads name, "×", then the add
        // button.
        assertEquals(List.of("Atobarrier", "×", "+"), texts(diaryView(main, R.id.smcEczemaDiaryInputMoisturizer)));
    }

    @Test
    public void aPastEntryIsEditedFromItsTimelineCard() {
        String account = server.join("edit@example.com", "secret1", "Mina");
        MainActivity main = logIn("edit@example.com", "secret1");
        // The entry saved here becomes today's card on the timeline.
        tap(main, R.id.textView1, 1);
        tap(main, R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn, 1);
        tap(main, R.id.smcEczemaDiaryBottomBtn, 1);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);

        checkListCard(main).performClick();
        idle(300);
        assertEquals("SMCEczemaDiaryFragment", main.getCurrentFragment());
        // Opened from a card, the diary is in edit mode: Cancel shows and Skip is hidden.
        assertEquals(View.VISIBLE, diaryView(main, R.id.smcEczemaDiaryNavbarCancleBtn).getVisibility());
        assertEquals(View.GONE, diaryView(main, R.id.smcEczemaDiaryNavbarSkipBtn).getVisibility());
        assertEquals("1", diaryText(main, R.id.smcEczemaDiaryContentMoisturizerValue));

        tap(main, R.id.textView3, 1);
        tap(main, R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn, 1);
        diaryView(main, R.id.smcEczemaDiaryBottomBtn).performClick();
        assertEquals("HomeFragment", main.getCurrentFragment());
        List<RealmCheckList> saved = checkLists();
        // Editing changes the same row rather than adding one: level 3, moisturizer 1 + 1 = 2, and
        // isModified set to 1.
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getFlareUp());
        assertEquals(2.0, saved.get(0).getMoisturizer(), 0);
        assertEquals(1, saved.get(0).getIsModified());

        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        // The edit reaches the backend after the next sync.
        assertEquals(3, find(server.items(userPk(account)), "DCL").get("flareUp").getAsInt());
    }

    @Test
    public void moisturizerNamesAreLimitedToTenOfTwentyCharacters() {
        server.join("names@example.com", "secret1", "Mina");
        MainActivity main = logIn("names@example.com", "secret1");
        EditText field = openMoisturizerInput(main);
        TagViewGroup chosen = fragment(main, "SMCMoisturizerInput").getView().findViewById(R.id.tagAddTagViewGroup);

        // Twenty characters are accepted and a twenty-first is rejected; a name already chosen is
        // refused as a duplicate.
        enter(field, "Atobarrier-Intensive");
        assertEquals(1, chosen.getTags().size());
        enter(field, "Atobarrier-Intensive!");
        assertEquals(main.getString(R.string.lengthUnder20), alertMessage());
        enter(field, "Atobarrier-Intensive");
        assertEquals(main.getString(R.string.DupTag), alertMessage());
        // Nine more names, Cream 2 to Cream 10, bring the count to the limit of ten.
        for (int i = 2; i <= 10; i++) {
            enter(field, "Cream " + i);
        }
        assertEquals(10, chosen.getTags().size());
        // The eleventh is refused and the list stays at ten.
        enter(field, "Cream 11");
        assertEquals(main.getString(R.string.tagNumberUnder10), alertMessage());
        assertEquals(10, chosen.getTags().size());

        fragment(main, "SMCMoisturizerInput").getView().findViewById(R.id.tagAddNavigationConfirmBtn).performClick();
        idle(300);
        List<String> row = texts(diaryView(main, R.id.smcEczemaDiaryInputMoisturizer));
        // Confirm carries the ten accepted names into the diary row and leaves out the refused
        // one.
        assertTrue(row.toString(), row.contains("Atobarrier-Intensive") && row.contains("Cream 10") && !row.contains("Cream 11"));
    }
}
