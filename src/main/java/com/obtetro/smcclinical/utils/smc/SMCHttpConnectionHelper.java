/*
 * Synchronises the local Realm database with a remote server over HTTP POST. It downloads items
 * changed since the user's last sync, and uploads new items while swapping local keys for server
 * keys. It also confirms edited items and creates, reads, updates and deletes users. Every request
 * method runs in the same order: set the shared isOnConnection flag, cast the caller to
 * OnConnectionBehavior and store it in behavior, send a start Intent, then post form parameters
 * asynchronously. The reply is decoded with Gson into a status object: 998 leads to a success
 * path, which usually decodes the JSON list in res and writes it to Realm in one transaction, and
 * 999 leads to a failure path. On these outcomes the flag is cleared and a finish Intent is sent
 * whose action string names the result.
 */
package com.obtetro.smcclinical.utils.smc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.model.ErrorObj;
import com.obtetro.smcclinical.model.Item;
import com.obtetro.smcclinical.model.Measurement;
import com.obtetro.smcclinical.model.MeasurementResult;
import com.obtetro.smcclinical.model.Note;
import com.obtetro.smcclinical.model.Photo;
import com.obtetro.smcclinical.model.ResponseObj;
import com.obtetro.smcclinical.model.ResponseObjForDownload;
import com.obtetro.smcclinical.model.smc.DailyCheckList;
import com.obtetro.smcclinical.model.smc.SMCDiseaseHistory;
import com.obtetro.smcclinical.model.smc.SMCUser;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmPreciseScan;
import com.obtetro.smcclinical.realm.RealmResult;
import com.obtetro.smcclinical.realm.RealmUser;
import com.obtetro.smcclinical.realm.smc.RealmCheckList;
import com.obtetro.smcclinical.utils.HttpConnectionHelper;
import com.obtetro.smcclinical.utils.RuntimeTypeAdapterFactory;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Inherits the static isOnConnection flag, which every method here sets to true before posting and
 * clears when the reply is handled.
 */
public class SMCHttpConnectionHelper extends HttpConnectionHelper{
	/**
	 * All four endpoint URLs below are built from this base once, at class load. Setting the
	 * smc.sync.address property after the class is loaded has no effect.
	 */
	private final static String SMC_ADDRESS = System.getProperty("smc.sync.address", "https://api.clinic-sync.example/");
	private final static String SMC_DOWNLOAD = SMC_ADDRESS + "smc/download";
	private final static String SMC_UPLOAD = SMC_ADDRESS + "smc/upload";
	private final static String SMC_UPDATE = SMC_ADDRESS + "smc/update";
	private final static String SMC_USER = SMC_ADDRESS + "smc/user";
	private static final String LOG_TAG = "SMCHttpConnectionHelper";

	/**
	 * Overwritten by every request method. The callbacks read this field when the reply arrives,
	 * so they report to whichever caller started the most recent request.
	 */
	OnConnectionBehavior behavior;
	/**
	 * Passed to every client.post call so that requests are associated with this context.
	 */
	Context context;

	public SMCHttpConnectionHelper(Context context_){
		super(context_);
		context = context_;
	}

