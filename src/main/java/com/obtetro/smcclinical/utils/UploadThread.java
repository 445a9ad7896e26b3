/*
 * Gathers the current user's records that are not yet uploaded from Realm, turns them into one
 * list of upload items, and either sends that list to the server or, when it is empty, lets the
 * main screen start a picture download. Notes, pictures and checklists are queried when the object
 * is built, while precise scans and quick scans are queried when run() starts. run() appends items
 * in a fixed order: precise scans, quick scans, notes, pictures, then checklists. The conversion
 * helpers call one another, so a measurement result pulls in its note, and that note pulls in its
 * photos and tags.
 */
package com.obtetro.smcclinical.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class UploadThread implements Runnable {

    /**
     * Opened during construction, so this Realm and every query below belong to the thread that
     * builds the object, and Realm objects may only be read on that thread.
     */
    Realm realm = Realm.getDefaultInstance();

    /**
     * Notes with whereis 1 that belong to the logged-in user; SMCclinic.realmUser must already be
     * set when the object is constructed.
     */
    RealmResults<RealmNote> notes = realm.where(RealmNote.class).equalTo("whereis", 1).equalTo("isUploaded", SMCclinic.FALSE).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll();

    /**
     * Standalone pictures are the ones with whereis 2.
     */
    RealmResults<RealmPicture> pictures = realm.where(RealmPicture.class).equalTo("whereis", 2).equalTo("isUploaded", SMCclinic.FALSE).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll();

    /**
     * Checklists are filtered only by upload flag and user, with no whereis condition.
     */
    RealmResults<RealmCheckList> realmCheckLists = realm.where(RealmCheckList.class).equalTo("isUploaded", SMCclinic.FALSE).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findAll();

    /**
     * Mixed list of Measurement, Note, Photo and DailyCheckList objects that is handed to
     * smcUpload; every builder method appends to it and nothing clears it.
     */
    ArrayList<Item> item = new ArrayList<>();

    MainActivity activity;

    public UploadThread(Activity activity) {
        // The cast throws ClassCastException for any Activity that is not a MainActivity.
        this.activity = (MainActivity) activity;
    }

    //mrm upload 값 처리
    public void getMeasurement() {
        // Each precise scan becomes one MRM measurement that carries all of its nested results.
        RealmResults<RealmPreciseScan> realmPreciseScans = realm.where(RealmPreciseScan.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("isUploaded", SMCclinic.FALSE).findAll();
        if (!realmPreciseScans.isEmpty()) {
            for (final RealmPreciseScan realmPreciseScan : realmPreciseScans) {
                ArrayList<MeasurementResult> PSmeasurementResults = ConvertToMeasureResults(realmPreciseScan.getMeasureResults());
                // The precise PK is passed as both the first and the fifth argument, with type
                // PRECISE_SCAN and the scan's skip time.
                Measurement measurement = new Measurement(realmPreciseScan.getPrecisePK(), "MRM", null, 1, realmPreciseScan.getPrecisePK(), realmPreciseScan.getMeasuredDate(), "PRECISE_SCAN", PSmeasurementResults, realmPreciseScan.getSkipTime());
                item.add(measurement);
            }
        }

        //quick scan - part가 UNKNOWN 인 값들
        RealmResults<RealmResult> realmResults = realm.where(RealmResult.class).equalTo("userPK", SMCclinic.realmUser.getUserPK()).equalTo("isUploaded", SMCclinic.FALSE).equalTo("part", "UNKNOWN").findAll();
        if (!realmResults.isEmpty()) {
            for (RealmResult realmResult : realmResults) {
                // A quick scan has a single result, so it is wrapped in a one-element list to fit
                // the Measurement constructor.
                ArrayList<MeasurementResult> QSmeasurementResults = new ArrayList<>();
                QSmeasurementResults.add(ConvertToMeasureResult(realmResult));
                Measurement measurement;
                //measurementPK가 없으면 resultPK를 MRM pk로 사용
                if (realmResult.getMesurementPK() == null) {
                    measurement = new Measurement(realmResult.getResultPK(), "MRM", null, 1, realmResult.getResultPK(), realmResult.getMeasuredDate(), "QUICK_SCAN", QSmeasurementResults, null);
                } else {
                    // When a measurement PK exists, it goes in the first slot, while the result PK
                    // stays in the fifth slot as in the branch above.
                    measurement = new Measurement(realmResult.getMesurementPK(), "MRM", null, 1, realmResult.getResultPK(), realmResult.getMeasuredDate(), "QUICK_SCAN", QSmeasurementResults, null);

                }
                item.add(measurement);
            }
        }
    }

    //MRR 변환
    @NonNull
    public ArrayList<MeasurementResult> ConvertToMeasureResults(@NonNull final RealmList<RealmResult> realmResults) {
        // Keeps the order of the RealmList and looks up each result's note through findNote; an
        // empty list gives an empty list.
        ArrayList<MeasurementResult> measurementResult = new ArrayList<>();
        for (RealmResult realmResult : realmResults) {
            measurementResult.add(new MeasurementResult(realmResult.getResultPK(), realmResult.getMeasuredDate(), realmResult.getTewl(), realmResult.getMoist(), realmResult.getSebum(), realmResult.getTemperature(),
                    realmResult.getHumidity(), realmResult.getPart(), realmResult.getName(), null, findNote(realmResult.getNotePK())));
        }

        return measurementResult;
    }

    //MRR 단건 변환
    public MeasurementResult ConvertToMeasureResult(@NonNull final RealmResult realmResult) {
        // Same field mapping as ConvertToMeasureResults, applied to a single result.
        MeasurementResult measurementResult = new MeasurementResult(realmResult.getResultPK(), realmResult.getMeasuredDate(), realmResult.getTewl(), realmResult.getMoist(), realmResult.getSebum(), realmResult.getTemperature(),
                realmResult.getHumidity(), realmResult.getPart(), realmResult.getName(), null, findNote(realmResult.getNotePK()));

        return measurementResult;
    }

    //note_pk를 보고 있으면 note, 없으면 notePk가 null인 note객체 생성
    public Note findNote(@Nullable final String notePK) {
        Note note;

        if (notePK == null) {
            note = new Note();
        } else {
            // findFirst returns null when no note has this PK, and that case also falls back to an
            // empty Note, so callers never get null.
            final RealmNote note1 = (realm.where(RealmNote.class).equalTo("notePK", notePK).findFirst());

            if (note1 != null) {
                note = ConvertToNote(note1);
            } else {
                note = new Note();
            }
        }
        return note;
    }

    //Note 변환
    public Note ConvertToNote(@NonNull final RealmNote realmNote) {
        Note note;
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

        if (realmNote.getModifiedDate() != null) {
        }
        // The note PK fills both the first and the fifth argument, and the note's pictures and
        // tags are converted into nested lists.
        note = new Note(realmNote.getNotePK(), "NOT", null, 1, realmNote.getNotePK(), realmNote.getComment(), realmNote.getDate(), realmNote.getModifiedDate(),
                getNotePhoto(realmNote.getRealmPictures()), getNoteTag(realmNote.getRealmTags()));

        return note;
    }

    //Tag 리스트 변환
    @NonNull
    public List<Tag> getNoteTag(@NonNull final RealmList<RealmTag> tags) {
        final ArrayList<Tag> tagArrayList = new ArrayList<>();
        int i = 0;
        Tag t;
        for (RealmTag tag : tags) {
            // Tag ids are positions that restart at 0 for each note, so tags A, B, C get 0, 1 and
            // 2.
            t = new Tag(i, tag.getValue());
            i++;
            tagArrayList.add(t);
        }

        return tagArrayList;
    }

    //Photo 리스트 변환
    @NonNull
    public List<Photo> getNotePhoto(@NonNull final RealmList<RealmPicture> pictures) {
        final ArrayList<Photo> photoList = new ArrayList<>();
        Photo photo;

        for (RealmPicture picture : pictures) {
            // A picture with no stored date is stamped with the current time.
            if (picture.getDate() == null) {
                photo = new Photo(picture.getPhotoPK(), "PIC", null, 1, picture.getPhotoPK(), picture.getUrl(), SMCclinic.getCurrentTime());

            } else {
                photo = new Photo(picture.getPhotoPK(), "PIC", null, 1, picture.getPhotoPK(), picture.getUrl(), picture.getDate());
            }
            photoList.add(photo);
        }

        return photoList;
    }

    //체크리스트 변환
    public DailyCheckList ConvertToCheckList(RealmCheckList checkList) {
        // The int PK becomes a string, so 42 becomes "42"; the moisturizer names are passed
        // through SMCclinic.getStringList.
        DailyCheckList dailyCheckList = new DailyCheckList(Integer.toString(checkList.getDailyCheckListPk()), DailyCheckList.ITEM_TYPE, null,
                1, null, checkList.getMoisturizer(), checkList.getProtopic(), checkList.getSteroidCream(), checkList.getSteroidPill(),
                checkList.getFlareUp(), checkList.getGeneratedDate(), checkList.getRepresentativeDate(), SMCclinic.getStringList(checkList.getMoisturizerNames()));

        return dailyCheckList;
    }

    @Override
    public void run() {

        //모셔놓은 measure가 있으면 가져오기
        getMeasurement();

        if (notes != null) {
            Log.d("UPLOAD", "note");
            //list Note -> note 로 변환
            for (RealmNote n : notes) {
                // Notes go through the same ConvertToNote used for nested notes, so they carry
                // their own photos and tags.
                item.add(ConvertToNote(n));
            }

        }

        if (pictures != null) {
            Log.d("UPLOAD", "picture" + pictures.size());
            //list Picture -> picture 로 변환
            for (RealmPicture picture : pictures) {
                // Unlike getNotePhoto, this passes the stored date as it is, with no current-time
                // fallback.
                Photo photo = new Photo(picture.getPhotoPK(), "PIC", null, 1, picture.getPhotoPK(), picture.getUrl(), picture.getDate());
                item.add(photo);
            }
            Log.d("UPLOAD", "item size = " + item.size());
        }

        if (realmCheckLists != null) {
            for (RealmCheckList checkList : realmCheckLists) {
                item.add(ConvertToCheckList(checkList));
            }
        }

        // Any collected item triggers a single upload of the whole list; otherwise a picture
        // download starts only when MainActivity.checkPictureDownload() returns false.
        if (item.size() != 0) {
            Log.d("UPLOAD", "UPLOADING");
            SMCHttpConnectionHelper httpConnectionHelper = new SMCHttpConnectionHelper(activity.getApplicationContext());
            httpConnectionHelper.smcUpload(activity, item, null, 0);
        } else {
            if (!MainActivity.checkPictureDownload())
                activity.downloadPicture();
        }

        // Runs in both branches, after the upload call has been made.
        Log.d("item_json : ", new Gson().toJson(item));
    }
}
