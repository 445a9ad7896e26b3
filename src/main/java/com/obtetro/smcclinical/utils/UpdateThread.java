/*
 * Gathers local records that are both modified and already uploaded, and sends them to the server
 * as one batch, or downloads from the server when nothing has changed. The constructor queries
 * Realm for such notes and for the current user's such checklists. run then calls getUpdate and
 * getMeasurement, which turn notes, checklists, precise scans and quick-scan results into server
 * models appended to the shared item list. The Convert and get helpers map Realm objects, with
 * their pictures, tags and linked notes, into those models. Construction needs a MainActivity and
 * a set SMCclinic.realmUser.
 */
package com.obtetro.smcclinical.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.model.Item;
import com.obtetro.smcclinical.model.Measurement;
import com.obtetro.smcclinical.model.MeasurementResult;
import com.obtetro.smcclinical.model.Note;
import com.obtetro.smcclinical.model.Photo;
import com.obtetro.smcclinical.model.Tag;
import com.obtetro.smcclinical.model.smc.DailyCheckList;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.RealmTag;
import com.obtetro.smcclinical.realm.smc.RealmCheckList;
import com.obtetro.smcclinical.utils.smc.SMCHttpConnectionHelper;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UpdateThread implements Runnable {

    /**
     * Notes flagged modified and uploaded, with whereis equal to 1, selected in the constructor
     * and walked by getUpdate.
     */
    RealmResults<RealmNote> notes;
    /**
     * Obtained when the object is created, and used by the constructor's queries, getMeasurement
     * and findNote. getUpdate opens its own instance for the write transaction.
     */
    Realm realm = Realm.getDefaultInstance();
    /**
     * The batch of server models filled by getUpdate and getMeasurement and then sent by run.
     */
    ArrayList<Item> item;
    MainActivity activity;
    RealmResults<RealmCheckList> realmCheckLists;

    public UpdateThread(Activity activity) {
        notes = realm.where(RealmNote.class)
                .equalTo("isModified", SMCclinic.TRUE) //수정되었고
                .equalTo("whereis", 1)
                .equalTo("isUploaded", SMCclinic.TRUE) //기존에 있던 데이터로 판별
                .findAll();

        realmCheckLists = realm.where(RealmCheckList.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .equalTo("isModified", SMCclinic.TRUE)
                .equalTo("isUploaded", SMCclinic.TRUE)
                .findAll();
        Log.d("update thread", "update count of checklist " + realmCheckLists.size());
        item = new ArrayList<>();
        // The cast requires a MainActivity, so passing any other Activity throws
        // ClassCastException here.
        this.activity = (MainActivity) activity;
    }
    
    public void getUpdate() {
        Realm realm = Realm.getDefaultInstance();
        // The isModified updates below must happen inside a write transaction, which is committed
        // only after the checklists are also queued.
        realm.beginTransaction();
        if(notes.size() > 0) {
            Log.d("Update", "size is" + notes.size());
            for (RealmNote realmNote : notes) {
                RealmResult realmResult = realm.where(RealmResult.class)
                        .equalTo("notePK", realmNote.getNotePK())
                        .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                        .findFirst();
                if(realmResult == null) { //만약 해당 노트가 결과 없이 독립적으로 있을 때만 넣어야함.
                    // Only notes whose modified time differs from their creation time are sent. A
                    // note with both times at 1000 ms is skipped, but its flag is still cleared
                    // below.
                    if(realmNote.getModifiedDate().getTime() != realmNote.getDate().getTime()) {
                        item.add(ConvertToNote(realmNote));
                    }
                }
                // Cleared for every note in the loop, whether or not it was queued, so the
                // constructor's query will not select it again.
                realmNote.setIsModified(SMCclinic.FALSE);
            }
        }
        Log.d("update thread", "is test");

        // Every selected checklist is queued, but its isModified flag is not changed here.
        for(RealmCheckList list : realmCheckLists) {
            item.add(ConvertToCheckList(list));
        }

        realm.commitTransaction();
    }

    /**
     * Queues the current user's precise scans and quick-scan results that are uploaded and
     * modified. Their flags are left unchanged, and no transaction is opened.
     */
    public void getMeasurement() {
        RealmResults<RealmPreciseScan> psResults = realm.where(RealmPreciseScan.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .equalTo("isUploaded", SMCclinic.TRUE)
                .equalTo("isModified", SMCclinic.TRUE)
                .findAll();
        if(!psResults.isEmpty()) {
            for (RealmPreciseScan result : psResults) {
                ArrayList<MeasurementResult> PSmeasurementResults = ConvertToMeasureResults(result.getMeasureResults());
                // Each precise scan becomes one Measurement holding all of its per-part results.
                // The scan's key is passed as both the first and fifth arguments, and its skip
                // time is attached.
                Measurement measurement = new Measurement(result.getPrecisePK(), "MRM", null, 1, result.getPrecisePK()
                        , result.getMeasuredDate(), "PRECISE_SCAN", PSmeasurementResults, result.getSkipTime());
                item.add(measurement);
            }
        }

        // Only RealmResult rows whose part is UNKNOWN are taken as quick scans, and each is
        // wrapped alone in its own Measurement with no skip time.
        RealmResults<RealmResult> qsResults = realm.where(RealmResult.class)
                .equalTo("userPK", SMCclinic.realmUser.getUserPK())
                .equalTo("isUploaded", SMCclinic.TRUE)
                .equalTo("isModified", SMCclinic.TRUE)
                .equalTo("part", "UNKNOWN")
                .findAll();

        if(!qsResults.isEmpty()) {
            for (RealmResult result : qsResults) {
                ArrayList<MeasurementResult> QSmeasurementResults = new ArrayList<>();
                QSmeasurementResults.add(ConvertToMeasureResult(result));
                Measurement measurement = new Measurement(result.getMesurementPK(), "MRM", null, 1, result.getMesurementPK()
                        , result.getMeasuredDate(), "QUICK_SCAN", QSmeasurementResults, null);
                item.add(measurement);

            }
        }




    }

    /**
     * Maps each stored result to a MeasurementResult in list order and looks up its linked note
     * through findNote. An empty list yields an empty list.
     */
    @NonNull
    public ArrayList<MeasurementResult> ConvertToMeasureResults(@NonNull RealmList<RealmResult> realmResults) {
        ArrayList<MeasurementResult> measurementResult = new ArrayList<>();

        for (RealmResult result : realmResults) {
            measurementResult.add(new MeasurementResult(result.getResultPK(), result.getMeasuredDate(), result.getTewl(), result.getMoist(), result.getSebum(), result.getTemperature(), result.getHumidity(), result.getPart(), result.getName(), null, findNote(result.getNotePK())));
        }
        return measurementResult;
    }

    /**
     * Single-result form of the same mapping, used for quick scans.
     */
    public MeasurementResult ConvertToMeasureResult(@NonNull RealmResult result){
        MeasurementResult measurementResult = new MeasurementResult(result.getResultPK(), result.getMeasuredDate(), result.getTewl(), result.getMoist(), result.getSebum(), result.getTemperature(), result.getHumidity(), result.getPart(), result.getName(), null, findNote(result.getNotePK()));
        return measurementResult;
    }

    /**
     * A null key also gives an empty Note, so every converted result carries a non-null Note.
     */
    public Note findNote(@Nullable String notePK) {
        Note note = null;

        if(notePK == null) {
            note = new Note();
        } else {
            RealmNote realmNote = realm.where(RealmNote.class)
                    .equalTo("notePK", notePK)
                    .findFirst();

            // If no stored note matches, an empty Note is used.
            note = realmNote == null ? new Note() : ConvertToNote(realmNote);
        }
        return note;
    }
    

    /**
     * A key containing NOTE leaves the fifth argument null, and any other key is repeated there.
     * For example, "NOTE_5" gives null, while "12" gives "12".
     */
    public Note ConvertToNote(@NonNull RealmNote realmNote) {
        Note note;
        if (realmNote.getNotePK().contains("NOTE")) {
            note = new Note(realmNote.getNotePK(), "NOT", null, 1, null, realmNote.getComment(), realmNote.getDate(), realmNote.getModifiedDate(), getNotePhoto(realmNote.getRealmPictures()), getNoteTag(realmNote.getRealmTags()));
        } else {
            note = new Note(realmNote.getNotePK(), "NOT", null, 1, realmNote.getNotePK(), realmNote.getComment(), realmNote.getDate(), realmNote.getModifiedDate(), getNotePhoto(realmNote.getRealmPictures()), getNoteTag(realmNote.getRealmTags()));
        }
        return note;
    }

    /**
     * The integer checklist key serves both as the string id and as the numeric key, so 42 becomes
     * "42" and 42. Moisturizer names are converted through SMCclinic.getStringList.
     */
    public DailyCheckList ConvertToCheckList(RealmCheckList list) {
        int checklistPK = list.getDailyCheckListPk();
        DailyCheckList dailyCheckList = new DailyCheckList(Integer.toString(checklistPK),
                DailyCheckList.ITEM_TYPE, null, 1,
                checklistPK, list.getMoisturizer(), list.getProtopic(), list.getSteroidCream(),
                list.getSteroidPill(),list.getFlareUp() , list.getGeneratedDate(),
                list.getRepresentativeDate(), SMCclinic.getStringList(list.getMoisturizerNames()));
        return dailyCheckList;

    }

    /**
     * Tags get ids 0, 1, 2 and so on in stored order, so an id is a position in the list, not a
     * stored key.
     */
    @NonNull
    public List<Tag> getNoteTag(@NonNull RealmList<RealmTag> realmTags) {
        Tag tag;
        int count = 0;
        ArrayList<Tag> tagArrayList = new ArrayList<>();

        for (RealmTag realmTag : realmTags) {
            tag = new Tag(count++, realmTag.getValue());
            tagArrayList.add(tag);
        }

        return tagArrayList;
    }

    /**
     * A null picture list gives an empty list rather than null, so a note without pictures still
     * converts.
     */
    @NonNull
    public List<Photo> getNotePhoto(@Nullable RealmList<RealmPicture> realmPictures) {
        ArrayList<Photo> photoList = new ArrayList<>();
        Photo photo;

        if(realmPictures != null) {
            for(RealmPicture realmPicture : realmPictures) {
                photo = new Photo(realmPicture.getPhotoPK(), "PIC", null, 1, realmPicture.getPhotoPK(), realmPicture.getUrl(), realmPicture.getDate());
                photoList.add(photo);
            }
        }
        return photoList;
    }

    @Override
    public void run() {
        // getUpdate runs before getMeasurement, so notes and checklists come before measurements
        // in the batch. Both must finish before item is checked.
        getUpdate();
        getMeasurement();
        Log.d("update thread", "item size " + item.size());
        // When at least one item is queued, the whole batch is sent in one smcUpdate call tagged
        // modify.
        if(item.size() != 0) {
            SMCHttpConnectionHelper httpConnectionHelper = new SMCHttpConnectionHelper(activity.getApplicationContext());
            httpConnectionHelper.smcUpdate(activity, item, "modify");
        } else {
            SMCHttpConnectionHelper httpConnectionHelper = new SMCHttpConnectionHelper(activity.getApplicationContext());
            // 보낼 변경 사항이 없으면 서버에서 내려받기만 한다.
            httpConnectionHelper.smcDownload(activity);
        }
    }
}
