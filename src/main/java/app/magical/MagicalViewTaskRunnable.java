/*
 * Gathers many unrelated one-shot actions into one Runnable type, so any of them can be passed
 * wherever a Runnable is accepted. An integer code fixed at construction picks the action, and the
 * payload is cast to whatever that action needs. Each run performs exactly one branch, and
 * instances share no state. A payload of the wrong class for its code fails with
 * ClassCastException when run.
 */
package app.magical;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.callback.ActivityCallback;
import app.creditor.listener.ActionClickListener;
import app.view.PlaceholderView;

import cn.lankton.flowlayout.FlowLayout;

import com.cjj.CircleProgressBar;
import com.cjj.MaterialFoodView;
import com.cjj.MaterialHeadView;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialWaveView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFourthActivity;
import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;
import com.dorlero.mc_android.activity.regist.SelectOrgActivity;
import com.dorlero.mc_android.view.SearchBarBtnView;
import com.dorlero.mc_android.view.SearchBarClickListener;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.magical.ViewParams;
import com.luck.picture.lib.photoview.PhotoView;
import com.shockwave.pdfium.PdfiumCore;



import net.melsatia.ActivityResultHelper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;






import threadpool.ThreadTask;



// Runs one of several deferred actions; the type selects the action and the payload is its target.
public final class MagicalViewTaskRunnable implements Runnable {

    /**
     * The target of the action. Its required class depends on type, and no branch checks it before
     * casting.
     */
    public final Object payload;

    /**
     * The action code. Only 15, 16, 17, 20, 21, 24, 25, 26 and 27 have their own branches, and
     * every other value goes to the default branch.
     */
    public final int type;

    public MagicalViewTaskRunnable(int type, Object obj) {
        this.type = type;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.payload;
        switch (type) {
            case 27:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. It applies to whichever
                // thread calls run, and it is not restored after the wrapped task finishes.
                android.os.Process.setThreadPriority(10);
                ((Runnable) obj).run();
                break;
            case 26:
                ((SelectOrgActivity) obj).headerText.setVisibility(View.INVISIBLE);
                break;
            case 25:
                // A fresh Message carries a bundle with uploadflag set to "1" to the activity's
                // handler. Code 21 sends the same content to a different activity's handler.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("uploadflag", "1");
                message.setData(bundle);
                ((CertificateFirstStepActivity) obj).handler.sendMessage(message);
                break;
            case 24:
                ThreadTask threadTask = (ThreadTask) obj;
                // Logs the current thread before calling onCancel, so the log shows which thread
                // the cancel ran on.
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread());
                threadTask.onCancel();
                break;
            case 21:
                Message uploadMessage = new Message();
                Bundle uploadData = new Bundle();
                uploadData.putString("uploadflag", "1");
                uploadMessage.setData(uploadData);
                ((ReceivePayDeclareFourthActivity) obj).handler.sendMessage(uploadMessage);
                break;
            case 20:
                ((MaterialRefreshLayout) obj).finishRefresh();
                break;
            case 17:
                ((FlowLayout) obj).relayoutToAlign();
                break;
            case 16:
                SearchBarClickListener searchBarClickListener = (SearchBarClickListener) obj;
                SearchBarBtnView searchBarBtnView = searchBarClickListener.searchBar;
                // The listener is built from this runnable and set on the search bar before the
                // dialog is shown, so it is in place once the dialog appears.
                searchBarBtnView.searchBar.setOnSearchListener(new ActivityResultHelper(17, this));
                searchBarBtnView.searchDialog.show();
                break;
            case 15:
                EditText editText = (EditText) obj;
                ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, 1);
                break;
            default:
                ((DefaultScrollHandle) obj).setVisibility(View.INVISIBLE);
                break;
        }
    }
}
