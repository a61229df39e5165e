/*
 * Delivers background results to the UI through the Handler message queue, with kind picking the
 * target. Kinds 0 and 1 turn a message with what 0 into a percentage on the static progress bar of
 * the attachment or contract-detail screen. Other kinds, including every handler built with a
 * Looper, put a BitmapEntry's bitmap into its ImageView only if the view is still tagged with that
 * entry's key.
 */
package app.clicks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayContractDetailActivity;

import app.image.model.BitmapEntry;

public final class ProgressImageHandler extends Handler {

    // 0 and 1 update a download progress bar, anything else sets a loaded bitmap
    public final int kind;

    public ProgressImageHandler(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                if (msg.what == 0) {
                    int request = msg.arg1;
                    int response = msg.arg2;
                    // arg1 is the total and arg2 the amount done. Multiplying first keeps integer
                    // division from dropping to 0: arg1 200 and arg2 50 give 5000 / 200 = 25.
                    int percent = response * 100 / request;
                    ReceivePayAttachmentActivity.progressBar.setProgress(percent);
                }
            } break;
            case 1: {
                if (msg.what == 0) {
                    int request = msg.arg1;
                    int response = msg.arg2;
                    int percent = response * 100 / request;
                    // Same calculation as kind 0, but aimed at the contract-detail screen's static
                    // bar.
                    ReceivePayContractDetailActivity.progressBar.setProgress(percent);
                }
            } break;
            default: {
                BitmapEntry bitmapEntry = (BitmapEntry) msg.obj;
                ImageView imageView = bitmapEntry.imageView;
                if (imageView != null) {
                    // The view carries its image URL under R.id.img_url. A mismatch means the view
                    // now expects another image, so this bitmap is dropped and only a warning is
                    // logged.
                    if (((String) imageView.getTag(R.id.img_url)).equals(bitmapEntry.key)) {
                        imageView.setImageBitmap(bitmapEntry.bitmap);
                    } else {
                        Log.w("ContentValues", "The url associated with imageView has changed");
                    }

                }
            } break;
        }
    }

    /**
     * Bound to the given looper and fixed to kind 2, so it always takes the bitmap branch.
     */
    public ProgressImageHandler(Looper looper) {
        super(looper);
        this.kind = 2;
    }
}
