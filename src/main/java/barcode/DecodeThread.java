/*
 * Owns the background thread that decodes frames. The constructor builds the format hint list. run
 * prepares a looper, creates the CaptureHandler on it, then releases handlerInitLatch and starts
 * looping. handler stays null until the latch opens, so callers must wait on the latch before
 * sending to it.
 */
package barcode;

import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.dorlero.mc_android.zbar.CaptureActivity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 
 * <p>Description:多线程</p>
 */
public final class DecodeThread extends Thread {

    public final CaptureActivity captureActivity;
    public final EnumMap hints;
    public CaptureHandler handler;
    public final CountDownLatch handlerInitLatch;

    public DecodeThread(CaptureActivity activity) {
        this.captureActivity = activity;
        this.handlerInitLatch = new CountDownLatch(1);
        this.hints = new EnumMap<>(DecodeHintType.class);
        // The possible formats are Aztec, PDF417, the product and linear set, then QR code. They
        // are passed as a list under POSSIBLE_FORMATS.
        List<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.addAll(EnumSet.of(BarcodeFormat.AZTEC));
        allFormats.addAll(EnumSet.of(BarcodeFormat.PDF_417));
        allFormats.addAll(BarcodeFormats.PRODUCT_FORMATS);
        allFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new CaptureHandler(captureActivity, hints);
        handlerInitLatch.countDown();
        Looper.loop();
    }

}
