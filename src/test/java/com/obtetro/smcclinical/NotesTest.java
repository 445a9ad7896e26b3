/*
 * Tests notes, tags and pictures through the UI. Tests open Home for a fresh account and reach
 * NoteFragment, or the picture-source screen, from the Home menu. They feed in pictures made by
 * png, either as gallery answers to ACTION_OPEN_DOCUMENT or as camera captures through
 * takePicture. They then check the timeline texts, the RealmNote and RealmPicture records and the
 * files on disk. Native graphics mode makes BitmapFactory decode real pixels, so the widths and
 * heights of stored pictures can be asserted. The save helper and several tests wait until
 * HttpConnectionHelper.isOnConnection clears before reading the Realm.
 */
package com.obtetro.smcclinical;

import static com.obtetro.smcclinical.host.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obtetro.smcclinical.fragment.PictureContentFragment;
import com.obtetro.smcclinical.fragment.PictureViewFragment;
import com.obtetro.smcclinical.realm.RealmDeletePicture;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/** Notes with tags and pictures, and pictures on the timeline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotesTest {

    @BeforeClass
    public static void startBackend() throws IOException {
        backend();
    }

    @Test
    public void noteWithTagsAndPictureGoesOnTheTimelineAndCanBeEdited() {
        MainActivity main = home("note@example.com");
        openNewNote(main);
        comment(main).setText("Itchy after the walk");
        // Opens the tag screen. The two typeTag calls add chips there, and the confirm button
        // carries them back to the note.
        tagAddButton(main).performClick();
        idle(300);
        typeTag(main, "arm");
        typeTag(main, "evening");
        main.findViewById(R.id.tagAddNavigationConfirmBtn).performClick();
        idle(300);
        addGalleryPicture(main, png("content://gallery/note", 300, 200));
        save(main);

        assertEquals("HomeFragment", main.getCurrentFragment());
        List<String> timeline = texts(main.findViewById(R.id.timeline));
        assertTrue(timeline.toString(), timeline.containsAll(List.of("Note", "Itchy after the walk", "arm", "evening")));
        RealmNote note = Realm.getDefaultInstance().where(RealmNote.class).findFirst();
        // A note records whereis 1, while a picture added from the Home picture menu records 2, as
        // the gallery test shows.
        assertEquals(1, note.getWhereis());
        // the gallery's content:// picture was copied into the app's own files
        String pictureUri = note.getRealmPictures().get(0).getUri();
        assertTrue(pictureUri, pictureUri.startsWith("file:"));
        File picture = new File(URI.create(pictureUri));
        // A successful decode shows that the copy is a readable image, not just a path.
        assertNotNull(BitmapFactory.decodeFile(picture.getPath()));

        viewWithText(main.findViewById(R.id.timeline), "Itchy after the walk").performClick();
        idle(500);
        assertEquals("NoteFragment", main.getCurrentFragment());
        assertEquals("Itchy after the walk", comment(main).getText().toString());
        // The trailing null belongs to the "+" chip, which the tag row keeps as its last child and
        // which has no value.
        assertEquals(Arrays.asList("arm", "evening", null),
                ((TagViewGroup) main.findViewById(R.id.noteContentTagViewGroup)).getTagValue());
        // a second tag round hands back the whole list, which takes the place of the tags shown
        tagAddButton(main).performClick();
        idle(300);
        typeTag(main, "cream");
        main.findViewById(R.id.tagAddNavigationConfirmBtn).performClick();
        idle(300);
        assertEquals(Arrays.asList("arm", "evening", "cream", null),
                ((TagViewGroup) main.findViewById(R.id.noteContentTagViewGroup)).getTagValue());
        comment(main).setText("Better in the morning");
        RecyclerView grid = main.findViewById(R.id.notePictureViewLayout);
        // Removes the note's only picture; the grid's first child is that picture's item.
        grid.getChildAt(0).findViewById(R.id.pictureViewItemDeleteBtn).performClick();
        idle(300);
        save(main);

        timeline = texts(main.findViewById(R.id.timeline));
        assertTrue(timeline.toString(), timeline.containsAll(List.of("Better in the morning", "arm", "evening")));
        assertFalse(timeline.contains("Itchy after the walk"));
        // Saving an opened note updates it, so the count stays at one.
        assertEquals(1, Realm.getDefaultInstance().where(RealmNote.class).count());
        assertEquals(0, Realm.getDefaultInstance().where(RealmNote.class).findFirst().getRealmPictures().size());
        // The three tags are arm, evening and cream; the cream tag was added in the second round.
        assertEquals(3, Realm.getDefaultInstance().where(RealmNote.class).findFirst().getRealmTags().size());
        // the removed picture's file was queued and deleted when Home was drawn again
        assertFalse(picture.exists());
        // The queue of pictures waiting for deletion is empty again.
        assertEquals(0, Realm.getDefaultInstance().where(RealmDeletePicture.class).count());
    }

    @Test
    public void galleryPictureIsStoredSmallAndUprightOnTheTimeline() {
        MainActivity main = home("gallery@example.com");
        menu(main, R.id.homeMenuItemPictureLayout);
        main.findViewById(R.id.pictureSourcePickGalleryBtn).performClick();
        idle(300);
        // The 1600x1200 source is stored as 600x800: width and height swap to give an upright
        // picture, and both halve.
        answer(main, Intent.ACTION_OPEN_DOCUMENT, new Intent().setData(png("content://gallery/wide", 1600, 1200)));
        // The picture is saved and uploaded in the background, so the test waits before reading
        // Realm.
        waitFor(() -> !HttpConnectionHelper.isOnConnection);

        RealmPicture picture = Realm.getDefaultInstance().where(RealmPicture.class).findFirst();
        // A picture taken from the Home picture menu is stored with whereis 2.
        assertEquals(2, picture.getWhereis());
        assertTrue(picture.getUri(), picture.getUri().startsWith("file:"));
        Bitmap stored = BitmapFactory.decodeFile(new File(URI.create(picture.getUri())).getPath());
        assertEquals(600, stored.getWidth());
        assertEquals(800, stored.getHeight());
        assertTrue(texts(main.findViewById(R.id.timeline)).contains("Picture"));
    }

    @Test
    public void cameraPictureOpensInTheViewerAndBackReturnsHome() {
        MainActivity main = home("camera@example.com");
        menu(main, R.id.homeMenuItemPictureLayout);
        // the camera returns no data
        takePicture(main, null);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);

        String stored = Realm.getDefaultInstance().where(RealmPicture.class).findFirst().getUri();
        ((View) main.findViewById(R.id.homePicture).getParent()).performClick();
        idle(500);
        assertEquals("PictureViewFragment", main.getCurrentFragment());
        ViewPager pager = main.findViewById(R.id.pictureViewImagePager);
        // The viewer opens on just the one stored picture.
        assertEquals(1, pager.getAdapter().getCount());
        PictureViewFragment viewer = (PictureViewFragment) fragment(main, "PictureViewFragment");
        PictureContentFragment page = (PictureContentFragment) viewer.getChildFragmentManager().getFragments().get(0);
        // The viewer's page receives the same file: URI that Realm holds.
        assertEquals(stored, page.getArguments().getString(PictureContentFragment.KEY_URI));

        // Back from the viewer returns to Home with the picture still on the timeline.
        main.onBackPressed();
        idle(500);
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertTrue(texts(main.findViewById(R.id.timeline)).contains("Picture"));
    }

    @Test
    public void tagsAreOneToTwentyCharactersUniqueAndAtMostTen() {
        MainActivity main = home("tags@example.com");
        openNewNote(main);
        tagAddButton(main).performClick();
        idle(300);
        TagViewGroup chosen = main.findViewById(R.id.tagAddTagViewGroup);

        // An empty tag is ignored without any dialog.
        typeTag(main, "");
        assertNull(ShadowDialog.getLatestDialog());
        // Twenty-one characters are refused with the lengthUnder20 alert; the twenty-character tag
        // on the next line is accepted.
        typeTag(main, "abcdefghijklmnopqrstu");
        assertEquals(main.getString(R.string.lengthUnder20), alertMessage());
        typeTag(main, "abcdefghijklmnopqrst");
        typeTag(main, "a");
        typeTag(main, "a");
        // The second "a" is refused as a duplicate, so only two tags are chosen.
        assertEquals(main.getString(R.string.DupTag), alertMessage());
        assertEquals(List.of("abcdefghijklmnopqrst", "a"), chosen.getTagValue());
        // Tags t3 to t10 add eight more, which makes ten. The eleventh, t11, is then refused with
        // the tagNumberUnder10 alert.
        for (int i = 3; i <= 10; i++) {
            typeTag(main, "t" + i);
        }
        typeTag(main, "t11");
        assertEquals(main.getString(R.string.tagNumberUnder10), alertMessage());
        assertEquals(10, chosen.getTags().size());

        main.findViewById(R.id.tagAddNavigationConfirmBtn).performClick();
        idle(300);
        save(main);
        assertEquals(10, Realm.getDefaultInstance().where(RealmNote.class).findFirst().getRealmTags().size());
    }

    @Test
    public void anEmptyNoteIsRefusedButATagAloneIsANote() {
        MainActivity main = home("empty@example.com");
        openNewNote(main);
        // A comment of spaces only counts as empty. Saving is refused, the note screen stays open
        // and nothing is stored.
        comment(main).setText("   ");
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        idle(300);
        assertEquals(main.getString(R.string.needComment), alertMessage());
        assertEquals("NoteFragment", main.getCurrentFragment());
        assertEquals(0, Realm.getDefaultInstance().where(RealmNote.class).count());

        tagAddButton(main).performClick();
        idle(300);
        typeTag(main, "calm");
        main.findViewById(R.id.tagAddNavigationConfirmBtn).performClick();
        idle(300);
        // The blank comment is unchanged here, so a tag alone is enough for the save to succeed.
        save(main);
        assertEquals("HomeFragment", main.getCurrentFragment());
        assertTrue(texts(main.findViewById(R.id.timeline)).contains("calm"));
    }

    @Test
    public void aNoteTakesAtMostFourPictures() {
        MainActivity main = home("four@example.com");
        openNewNote(main);
        RecyclerView grid = main.findViewById(R.id.notePictureViewLayout);
        for (int i = 1; i <= 4; i++) {
            addGalleryPicture(main, png("content://gallery/" + i, 120, 160));
        }
        RecyclerView.Adapter<?> pictures = grid.getAdapter();
        assertEquals(4, pictures.getItemCount());
        for (int i = 0; i < 4; i++) {
            // View type 1 marks a picture item. With four pictures every slot is a picture, so the
            // add slot is gone; with one picture there are two items, as the camera test shows.
            assertEquals("no add button once four pictures are in", 1, pictures.getItemViewType(i));
        }
        comment(main).setText("four pictures");
        save(main);
        List<RealmPicture> saved = Realm.getDefaultInstance().where(RealmNote.class).findFirst().getRealmPictures();
        assertEquals(4, saved.size());
        for (RealmPicture p : saved) {
            // Each of the four gallery pictures was copied to a local file.
            assertTrue(new File(URI.create(p.getUri())).exists());
        }

        // pictures known only by their address on the server all stay when the note is edited
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (RealmPicture p : saved) {
            // Each picture already has a server address, so clearing its local URI leaves it known
            // only by that address.
            assertNotNull(p.getUrl());
            p.setUri(null);
        }
        realm.commitTransaction();
        viewWithText(main.findViewById(R.id.timeline), "four pictures").performClick();
        idle(500);
        comment(main).setText("four pictures, edited");
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        idle(500);
        // Saving the edited note still keeps all four pictures.
        assertEquals(4, realm.where(RealmNote.class).findFirst().getRealmPictures().size());
    }

    /** Picks the camera, which writes a 200x300 photo where it was told and answers with the given intent. */
    static void takePicture(MainActivity main, Intent answer) {
        main.findViewById(R.id.pictureSourcePickCameraBtn).performClick();
        idle(300);
        // The camera intent that the app started is taken off the shadow's queue, so it can be
        // answered.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 200x300 image at the EXTRA_OUTPUT address, which is where a camera would save
        // its photo.
        png(output.toString(), 200, 300);
        // Sends RESULT_OK back to the activity with the caller's intent, which may be null or
        // carry no data.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, answer);
        idle(300);
    }

    @Test
    public void aCameraAnswerWithoutDataStillGivesThePicture() {
        MainActivity main = home("camera-empty@example.com");
        menu(main, R.id.homeMenuItemPictureLayout);
        // This time the answer is an empty Intent rather than null.
        takePicture(main, new Intent());
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
        String stored = Realm.getDefaultInstance().where(RealmPicture.class).findFirst().getUri();
        // A height of 300 shows that the stored picture is the one written at the camera's output
        // address.
        assertEquals(300, BitmapFactory.decodeFile(new File(URI.create(stored)).getPath()).getHeight());

        openNewNote(main);
        RecyclerView grid = main.findViewById(R.id.notePictureViewLayout);
        // In a new note the grid's only item is the add slot. Clicking its image opens the same
        // picture-source screen, so takePicture works from inside the note.
        grid.getChildAt(0).findViewById(R.id.pictureViewImageView).performClick();
        idle(300);
        takePicture(main, new Intent());
        // The grid now holds the picture and the add button.
        assertEquals("the picture and the add button", 2, grid.getAdapter().getItemCount());
    }

    static void openNewNote(MainActivity main) {
        menu(main, R.id.homeMenuItemNoteLayout);
        assertEquals("NoteFragment", main.getCurrentFragment());
    }

    static EditText comment(MainActivity main) {
        return main.findViewById(R.id.noteContentCommentEd);
    }

    /** The "+" chip, which NoteFragment keeps last in the tag row. */
    static View tagAddButton(MainActivity main) {
        TagViewGroup tags = main.findViewById(R.id.noteContentTagViewGroup);
        // Takes the group's last child, which assumes the "+" chip stays at the end of the row.
        return tags.getChildAt(tags.getChildCount() - 1);
    }

    static void typeTag(MainActivity main, String tag) {
        enter(main.findViewById(R.id.tagAddInputEd), tag);
    }

    /**
     * Clicks save and waits for the upload, so the caller can read the Realm and the timeline
     * afterwards.
     */
    static void save(MainActivity main) {
        main.findViewById(R.id.noteNavigationSaveBtn).performClick();
        idle(500);
        waitFor(() -> !HttpConnectionHelper.isOnConnection);
    }

    /**
     * Searches depth first, in child order, and returns the first TextView whose whole text equals
     * the given string. It returns null when nothing matches, and a caller that clicks the result
     * then fails with a NullPointerException.
     */
    static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = viewWithText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A picture still at a content:// address when the app starts is copied into the app's files. */
    @Test
    public void aPictureLeftOutsideTheAppIsMovedInWhenTheAppStarts() throws IOException {
        MainActivity main = home("move-in@example.com");
        Uri outside = png("content://media/external/images/media/7", 300, 200);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmPicture picture = realm.copyToRealm(new RealmPicture("PHOTO1", null, outside.toString(), 2));
        picture.setUserPK(SMCclinic.realmUser.getUserPK());
        picture.setDate(new Date());
        realm.commitTransaction();
        main.finish();

        // Starts the app again from launch and follows it through to a new MainActivity.
        MainActivity again = follow(start(), MainActivity.class);
        // picture is a managed Realm object, so after the restart it reads the URI rewritten to a
        // picture_ file in the app's files directory.
        assertTrue(picture.getUri(), picture.getUri().startsWith(again.getFilesDir().toURI().toString() + "picture_"));
        Bitmap copy = BitmapFactory.decodeFile(new File(URI.create(picture.getUri())).getPath());
        // The 300x200 source comes back as 200x300: turned upright, with no scaling at this size.
        assertEquals(200, copy.getWidth());
        assertEquals(300, copy.getHeight());
    }
}
