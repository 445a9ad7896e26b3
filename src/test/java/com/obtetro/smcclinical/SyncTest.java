/*
 * Robolectric tests of sync between the app, the backend and an S3 bucket kept as folders under a
 * JUnit temporary folder, whose path is handed over in the smc.s3.dir system property. Some tests
 * create items on the device: a diary answer, a quick scan from FakeSensor, or a note with a
 * gallery picture. They then read backend().items(user) and the bucket files. Others upload JSON
 * items to the backend first and check what the timeline RecyclerView shows after login. settle
 * waits out sync rounds between steps, and card and rows read the timeline's view holders through
 * the main field.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obtetro.smcclinical.host.FakeSensor;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.timeline.TimelineViewHolder;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/** Sync with the backend and S3 and the timeline it fills. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for every card of the timeline to be laid out
public class SyncTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so every test that
     * points smc.s3.dir at it starts with an empty bucket.
     */
    @Rule
    public TemporaryFolder s3 = new TemporaryFolder();

    /**
     * Each test sets this from logIn before calling settle, card or rows, since all three read it.
     */
    MainActivity main;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    @Test
    public void homeUploadsDiaryQuickScanAndNoteWithPicture() throws IOException {
        // The property is set before login so that uploads and downloads during this test use the
        // temporary folder.
        System.setProperty("smc.s3.dir", s3.getRoot().getPath());
        // The sensor is configured and installed before login, and measure() later feeds the quick
        // scan, whose stored tewl is asserted as 15.
        FakeSensor sensor = new FakeSensor(FakeSensor.TSNU).setHydration(45, 10).setTewl(3150, 4200, 40, 0).install();
        backend().join("upload@example.com", "secret1", "Mina");
        main = logIn("upload@example.com", "secret1");
        // Choosing textView2 in the diary prompt is what the backend later reports as flareUp 2.
        main.findViewById(R.id.textView2).performClick();
        main.findViewById(R.id.smcEczemaDiaryBottomBtn).performClick();
        settle();

        menu(main, R.id.homeMenuItemMeasureLayout);
        sensor.measure();
        idle(1000);
        main.findViewById(R.id.quickScanNavigationBackBtn).performClick();
        settle();

        menu(main, R.id.homeMenuItemNoteLayout);
        ((EditText) main.findViewById(R.id.noteContentCommentEd)).setText("Itchy after the walk");
        // The gallery picture is a 300 by 200 PNG behind a content URI that is attached to the
        // note before it is saved.
        addGalleryPicture(main, png("content://gallery/7", 300, 200));
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        settle();

        String user = SMCclinic.realmUser.getUserPK();
        JsonArray items = backend().items(user);
        // Items are told apart by itemType: DCL is the diary, MRM the measurement and NOT the
        // note.
        JsonObject diary = find(items, "DCL"), scan = find(items, "MRM"), note = find(items, "NOT");
        assertEquals(2, diary.get("flareUp").getAsInt());
        assertEquals("QUICK_SCAN", scan.get("type").getAsString());
        assertEquals(15, scan.getAsJsonArray("result").get(0).getAsJsonObject().get("tewl").getAsInt());
        assertEquals("Itchy after the walk", note.get("comment").getAsString());
        String photoPk = note.getAsJsonArray("photos").get(0).getAsJsonObject().get("photoPk").getAsString();
        // The object key is bucket, account PK, user PK and photo PK with ".png", so a non-empty
        // file there shows the picture was uploaded under the note's photoPk.
        File object = new File(s3.getRoot(), "sample-image-bucket/" + SMCclinic.realmAccount.getAccountPK() + "/" + user + "/" + photoPk + ".png");
        assertTrue(object.length() > 0);

        // Locally the note is marked as uploaded, and its picture's URL ends with the same object
        // name the backend holds.
        RealmNote saved = Realm.getDefaultInstance().where(RealmNote.class).equalTo("notePK", note.get("notePk").getAsString()).findFirst();
        assertEquals(SMCclinic.TRUE, saved.getIsUploaded());
        RealmPicture picture = saved.getRealmPictures().get(0);
        assertTrue(picture.getUrl().endsWith("/" + photoPk + ".png"));
        // what later rounds download again replaces the local rows instead of adding cards
        assertEquals(Arrays.asList(new SimpleDateFormat(main.getString(R.string.timeFormatForTimeline)).format(new Date()),
                main.getString(R.string.atopicDiary), main.getString(R.string.note), main.getString(R.string.quickScan)), rows());
    }

    @Test
    public void editsOfUploadedNoteAndDiaryAreSentAsUpdates() throws IOException {
        // smc.s3.dir is not set here because this test adds no picture.
        backend().join("edit@example.com", "secret1", "Mina");
        main = logIn("edit@example.com", "secret1");
        main.findViewById(R.id.textView1).performClick();
        main.findViewById(R.id.smcEczemaDiaryBottomBtn).performClick();
        settle();
        menu(main, R.id.homeMenuItemNoteLayout);
        ((EditText) main.findViewById(R.id.noteContentCommentEd)).setText("Dry skin");
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        settle();
        String user = SMCclinic.realmUser.getUserPK();
        String notePk = find(backend().items(user), "NOT").get("notePk").getAsString();

        // Tapping the note text on the timeline card reopens the saved note for editing.
        card(R.string.note).findViewById(R.id.timelineNoteText).performClick();
        idle(500);
        ((EditText) main.findViewById(R.id.noteContentCommentEd)).setText("Dry skin, better now");
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        settle();
        // Tapping the diary card opens SMCEczemaDiaryFragment, where textView3 changes the answer
        // to flareUp 3.
        card(R.string.atopicDiary).performClick();
        idle(500);
        View diary = fragment(main, "SMCEczemaDiaryFragment").getView();
        diary.findViewById(R.id.textView3).performClick();
        diary.findViewById(R.id.smcEczemaDiaryBottomBtn).performClick();
        settle();

        JsonArray items = backend().items(user);
        // Exactly two items and the unchanged notePk show that both edits replaced the stored
        // items instead of adding new ones. The local note's isModified is back to FALSE once the
        // update has been sent.
        assertEquals(2, items.size());
        JsonObject note = find(items, "NOT");
        assertEquals(notePk, note.get("notePk").getAsString());
        assertEquals("Dry skin, better now", note.get("comment").getAsString());
        assertEquals(3, find(items, "DCL").get("flareUp").getAsInt());
        RealmNote saved = Realm.getDefaultInstance().where(RealmNote.class).equalTo("notePK", notePk).findFirst();
        assertEquals(SMCclinic.FALSE, saved.getIsModified());
    }

    @Test
    public void itemsOnTheBackendComeDownToTheTimelineNewestFirst() throws IOException {
        System.setProperty("smc.s3.dir", s3.getRoot().getPath());
        // join returns the account PK, and the user PK is derived from it because it is needed in
        // bucket paths and in upload before any login.
        String account = backend().join("download@example.com", "secret1", "Mina");
        String user = userPk(account);
        Date yesterday = midnight(1);
        Date twoDaysAgo = midnight(2);
        // Only PIC-A is put in the bucket before login. PIC-C is left out, so the sync finds no
        // object for it.
        File object = new File(s3.getRoot(), "sample-image-bucket/" + account + "/" + user + "/PIC-A.png");
        object.getParentFile().mkdirs();
        Files.write(object.toPath(), pngBytes(300, 200));
        // The items are written with single quotes, which replace turns into double quotes before
        // upload. The nested note inside the scan result has isActivated 0.
        upload(user, ("[{'localPk':'1001','itemType':'MRM','isActivated':1,'measurementPk':'1001','measuredDate':'" + at(twoDaysAgo, 9, 15) + "','type':'QUICK_SCAN',"
                + "'result':[{'measurementResultPk':'1001','measuredDate':'" + at(twoDaysAgo, 9, 15) + "','tewl':22,'moist':35,'sebum':5,'temperature':30,'humidity':40,'partCode':'UNKNOWN',"
                + "'note':{'itemType':'NOT','isActivated':0,'photos':[],'tags':[]}}]},"
                + "{'localPk':'NOTE1002','itemType':'NOT','isActivated':1,'notePk':'NOTE1002','comment':'Calmer today','registeredDate':'" + at(yesterday, 20, 15) + "','photos':[],'tags':[{'tagPk':0,'tagName':'evening'}]},"
                + "{'localPk':'NOTE1004','itemType':'NOT','isActivated':1,'notePk':'NOTE1004','comment':'Dry skin','registeredDate':'" + at(twoDaysAgo, 20, 15) + "','photos':[],'tags':[{'tagPk':0,'tagName':'morning'}]},"
                + "{'localPk':'PIC-A','itemType':'PIC','isActivated':1,'photoPk':'PIC-A','url':'https://s3.ap-northeast-2.amazonaws.com/sample-image-bucket/" + account + "/" + user + "/PIC-A.png','registeredDate':'" + at(yesterday, 8, 15) + "'},"
                + "{'localPk':'PIC-C','itemType':'PIC','isActivated':1,'photoPk':'PIC-C','url':'https://s3.ap-northeast-2.amazonaws.com/sample-image-bucket/" + account + "/" + user + "/PIC-C.png','registeredDate':'" + at(twoDaysAgo, 8, 15) + "'},"
                + "{'localPk':'1003','itemType':'DCL','isActivated':1,'moisturizer':2.0,'protopic':0.0,'steroidCream':1.0,'steroidPill':0.0,'flareUp':1,'generatedDate':'" + at(yesterday, 21, 15) + "','representativeDate':'" + at(yesterday, 0, 0) + "','moisturizerNames':[{'moisturizerName':'Cetaphil'}]}]").replace('\'', '"'));

        main = logIn("download@example.com", "secret1");
        // After login this cancels the diary prompt, so the sync runs without adding a diary item
        // for today.
        main.findViewById(R.id.smcEczemaDiaryNavbarCancleBtn).performClick();
        settle();

        RealmPicture picture = Realm.getDefaultInstance().where(RealmPicture.class).equalTo("photoPK", "PIC-A").findFirst();
        // The downloaded picture's URI is a file URI whose bytes equal the bucket object.
        assertArrayEquals(pngBytes(300, 200), Files.readAllBytes(new File(URI.create(picture.getUri())).toPath()));
        SimpleDateFormat header = new SimpleDateFormat(main.getString(R.string.timeFormatForTimeline));
        // The expected rows are newest first within each day. Yesterday's header comes first, then
        // the diary at 21:15, the note at 20:15 and the picture at 8:15. The header for two days
        // ago follows, then the note at 20:15, the quick scan at 9:15 and the picture at 8:15.
        assertEquals(Arrays.asList(header.format(yesterday), main.getString(R.string.atopicDiary), main.getString(R.string.note),
                main.getString(R.string.picture), header.format(twoDaysAgo), main.getString(R.string.note), main.getString(R.string.quickScan),
                main.getString(R.string.picture)), rows());
        // "22" and "35" are the scan's tewl and moist values as shown on its card.
        List<String> texts = texts(main.findViewById(R.id.timeline));
        assertTrue(texts.containsAll(Arrays.asList("Calmer today", "evening", "Dry skin", "morning", "22", "35")));
        // the two notes' tags, made in one download, keep their own values
        assertEquals("evening", Realm.getDefaultInstance().where(RealmNote.class).equalTo("comment", "Calmer today").findFirst().getRealmTags().get(0).getValue());
        assertEquals("morning", Realm.getDefaultInstance().where(RealmNote.class).equalTo("comment", "Dry skin").findFirst().getRealmTags().get(0).getValue());

        // a picture missing in S3 at the sync is fetched by the viewer from the bucket that the sync uses
        assertNull(Realm.getDefaultInstance().where(RealmPicture.class).equalTo("photoPK", "PIC-C").findFirst().getUri());
        // PIC-C is written only now. card picks the lowest picture card, which is PIC-C two days
        // ago, so opening it makes the viewer fetch PIC-C and set its URI.
        Files.write(new File(object.getParentFile(), "PIC-C.png").toPath(), pngBytes(200, 300));
        card(R.string.picture).performClick();
        idle(500);
        assertEquals("PictureViewFragment", main.getCurrentFragment());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pictureViewImagePager)).getAdapter().getCount());
        assertNotNull(Realm.getDefaultInstance().where(RealmPicture.class).equalTo("photoPK", "PIC-C").findFirst().getUri());
    }

    @Test
    public void newPictureOnADownloadedNoteWhosePictureIsNotFetchedIsUploaded() throws IOException {
        System.setProperty("smc.s3.dir", s3.getRoot().getPath());
        String account = backend().join("missing@example.com", "secret1", "Mina");
        String user = userPk(account);
        // The note carries PIC-B, which is never put in the bucket, so its picture cannot be
        // fetched during the sync.
        upload(user, ("[{'localPk':'NOTE1','itemType':'NOT','isActivated':1,'notePk':'NOTE1','comment':'Rash','registeredDate':'" + at(new Date(), 0, 0) + "',"
                + "'photos':[{'localPk':'PIC-B','itemType':'PIC','isActivated':1,'photoPk':'PIC-B','url':'https://s3.ap-northeast-2.amazonaws.com/sample-image-bucket/" + account + "/" + user + "/PIC-B.png'}],'tags':[]}]").replace('\'', '"'));
        main = logIn("missing@example.com", "secret1");
        main.findViewById(R.id.smcEczemaDiaryNavbarCancleBtn).performClick();
        settle();

        card(R.string.note).findViewById(R.id.timelineNoteText).performClick();
        idle(500);
        addGalleryPicture(main, png("content://gallery/8", 300, 200));
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        settle();

        // After the edit the note has two photos with the new one second, and its object exists in
        // the bucket.
        JsonArray photos = find(backend().items(user), "NOT").getAsJsonArray("photos");
        assertEquals(2, photos.size());
        String photoPk = photos.get(1).getAsJsonObject().get("photoPk").getAsString();
        assertTrue(new File(s3.getRoot(), "sample-image-bucket/" + account + "/" + user + "/" + photoPk + ".png").isFile());
    }

    // ---------------------------------------------------------------------------------------

    /** Runs the main looper until no sync round is running. */
    void settle() {
        // The idle and poll are repeated so that a sync round starting after the first wait ends
        // is also waited out. The final assertion requires the home screen to be current.
        idle(500);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        idle(500);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        assertEquals("HomeFragment", main.getCurrentFragment());
    }

    /** The content of the lowest timeline card under the given title. */
    View card(int title) {
        RecyclerView timeline = main.findViewById(R.id.timeline);
        // Children are scanned from the last one upward, so the lowest matching card is returned.
        // Only laid-out children are seen, which is why the test class uses a tall screen.
        for (int i = timeline.getChildCount() - 1; i >= 0; i--) {
            TimelineViewHolder row = (TimelineViewHolder) timeline.getChildViewHolder(timeline.getChildAt(i));
            if (main.getString(title).contentEquals(row.title.getText())) {
                return row.homeItemContentLayout.getChildAt(0);
            }
        }
        // The error lists the timeline's texts to show which cards were present.
        throw new AssertionError("no card " + main.getString(title) + " in " + texts(timeline));
    }

    /** The day header or the card title of each timeline row, top to bottom. */
    List<String> rows() {
        RecyclerView timeline = main.findViewById(R.id.timeline);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < timeline.getChildCount(); i++) {
            TimelineViewHolder row = (TimelineViewHolder) timeline.getChildViewHolder(timeline.getChildAt(i));
            TextView header = row.homeItemContentLayout.findViewById(R.id.sectionHeader);
            // A row with a sectionHeader view counts as a day header and contributes that text;
            // any other row contributes its card title.
            out.add((header != null ? header.getText() : row.title.getText()).toString());
        }
        return out;
    }
}
