/*
 * Lets the user create or edit a note made of a comment, tags and pictures, and stores it with
 * Realm. The fragment's arguments set the mode: one argument (the previous screen) starts a new
 * note, and two (note key plus previous screen) load an existing note into the views. The tag
 * group and the picture grid each keep an add item at their end, and the save code leaves that
 * item out. Saving is routed by the static PREV_FRAGMENT to save() or savePrecise(), which write
 * the note in a Realm transaction; moveToInternal then copies picked content pictures into app
 * files. Pictures arrive through the source picker, the camera or gallery activity and
 * onActivityResult.
 */
package com.obtetro.smcclinical.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obtetro.smcclinical.MainActivity;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.realm.RealmDeletePicture;
import com.obtetro.smcclinical.realm.RealmNote;
import com.obtetro.smcclinical.realm.RealmPicture;
import com.obtetro.smcclinical.realm.RealmRecentTag;
import com.obtetro.smcclinical.realm.RealmTag;
import com.obtetro.smcclinical.utils.picture.PictureViewAdapter;
import com.obtetro.smcclinical.utils.picture.PictureViewItem;
import com.obtetro.smcclinical.utils.tag.OnTagClickListener;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the callback target for TagAddFragment, for the picture adapter's add, delete and item
 * clicks, and for the picture source picker's three choices.
 */
