/*
 * Binds PictureViewItem entries into a RecyclerView of picture cells plus an add-picture button.
 * getItemViewType returns each item's own itemType. onCreateViewHolder then builds a
 * PictureViewHolder for the two picture types and a PictureAddButtonViewHolder for the add type.
 * Picture cells are sized by type and load through Glide from the item's Uri when one is set,
 * otherwise from its url, cropped square with rounded corners. A progress bar is hidden once the
 * image arrives. Home-picture taps go to the listener set through setOnPictureItemClickListener.
 * Note-picture and add-button taps cast the fragment to OnPictureItemClickListener instead. The
 * list-changing methods call no notify method.
 */
package com.obtetro.smcclinical.utils.picture;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obtetro.smcclinical.R;
import com.obtetro.smcclinical.SMCclinic;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class PictureViewAdapter extends RecyclerView.Adapter
{
    /**
     * These three values serve both as PictureViewItem.itemType and as RecyclerView view types, so
     * they must stay distinct.
     */
    public static final int VIEW_TYPE_ADD_BUTTON = 0;
    public static final int VIEW_TYPE_NOTE_PICTURE = 1;
    public static final int VIEW_TYPE_HOME_PICTURE = 2;

    /**
     * One entry per adapter position, add-button entries included.
     */
    ArrayList<PictureViewItem> items = new ArrayList<>();
    Fragment fragment;
    /**
     * Null until setOnPictureItemClickListener is called. Only the home-picture branch reads it.
     */
    OnPictureItemClickListener onPictureItemClickListener;

    public interface OnPictureItemClickListener
    {
        void onPictureItemClick(int position);

        void onDeleteButtonClick(int position);

        void onAddButtonClick();
    }

    public PictureViewAdapter(Fragment fragment)
    {
        this.fragment = fragment;
    }

    public void addPictureViewItem(PictureViewItem pictureViewItem)
    {
        items.add(pictureViewItem);
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change what the adapter shows.
     */
    public ArrayList<PictureViewItem> getPictureViewItems()
    {
        return items;
    }

    public void setPictureViewItems(ArrayList<PictureViewItem> items)
    {
        // Keeps the caller's list itself, so both sides share it afterwards.
        this.items = items;
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Stays null for any viewType other than the three constants, because the default case
        // assigns nothing.
        RecyclerView.ViewHolder holder = null;
        int viewHolderType = viewType;

        switch (viewHolderType)
        {
            // Note and home pictures share one layout. Their size and click wiring differ only in
            // onBindViewHolder.
            case VIEW_TYPE_NOTE_PICTURE:
            case VIEW_TYPE_HOME_PICTURE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_picture, parent, false);
                holder = new PictureViewHolder(view);
                break;
            case VIEW_TYPE_ADD_BUTTON:
                // Assigns the view variable declared in the case above, since a local declared
                // inside a switch is in scope for the rest of the switch.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_picture_add_btn, parent, false);
                holder = new PictureAddButtonViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // Dispatches on the holder's class. The add-button holder never reads its item, while
        // picture holders branch again on the item's type.
        if (holder instanceof PictureViewHolder)
        {
            final PictureViewItem item = items.get(position);
            // Home cells are forced square at the timelinePictureSize dimension. The layout params
            // object is changed in place, not replaced.
            if(item.getItemType() == VIEW_TYPE_HOME_PICTURE)
            {
                ((PictureViewHolder) holder).pictureViewLayout.getLayoutParams().height = fragment.getResources().getDimensionPixelSize(R.dimen.timelinePictureSize);
                ((PictureViewHolder) holder).pictureViewLayout.getLayoutParams().width = fragment.getResources().getDimensionPixelSize(R.dimen.timelinePictureSize);

                // A Uri takes priority over the url. When both are null, the url branch passes
                // null to Glide.
                if(item.getPictureUri() != null)
                {
                    // Glide.with(fragment) ties the request to the fragment's lifecycle. The chain
                    // crops to a square, then rounds all corners with a 10 dp radius and no
                    // margin, and shows the loading placeholder meanwhile.
                    Glide.with(fragment)
                            .load(item.getPictureUri())
                            .listener(new RequestListener<Uri, GlideDrawable>() {
                                // Returning false lets Glide handle the failure as usual. The
                                // progress bar is left visible in that case.
                                @Override
                                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    ((PictureViewHolder) holder).progressBar.setVisibility(View.GONE);
                                    // Returning false lets Glide still put the image into the
                                    // target after the progress bar is hidden.
                                    return false;
                                }
                            })
                            .bitmapTransform(new CropSquareTransformation(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), SMCclinic.dipToPx(fragment.getContext(),10), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.general_loading_img_square)
                            .into(((PictureViewHolder) holder).pictureViewImageView);
                }
                else
                {
                    Log.d("Picture View Adapter", "Uri is null1");
                    fragment.getActivity().getResources().getDrawable(R.drawable.gpskin_app_icon_and);
                    // Same chain as the Uri branch, but the listener is typed on String to match
                    // the url model.
                    Glide.with(fragment)
                            .load(item.getUrl())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    ((PictureViewHolder) holder).progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .bitmapTransform(new CropSquareTransformation(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), SMCclinic.dipToPx(fragment.getContext(),10), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.general_loading_img_square)
                            .into(((PictureViewHolder) holder).pictureViewImageView);
                }

                ((PictureViewHolder) holder).pictureViewItemDeleteBtn.setVisibility(View.GONE);
                ((PictureViewHolder) holder).pictureViewLayout.setOnClickListener(new View.OnClickListener()
                {
                    // Home cells never show the delete button. The layout and the image view both
                    // report a tap with the same bound position.
                    @Override
                    public void onClick(View v)
                    {
                        // Taps do nothing until a listener has been set with
                        // setOnPictureItemClickListener.
                        if (onPictureItemClickListener != null)
                            onPictureItemClickListener.onPictureItemClick(position);
                    }
                });
                ((PictureViewHolder) holder).pictureViewImageView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (onPictureItemClickListener != null)
                            onPictureItemClickListener.onPictureItemClick(position);
                    }
                });

            }
            else if(item.getItemType() == VIEW_TYPE_NOTE_PICTURE)
            {
                ((PictureViewHolder) holder).pictureViewLayout.getLayoutParams().height = fragment.getResources().getDimensionPixelSize(R.dimen.homePictureSize);
                ((PictureViewHolder) holder).pictureViewLayout.getLayoutParams().width = fragment.getResources().getDimensionPixelSize(R.dimen.homePictureSize);

                // Note cells, sized above to the homePictureSize dimension, load with the same
                // Uri-first order and transformations as home cells.
                if(item.getPictureUri() != null)
                {
                    Glide.with(fragment)
                            .load(item.getPictureUri())
                            .listener(new RequestListener<Uri, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    ((PictureViewHolder) holder).progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .bitmapTransform(new CropSquareTransformation(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), SMCclinic.dipToPx(fragment.getContext(),10), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.general_loading_img_square)
                            .into(((PictureViewHolder) holder).pictureViewImageView);
                }
                else
                {
                    Log.d("Picture View Adapter", "Uri is null2");
                    fragment.getActivity().getResources().getDrawable(R.drawable.gpskin_app_icon_and);
                    Glide.with(fragment)
                            .load(item.getUrl())
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    ((PictureViewHolder) holder).progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .bitmapTransform(new CropSquareTransformation(fragment.getContext()), new RoundedCornersTransformation(fragment.getContext(), SMCclinic.dipToPx(fragment.getContext(),10), 0, RoundedCornersTransformation.CornerType.ALL))
                            .placeholder(R.drawable.general_loading_img_square)
                            .into(((PictureViewHolder) holder).pictureViewImageView);
                }

                // Editable note pictures show a delete button. Only the image view and the delete
                // button get listeners here, not the surrounding layout.
                if (item.isEditable())
                {
                    ((PictureViewHolder) holder).pictureViewItemDeleteBtn.setVisibility(View.VISIBLE);
                    ((PictureViewHolder) holder).pictureViewItemDeleteBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Unlike the home branch, this ignores onPictureItemClickListener and
                            // throws ClassCastException if the fragment does not implement the
                            // interface.
                            PictureViewAdapter.OnPictureItemClickListener listener = (PictureViewAdapter.OnPictureItemClickListener) fragment;
                            // position is the one captured when this holder was bound.
                            listener.onDeleteButtonClick(position);
                        }
                    });

                    ((PictureViewHolder) holder).pictureViewImageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Same fragment cast as the delete button, reporting a tap on the
                            // picture itself.
                            PictureViewAdapter.OnPictureItemClickListener listener = (PictureViewAdapter.OnPictureItemClickListener) fragment;
                            listener.onPictureItemClick(position);
                        }
                    });
                }
                else
                {
                    ((PictureViewHolder) holder).pictureViewItemDeleteBtn.setVisibility(View.GONE);
                    ((PictureViewHolder) holder).pictureViewImageView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Read-only note pictures still report taps on the image, through the
                            // same fragment cast.
                            PictureViewAdapter.OnPictureItemClickListener listener = (PictureViewAdapter.OnPictureItemClickListener) fragment;
                            listener.onPictureItemClick(position);
                        }
                    });
                }
            }

        }
        else if (holder instanceof PictureAddButtonViewHolder)
        {
            ((PictureAddButtonViewHolder) holder).pictureViewImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Log.d("PictureView","button");
                    // The add button also reaches the fragment by cast, never through
                    // onPictureItemClickListener.
                    PictureViewAdapter.OnPictureItemClickListener listener = (PictureViewAdapter.OnPictureItemClickListener) fragment;
                    listener.onAddButtonClick();
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        // Includes add-button entries, since they are items in the same list.
        return items.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Reads the type straight from the item. A value outside the three constants reaches the
        // default case in onCreateViewHolder and yields a null holder.
        final PictureViewItem item = items.get(position);
        return item.getItemType();
    }

    public void setOnPictureItemClickListener(PictureViewAdapter.OnPictureItemClickListener listener)
    {
        // Used only by home-picture cells. Note pictures and the add button ignore it.
        this.onPictureItemClickListener = listener;
    }
}
