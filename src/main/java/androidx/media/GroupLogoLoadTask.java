/*
 * Loads up to nine member logos, tiles them into one square picture, caches it under cacheKey and
 * shows it on imageView. run() loads each logo synchronously in list order, so it must not run on
 * the main thread; logos that throw or load as null are skipped and do not use up one of the nine
 * places. combine() lays the loaded bitmaps out on a grey square. The cached picture is shown only
 * after a post to the main thread, and only while imageView's tag still equals cacheKey, so a view
 * rebound to another key meanwhile keeps its new image.
 */
package androidx.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorlero.mc_android.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.data.DataSource;
import app.util2.AppHelper;
import image.ImageLoadConfig;

/**
 * 后台加载群成员头像（最多9张），拼成一张九宫格图片，存入缓存后显示在imageView上
 * （imageView的tag仍是cacheKey时）
 */
public final class GroupLogoLoadTask implements Runnable {
    /**
     * Side of the combined square in pixels; GAP is the space between cells and along the edges.
     */
    public static final int SIZE = 180;
    public static final int GAP = 4;

    public final DataSource dataSource;
    public final List logos;
    public final ImageLoadConfig config;
    public final ImageView imageView;
    public final String cacheKey;

    public GroupLogoLoadTask(DataSource dataSource, List logos, ImageLoadConfig config, ImageView imageView, String cacheKey) {
        this.dataSource = dataSource;
        this.logos = logos;
        this.config = config;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
    }

    @Override
    public void run() {
        List<Bitmap> bitmaps = new ArrayList<>();
        // Stops after nine successful loads; a failed logo lets a later one take its place.
        for (int k = 0; k < this.logos.size() && bitmaps.size() < 9; k++) {
            try {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(AppHelper.formatHttpUrl(this.logos.get(k)));
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With nothing loaded, nothing is cached and the view keeps whatever it shows.
        if (bitmaps.isEmpty()) {
            return;
        }
        final Bitmap combined = combine(bitmaps);
        // Stored before the tag check, so the cache gets the picture even when the view no longer
        // shows this key.
        this.dataSource.putBitmap(this.cacheKey, combined);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cacheKey.equals(imageView.getTag(R.drawable.ic_notification))) {
                    imageView.setImageBitmap(combined);
                }
            }
        });
    }

    // 1张原图；2-4张两列；5-9张三列
    public static Bitmap combine(List<Bitmap> bitmaps) {
        int count = bitmaps.size();
        if (count == 1) {
            return bitmaps.get(0);
        }
        // Example with 5 bitmaps: 3 columns, 2 rows, cell (180-16)/3 = 54, top (180-108-4)/2 = 34.
        // With 2 bitmaps: 2 columns, 1 row, cell (180-12)/2 = 84, top 48. A single bitmap is
        // returned as loaded, without scaling. run never passes an empty list.
        int columns = count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (SIZE - GAP * (columns + 1)) / columns;
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.rgb(0xDD, 0xDD, 0xDD));
        int top = (SIZE - rows * cell - (rows - 1) * GAP) / 2;
        for (int k = 0; k < count; k++) {
            int row = k / columns;
            int column = k % columns;
            // 最后一行不满时居中
            int inRow = row == rows - 1 ? count - row * columns : columns;
            // For 5 bitmaps the full first row starts at (180-162-8)/2 = 5, and the two-cell last
            // row at (180-108-4)/2 = 34.
            int left = (SIZE - inRow * cell - (inRow - 1) * GAP) / 2;
            int x = left + column * (cell + GAP);
            int y = top + row * (cell + GAP);
            // A null source rect draws the whole bitmap, scaled to the cell.
            canvas.drawBitmap(bitmaps.get(k), null, new Rect(x, y, x + cell, y + cell), null);
        }
        return result;
    }
}