public class NoteFragment extends Fragment implements View.OnClickListener,
		TagAddFragment.OnTagAddListener,
		PictureViewAdapter.OnPictureItemClickListener,
		PictureSourcePickFragment.OnPictureSourcePickListener
{
	/**
	 * Used as the log tag, as the tag handed to MainActivity.setCurrentFragment, and as the caller
	 * tag given to PictureSourcePickFragment and PictureViewFragment.
	 */
	public static final String FRAGMENT_TAG = "NoteFragment";
	/**
	 * Argument key under which noteviewInstance stores the key of the note to edit; onCreate reads
	 * it back into pk.
	 */
	public static final String NOTE_PK = "NOTE_COMMENT";
	public static final String PREV_FRAGMENT_TAG = "PREV_FRAGMENT_TAG";
	public static final String ACTION_NOTE_PK = "ACTION_NOTE_PK";
	/**
	 * Request codes that onActivityResult compares to tell a gallery result from a camera result.
	 */
	public static final int REQ_GALLERY_CODE = 100;
	public static final int REQ_CAMERA_CODE = 101;

	/**
	 * Implemented by the fragments found under the tags "QuickScanFragment" and
	 * "PreciseResultFragment"; onClick casts them to this type and passes the saved note key.
	 */
	interface OnNoteSaveListener
	{
		void onNoteSave(String notePK);
	}

	/**
	 * Request code passed to requestPermissions in onAddButtonClick.
	 */
	public static final int GPSKIN_WRITE_EXTERNAL_STORAGE_PERMISSION = 200;

	/**
	 * Null for a new note until save() or savePrecise() assigns a bare millisecond string; when
	 * editing it holds the full key such as "NOTE1500000000000".
	 */
	@Nullable
	String pk;
	/**
	 * Static, so it holds the value from the most recent onCreate; it picks the back and save
	 * navigation and the whereis value that save() writes.
	 */
	@Nullable
	public static String PREV_FRAGMENT = null;
	/**
	 * MediaStore row created just before the camera starts; onActivityResult falls back to it when
	 * the result carries no URI.
	 */
	public Uri captureUri = null;

	View dim;
	/**
	 * Replaced by the list from TagAddFragment and upserted with copyToRealmOrUpdate when the note
	 * is saved.
	 */
	RealmList<RealmRecentTag> recentTags;
	/**
	 * Holds one record per deleted picture that had a URI; it is written to Realm only when the
	 * note is saved.
	 */
	RealmList<RealmDeletePicture> deletePictures;
	TextView noteNavigationBackBtn;
	TextView noteNavigationSaveBtn;
	EditText noteContentComment;
	TagViewGroup noteContentTagViewGroup;
	RecyclerView notePictureViewLayout;
	PictureViewAdapter pictureAdapter;
	ImageView noteTestImgView;

	boolean isEdit = false;
	Date d;

	RelativeLayout noteLayout;

	/**
	 * Evaluated when the fragment object is constructed, so SMCclinic.realmAccount and
	 * SMCclinic.realmUser must already be non-null at that point.
	 */
	@NonNull
	String bucketName = "gpskin-picture-storage/" + SMCclinic.realmAccount.getAccountPK() + "/" + SMCclinic.realmUser.getUserPK();

	/**
	 * Puts exactly one argument in the bundle, which onCreate treats as the new-note case.
	 */
	@NonNull
	public static NoteFragment newInstance(String previousFragment) {
		Bundle args = new Bundle();
		NoteFragment fragment = new NoteFragment();
		args.putString(PREV_FRAGMENT_TAG, previousFragment);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Static screen name sent to Analytics; a new-note instance reports whatever value the field
	 * holds at that moment, which may have been left by an earlier call.
	 */
	@NonNull
	public static String name = "Note";

	/**
	 * Puts two arguments in the bundle, which onCreate treats as the edit case.
	 */
	@NonNull
	public static NoteFragment noteviewInstance(String notePK, String previousFragment){
		Bundle args = new Bundle();
		NoteFragment fragment = new NoteFragment();
		args.putString(NOTE_PK, notePK);
		args.putString(PREV_FRAGMENT_TAG, previousFragment);
		fragment.setArguments(args);
		name = "NoteResult";
		return fragment;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Argument count picks the mode: two means an existing note, one means a new note, and any
		// other count leaves pk and PREV_FRAGMENT unchanged.
		if(getArguments().size() == 2){
			pk = getArguments().getString(NOTE_PK);
			name = "NoteResultView";
			SMCclinic application = (SMCclinic) getActivity().getApplication();
			Tracker mTracker = application.getDefaultTracker();
			// The account key is set as the user id before the screen-view hit is sent, so the hit
			// is attributed to that account.
			mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
			mTracker.setScreenName(name);
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			PREV_FRAGMENT = getArguments().getString(PREV_FRAGMENT_TAG);
		}else if(getArguments().size() == 1) {
			SMCclinic application = (SMCclinic) getActivity().getApplication();
			Tracker mTracker = application.getDefaultTracker();
			mTracker.set("&uid", SMCclinic.realmAccount.getAccountPK());
			mTracker.setScreenName(name);
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			PREV_FRAGMENT = getArguments().getString(PREV_FRAGMENT_TAG);
		}

	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_note, container, false);

		((MainActivity)getActivity()).setCurrentFragment(FRAGMENT_TAG);
		// Each view creation starts these lists empty, so only changes made in the current view
		// are written on save.
		recentTags = new RealmList<>();
		deletePictures = new RealmList<>();

		pictureAdapter = new PictureViewAdapter(this);

		dim = view.findViewById(R.id.dim);
		noteLayout = (RelativeLayout) view.findViewById(R.id.noteLayout);

		Log.d(FRAGMENT_TAG, PREV_FRAGMENT);
		noteNavigationBackBtn = (TextView) view.findViewById(R.id.noteNavigationBackBtn);
		noteNavigationSaveBtn = (TextView) view.findViewById(R.id.noteNavigationSaveBtn);
		noteContentComment = (EditText) view.findViewById(R.id.noteContentCommentEd);
		noteTestImgView = (ImageView) view.findViewById(R.id.noteTestImgView);
		notePictureViewLayout = (RecyclerView) view.findViewById(R.id.notePictureViewLayout);
		noteContentTagViewGroup = (TagViewGroup) view.findViewById(R.id.noteContentTagViewGroup);

		// Four columns match the four-item limit that addPictureAddBtn keeps.
		notePictureViewLayout.setLayoutManager(new GridLayoutManager(getContext(), 4));
		notePictureViewLayout.setAdapter(pictureAdapter);

		// pk is non-null here only on the two-argument route, so only an existing note is loaded.
		if (pk != null) {
			LoadData();
			isEdit = true;
		}

		// The add items are appended after the loaded tags and pictures, so each one sits last;
		// the save code relies on that order when it leaves the last item out.
		addTagAddBtn(noteContentTagViewGroup);
		addPictureAddBtn(pictureAdapter);

		noteNavigationBackBtn.setOnClickListener(this);
		noteNavigationSaveBtn.setOnClickListener(this);

		return view;
	}

	/**
	 * Looks up the note by pk and the current user's key; if none matches, the views stay empty.
	 * Each stored picture becomes a URL item (no URI), a URI-plus-URL item (both), or a URI item
	 * (URI only).
	 */
	public void LoadData()
	{
		Realm realm = Realm.getDefaultInstance();
		RealmNote n = realm.where(RealmNote.class).equalTo("notePK", pk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
		if (n != null)
		{
			ArrayList<TagViewItem> tags = new ArrayList<>();
			ArrayList<PictureViewItem> pictureViewItems = new ArrayList<>();
			for (RealmTag t : n.getRealmTags()) {
				tags.add(getNewTagItem(t.getValue(), true));
			}
			for(RealmPicture p : n.getRealmPictures()){
				if(p.getUri() == null) {
					pictureViewItems.add(new PictureViewItem(p.getUrl(), true, PictureViewAdapter.VIEW_TYPE_NOTE_PICTURE));
				}else{
					if(p.getUrl() != null){
						// A picture with both a URI and a URL is rebuilt with item type 1 and
						// keeps its URL next to the parsed URI.
						pictureViewItems.add(new PictureViewItem(Uri.parse(p.getUri()), true, 1, p.getUrl()));
					}
					else
					{
						pictureViewItems.add(new PictureViewItem(Uri.parse(p.getUri()), true, PictureViewAdapter.VIEW_TYPE_NOTE_PICTURE));
					}
				}
			}
			d = n.getDate();
			pictureAdapter.setPictureViewItems(pictureViewItems);
			noteContentTagViewGroup.addTags(tags);
			noteContentComment.setText(n.getComment());

		}
	}

	/**
	 * Get new tag item
	 *
	 * @param text
	 * 		Text of new tag
	 * @param isEditMode
	 * 		Is in edit mode
	 *
	 * @return The new tag item
	 */
	@NonNull
	private TagViewItem getNewTagItem(String text, boolean isEditMode) {
		TagViewItem tag = new TagViewItem();
		tag.isDeletable = isEditMode;
		tag.text = text;
		tag.tagTextSize = 14.4f;

		// setting the shape of tag
		tag.background = getContext().getResources().getDrawable(R.drawable.tag_item_bg);

		tag.isAddBtn = false;
		tag.id = 1;

		return tag;
	}

	/**
	 * Add the tag add button to the specified tag view group
	 *
	 * @param tagViewGroup
	 * 		The tag view group
	 */
	private void addTagAddBtn(@NonNull TagViewGroup tagViewGroup) {
		TagViewItem tag = new TagViewItem();

		// setting the shape of tag
		tag.background = getContext().getResources().getDrawable(R.drawable.tag_item_add_btn);

		tag.isAddBtn = true;
		tag.id = 0;
		tagViewGroup.addTag(tag);

		tagViewGroup.setOnTagClickListener(new OnTagClickListener() {
			@Override
			public void onTagClick(int position, @NonNull TagViewItem tag) {
				if (tag.id == 0) {
					Log.d(FRAGMENT_TAG, "add tag btn clicked");
					// The add item is removed before getTagValue is read, so TagAddFragment
					// receives only real tag values; it is appended again right after.
					deleteTagAddBtn(noteContentTagViewGroup);
					// The cast requires getTagValue to return an ArrayList at run time.
					TagAddFragment fragment = TagAddFragment.tagAddInstance((ArrayList<String>)noteContentTagViewGroup.getTagValue());
					getFragmentManager().beginTransaction().add(R.id.mainContentLayout, fragment, "TagAddFragment").commit();
					addTagAddBtn(noteContentTagViewGroup);
				}
			}
		});
	}


	/**
	 * Delete the tag add button from the specified tag view group
	 *
	 * @param tagViewGroup
	 * 		The tag view group
	 */
	private void deleteTagAddBtn(@NonNull TagViewGroup tagViewGroup) {
		if (isTagAddBtnExist(tagViewGroup)) {
			tagViewGroup.remove(getTagAddBtnPosition(tagViewGroup));
		}
	}

	/**
	 * Check whether the tag add button in the tag view group
	 *
	 * @param tagViewGroup
	 * 		The tag view group
	 *
	 * @return Whether the tag add button is exist
	 */
	private boolean isTagAddBtnExist(@NonNull TagViewGroup tagViewGroup) {
		boolean isExist = false;

		for (TagViewItem item : tagViewGroup.getTags()) {
			if (item.id == 0) {
				isExist = true;
			}
		}

		return isExist;
	}

	/**
	 * Get the position of tag add button in the tag view group
	 *
	 * @param tagViewGroup
	 * 		The tag view group
	 *
	 * @return The position of tag add button
	 */
	private int getTagAddBtnPosition(@NonNull TagViewGroup tagViewGroup) {
		int position = 0;
		for (TagViewItem item : tagViewGroup.getTags()) {
			if (item.id == 0) {
				break;
			}
			position++;
		}

		return position;
	}

	/**
	 * Back hides the keyboard, then either replaces the content with a new HomeFragment or removes
	 * this fragment, and finally marks PREV_FRAGMENT as current in MainActivity.
	 */
	@Override
	public void onClick(@NonNull View v) {
		if (v.getId() == noteNavigationBackBtn.getId()) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			if(getActivity().getCurrentFocus() != null){
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			}

			if("HomeFragment".equals(PREV_FRAGMENT)) {
				getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment").commit();
				((MainActivity)getActivity()).setCurrentFragment("HomeFragment");
			}else{
				getFragmentManager().beginTransaction().remove(this).commit();
			}
			// setting a current reference fragment tag
			((MainActivity) getActivity()).setCurrentFragment(PREV_FRAGMENT);
		}

		if (v.getId() == noteNavigationSaveBtn.getId()) {
			// A note counts as empty when the trimmed comment is blank, the tag group holds one
			// item (the add item) and the picture list holds one item (its add item); such a note
			// is not saved and an alert is shown instead.
			if ((noteContentComment.getText().toString().trim().isEmpty()) &&
					(noteContentTagViewGroup.getTags().size() == 1) &&
					(pictureAdapter.getPictureViewItems().size() == 1)) {
				SMCclinic.showAlert(getActivity(),
						getResources().getString(R.string.GPSkinNotification),
						getResources().getString(R.string.needComment),
						getResources().getString(R.string.buttonConfirm),
						null);
			} else {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(getActivity().getCurrentFocus() != null){
					imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
				}

				// save() must run before onNoteSave, because on this route it rewrites pk to the
				// "NOTE"-prefixed key that the listener receives.
				if("QuickScanFragment".equals(PREV_FRAGMENT)) {
					save();
					OnNoteSaveListener listener = (OnNoteSaveListener) getFragmentManager().findFragmentByTag("QuickScanFragment");
					listener.onNoteSave(pk);
					getFragmentManager().beginTransaction().remove(this).commit();
					((MainActivity)getActivity()).setCurrentFragment("QuickScanFragment");
				}else if("HomeFragment".equals(PREV_FRAGMENT)){
					save();
					getFragmentManager().beginTransaction().replace(R.id.mainContentLayout, new HomeFragment(), "HomeFragment").commit();
					((MainActivity)getActivity()).setCurrentFragment("HomeFragment");
				}else if("PreciseResultFragment".equals(PREV_FRAGMENT)){
					OnNoteSaveListener listener = (OnNoteSaveListener) getFragmentManager().findFragmentByTag("PreciseResultFragment");
					listener.onNoteSave(savePrecise());
					getFragmentManager().beginTransaction().remove(this).commit();
					((MainActivity)getActivity()).setCurrentFragment("PreciseResultFragment");
				}


			}
		}
	}

	@Override
	public void onTagAddedFromInputField(List<TagViewItem> tags, RealmList<RealmRecentTag> list)
	{
		// The input hands back the whole list, so it replaces the tags shown (addTags appends).
		noteContentTagViewGroup.removeAllTags();
		noteContentTagViewGroup.addTags(tags);
		// The add item is appended again after the new tags so it stays last.
		addTagAddBtn(noteContentTagViewGroup);
		recentTags = list;
	}

	/**
	 * Removing the add item and appending it again keeps the new tag ahead of it.
	 */
	@Override
	public void onTagAddedFromHistoryList(String tag)
	{
		deleteTagAddBtn(noteContentTagViewGroup);
		noteContentTagViewGroup.addTag(getNewTagItem(tag, true));
		addTagAddBtn(noteContentTagViewGroup);
	}

	/**
	 * Writes the note in one Realm transaction, then runs moveToInternal once the transaction has
	 * ended. For a new note, a time of 1500000000000 gives pk "1500000000000", notePK
	 * "NOTE1500000000000" and tag keys "TAG1500000000000" plus the index. When editing,
	 * substring(4) drops the first four characters, the "NOTE" prefix, to get the time part, and
	 * all stored tags and pictures are deleted and then rebuilt from the views.
	 */
	public void save()
	{
		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(new Realm.Transaction()
		{
			@Override
			public void execute(@NonNull Realm realm)
			{
				String comment = noteContentComment.getText().toString().trim();
				List<TagViewItem> tags = noteContentTagViewGroup.getTags();

				RealmNote realmNote;
				Date d = SMCclinic.getCurrentTime();
				String time;
				String notePK;
				if (pk == null)
				{
					realmNote = realm.createObject(RealmNote.class);
					pk = Long.toString(d.getTime());
					time = pk;
					notePK = "NOTE" + pk;
					// SMCclinic.position is reset only when a new note is created.
					SMCclinic.position = 0;
					Log.d(FRAGMENT_TAG, "position = " + SMCclinic.position);
				}
				else
				{
					notePK = pk;
					time = pk.substring(4);
					realmNote = realm.where(RealmNote.class).equalTo("notePK", pk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
					realmNote.getRealmTags().deleteAllFromRealm();
					realmNote.getRealmPictures().deleteAllFromRealm();
					realmNote.setIsModified(SMCclinic.TRUE);
				}

				List<PictureViewItem> pictures = pictureAdapter.getPictureViewItems();

				// tagSize and pictureSize count the trailing add item, 1 or 0, so the loops below
				// skip it.
				int tagSize = 1;
				int pictureSize = 1;
				if(!isTagAddBtnExist(noteContentTagViewGroup)){
					tagSize = 0;
				}

				// The picture list always ends with either the add-button item (item type 0) or,
				// when four pictures are present, a real picture; any other type on the last item
				// means no add button, so every item is saved.
				if(pictures.get(pictures.size() -1).getItemType() != PictureViewAdapter.VIEW_TYPE_ADD_BUTTON) {
					pictureSize = 0;
				}


				// Saves the first size - tagSize tags, which works only because the add item is
				// last; the fourth RealmTag argument is pk, which is still the bare time for a new
				// note.
				for (int i = 0; (tags.size() - tagSize) > i; i++) {
					TagViewItem t = tags.get(i);
					realmNote.getRealmTags().add(new RealmTag("TAG" + time + i, t.text, notePK, pk));
				}

				// A URL-only item is saved as a URL record, and an item with neither a URI nor a
				// URL is skipped. Keys use the list index, so skipping item 1 of three leaves keys
				// ending in 0 and 2.
				for(int j = 0; pictures.size() - pictureSize > j; j++)
				{
					PictureViewItem p = pictures.get(j);
					if(p.getPictureUri() == null)
					{
						if(p.getUrl() != null)
						{
							realmNote.getRealmPictures().add(new RealmPicture("PHOTO" + time + j, notePK, null, p.getUrl(), 1, d, SMCclinic.FALSE));
						}
					}
					else
					{
						realmNote.getRealmPictures().add(new RealmPicture("PHOTO" + time + j, notePK, p.getPictureUri().toString(), 1, d, SMCclinic.FALSE));
					}
				}

				realmNote.setComment(comment);

				// pk equals notePK only when editing, since a new note's pk is still the bare
				// time; so this branch picks modified versus newly created.
				if (pk.equals(notePK))
				{
					realmNote.setModifiedDate(d);
					realmNote.setIsModified(SMCclinic.TRUE);
					Log.d(FRAGMENT_TAG, "NOTE Modified");
				}
				else
				{
					realmNote.setDate(d);
					realmNote.setIsUploaded(SMCclinic.FALSE);
				}

				// PREV_FRAGMENT must be non-null here. A note saved from home gets whereis 1 and
				// keeps the bare pk; a note saved from quick scan gets whereis 0 and pk is set to
				// the prefixed key.
				if(PREV_FRAGMENT.equals("HomeFragment"))
				{
					realmNote.setWhereis(1);
				}
				else if(PREV_FRAGMENT.equals("QuickScanFragment"))
				{
					realmNote.setWhereis(0);
					pk = notePK;
				}

				realmNote.setUserPK(SMCclinic.realmUser.getUserPK());
				realmNote.setNotePK(notePK);

				// Collected recent tags and deletion records are upserted in the same transaction
				// as the note.
				realm.copyToRealmOrUpdate(recentTags);
				realm.copyToRealmOrUpdate(deletePictures);
			}
		});

		moveToInternal();

	}

	/**
	 * Same steps as save() except that whereis is fixed at 0 and a note with a single tag item, a
	 * single picture item and an empty comment is deleted before commit. The return adds "NOTE"
	 * only when pk lacks "NOT", so a new note's "1500000000000" comes back as "NOTE1500000000000".
	 */
	@Nullable
	public String savePrecise() {

		Realm realm = Realm.getDefaultInstance();
		realm.executeTransaction(new Realm.Transaction()
		{
			@Override
			public void execute(@NonNull Realm realm)
			{
				String comment = noteContentComment.getText().toString().trim();
				List<TagViewItem> tags = noteContentTagViewGroup.getTags();

				RealmNote realmNote;
				Date d = SMCclinic.getCurrentTime();
				String time;
				String notePK;
				if (pk == null)
				{
					Log.d(FRAGMENT_TAG, "Create note");
					realmNote = realm.createObject(RealmNote.class);
					pk = Long.toString(d.getTime());
					time = pk;
					notePK = "NOTE" + pk;
					Log.d(FRAGMENT_TAG, notePK);
				}
				else
				{
					Log.d(FRAGMENT_TAG, "Modify note");
					Log.d(FRAGMENT_TAG, pk);
					notePK = pk;
					time = pk.substring(4);
					realmNote = realm.where(RealmNote.class).equalTo("notePK", pk).equalTo("userPK", SMCclinic.realmUser.getUserPK()).findFirst();
					realmNote.getRealmTags().deleteAllFromRealm();
					realmNote.getRealmPictures().deleteAllFromRealm();
					Log.d(FRAGMENT_TAG, notePK);
				}

				List<PictureViewItem> pictures = pictureAdapter.getPictureViewItems();

				int tagSize = 1;
				int pictureSize = 1;
				if(!isTagAddBtnExist(noteContentTagViewGroup)){
					tagSize = 0;
				}

				if(pictures.get(pictures.size() -1).getItemType() != PictureViewAdapter.VIEW_TYPE_ADD_BUTTON) {
					pictureSize = 0;
				}


				for (int i = 0; (tags.size() - tagSize) > i; i++) {
					TagViewItem t = tags.get(i);
					realmNote.getRealmTags().add(new RealmTag("TAG" + time + i, t.text, notePK, pk));
				}

				for(int j = 0; pictures.size() - pictureSize > j; j++)
				{
					PictureViewItem p = pictures.get(j);
					if(p.getPictureUri() == null)
					{
						if(p.getUrl() != null)
						{
							realmNote.getRealmPictures().add(new RealmPicture("PHOTO" + time + j, notePK, null, p.getUrl(), 1, d, SMCclinic.FALSE));
						}
					}
					else
					{
						realmNote.getRealmPictures().add(new RealmPicture("PHOTO" + time + j, notePK, p.getPictureUri().toString(), 1, d, SMCclinic.FALSE));
					}
				}

				realmNote.setWhereis(0);
				realmNote.setComment(comment);

				if (pk.equals(notePK))
				{
					realmNote.setModifiedDate(d);
					realmNote.setIsModified(SMCclinic.TRUE);
					Log.d(FRAGMENT_TAG, "NOTE Modified");
				}
				else
				{
					realmNote.setDate(d);
					realmNote.setIsUploaded(SMCclinic.FALSE);
				}
				realmNote.setUserPK(SMCclinic.realmUser.getUserPK());
				realmNote.setNotePK(notePK);
				if(tags.size() == 1 && pictures.size() == 1 && comment.isEmpty())
				{
					Log.d(FRAGMENT_TAG, "note is null");
					realmNote.deleteFromRealm();
				}else{
					realm.copyToRealmOrUpdate(recentTags);
					realm.copyToRealmOrUpdate(deletePictures);
				}
			}
		});

		moveToInternal();

		return pk.contains("NOT") ? pk : "NOTE" + pk;

	}

	/**
	 * Iterator.remove lets every add item be dropped during the loop without a
	 * ConcurrentModificationException.
	 */
	private void removePictureAddBtn(@NonNull PictureViewAdapter adapter) {
		Iterator<PictureViewItem> iterator = adapter.getPictureViewItems().iterator();
		while(iterator.hasNext()){
			PictureViewItem item = iterator.next();
			if(item.getItemType() == PictureViewAdapter.VIEW_TYPE_ADD_BUTTON){
				iterator.remove();
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Removes any add item first, so repeated calls leave at most one. It appends a new add item
	 * only when the count is below four: three pictures get an add item, four get none.
	 */
	private void addPictureAddBtn(@NonNull PictureViewAdapter adapter) {
		removePictureAddBtn(adapter);
		Log.d(FRAGMENT_TAG, "item count : " + Integer.toString(adapter.getItemCount()));
		if(adapter.getItemCount() < 4){
			adapter.getPictureViewItems().add(adapter.getItemCount(), new PictureViewItem(true, PictureViewAdapter.VIEW_TYPE_ADD_BUTTON));
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selects every picture row, from any note, whose URI starts with "content", and writes its
	 * image bytes to a private file named "picture_" plus a second-resolution timestamp plus the
	 * loop index. The index keeps names distinct within one call, for example "_0.jpg" and
	 * "_1.jpg" in the same second. All URI updates are committed in one manually opened
	 * transaction.
	 */
	public void moveToInternal(){
		Realm realm = Realm.getDefaultInstance();
		RealmResults<RealmPicture> realmPictures = realm.where(RealmPicture.class).beginsWith("uri", "content").findAll();
		if(realmPictures != null){
			realm.beginTransaction();
			int i = 0;
			for(RealmPicture p : realmPictures){
				FileOutputStream outputStream;
				String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				String filename = "picture_"+timeStamp+"_"+i+".jpg";
				Uri uri = Uri.parse(p.getUri());
				try {
					outputStream = getActivity().openFileOutput(filename, Context.MODE_PRIVATE);
					outputStream.write(SMCclinic.convertImageToByte(uri, getActivity()));
					outputStream.close();
					File file = new File(getActivity().getFilesDir(), filename);
					Log.d("Application",file.toURI().toString());
					p.setUri(file.toURI().toString());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}catch (IOException e){
					e.printStackTrace();
				}catch (Exception e){
					e.printStackTrace();
				}
				// The URI is rewritten only when the copy completed, so a failed copy keeps the
				// original content URI.
				i++;
			}
			realm.commitTransaction();
		}
	}

	/**
	 * The permission request does not wait for the user's answer; the picker fragment is shown
	 * right away and the keyboard is hidden.
	 */
	@Override
	public void onAddButtonClick() {

		/**
		 * Check permission for writing external storage
		 */
		if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GPSKIN_WRITE_EXTERNAL_STORAGE_PERMISSION);
		}

		onPopupAppear();

		PictureSourcePickFragment pictureSourcePickFragment = PictureSourcePickFragment.newInstance(FRAGMENT_TAG);
		getFragmentManager().beginTransaction().add(R.id.mainContentLayout, pictureSourcePickFragment, "PictureSourcePick").commit();

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		if(getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

	}

	/**
	 * Only pictures with a URI are recorded for deletion, so URL-only pictures leave no record.
	 * Re-adding the add item means that deleting one of four pictures brings the add item back.
	 */
	@Override
	public void onDeleteButtonClick(int position) {
		if(pictureAdapter.getPictureViewItems().get(position).getPictureUri() != null) {
			Log.d(FRAGMENT_TAG, pictureAdapter.getPictureViewItems().get(position).getPictureUri().toString());
		}

		if(pictureAdapter.getPictureViewItems().get(position).getPictureUri() != null){
			deletePictures.add(new RealmDeletePicture(pictureAdapter.getPictureViewItems().get(position).getPictureUri().toString()));
		}


		pictureAdapter.getPictureViewItems().remove(position);
		pictureAdapter.notifyDataSetChanged();
		addPictureAddBtn(pictureAdapter);

	}

	/**
	 * Builds one string per item from its URI, or from its URL when it has no URI, and skips items
	 * with neither; the position from the adapter is passed on unchanged.
	 */
	@Override
	public void onPictureItemClick(int position) {
		ArrayList<String> Uris = new ArrayList<>();
		for(PictureViewItem p : pictureAdapter.getPictureViewItems()){
			if(p.getPictureUri() != null){
				Uris.add(p.getPictureUri().toString());
			}else{
				if(p.getUrl() != null){
					Uris.add(p.getUrl());
				}
			}
		}
		PictureViewFragment fragment = PictureViewFragment.newInstance(FRAGMENT_TAG, Uris, pk, position);

		getFragmentManager().beginTransaction().add(R.id.mainContentLayout, fragment, "PictureViewFragment").commit();
		((MainActivity)getActivity()).setCurrentFragment("PictureViewFragment");
	}

	/**
	 * A successful pick adds the picture, then addPictureAddBtn moves the add item back to the end
	 * or drops it at four items. A cancel only re-runs addPictureAddBtn, which leaves exactly one
	 * add item if there are fewer than four items. A gallery result with null data adds nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(FRAGMENT_TAG, "requestCode : " + Integer.toString(requestCode) + " resultCode : " + Integer.toString(resultCode));

			if(requestCode == REQ_GALLERY_CODE &&  resultCode == Activity.RESULT_OK && data != null)
			{
				// get the uri from data
				Uri uri = data.getData();
				pictureAdapter.addPictureViewItem(new PictureViewItem(getContext(), uri, true, PictureViewAdapter.VIEW_TYPE_NOTE_PICTURE));
				pictureAdapter.notifyDataSetChanged();
				addPictureAddBtn(pictureAdapter);
			}else if(requestCode == REQ_GALLERY_CODE && resultCode == Activity.RESULT_CANCELED){
				addPictureAddBtn(pictureAdapter);
			}
			if(requestCode == REQ_CAMERA_CODE && resultCode == Activity.RESULT_OK) {
				Uri uri;
				// With EXTRA_OUTPUT set, camera apps may return no data or no data URI, so the URI
				// created before launching is used instead.
				uri = data == null || data.getData() == null ? captureUri : data.getData();
				if (uri != null)
				{
					pictureAdapter.addPictureViewItem(new PictureViewItem(getContext(), uri, true, PictureViewAdapter.VIEW_TYPE_NOTE_PICTURE));
					pictureAdapter.notifyDataSetChanged();
					addPictureAddBtn(pictureAdapter);
				}
			}else if(requestCode == REQ_CAMERA_CODE && resultCode == Activity.RESULT_CANCELED){
				addPictureAddBtn(pictureAdapter);
			}
		}


	/**
	 * Empty hooks called when the source picker is shown and dismissed.
	 */
	public void onPopupAppear(){
	}

	public void onPopupDisappear(){
	}


	/**
	 * Removes the picker, inserts an empty image/jpeg row into MediaStore for the camera to write
	 * into, and keeps that URI in captureUri for onActivityResult. The grant flags let the camera
	 * app write to that URI.
	 */
	@Override
	public void onPictureSourceCameraClick() {
		getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
		onPopupDisappear();

		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		ContentValues values = new ContentValues(1);
		values.put(MediaStore.Images.Media.MIME_TYPE,"image/jpeg");

		captureUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		i.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
				Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

		startActivityForResult(i, REQ_CAMERA_CODE);


	}

	/**
	 * Below API 19 the picker uses ACTION_GET_CONTENT; from API 19 it uses ACTION_OPEN_DOCUMENT
	 * with CATEGORY_OPENABLE, so only openable image content is offered.
	 */
	@Override
	public void onPictureSourceGalleryClick() {
		getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
		onPopupDisappear();

		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setType("image/*");
		}

		startActivityForResult(intent, REQ_GALLERY_CODE);
	}

	/**
	 * Closing the picker without a choice only restores the add item.
	 */
	@Override
	public void onPictureSourceCancelClick() {
		getFragmentManager().beginTransaction().remove(getFragmentManager().findFragmentByTag("PictureSourcePick")).commit();
		onPopupDisappear();
		addPictureAddBtn(pictureAdapter);
	}

	/**
	 * Runs the same path as the back button.
	 */
	public void onBackPressed(){
		Log.d(FRAGMENT_TAG, "back pressed");
		onClick(noteNavigationBackBtn);
	}

}
