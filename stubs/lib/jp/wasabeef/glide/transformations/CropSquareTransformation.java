// Stand-in for glide-transformations (jp.wasabeef.glide.transformations.CropSquareTransformation),
// which no registry serves: a Glide 3 bitmap transform that keeps the largest centred square of the
// picture.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class CropSquareTransformation extends BitmapTransformation {

    public CropSquareTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int size = Math.min(width, height);
        if (width == height) {
            return toTransform;
        }

        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(size, size, config);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, config);
        }

        int left = (width - size) / 2;
        int top = (height - size) / 2;
        Rect source = new Rect(left, top, left + size, top + size);
        Rect target = new Rect(0, 0, size, size);
        new Canvas(result).drawBitmap(toTransform, source, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public String getId() {
        return "CropSquareTransformation()";
    }
}
