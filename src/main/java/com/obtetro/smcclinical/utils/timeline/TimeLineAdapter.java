/*
 * Binds a RecyclerView of timeline entries owned by a Fragment, turning each TimeLineItem into a
 * card whose body is inflated and filled on every bind: a date section header, a quick-scan
 * measurement with an optional note, a free note, a picture, a precise-scan grid, or a daily
 * checklist. Every holder uses the same shell layout, and onBindViewHolder clears its content area
 * and rebuilds the body by switching on the item's itemType. Taps on any body go back to the
 * hosting Fragment through onItemClickListener, with the item's key and bound position. The
 * measurement branch writes the result views into shared fields first, and only then do
 * setTewlResultUi and setMoistResultUi read them.
 */
package com.obtetro.smcclinical.utils.timeline;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;
import com.obtetro.smcclinical.utils.ExpandableHeightGridView;
import com.obtetro.smcclinical.utils.SingleTapConfirm;
import com.obtetro.smcclinical.utils.adapter.TimelinePreciseAdapter;
import com.obtetro.smcclinical.utils.picture.PictureViewAdapter;
import com.obtetro.smcclinical.utils.tag.OnTagClickListener;
import com.obtetro.smcclinical.utils.tag.TagViewGroup;
import com.obtetro.smcclinical.utils.tag.TagViewItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * The item-type constants must match the itemType values stored in TimeLineItem objects, because
 * both getItemViewType and the switch in onBindViewHolder read itemType directly.
 */
