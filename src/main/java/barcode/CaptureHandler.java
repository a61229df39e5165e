/*
 * Runs on the decode thread's looper and turns camera preview frames into barcode results. Each
 * R.id.decode message carries a raw preview buffer. decode rotates the buffer a quarter turn,
 * crops it to the activity's framing rectangle and runs the multi-format reader. It then posts
 * R.id.decode_succeeded, with the result and a JPEG thumbnail, or R.id.decode_failed to the
 * activity's capture handler. R.id.quit stops this thread's looper, which ends DecodeThread.run.
 */
package barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.zbar.CaptureActivity;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.BinaryBitmap;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;

/**
 * 
 * <p>Description:处理消息Handler</p>
 */
public final class CaptureHandler extends Handler {

    public final CaptureActivity captureActivity;
    /**
     * One reader serves every frame this handler decodes; it is configured once with the format
     * hints and reset after each attempt so no state carries from one frame to the next.
     */
    public final MultiFormatReader decoder;
    public final boolean enabled = true;

    public CaptureHandler(CaptureActivity captureActivity,
                         EnumMap hints) {
        this.decoder = new MultiFormatReader();
        this.decoder.setHints(hints);
        this.captureActivity = captureActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (enabled) {
            switch (message.what) {
                case R.id.decode:
                    decode((byte[]) message.obj);
                    break;
                case R.id.quit:
                    // Quitting the current thread's looper makes Looper.loop in DecodeThread.run
                    // return, so the thread finishes.
                    Looper.myLooper().quit();
                    break;
            }
        }
    }

    private void decode(byte[] data) {
        MultiFormatReader decoder=this.decoder;
        CaptureActivity activity = this.captureActivity;
        Camera camera = (Camera) activity.cameraManager.camera;
        Camera.Size size;
        // Without an open camera the preview size is unknown, so the frame is dropped and no
        // success or failure message is sent.
        if (camera != null) {
            size = camera.getParameters().getPreviewSize();
        } else {
            size = null;
            return;
        }
        byte[] rotatedData = new byte[data.length];
        // Rotates 90 degrees clockwise: pixel (x, y) of a W by H frame goes to row x, column H-1-y
        // of an H by W frame. With W=4 and H=2, source index 1 (x=1, y=0) lands at 1*2+2-0-1=3.
        // Only the first W*H luminance bytes are moved, and the chroma bytes after them stay zero
        // in rotatedData.
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++)
                rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
        }

        // swap width and height of the rotated frame
        int tmp = size.width;
        size.width = size.height;
        size.height = tmp;

        Result rawResult = null;
        Rect rect = activity.framingRect;
        // The crop rectangle is taken in the coordinates of the rotated frame. With no framing
        // rectangle no decode is tried, rawResult stays null and decode_failed is sent.
        PlanarYUVLuminanceSource source =
                rect == null ? null : new PlanarYUVLuminanceSource(rotatedData, size.width, size.height,
                        rect.left, rect.top, rect.width(), rect.height(), false);
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                // Each reader is tried in order and the first success is kept. If all fail,
                // NotFoundException is thrown and swallowed below, leaving rawResult null.
                rawResult = decoder.decodeWithState(bitmap);
            } catch (ReaderException e) {
            } finally {
                decoder.reset();
            }
        }

        Handler activityHandler = activity.captureHandler;

        if (rawResult != null) {
            // When the activity has no handler, the result is dropped without any message.
            if (activityHandler != null) {
                Message message = Message.obtain(activityHandler, R.id.decode_succeeded, rawResult);
                Bundle bundle = new Bundle();
                // The thumbnail covers only the cropped area. It is compressed to JPEG at quality
                // 50 and stored under barcode_bitmap in the message data, next to the Result in
                // obj.
                int width = source.getThumbnailWidth();
                int height = source.getThumbnailHeight();

                int[] pixels = source.renderThumbnail();

                Bitmap barcode = Bitmap.createBitmap(pixels, 0, width, width, height,
                        Bitmap.Config.ARGB_8888);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                barcode.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                bundle.putByteArray("barcode_bitmap", baos.toByteArray());
                message.setData(bundle);
                message.sendToTarget();
            }
        } else {
            if (activityHandler != null) {
                Message message = Message.obtain(activityHandler, R.id.decode_failed);
                message.sendToTarget();
            }
        }
    }

}