	/**
	 * Fetches every item the server changed since the current user's last sync date and writes
	 * those items into Realm. It then moves the last sync date to the server's lastUpdatedTime, so
	 * the next call starts from there. The caller must implement OnConnectionBehavior, or the cast
	 * throws ClassCastException.
	 */
	public void smcDownload(final Activity activity_){
		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		final Intent intent = new Intent("CONNECTION_STATE_DOWNLOAD_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		// Maps the itemType JSON field to a concrete Item subclass in both directions. A list
		// declared as ArrayList<Item> therefore serialises with its tags and deserialises into
		// Photo, Measurement, Note or DailyCheckList objects that the instanceof chain can
		// dispatch on.
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT")
				.registerSubtype(DailyCheckList.class, DailyCheckList.ITEM_TYPE);
		// Uses the same pattern as the date_from formatter below, so dates sent as JSON and as
		// form text share one layout.
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();

		Date date = SMCclinic.realmUser.getLastSyncDate();
		// A user who has never synced gets the epoch, so the server is asked for everything. In a
		// UTC time zone this formats as 1970-01-01 00:00:00 +0000.
		if(date == null)
			date = new Date(0);
		// Only used for the log line. The request sends the SimpleDateFormat text instead.
		String strDate = gson.toJson(date);
		Log.d(LOG_TAG, "start date " + strDate);
		// Formats in the device's default time zone, and Z appends the offset, such as +0900, so
		// the text still identifies one exact instant.
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss Z");
		// SMCclinic.realmUser must already be set; the user key and the last sync date both come
		// from it.
		params.add("user_pk", SMCclinic.realmUser.getUserPK());
		params.add("date_from", sdf.format(date));
		params.add("v", "1"); //version check
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, SMC_DOWNLOAD , params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
				// res is itself a JSON string, which is decoded a second time below into the item
				// list.
				ResponseObjForDownload responseObj = gson.fromJson(new String(response), ResponseObjForDownload.class);
				Log.d(LOG_TAG, "RECEIVED_DATA = " + gson.toJson(responseObj));

				if(responseObj.getStatus() == 998){
					Intent intent = new Intent("CONNECTION_STATE_DOWNLOAD_DONE_SUCCESS");

					Realm realm = Realm.getDefaultInstance();
					Type listType = new TypeToken<ArrayList<Item>>(){}.getType();
					Log.d(LOG_TAG, responseObj.getRes());
					ArrayList<Item> resultList = gson.fromJson(responseObj.getRes(), listType);

					// The new sync date and every item are written in one transaction, so the sync
					// point is committed only together with the downloaded records.
					realm.beginTransaction();
					SMCclinic.realmUser.setLastSyncDate(responseObj.getLastUpdatedTime());

					// Records are written with copyToRealmOrUpdate, which inserts or overwrites by
					// primary key. Downloading the same item again replaces the stored copy
					// instead of adding a duplicate. Measurement types other than QUICK_SCAN and
					// PRECISE_SCAN fall through and are not stored.
					for(Item i : resultList){
						if(i instanceof Measurement){
							Log.d(LOG_TAG, "MRM");
							if(((Measurement) i).getType().equals("QUICK_SCAN")){ //quick scan
								Log.d(LOG_TAG, "QUICK_SCAN");
								// A quick scan with no results has nothing to store and is
								// skipped. Otherwise only its first result is kept, flattened into
								// one RealmResult.
								if(((Measurement) i).getResult().size() == 0) {
									continue;
								}
								RealmResult r = new RealmResult();

								r.setResultPK(((Measurement) i).getResult().get(0).getMeasurementResultPk());
								r.setMesurementPK(((Measurement) i).getMeasurementPk());
								// The owner is the currently selected user, not a value taken from
								// the server item.
								r.setUserPK(SMCclinic.realmUser.getUserPK());
								r.setPart(((Measurement) i).getResult().get(0).getPartCode());
								// Marked as uploaded because the record already exists on the
								// server.
								r.setIsUploaded(SMCclinic.TRUE);
								r.setMeasuredDate(((Measurement) i).getMeasuredDate());
								r.setTewl(((Measurement) i).getResult().get(0).getTewl());
								r.setMoist(((Measurement) i).getResult().get(0).getMoist());
								r.setSebum(((Measurement) i).getResult().get(0).getSebum());
								r.setHumidity(((Measurement) i).getResult().get(0).getHumidity());
								r.setTemperature(((Measurement) i).getResult().get(0).getTemperature());
								r.setName(((Measurement) i).getResult().get(0).getPartName());
								r.setType("BARRIER");
								// An attached note is stored as its own RealmNote, and the result
								// links to it only through notePK.
								if(((Measurement) i).getResult().get(0).getNote() != null){
									Log.d(LOG_TAG, "note is not null" +
											((Measurement) i).getResult().get(0).getNote().getNotePk());
									r.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
									RealmNote realmNote = getRealmNote(((Measurement) i).getResult().get(0).getNote());

									realm.copyToRealmOrUpdate(realmNote);
								}else{
									Log.d(LOG_TAG, "note is null");
								}
								realm.copyToRealmOrUpdate(r);

							}else if(((Measurement) i).getType().equals("PRECISE_SCAN")){
								Log.d(LOG_TAG, "PRECISE_SCAN");
								// A precise scan becomes one parent record that holds every result
								// as a child RealmResult, unlike the quick scan, which keeps only
								// the first result.
								RealmPreciseScan r = new RealmPreciseScan();
								if(((Measurement) i).getResult().size() == 0) {
									continue;
								}

								r.setPrecisePK(((Measurement) i).getMeasurementPk());
								r.setIsUploaded(SMCclinic.TRUE);
								r.setUserPK(SMCclinic.realmUser.getUserPK());
								// Safe to index 0 because empty scans were skipped above. The
								// parent's measured date comes from the first result, while
								// timestamp takes the measurement's own date.
								r.setMeasuredDate(((Measurement) i).getResult().get(0).getMeasuredDate());
								r.setTimestamp(((Measurement) i).getMeasuredDate());
								RealmList<RealmResult> results = new RealmList<>();
								r.setState("2");
								r.setSkipTime(((Measurement) i).getWashTime());
								// Children keep the server's order. smcUpload and smcUpdate rely
								// on this order when they pair children with server results by
								// position.
								for(MeasurementResult item : ((Measurement) i).getResult()){
									RealmResult realmResult = new RealmResult();

									realmResult.setResultPK(item.getMeasurementResultPk());
									realmResult.setUserPK(SMCclinic.realmUser.getUserPK());
									realmResult.setPart(item.getPartCode());
									realmResult.setIsUploaded(SMCclinic.TRUE);
									realmResult.setMeasuredDate(item.getMeasuredDate());
									realmResult.setTewl(item.getTewl());
									realmResult.setMoist(item.getMoist());
									realmResult.setSebum(item.getSebum());
									realmResult.setHumidity(item.getHumidity());
									realmResult.setTemperature(item.getTemperature());
									realmResult.setName(item.getPartName());
									realmResult.setType("3");
									if(item.getNote() != null){
										Log.d(LOG_TAG, "note is not null");
										realmResult.setNotePK(item.getNote().getNotePk());
										RealmNote realmNote = getRealmNote(item.getNote());
										realm.copyToRealmOrUpdate(realmNote);
									}
									results.add(realmResult);
								}
								r.setMeasureResults(results);
								realm.copyToRealmOrUpdate(r);

							}

						}else if(i instanceof Note){
							Log.d(LOG_TAG, ((Note) i).getNotePk());
							RealmNote realmNote = getRealmNote((Note)i);
							realmNote.setWhereis(1);
							realm.copyToRealmOrUpdate(realmNote);
						}else if(i instanceof Photo){
							Log.d(LOG_TAG, "PIC");
							RealmPicture realmPicture = getRealmPicture((Photo)i);
							realmPicture.setWhereis(2);
							realm.copyToRealmOrUpdate(realmPicture);
						}else if(i instanceof DailyCheckList){
							Log.d(LOG_TAG, "DailyCheckList");
							RealmCheckList realmCheckList = getRealmCheckList((DailyCheckList)i);
							realm.copyToRealmOrUpdate(realmCheckList);
						}
					}
					// The flag is cleared and the listener is told only after the commit, so a
					// listener that reads Realm in onConnectionFinish sees the new records.
					realm.commitTransaction();

					HttpConnectionHelper.isOnConnection = false;
					behavior.onConnectionFinish(intent);
				}else if(responseObj.getStatus() == 999){
					ErrorObj errorObj = responseObj.getErr();
					Intent intent = new Intent("CONNECTION_STATE_DOWNLOAD_DONE_FAILURE");
					behavior.onConnectionFinish(intent);
					HttpConnectionHelper.isOnConnection = false;
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				// loopj routes transport errors and non-2xx replies here. The sync date is
				// likewise left unchanged.
				isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_DOWNLOAD_FAILURE");
				behavior.onConnectionFinish(intent);
			}
		});
	}

	/**
	 * Runs in one of two modes, chosen only by whether operation is null. With an operation, it
	 * sends requestPk and numPhoto and hands back the key list the server returns; the operation's
	 * own value is never sent. Without one, it uploads itemList, then uses the server's reply to
	 * replace each local key with the server key and mark the local record as uploaded.
	 */
	public void smcUpload(final Activity activity_, ArrayList<Item> itemList,final @Nullable String operation, int numPhoto){
		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		final Intent intent = new Intent("CONNECTION_STATE_UPLOAD_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT")
				.registerSubtype(DailyCheckList.class, DailyCheckList.ITEM_TYPE);
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();
		String itemListJson;

		// In key-request mode no user or items are sent, so itemList is not read at all.
		if(operation != null) {
			params.add("operation", "requestPk");
			params.add("num_photo", Integer.toString(numPhoto));
		}else{
			// Each element carries the itemType tag added by the runtime adapter, so the server
			// can tell the kinds of item apart.
			itemListJson = gson.toJson(itemList);
			Log.d(LOG_TAG, Integer.toString(itemListJson.getBytes().length));

			params.add("user_pk", SMCclinic.realmUser.getUserPK());
			params.add("item", itemListJson);
		}

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, SMC_UPLOAD , params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {

				// Upload replies use ResponseObj, while downloads use ResponseObjForDownload,
				// which also carries lastUpdatedTime.
				ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
				Log.d(LOG_TAG, "RECEIVED_DATA = " + gson.toJson(responseObj));

				if(responseObj.getStatus() == 998){
					Intent intent = new Intent("CONNECTION_STATE_UPLOAD_DONE_SUCCESS");
					// In item mode, each returned item names its local record through getLocalPk.
					// That record is looked up and rewritten with the server's keys.
					if(operation == null) {
						Realm realm = Realm.getDefaultInstance();
						Type listType = new TypeToken<ArrayList<Item>>() {
						}.getType();
						Log.d(LOG_TAG, responseObj.getRes());
						ArrayList<Item> resultList = gson.fromJson(responseObj.getRes(), listType);
						// Any exception in the loop cancels the whole transaction and turns the
						// outcome into UPLOAD_DONE_FAILURE, so no local record is left half
						// updated. Examples are a server result list shorter than the local one,
						// or a check-list key that does not parse as a number.
						try {
							realm.beginTransaction();
							for (Item i : resultList) {
								if (i instanceof Measurement) {
									Log.d(LOG_TAG, "MRM");
									if (((Measurement) i).getType().equals("QUICK_SCAN")) {
										// Looked up by the local key. A record that is missing
										// locally is skipped silently.
										RealmResult r = realm.where(RealmResult.class).equalTo("resultPK", i.getLocalPk()).findFirst();
										if (r != null) {
											Log.d(LOG_TAG, "r is not null");
											r.setResultPK(((Measurement) i).getResult().get(0).getMeasurementResultPk());
											r.setMesurementPK(((Measurement) i).getMeasurementPk());
											r.setIsUploaded(SMCclinic.TRUE);
											if(((Measurement) i).getResult().get(0).getNote() != null) {
												// If the result already had a local note, both that
												// note and the link take the server's note key; if
												// that note is no longer stored, neither changes.
												// With no prior note, the server's note is stored
												// fresh and linked.
												if(r.getNotePK() != null){
													RealmNote n = realm.where(RealmNote.class).equalTo("notePK", r.getNotePK()).findFirst();
													if (n != null) {
														n.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
														r.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
													}
												}else{
													r.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
													RealmNote realmNote = getRealmNote(((Measurement) i).getResult().get(0).getNote());
													realm.copyToRealmOrUpdate(realmNote);
												}
											}
										}
									}else if (((Measurement) i).getType().equals("PRECISE_SCAN")) {
										RealmPreciseScan p = realm.where(RealmPreciseScan.class).equalTo("precisePK", i.getLocalPk()).findFirst();
										if(p != null){
											p.setPrecisePK(((Measurement) i).getMeasurementPk());
											p.setIsUploaded(SMCclinic.TRUE);
											// a pairs stored children with server results by
											// position. With three stored children, get(0), get(1)
											// and get(2) are read. The server must therefore
											// return at least as many results in the same order,
											// or get(a) throws and the catch below rolls back.
											int a = 0;
											for(RealmResult r : p.getMeasureResults()){
												r.setIsUploaded(SMCclinic.TRUE);
												r.setResultPK(((Measurement) i).getResult().get(a).getMeasurementResultPk());
												if(((Measurement) i).getResult().get(a).getNote() != null) {
													if(r.getNotePK() != null){
														RealmNote n = realm.where(RealmNote.class).equalTo("notePK", r.getNotePK()).findFirst();
														if (n != null) {
															n.setNotePK(((Measurement) i).getResult().get(a).getNote().getNotePk());
															r.setNotePK(((Measurement) i).getResult().get(a).getNote().getNotePk());
														}
													}else{
														r.setNotePK(((Measurement) i).getResult().get(a).getNote().getNotePk());
														RealmNote realmNote = getRealmNote(((Measurement) i).getResult().get(a).getNote());
														realm.copyToRealmOrUpdate(realmNote);
													}
												}
												a++;
											}
										}
									}
								} else if (i instanceof Note) {
									Log.d(LOG_TAG, "NOT");
									// Notes are matched on their local key and take the server
									// key. A photo found the same way keeps its key and only gets
									// the uploaded mark.
									RealmNote n = realm.where(RealmNote.class).equalTo("notePK", i.getLocalPk()).findFirst();
									if (n != null) {
										n.setNotePK(((Note) i).getNotePk());
										n.setIsUploaded(SMCclinic.TRUE);
									}
								} else if (i instanceof Photo) {
									Log.d(LOG_TAG, "PIC");
									RealmPicture picture = realm.where(RealmPicture.class).equalTo("photoPK", i.getLocalPk()).findFirst();
									if (picture != null) {
										picture.setIsUploaded(SMCclinic.TRUE);
									}
								} else if (i instanceof DailyCheckList) {
									Log.d(LOG_TAG, "DailyCheckList");
									// Check lists are matched within the current user and on an
									// integer key, so the local key must parse as an int. For
									// example, a local key of 17 finds the row whose
									// dailyCheckListPk is 17, and that row takes the server's
									// value.
									RealmCheckList checkList = realm.where(RealmCheckList.class)
											.equalTo("userPK", SMCclinic.realmUser.getUserPK())
											.equalTo("dailyCheckListPk", Integer.parseInt(i.getLocalPk()))
											.findFirst();
									if(checkList != null) {
										checkList.setDailyCheckListPk(((DailyCheckList) i).getDailyCheckListPk());
										checkList.setIsUploaded(SMCclinic.TRUE);
									}
								}
							}
							realm.commitTransaction();
						} catch (Exception e) {
							e.printStackTrace();
							// A failed commit also lands here, so the transaction is cancelled
							// only if it is still open.
							if (realm.isInTransaction()) realm.cancelTransaction();
							intent = new Intent("CONNECTION_STATE_UPLOAD_DONE_FAILURE");
						}
					}else {
						// In key-request mode, res is decoded as a raw ArrayList and passed on as
						// the PKLIST string-list extra.
						ArrayList<String> pkList = gson.fromJson(responseObj.getRes(), ArrayList.class);
						intent.putStringArrayListExtra("PKLIST", pkList);
					}
					HttpConnectionHelper.isOnConnection = false;

					behavior.onConnectionFinish(intent);
				}else if(responseObj.getStatus() == 999){
					ErrorObj errorObj = responseObj.getErr();
					Intent intent = new Intent("CONNECTION_STATE_UPLOAD_DONE_FAILURE");
					// Only four account-registration codes are copied into the
					// ERROR_TYPE_ACCOUNT_REGISTRATION extra. Any other error type or code produces
					// the failure action with no extra.
					if(errorObj.getErrorType().equals("ERROR_TYPE_ACCOUNT_REGISTRATION")){
						if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_ACCOUNT_EXIST")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_ACCOUNT_EXIST");
						}else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT");
						}else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_PASSWORD")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_INCORRECT_PASSWORD");
						}else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_FAIL_SENDMAIL")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_FAIL_SENDMAIL");
						}
					}
					HttpConnectionHelper.isOnConnection = false;
					behavior.onConnectionFinish(intent);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_UPLOAD_FAILURE");
				behavior.onConnectionFinish(intent);
			}
		});
	}

	/**
	 * Sends itemList as a modify operation. On success it finds the matching local records by the
	 * server keys in the reply and clears their isModified flags, so they no longer count as
	 * changed.
	 */
	public void smcUpdate(final Activity activity_, ArrayList<Item> itemList,final String operation){
		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		final Intent intent = new Intent("CONNECTION_STATE_UPDATE_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT")
				.registerSubtype(DailyCheckList.class, DailyCheckList.ITEM_TYPE);
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();

		String itemListJson = gson.toJson(itemList);

		params.add("operation", "modify");
		params.add("user_pk", SMCclinic.realmUser.getUserPK());
		params.add("item", itemListJson);

		AsyncHttpClient client = new AsyncHttpClient();
		Log.d(LOG_TAG, params.toString());
		client.post(context, SMC_UPDATE , params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, @NonNull byte[] response) {
				ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
				Log.d(LOG_TAG, "RECEIVED_DATA = " + gson.toJson(responseObj));

				if(responseObj.getStatus() == 998){
					Realm realm = Realm.getDefaultInstance();
					Type listType = new TypeToken<ArrayList<Item>>(){}.getType();
					Log.d(LOG_TAG, responseObj.getRes());
					ArrayList<Item> resultList = gson.fromJson(responseObj.getRes(), listType);
					realm.beginTransaction();
					for(Item i : resultList){
						if(i instanceof Measurement){
							Log.d(LOG_TAG, "MRM");
							if(((Measurement) i).getType().equals("QUICK_SCAN")){
								// Quick scans are found by the first result's server key, which is
								// the key smcUpload stored in resultPK.
								RealmResult r = realm.where(RealmResult.class).equalTo("resultPK", ((Measurement) i).getResult().get(0).getMeasurementResultPk()).findFirst();
								if(r != null){
									r.setIsModified(SMCclinic.FALSE);
								}
								if(r != null && ((Measurement) i).getResult().get(0).getNote() != null) {
									// The note branch runs only when r was found above.
									RealmNote n = realm.where(RealmNote.class).equalTo("notePK", r.getNotePK()).findFirst();
									if (n != null) {
										n.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
										r.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
									} else if (n == null) {
										r.setNotePK(((Measurement) i).getResult().get(0).getNote().getNotePk());
									}
								}
							}else if(((Measurement) i).getType().equals("PRECISE_SCAN")){
								// Precise scans are found by their measurement key. Their children
								// are paired with server results by position, so the server must
								// return at least as many results, in stored order.
								RealmPreciseScan p = realm.where(RealmPreciseScan.class).equalTo("precisePK", ((Measurement) i).getMeasurementPk()).findFirst();
								if(p != null) {
									int a = 0;
									for (RealmResult r : p.getMeasureResults()) {
										r.setIsModified(SMCclinic.FALSE);
										r.setResultPK(((Measurement) i).getResult().get(a).getMeasurementResultPk());
										// Unlike the quick-scan case, a note that is missing
										// locally leaves the child's notePK unchanged.
										if(((Measurement) i).getResult().get(a).getNote() != null) {
											RealmNote n = realm.where(RealmNote.class).equalTo("notePK", r.getNotePK()).findFirst();
											if (n != null) {
												n.setNotePK(((Measurement) i).getResult().get(a).getNote().getNotePk());
												r.setNotePK(((Measurement) i).getResult().get(a).getNote().getNotePk());
											}
										}
										a++;
									}
								}
							}

						}else if(i instanceof Note){
							Log.d(LOG_TAG, "NOT");
							RealmNote n = realm.where(RealmNote.class).equalTo("notePK", ((Note) i).getNotePk()).findFirst();
							if(n != null){
								n.setIsModified(SMCclinic.FALSE);
							}
						}else if(i instanceof Photo){
							// Photos and check lists are only logged here; their local flags stay
							// as they were.
							Log.d(LOG_TAG, "PIC");
						}else if(i instanceof DailyCheckList){
							Log.d(LOG_TAG, "DailyCheckList");
						}
					}
					realm.commitTransaction();

					Intent intent = new Intent("CONNECTION_STATE_UPDATE_DONE_SUCCESS");

					HttpConnectionHelper.isOnConnection = false;
					behavior.onConnectionFinish(intent);
				}else if(responseObj.getStatus() == 999){
					ErrorObj errorObj = responseObj.getErr();
					// Failure reporting reuses the upload failure action and the same
					// account-registration extras as smcUpload.
					Intent intent = new Intent("CONNECTION_STATE_UPLOAD_DONE_FAILURE");
					if(errorObj.getErrorType().equals("ERROR_TYPE_ACCOUNT_REGISTRATION")){
						if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_ACCOUNT_EXIST")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_ACCOUNT_EXIST");
						}else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_INCORRECT_ACCOUNT");
						}else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_INCORRECT_PASSWORD")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_INCORRECT_PASSWORD");
						}else if(errorObj.getErrorCode().equals("ACCOUNT_REGISTRATION_FAIL_SENDMAIL")){
							intent.putExtra("ERROR_TYPE_ACCOUNT_REGISTRATION", "ACCOUNT_REGISTRATION_FAIL_SENDMAIL");
						}
					}
					HttpConnectionHelper.isOnConnection = false;
					behavior.onConnectionFinish(intent);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_UPLOAD_FAILURE");
				behavior.onConnectionFinish(intent);
			}
		});
	}



	/**
	 * Registers a new user under account pk. On 998 the server's new user key goes into the pk
	 * extra of the success Intent; nothing is written to Realm here. The Fragment passed in must
	 * implement OnConnectionBehavior.
	 */
	public void smcUserCreate(final Fragment activity_, String pk, SMCUser user){
		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		Intent intent = new Intent("CONNECTION_STATE_REGISTRATION_USER_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT");
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();

		params.add("operation", "create");
		params.add("account_pk", pk);
		params.add("user", gson.toJson(user));
		AsyncHttpClient client = new AsyncHttpClient();
		Log.d("http", params.toString());
		client.post(context, SMC_USER , params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Any exception while decoding, such as a body that is not JSON, is reported as a
				// registration failure instead of escaping the callback.
				try{
					ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
					Log.d(LOG_TAG, "RECEIVED_DATA = " + gson.toJson(responseObj));

					if(responseObj.getStatus() == 998){
						SMCUser responseUser = gson.fromJson(responseObj.getRes(), SMCUser.class);
						Log.d(LOG_TAG, "RECEIVED_DATA User = " + gson.toJson(responseUser));
						Log.d(LOG_TAG, "RECEIVED_DATA userPk = " + responseUser.getUserPk());
						Intent intent = new Intent("CONNECTION_STATE_REGISTRATION_USER_DONE_SUCCESS");
						intent.putExtra("pk",responseUser.getUserPk());

						behavior.onConnectionFinish(intent);
					}else if(responseObj.getStatus() == 999){
						Intent intent = new Intent("CONNECTION_STATE_REGISTRATION_USER_FAILURE");
						behavior.onConnectionFinish(intent);
					}
				}catch (Exception e){
					Intent intent = new Intent("CONNECTION_STATE_REGISTRATION_USER_FAILURE");
					behavior.onConnectionFinish(intent);
				}

				// Cleared after the listener has run on every path through the try above.
				HttpConnectionHelper.isOnConnection = false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_REGISTRATION_USER_FAILURE");
				behavior.onConnectionFinish(intent);
			}
		});
	}

	/**
	 * Fetches all users of account pk and stores them in Realm through tosmcUser. The write
	 * transaction is opened here because tosmcUser creates and edits managed objects.
	 */
	public void smcUserRead(final Fragment activity_, String pk){
		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		Intent intent = new Intent("CONNECTION_STATE_READ_USER_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT");
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();

		params.add("operation", "read");
		params.add("account_pk", pk);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, SMC_USER , params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try{
					ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
					Log.d(LOG_TAG, "RECEIVED_DATA = " + gson.toJson(responseObj));

					if(responseObj.getStatus() == 998){
						Type listType = new TypeToken<ArrayList<SMCUser>>(){}.getType();
						ArrayList<SMCUser> readUsers = gson.fromJson(responseObj.getRes(), listType);
						Log.d(LOG_TAG, "RECEIVED_DATA Read Users = " + gson.toJson(readUsers));
						Realm realm = Realm.getDefaultInstance();
						// tosmcUser gets its own default instance on this same thread, and that
						// instance shares this transaction, so begin and commit must stay around
						// the call.
						realm.beginTransaction();
						tosmcUser(readUsers);
						realm.commitTransaction();

						Intent intent = new Intent("CONNECTION_STATE_READ_USER_DONE_SUCCESS");
						behavior.onConnectionFinish(intent);
					}
				}catch (Exception e){

				}

				HttpConnectionHelper.isOnConnection = false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_READ_USER_FAILURE");
				behavior.onConnectionFinish(intent);
			}
		});
	}

	/**
	 * Sends the given users as one JSON array under the update operation and reports only success
	 * or failure. Realm is not touched.
	 */
	public void smcUserUpdate(final Fragment activity_,  ArrayList<SMCUser> users){

		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		Intent intent = new Intent("CONNECTION_STATE_CHANGE_USER_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT");
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();


		params.add("operation", "update");
		params.add("user", gson.toJson(users));
		Log.d("http", params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, SMC_USER, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				try{
					ResponseObj responseObj = gson.fromJson(new String(response), ResponseObj.class);
					Log.d(LOG_TAG, "RECEIVED_DATA = " + gson.toJson(responseObj));

					if(responseObj.getStatus() == 998){
						Intent intent = new Intent("CONNECTION_STATE_CHANGE_USER_DONE_SUCCESS");
						behavior.onConnectionFinish(intent);
					}else if(responseObj.getStatus() == 999){
						Intent intent = new Intent("CONNECTION_STATE_CHANGE_USER_FAILURE");
						behavior.onConnectionFinish(intent);
					}
				}catch (Exception e){
					Intent intent = new Intent("CONNECTION_STATE_CHANGE_USER_FAILURE");
					behavior.onConnectionFinish(intent);
				}


				HttpConnectionHelper.isOnConnection = false;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_CHANGE_USER_FAILURE");
				behavior.onConnectionFinish(intent);
			}
		});
	}

	/**
	 * Sends the user keys as a JSON array string in user_pk; for example, a list of p1 and p2
	 * becomes ["p1","p2"]. Local RealmUser rows are not removed here.
	 */
	public void smcUserDelete(final Fragment activity_, ArrayList<String> userPk){
		isOnConnection = true;
		behavior = (OnConnectionBehavior)activity_;
		Intent intent = new Intent("CONNECTION_STATE_DELETE_USER_START");
		behavior.onConnectionStart(intent);

		RequestParams params = new RequestParams();
		RuntimeTypeAdapterFactory<Item> runtimeTypeAdapterFactory = RuntimeTypeAdapterFactory.of(Item.class, "itemType")
				.registerSubtype(Photo.class, "PIC")
				.registerSubtype(Measurement.class, "MRM")
				.registerSubtype(Note.class, "NOT");
		final Gson gson = new GsonBuilder()
				.setDateFormat("yyyy-MM-dd HH:mm:ss Z")
				.registerTypeAdapterFactory(runtimeTypeAdapterFactory)
				.create();

		params.add("operation", "delete");
		params.add("user_pk", gson.toJson(userPk));
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(context, SMC_USER, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				// Only status 998 in the body is a successful delete; any other body is a failure.
				HttpConnectionHelper.isOnConnection = false;
				Intent intent = new Intent("CONNECTION_STATE_DELETE_USER_FAILURE");
				try{
					if(gson.fromJson(new String(response), ResponseObj.class).getStatus() == 998)
						intent = new Intent("CONNECTION_STATE_DELETE_USER_DONE_SUCCESS");
				}catch (Exception e){
				}
				behavior.onConnectionFinish(intent);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
				Intent intent = new Intent("CONNECTION_STATE_DELETE_USER_FAILURE");
				behavior.onConnectionFinish(intent);
				isOnConnection = false;
			}
		});
	}


	/**
	 * Upserts each SMCUser into RealmUser by userPK, creating a managed object when none matches,
	 * links each one to the current account, and returns the written objects. It must run inside a
	 * write transaction on the default Realm, because createObject and the setters require one. An
	 * existing user gets every field overwritten, and its guide, last sync date, selection and
	 * order are reset just as for a new user.
	 */
	public RealmList<RealmUser> tosmcUser(ArrayList<SMCUser> userList){
		Log.d(LOG_TAG, "RealmUser start");
		RealmList<RealmUser> listUser = new RealmList<>();
		Realm realm = Realm.getDefaultInstance();

		try{
			for(SMCUser u : userList){
				Log.d(LOG_TAG, "toRealmUser ing");
				RealmUser obj = realm.where(RealmUser.class).equalTo("userPK", u.getUserPk()).findFirst();
				// Both branches set the same fields; only where obj comes from differs.
				if(obj == null) {
					obj = realm.createObject(RealmUser.class);
					obj.setUserPK(u.getUserPk());
					obj.setGender(Integer.toString(u.getDetail().getGender()));
					obj.setUserName(u.getName());
					// The account key comes from the signed-in account, not from the server user.
					obj.setAccountPK(SMCclinic.realmAccount.getAccountPK());

					if (u.getBirthday() != null) {
						SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);

						obj.setBirth(sdf.format(u.getDetail().getbDay()));
					}

					obj.setGuide(true);
					// Resets the download start point, so this user's next smcDownload asks the
					// server for items from SMCclinic.START_DATE onwards.
					obj.setLastSyncDate(SMCclinic.START_DATE);
					obj.setIsSelected(0);
					obj.setOrder(0);


					// The input user's own history list is extended with one entry built from the
					// detail's duration and severity before it is stored, so the SMCUser passed in
					// is changed as well.
					u.getDetail().getHistories().add(new SMCDiseaseHistory(u.getDetail().getDiseaseDuration(), u.getDetail().getDiseaseSeverity(), 4));
					obj.setHistorys(u.getDetail().getHistories());

					SMCclinic.realmAccount.addRealmUser(obj);
					listUser.add(obj);
				}else{
					obj.setUserPK(u.getUserPk());
					obj.setGender(Integer.toString(u.getDetail().getGender()));
					obj.setUserName(u.getName());
					obj.setAccountPK(SMCclinic.realmAccount.getAccountPK());

					if (u.getBirthday() != null) {
						SimpleDateFormat sdf = new SimpleDateFormat(SMCclinic.BIRTH_FORMAT);

						obj.setBirth(sdf.format(u.getDetail().getbDay()));
					}

					obj.setGuide(true);
					obj.setLastSyncDate(SMCclinic.START_DATE);
					obj.setIsSelected(0);
					obj.setOrder(0);


					u.getDetail().getHistories().add(new SMCDiseaseHistory(u.getDetail().getDiseaseDuration(), u.getDetail().getDiseaseSeverity(), 4));
					obj.setHistorys(u.getDetail().getHistories());

					SMCclinic.realmAccount.addRealmUser(obj);
					listUser.add(obj);
				}
			}
		}catch (Exception e){
			// An exception stops the loop at that user. Users already written stay in the
			// transaction and in the returned list, and the remaining users are skipped.
			e.printStackTrace();
		}
		Log.d(LOG_TAG, "toRealmUser end" + realm.where(RealmUser.class).findAll().size() + SMCclinic.realmAccount.getRealmUsers().size());
		return listUser;
	}

	/**
	 * Copies a server DailyCheckList into a new unmanaged RealmCheckList for copyToRealmOrUpdate.
	 * The copy is marked uploaded and unmodified, and it is owned by the current user rather than
	 * by any user named in the data.
	 */
	public RealmCheckList getRealmCheckList(DailyCheckList dailyCheckList){
		RealmCheckList realmCheckList = new RealmCheckList();

		realmCheckList.setDailyCheckListPk(dailyCheckList.getDailyCheckListPk());
		realmCheckList.setIsUploaded(SMCclinic.TRUE);
		realmCheckList.setFlareUp(dailyCheckList.getFlareUp());
		realmCheckList.setGeneratedDate(dailyCheckList.getGeneratedDate());
		realmCheckList.setRepresentativeDate(dailyCheckList.getRepresentativeDate());
		realmCheckList.setIsModified(SMCclinic.FALSE);
		realmCheckList.setMoisturizer(dailyCheckList.getMoisturizer());
		realmCheckList.setProtopic(dailyCheckList.getProtopic());
		realmCheckList.setSteroidCream(dailyCheckList.getSteroidCream());
		realmCheckList.setSteroidPill(dailyCheckList.getSteroidPill());
		realmCheckList.setUserPK(SMCclinic.realmUser.getUserPK());

		// Moisturizer names are copied only when present; otherwise the new object keeps its
		// default value.
		if(dailyCheckList.getMoisturizerNames() != null)
			realmCheckList.setMoisturizerNames(dailyCheckList.getMoisturizerNames());

		return realmCheckList;
	}

}