public class TimeLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Hosting fragment. It supplies the activity, inflater, resources and Glide scope, and each
     * click handler casts it to onItemClickListener, so it must implement that interface or a
     * click throws ClassCastException.
     */
    Fragment fragment;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM_MEASURE = 1;
    public static final int TYPE_ITEM_PICTURE = 2;
    public static final int TYPE_ITEM_NOTE = 3;
    public static final int TYPE_ITEM_PRECISE = 4;
    public static final int TYPE_ITEM_DAILY_CHECK_LIST = 5;
    public static final int TEMP_ID = 1;
    public static final String LOG_TAG="TIMELINEADAPTER";
    /**
     * Backing list; getItemCount and every bind read it. Starts empty, so the one-argument
     * constructor gives a list that is empty but not null.
     */
    ArrayList<TimeLineItem> items = new ArrayList<>();

    /**
     * Views of the card bound most recently. They are written on each bind and read later by the
     * result helpers and the click forwarding, so they only ever point at one card at a time.
     */
    TextView timelineNoteText;
    RelativeLayout timelineContentTagLayout;
    TagViewGroup tagViewGroup;
    RecyclerView notePictureViewLayout;
    TextView  barrier_value, moist_value, moist_title, barrier_title;
    ImageView homePicture;
    ProgressBar progressBar;

    /**
     * Changes the list without notifying RecyclerView. Callers must call notifyDataSetChanged (or
     * a finer notify) themselves before the change shows.
     */
    public void addItem(TimeLineItem item){
        items.add(item);
    }

    /**
     * Empties the current list in place, which also empties any list a caller passed in earlier.
     * The adapter still needs a notify call afterwards.
     */
    public void clear(){
        items.clear();
    }

    /**
     * Swaps in the caller's list by reference, so later changes the caller makes to that list show
     * up here after a notify.
     */
    public void setItem(ArrayList<TimeLineItem> items){
        this.items = items;
    }


    /**
     * Uses the given list directly and does not copy it.
     */
    public TimeLineAdapter(Fragment root, ArrayList<TimeLineItem> items)
    {
        this.fragment = root;
        this.items = items;
    }

    public TimeLineAdapter(Fragment root)
    {
        this.fragment = root;
    }

    /**
     * viewType is ignored. Every row gets the same shell layout, and onBindViewHolder fills in the
     * type-specific body, so any holder can be recycled for any item type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int
            viewType) {
        Log.d(LOG_TAG,"onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_header, parent, false);

        return new TimelineViewHolder(view);
    }


    /**
     * Each bind inflates new body views rather than reusing them, so the content area must be
     * emptied first; without removeAllViews a recycled holder would stack the old item's body
     * above the new one.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {

        ((TimelineViewHolder) h).homeItemContentLayout.removeAllViews();
        // position comes from RecyclerView and is within 0..items.size()-1 as long as the list was
        // changed only together with a notify call.
        TimeLineItem item = items.get(position);
        ((TimelineViewHolder) h).time.setText(item.time);
        Log.d(LOG_TAG, Integer.toString(position));
        // Lets touch-consuming child views still report single taps as item clicks
        final GestureDetector gestureDetector = new GestureDetector(fragment.getActivity(),new SingleTapConfirm());
        // An itemType outside 0..5 matches no case, so the card is left with the time text and an
        // empty body.
        switch (item.itemType){
            // A section header hides the shell's time, title and colour tag and shows only a
            // formatted date. These are set to GONE but no other branch sets them back to VISIBLE.
            case TYPE_HEADER:
                ((TimelineViewHolder) h).time.setVisibility(View.GONE);
                ((TimelineViewHolder) h).title.setVisibility(View.GONE);
                ((TimelineViewHolder) h).tag.setVisibility(View.GONE);
                LinearLayout sectionHeader = (LinearLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_section_header,null);
                TextView date = (TextView)sectionHeader.findViewById(R.id.sectionHeader);
                // The date pattern comes from a string resource, so the header format can vary
                // with locale resources.
                SimpleDateFormat sdf = new SimpleDateFormat(fragment.getResources().getString(R.string.timeFormatForTimeline));
                date.setText(sdf.format(((TimeLineItem) item).d));
                ((TimelineViewHolder) h).homeItemContentLayout.addView(sectionHeader);
                break;
            // Quick-scan measurement: a result block with barrier and moisture values, then an
            // optional note block. Taps on either block use the same callback.
            case TYPE_ITEM_MEASURE:{
                // Captured as final so the click listener can report this item's key later;
                // position is captured the same way as it was at bind time.
                final String pk = ((TimeLineItemMeasure) item).pk;
                final View.OnClickListener measureClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener ignores the view it is given, so callers can pass any view
                        // (the note text below) just to trigger the callback.
                        onItemClickListener listener= (onItemClickListener) fragment;
                        listener.onMesureClick(pk,position);
                    }
                };
                final RelativeLayout timelineQuickScanValueLayout =(RelativeLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_result,null);
                final RelativeLayout.LayoutParams timelineQuickScanValueLayoutParam =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                timelineQuickScanValueLayout.setLayoutParams(timelineQuickScanValueLayoutParam);
                timelineQuickScanValueLayout.setVisibility(View.VISIBLE);
                timelineQuickScanValueLayout.setOnClickListener(measureClickListener);

                ((TimelineViewHolder) h).title.setText(fragment.getResources().getString(R.string.quickScan));
                ((TimelineViewHolder) h).tag.setImageResource(R.drawable.home_color_tag_mesure);

                // These must be assigned before setTewlResultUi and setMoistResultUi run, because
                // those helpers write through the fields, not through parameters.
                barrier_value = (TextView) timelineQuickScanValueLayout.findViewById(R.id.barrier_value);
                moist_value = (TextView) timelineQuickScanValueLayout.findViewById(R.id.moisture_value);
                moist_title = (TextView) timelineQuickScanValueLayout.findViewById(R.id.moisture_title);
                barrier_title = (TextView) timelineQuickScanValueLayout.findViewById(R.id.barrier_title);

                // Both helpers run for every measurement, including moisture-only ones, whose
                // barrier row is then hidden below.
                setTewlResultUi(((TimeLineItemMeasure) item).barrier);
                setMoistResultUi(((TimeLineItemMeasure) item).moist);

                // "MOIST" marks a moisture-only scan. The barrier title and value are hidden, but
                // the barrier value was still formatted above.
                if(((TimeLineItemMeasure) item).measureType.equals("MOIST")){
                    barrier_title.setVisibility(View.GONE);
                    barrier_value.setVisibility(View.GONE);
                }
                ((TimelineViewHolder) h).homeItemContentLayout.addView(timelineQuickScanValueLayout,timelineQuickScanValueLayoutParam);

                // The note block is added only when the measurement has a note object. Without one
                // the card shows just the result block.
                if (((TimeLineItemMeasure) item).note != null) {
                    final RelativeLayout timelineQuickScanNoteLayout = (RelativeLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_note, null);
                    final RelativeLayout.LayoutParams timelineQuickScanNoteLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    timelineQuickScanNoteLayout.setLayoutParams(timelineQuickScanNoteLayoutParam);
                    timelineQuickScanNoteLayout.setOnClickListener(measureClickListener);

                    timelineNoteText = timelineQuickScanNoteLayout.findViewById(R.id.timelineNoteText);
                    timelineContentTagLayout = (RelativeLayout) timelineQuickScanNoteLayout.findViewById(R.id.timelineContentTagLayout);
                    tagViewGroup = (TagViewGroup) timelineQuickScanNoteLayout.findViewById(R.id.timelineContentTagViewGroup);
                    // The tag group is limited to 70% of the screen width. The multiply happens
                    // before the integer divide, so a 1080 px screen gives 1080*7/10 = 756 rather
                    // than 1080*(7/10) = 0.
                    tagViewGroup.mWidth = SMCclinic.getScreenWidth(fragment.getContext()) * 7 / 10;
                    notePictureViewLayout = (RecyclerView) timelineQuickScanNoteLayout.findViewById(R.id.notePictureViewLayout);
                    timelineNoteText.setText(((TimeLineItemMeasure) item).note.comment);
                    // A null comment leaves the text view empty, so it is hidden to avoid blank
                    // space. An empty but non-null string stays visible here.
                    if (((TimeLineItemMeasure) item).note.comment == null) {
                        timelineNoteText.setVisibility(View.GONE);
                    }

                    tagViewGroup.addTags(((TimeLineItemMeasure) item).note.tags);
                    tagViewGroup.setOnClickListener(measureClickListener);
                    // Tapping a tag counts as tapping the card, so it opens the measurement
                    // instead of doing anything tag-specific.
                    tagViewGroup.setOnTagClickListener(new OnTagClickListener() {
                        @Override
                        public void onTagClick(int position, TagViewItem tag) {
                            measureClickListener.onClick(timelineNoteText);
                        }
                    });
                    // With no pictures the grid is hidden. Otherwise it gets a four-column adapter
                    // and a touch listener.
                    if (((TimeLineItemMeasure) item).note.pictures.size() != 0) {
                        notePictureViewLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                // Returning true consumes every event, so the inner grid never
                                // handles touches itself. Only a confirmed single tap, seen by the
                                // detector, opens the measurement.
                                if (gestureDetector.onTouchEvent(event)) {
                                    measureClickListener.onClick(timelineNoteText);
                                }
                                return true;
                            }
                        });

                        PictureViewAdapter pictureViewAdapter = new PictureViewAdapter(fragment);
                        pictureViewAdapter.setPictureViewItems((ArrayList) ((TimeLineItemMeasure) item).note.pictures);
                        pictureViewAdapter.notifyDataSetChanged();
                        // The picture adapter's delete and add callbacks are left empty, so those
                        // controls do nothing in the timeline. Only a picture tap is forwarded, as
                        // a card click.
                        pictureViewAdapter.setOnPictureItemClickListener(new PictureViewAdapter.OnPictureItemClickListener() {
                            @Override
                            public void onPictureItemClick(int position) {
                                    measureClickListener.onClick(timelineNoteText);
                            }

                            @Override
                            public void onDeleteButtonClick(int position) {

                            }

                            @Override
                            public void onAddButtonClick() {

                            }
                        });
                        // Four columns per row, so for example nine pictures lay out as rows of 4,
                        // 4 and 1.
                        notePictureViewLayout.setLayoutManager(new GridLayoutManager(fragment.getContext(), 4));
                        notePictureViewLayout.setAdapter(pictureViewAdapter);
                    } else {
                        notePictureViewLayout.setVisibility(View.GONE);
                    }
                    timelineQuickScanNoteLayout.requestLayout();
                    ((TimelineViewHolder) h).homeItemContentLayout.addView(timelineQuickScanNoteLayout);
                }
            }
            break;
            // Free note card: text, tags and an optional picture grid. Every part, and the card
            // itself, calls onNoteClick with the note's key.
            case TYPE_ITEM_NOTE:{
                final String pk = ((TimeLineItemNote) item).pk;

                final View.OnClickListener noteClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener listener= (onItemClickListener) fragment;
                        listener.onNoteClick(pk,position);
                    }
                } ;
                Log.d(LOG_TAG,"Tag view gruoup init");
                RelativeLayout timelineNoteLayout = (RelativeLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_note,null);
                Log.d(LOG_TAG,"Tag view gruoup init done");

                ((TimelineViewHolder) h).title.setText(fragment.getString(R.string.note));
                ((TimelineViewHolder) h).tag.setImageResource(R.drawable.home_color_tag_note);

                timelineNoteText = timelineNoteLayout.findViewById(R.id.timelineNoteText);
                tagViewGroup = (TagViewGroup) timelineNoteLayout.findViewById(R.id.timelineContentTagViewGroup);
                tagViewGroup.mWidth = SMCclinic.getScreenWidth(fragment.getContext())*7/10;
                notePictureViewLayout = (RecyclerView) timelineNoteLayout.findViewById(R.id.notePictureViewLayout);
                timelineContentTagLayout = (RelativeLayout)timelineNoteLayout.findViewById(R.id.timelineContentTagLayout);
                // The note text, tag group and (below) the whole layout each get the listener, so
                // a tap anywhere on the card opens the note.
                timelineNoteText.setOnClickListener(noteClickListener);
                tagViewGroup.setOnClickListener(noteClickListener);
                timelineNoteText.setText(((TimeLineItemNote) item).comment);
                // An empty comment hides the text view. Unlike the measurement branch this calls
                // isEmpty, so the comment must not be null.
                if(((TimeLineItemNote) item).comment.isEmpty()){
                    timelineNoteText.setVisibility(View.GONE);
                }

                // The fragment's tag is used as the log tag here; it is null if the fragment was
                // added without one.
                Log.d(fragment.getTag(), ((TimeLineItemNote) item).tags.toString());
                tagViewGroup.addTags(((TimeLineItemNote) item).tags);
                tagViewGroup.setOnTagClickListener(new OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, TagViewItem tag) {
                        noteClickListener.onClick(timelineNoteText);
                    }
                });
                // Same picture-grid handling as the measurement note: an empty list hides the
                // grid, otherwise taps on it are turned into note clicks.
                if(((TimeLineItemNote) item).pictures.size()  != 0){
                    notePictureViewLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            // Consuming all touches keeps the grid from taking the tap itself, so
                            // a single tap on a thumbnail opens the note and does not start any
                            // picture action.
                            if (gestureDetector.onTouchEvent(event)) {
                                noteClickListener.onClick(timelineNoteText);
                            }
                            return true;
                        }

                    });

                    PictureViewAdapter pictureViewAdapter = new PictureViewAdapter(fragment);
                    pictureViewAdapter.setPictureViewItems((ArrayList) ((TimeLineItemNote) item).pictures);
                    pictureViewAdapter.setOnPictureItemClickListener(new PictureViewAdapter.OnPictureItemClickListener() {
                        @Override
                        public void onPictureItemClick(int position) {
                            noteClickListener.onClick(timelineNoteText);
                        }

                        @Override
                        public void onDeleteButtonClick(int position) {

                        }

                        @Override
                        public void onAddButtonClick() {

                        }
                    });
                    pictureViewAdapter.notifyDataSetChanged();
                    notePictureViewLayout.setLayoutManager(new GridLayoutManager(fragment.getContext(),4));
                    notePictureViewLayout.setClickable(true);
                    notePictureViewLayout.setAdapter(pictureViewAdapter);
                    Log.d(LOG_TAG,"pictureLayout complete");
                }
                else{
                    notePictureViewLayout.setVisibility(View.GONE);
                }

                timelineNoteLayout.setOnClickListener(noteClickListener);
                Log.d(LOG_TAG,"add view");
                ((TimelineViewHolder) h).homeItemContentLayout.addView(timelineNoteLayout);
                // Redraws the tag group after its tags were added and the layout was attached.
                tagViewGroup.invalidate();
                Log.d(LOG_TAG,"add view complete");
            }
            break;

            // Picture card: one image loaded with Glide into a square with rounded corners, with a
            // progress bar that hides when the load ends either way.
            case TYPE_ITEM_PICTURE:{

                final String pk = ((TimeLineItemPicture) item).pk;
                RelativeLayout r = (RelativeLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_picture,null);
                r.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener listner= (onItemClickListener) fragment;
                        listner.onPictureClick(pk,position);

                    }
                });
                ((TimelineViewHolder) h).title.setText(fragment.getString(R.string.picture));
                ((TimelineViewHolder) h).tag.setImageResource(R.drawable.home_color_tag_picture);
                homePicture = (ImageView)r.findViewById(R.id.homePicture);
                progressBar = (ProgressBar)r.findViewById(R.id.timelineProgressBar);
                // Tints the spinner with an RGB colour by multiplying it into the drawable.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0, 213, 239), PorterDuff.Mode.MULTIPLY);
                // The load finishes asynchronously, so keep this item's own progress bar
                final ProgressBar itemProgressBar = progressBar;

                if(((TimeLineItemPicture) item).picture!=null) {
                    Log.d("PICTURE",((TimeLineItemPicture) item).picture.toString());
                    // skipMemoryCache(true) makes Glide bypass its memory cache for this request.
                    // Both callbacks return false so Glide still delivers the image or error
                    // drawable to the ImageView after the spinner is hidden.
                    Glide.with(this.fragment).load(((TimeLineItemPicture) item).picture).skipMemoryCache(true).listener(new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                            itemProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            itemProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).bitmapTransform(new CropSquareTransformation(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), SMCclinic.dipToPx(fragment.getContext(),10), 0, RoundedCornersTransformation.CornerType.ALL)).
                            placeholder(R.drawable.general_loading_img_square).into(homePicture);
                }
                else{
                    // With no picture the placeholder drawable itself is loaded through the same
                    // pipeline, so it gets the same square crop and rounded corners and the
                    // spinner is still cleared by the listener.
                    Glide.with(this.fragment).load(R.drawable.general_loading_img_square).skipMemoryCache(true).listener(new RequestListener<Integer, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                            itemProgressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            itemProgressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).bitmapTransform(new CropSquareTransformation(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), SMCclinic.dipToPx(fragment.getContext(),10), 0, RoundedCornersTransformation.CornerType.ALL)).
                            placeholder(R.drawable.general_loading_img_square).into(homePicture);
                }
                ((TimelineViewHolder) h).homeItemContentLayout.addView(r);
            }
            break;
            // Precise scan card: a grid of PreciseItem results inside a card, where a tap on the
            // card or on the grid calls onPreciseClick.
            case TYPE_ITEM_PRECISE:{

                final  ArrayList<PreciseItem> preciseItems= ((TimelineItemPrecise) item).preciseItems;
                final String pk = ((TimelineItemPrecise) item).pk;

                ((TimelineViewHolder) h).title.setText(fragment.getString(R.string.preciseScan));
                RelativeLayout timelinePrecise = (RelativeLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.list_item_precise,null);
                ExpandableHeightGridView preciseview = (ExpandableHeightGridView) timelinePrecise.findViewById(R.id.preciseview);
                // Turned on before the adapter is set, so the grid inside the scrolling list is
                // measured with all of its items.
                preciseview.setExpanded(true);
                TimelinePreciseAdapter timelinePreciseAdapter = new TimelinePreciseAdapter(fragment.getContext(),preciseItems);
                Log.d("Precise",preciseItems.toString());
                preciseview.setAdapter(timelinePreciseAdapter);
                // Like the picture grids, the touch listener consumes everything and reports only
                // confirmed single taps, so the grid cells never take the click themselves.
                preciseview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(gestureDetector.onTouchEvent(event)) {
                            onItemClickListener listener = (onItemClickListener) fragment;
                            listener.onPreciseClick(pk,position);
                        }
                        return true;
                    }
                });

                timelinePrecise.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        onItemClickListener listener = (onItemClickListener) fragment;
                        listener.onPreciseClick(pk,position);
                    }
                });
                ((TimelineViewHolder) h).homeItemContentLayout.addView(timelinePrecise);
            }
            break;

            // Daily checklist card. The time is made INVISIBLE rather than GONE, so it keeps its
            // space in the row.
            case TYPE_ITEM_DAILY_CHECK_LIST:
                ((TimelineViewHolder) h).time.setVisibility(View.INVISIBLE);
                // Checklist keys are ints, unlike the String keys of the other types, which
                // matches onCheckListClick(int, int).
                final int pk = ((TimeLineItemCheckList) item).getPk();
                FrameLayout view = (FrameLayout) fragment.getActivity().getLayoutInflater().inflate(R.layout.timeline_item_checklist,null);

                // The layout's plus and minus buttons are hidden, so in the timeline the four
                // counts are read-only.
                view.findViewById(R.id.smcEczemaDiaryContentMoisturizerValueMinusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentMoisturizerValuePlusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentProtopicValueMinusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentProtopicValuePlusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentSteroidValueMinusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentSteroidValuePlusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentSteroidPillValueMinusBtn).setVisibility(View.GONE);
                view.findViewById(R.id.smcEczemaDiaryContentSteroidPillValuePlusBtn).setVisibility(View.GONE);


                TextView smcEczemaDiaryContentMoisturizerValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentMoisturizerValue);
                TextView smcEczemaDiaryContentProtopicValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentProtopicValue);
                TextView smcEczemaDiaryContentSteroidValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentSteroidValue);
                TextView smcEczemaDiaryContentSteroidPillValue = (TextView) view.findViewById(R.id.smcEczemaDiaryContentSteroidPillValue);

                final TextView textView0 = (TextView) view.findViewById(R.id.textView0);
                final TextView textView1 = (TextView) view.findViewById(R.id.textView1);
                final TextView textView2 = (TextView) view.findViewById(R.id.textView2);
                final TextView textView3 = (TextView) view.findViewById(R.id.textView3);

                // Flare-up level 0..3 picks which of the four labels gets the selected background
                // and highlight colour, and the other three get the border style with white text.
                // For example, level 2 highlights textView2. A value outside 0..3 leaves the
                // layout's default styling.
                switch (((TimeLineItemCheckList) item).getFlareUp()){
                    case 0:
                        textView0.setTextColor(Color.parseColor("#00c5ef"));
                        textView0.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                        textView1.setTextColor(Color.parseColor("#ffffff"));
                        textView1.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView2.setTextColor(Color.parseColor("#ffffff"));
                        textView2.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView3.setTextColor(Color.parseColor("#ffffff"));
                        textView3.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        break;
                    case 1:
                        textView1.setTextColor(Color.parseColor("#00c5ef"));
                        textView1.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                        textView0.setTextColor(Color.parseColor("#ffffff"));
                        textView0.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView2.setTextColor(Color.parseColor("#ffffff"));
                        textView2.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView3.setTextColor(Color.parseColor("#ffffff"));
                        textView3.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        break;
                    case 2:
                        textView2.setTextColor(Color.parseColor("#00c5ef"));
                        textView2.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                        textView1.setTextColor(Color.parseColor("#ffffff"));
                        textView1.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView0.setTextColor(Color.parseColor("#ffffff"));
                        textView0.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView3.setTextColor(Color.parseColor("#ffffff"));
                        textView3.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        break;
                    case 3:
                        textView3.setTextColor(Color.parseColor("#00c5ef"));
                        textView3.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_select));
                        textView1.setTextColor(Color.parseColor("#ffffff"));
                        textView1.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView2.setTextColor(Color.parseColor("#ffffff"));
                        textView2.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        textView0.setTextColor(Color.parseColor("#ffffff"));
                        textView0.setBackground(fragment.getResources().getDrawable(R.drawable.smc_eczema_diary_radio_border));
                        break;
                }

                new SimpleDateFormat(fragment.getResources().getString(R.string.timeFormatForTimeline));
                // The counts are shown as plain decimal text, for example a moisturizer count of 3
                // shows as "3". The steroid pill value is turned into text with toString.
                smcEczemaDiaryContentMoisturizerValue.setText(Integer.toString(((TimeLineItemCheckList) item).getMoisturizer()));
                smcEczemaDiaryContentProtopicValue.setText(Integer.toString(((TimeLineItemCheckList) item).getProtopic()));
                smcEczemaDiaryContentSteroidValue.setText(Integer.toString(((TimeLineItemCheckList) item).getSteroidCream()));
                smcEczemaDiaryContentSteroidPillValue.setText(((TimeLineItemCheckList) item).getSteroidPill().toString());

                // The whole checklist card is the tap target. It passes the int key and the
                // position from bind time.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener listener= (onItemClickListener) fragment;
                        listener.onCheckListClick(pk,position);

                    }
                });

                ((TimelineViewHolder) h).title.setText(fragment.getString(R.string.atopicDiary));
                ((TimelineViewHolder) h).tag.setImageResource(R.drawable.home_color_tag_checklist);
                ((TimelineViewHolder) h).homeItemContentLayout.addView(view);
                break;
        }
    }

    /**
     * Counts every entry, headers included, since headers are ordinary items with type
     * TYPE_HEADER.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the raw itemType. onCreateViewHolder does not look at it, so the value only splits
     * RecyclerView's recycling pools by type.
     */
    @Override
    public int getItemViewType(int position) {
        TimeLineItem item = items.get(position);
        return item.itemType;
    }

    /**
     * Maps a barrier reading to a label and a text colour through half-open bands: [0,15) strong,
     * [15,20) good, [20,25) weak, 25 and up critical, and any negative value falls to the error
     * label in black. For example, 17 gives the good label. It writes into barrier_title and
     * barrier_value, so those fields must already point at the current card's views.
     */
    private void setTewlResultUi(Integer tewl) {

        if ((tewl >= 0) && (tewl < 15)) {
            barrier_title.setText(fragment.getContext().getResources().getText(R.string.commentStrongBarrier));
            barrier_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorStrongBarrier));
        } else if ((tewl >= 15) && (tewl < 20)) {
            barrier_title.setText(fragment.getContext().getResources().getText(R.string.commentGoodBarrier));
            barrier_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorGoodBarrier));
        } else if ((tewl >= 20) && (tewl < 25)) {
            barrier_title.setText(fragment.getContext().getResources().getText(R.string.commentWeakBarrier));
            barrier_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorWeakBarrier));
        } else if (tewl >= 25) {
            barrier_title.setText(fragment.getContext().getResources().getText(R.string.commentCriticalBarrier));
            barrier_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorCriticalBarrier));
        } else {
            barrier_title.setText(fragment.getContext().getResources().getText(R.string.commentError));
            barrier_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorBlack));
        }

        // The value is zero-padded to at least two digits, so 7 shows as "07", 17 as "17" and 120
        // as "120".
        String format = String.format("%02d", tewl);
        barrier_value.setText(format);
    }

    /**
     * Same pattern for moisture: [0,31) dry, [31,61) moderate, 61 and up high, and negative values
     * get the error label in black. For example, 30 is dry and 31 is moderate. It depends on
     * moist_title and moist_value having been set for the current card.
     */
    private void setMoistResultUi(Integer moist) {

        if ((moist >= 0) && (moist < 31)) {
            moist_title.setText(fragment.getResources().getText(R.string.commentDryMoist));
            moist_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorDryMoist));

        } else if ((moist >= 31) && (moist < 61)) {
            moist_title.setText(fragment.getContext().getResources().getText(R.string.commentModerateMoist));
            moist_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorModerateMoist));

        } else if (moist >= 61) {
            moist_title.setText(fragment.getContext().getResources().getText(R.string.commentHighMoist));
            moist_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorHighMoist));

        } else {
            moist_title.setText(fragment.getContext().getResources().getText(R.string.commentError));
            moist_value.setTextColor(fragment.getContext().getResources().getColor(R.color.colorBlack));
        }


        // Same two-digit zero padding as the barrier value, so a moisture of 5 shows as "05".
        String format = String.format("%02d", moist);
        moist_value.setText(format);
    }

    /**
     * Callback type that hands over a Date.
     */
    public interface OnHistorySelectListener{
        void onHistorySelect(Date d);
    }

    /**
     * Must be implemented by the fragment given to the constructor. Each method gets the tapped
     * item's key and the adapter position at bind time, which can be out of date if the list
     * changed after that bind without a rebind.
     */
    public interface onItemClickListener {
        public void onMesureClick(String pk,int position);
        public void onNoteClick(String pk,int position);
        public void onPictureClick(String pk,int position);
        public void onCheckListClick(int pk, int position);

        public void onPreciseClick(String pk, int position);
    }



}
