/*
 * Carries the data for one PictureViewAdapter cell: its view type, whether it can be deleted, and
 * up to three image sources (a Bitmap, a Uri and a url string). The adapter loads from the Uri
 * when it is set and falls back to the url, so an item may hold both.
 */
package com.obtetro.smcclinical.utils.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;

public class PictureViewItem
{
    /**
     * Remote or string image source, used only when pictureUri is null.
     */
    private String url;
    private Bitmap pictureBt = null;
    private Uri pictureUri = null;
    private boolean isEditable;
    /**
     * One of PictureViewAdapter's VIEW_TYPE constants, returned as the RecyclerView view type.
     */
    private int itemType;

    /**
     * Type-only item, for example the add-button entry with VIEW_TYPE_ADD_BUTTON. All sources stay
     * null and isEditable is false.
     */
    public PictureViewItem(int itemType)
    {
        this.itemType = itemType;
    }

    public PictureViewItem(boolean isEditable, int itemType)
    {
        this.isEditable = isEditable;
        this.itemType = itemType;
    }

    public PictureViewItem(Bitmap picture, boolean isEditable, int itemType)
    {
        this.pictureBt = picture;
        this.isEditable = isEditable;
        this.itemType = itemType;
    }

    public PictureViewItem(Uri picture, boolean isEditable, int itemType)
    {
        this.pictureUri = picture;
        this.isEditable = isEditable;
        this.itemType = itemType;
    }

    public PictureViewItem(String url, boolean isEditable, int itemType)
    {
        this.url = url;
        this.itemType = itemType;
        this.isEditable = isEditable;
    }

    /**
     * Sets both sources. The adapter shows the Uri and ignores the url while the Uri is non-null.
     */
    public PictureViewItem(Uri picture, boolean isEditable, int itemType, String url)
    {
        this.pictureUri = picture;
        this.isEditable = isEditable;
        this.itemType = itemType;
        this.url = url;
    }

    public PictureViewItem(Context context, @NonNull Uri picture, boolean isEditable, int itemType)
    {
        // Decodes the file at the Uri's path on the calling thread. BitmapFactory.decodeFile
        // returns null when the file cannot be decoded, leaving pictureBt null while pictureUri is
        // still set.
        this.pictureBt = BitmapFactory.decodeFile(picture.getPath());
        this.pictureUri = picture;
        this.isEditable = isEditable;
        this.itemType = itemType;
    }

    public Bitmap getPictureBt()
    {
        return pictureBt;
    }

    public void setPictureBt(Bitmap picture)
    {
        this.pictureBt = picture;
    }

    public Uri getPictureUri()
    {
        return pictureUri;
    }

    public void setPictureUri(Uri picture)
    {
        this.pictureUri = picture;
    }

    public boolean isEditable()
    {
        return isEditable;
    }

    public void setEditable(boolean editable)
    {
        isEditable = editable;
    }

    public int getItemType()
    {
        return itemType;
    }

    public void setItemType(int itemType)
    {
        this.itemType = itemType;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
