/*
 * Glide transformation that center-crops the image to the requested size, then redraws the crop as
 * a rounded rectangle filled through a bitmap shader, reusing a pool bitmap when one is available.
 * The radius is 10 dp converted with the system display density. The radius is part of the disk
 * cache key, so a different radius produces separate cache entries.
 */
package app.util2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public final class RoundedCornerTransform extends BitmapTransformation {

    /**
     * The field is static, so every construction overwrites the radius for all instances.
     */
    public static float cornerRadius;

    public RoundedCornerTransform() {
        cornerRadius = 10 * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((RoundedCornerTransform.class.getName() + cornerRadius).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // ARGB_8888 gives the output an alpha channel for the area outside the rounded rectangle.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels, but since the rectangle matches the source size exactly, only
        // the source pixels themselves are painted.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), cornerRadius, cornerRadius, paint);
        return bitmap;
    }
}
