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
import androidx.appcompat.app.j0_2;
import androidx.appcompat.app.k0_2;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.z0_2;
import androidx.biometric.l_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.y_2;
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

import drawable.AnimatedContainerDrawable;

import menu.PausableMenu;

import net.melsatia.ActivityResultHelper;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;

import pdf.PdfDecodeTask;
import pdf.PdfLoader;

import picture.fragments.MediaPreviewFragment;
import picture.fragments.PictureSelectorHolder;

import preview.PreviewViewHolder;

import reference.QueuedReference;

import refresh.ProgressRingDrawable;
import refresh.WaveUpdateListener;

import threadpool.ThreadTask;

import viewcompat.ViewAnimatorHelper;
import viewcompat.ViewCompatHelper;

import wrapper.LayoutWrapper;

// Runs one of several deferred actions; the type selects the action and the payload is its target.
public final class MagicalViewTaskRunnable implements Runnable {

    public final Object payload;

    public final int type;

    /**
     * The payload type must match what the case for this type casts it to; a mismatch fails only
     * when run is called.
     */
    public MagicalViewTaskRunnable(int type, Object obj) {
        this.type = type;
        this.payload = obj;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object obj = this.payload;
        switch (type) {
            case 28:
                androidx.media.b_2 referenceCleaner = (androidx.media.b_2) obj;
                // Handles cleared references as they are enqueued.
                while (true) {
                    // This case never falls through. Both loops are unbounded, and an interrupt
                    // only restores the flag before waiting again, so the task holds its thread
                    // for good.
                    try {
                        while (true) {
                            referenceCleaner.f((QueuedReference) ((ReferenceQueue) referenceCleaner.c).remove());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
            case 27:
                // Drops the running thread to background priority before running the wrapped task,
                // and does not restore it afterwards.
                android.os.Process.setThreadPriority(10);
                ((Runnable) obj).run();
                break;
            case 26:
                ((SelectOrgActivity) obj).headerText.setVisibility(View.INVISIBLE);
                break;
            case 25:
                // The handler receives only an "uploadflag" of "1" in the message data. Case 21
                // sends the same message to a different activity.
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("uploadflag", "1");
                message.setData(bundle);
                ((CertificateFirstStepActivity) obj).handler.sendMessage(message);
                break;
            case 24:
                ThreadTask threadTask = (ThreadTask) obj;
                // Logs the thread that runs the cancel, which may differ from the one that ran the
                // task.
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread());
                threadTask.onCancel();
                break;
            case 23:
                PdfLoader pdfLoader = (PdfLoader) obj;
                PDFView pdfView = pdfLoader.pdfView;
                ActivityCallback activityCallback = pdfLoader.callback;
                int ignoredPdfValue = PDFView.L;
                // A load is allowed only after recycling. Clearing the flag here makes a second
                // load without recycling throw.
                if (!pdfView.s) {
                    throw new IllegalStateException("Don't call load on a PDF View without recycling it first.");
                }
                pdfView.s = false;
                PdfiumCore pdfiumCore = pdfView.C;
                PdfDecodeTask decodeTask = new PdfDecodeTask();
                decodeTask.callback = activityCallback;
                decodeTask.pageIndex = 0;
                decodeTask.cancelled = false;
                decodeTask.pdfView = pdfView;
                decodeTask.pdfiumCore = pdfiumCore;
                pdfView.getContext();
                // The task is stored on the view before it starts, so the view already refers to
                // it when decoding begins on the thread pool.
                pdfView.u = decodeTask;
                // The thread pool executor lets this decode run alongside other AsyncTasks instead
                // of waiting in the serial queue.
                decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                break;
            case 22:
                AnimatedContainerDrawable containerDrawable = (AnimatedContainerDrawable) obj;
                containerDrawable.animate(true);
                // Invalidates after switching the animation on, so the drawable redraws with the
                // new state.
                containerDrawable.invalidateSelf();
                break;
            case 21:
                Message message2 = new Message();
                Bundle bundle2 = new Bundle();
                bundle2.putString("uploadflag", "1");
                message2.setData(bundle2);
                ((ReceivePayDeclareFourthActivity) obj).handler.sendMessage(message2);
                break;
            case 20:
                MaterialRefreshLayout materialRefreshLayout = (MaterialRefreshLayout) obj;
                View translatingView = materialRefreshLayout.i;
                if (translatingView != null) {
                    ViewAnimatorHelper animatorHelper = ViewCompatHelper.animate(translatingView);
                    Reference viewRef = animatorHelper.viewRef;
                    float translationY = materialRefreshLayout.i.getTranslationY();
                    animatorHelper.setDuration(200L);
                    // Each step reads the view through the weak reference again and is skipped if
                    // the view has been collected.
                    View animatedView = (View) viewRef.get();
                    if (animatedView != null) {
                        animatedView.animate().y(translationY);
                    }
                    animatorHelper.translationY(0.0f);
                    animatorHelper.setInterpolator(new DecelerateInterpolator());
                    View startedView = (View) viewRef.get();
                    if (startedView != null) {
                        startedView.animate().start();
                    }
                    MaterialHeadView materialHeadView = materialRefreshLayout.a;
                    if (materialHeadView != null) {
                        MaterialWaveView waveView = materialHeadView.a;
                        if (waveView != null) {
                            waveView.a = 0;
                            // The wave collapses from b to 0 over the same 200 ms as the header
                            // slide, so both finish together.
                            ValueAnimator waveAnimator = ValueAnimator.ofInt(waveView.b, 0);
                            waveAnimator.setDuration(200L);
                            waveAnimator.setInterpolator(new DecelerateInterpolator());
                            waveAnimator.start();
                            waveAnimator.addUpdateListener(new WaveUpdateListener(waveView, 0));
                        }
                        CircleProgressBar bar = materialHeadView.b;
                        if (bar != null) {
                            ProgressRingDrawable progressDrawable = bar.o;
                            if (progressDrawable != null) {
                                progressDrawable.stop();
                            }
                            // 4 is View.INVISIBLE. The ring is also reset to zero translation and
                            // scale.
                            bar.setVisibility(4);
                            materialHeadView.b.setTranslationY(0.0f);
                            materialHeadView.b.setScaleX(0.0f);
                            materialHeadView.b.setScaleY(0.0f);
                        }
                    }
                }
                // These resets run even when there is no view to translate.
                materialRefreshLayout.k = false;
                materialRefreshLayout.s = 0;
                materialRefreshLayout.setProgressValue(0);
                break;
            case 19:
                MaterialHeadView materialHeadView2 = (MaterialHeadView) obj;
                materialHeadView2.b.setProgress(materialHeadView2.i);
                break;
            case 18:
                MaterialFoodView materialFoodView = (MaterialFoodView) obj;
                materialFoodView.b.setProgress(materialFoodView.i);
                break;
            case 17:
                // Re-adds the children in rows, spreading the spare width of a full row over spacer views.
                FlowLayout flowLayout = (FlowLayout) obj;
                int ignoredFlowValue = FlowLayout.e;
                int childCount = flowLayout.getChildCount();
                if (childCount != 0) {
                    int viewCount = 0;
                    for (int index = 0; index < childCount; index++) {
                        if (!(flowLayout.getChildAt(index) instanceof PlaceholderView)) {
                            viewCount++;
                        }
                    }
                    View[] views = new View[viewCount];
                    int[] widths = new int[viewCount];
                    int fillIndex = 0;
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        View childAt = flowLayout.getChildAt(childIndex);
                        if (!(childAt instanceof PlaceholderView)) {
                            views[fillIndex] = childAt;
                            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                            int measuredWidth = childAt.getMeasuredWidth();
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                                // Widths include left and right margins. Children that are not
                                // measured yet count as 0, so they all stay on one row.
                                widths[fillIndex] = marginLayoutParams.rightMargin + marginLayoutParams.leftMargin + measuredWidth;
                            } else {
                                widths[fillIndex] = measuredWidth;
                            }
                            fillIndex++;
                        }
                    }
                    flowLayout.removeAllViews();
                    int lineWidth = 0;
                    int lineStart = 0;
                    for (int current = 0; current < viewCount; current++) {
                        int nextWidth = widths[current] + lineWidth;
                        // Example with b = 100 and four views of width 30: the fourth view would
                        // reach 120. The row v0, v1, v2 gets two spacers of 10 / 2 = 5 each, and
                        // v3 is retried as the start of the next row.
                        if (nextWidth > flowLayout.b) {
                            int remaining = flowLayout.b - lineWidth;
                            int gapCount = (current - 1) - lineStart;
                            // A negative count means the row is empty and this single view is
                            // wider than b. It is placed alone on its own row.
                            if (gapCount >= 0) {
                                if (gapCount > 0) {
                                    // Integer division drops the remainder, so a row can end up to
                                    // gapCount - 1 pixels short. A row with one view gets no
                                    // spacer.
                                    ViewGroup.MarginLayoutParams spacerParams = new ViewGroup.MarginLayoutParams(remaining / gapCount, 0);
                                    while (lineStart < current - 1) {
                                        flowLayout.addView(views[lineStart]);
                                        flowLayout.addView(new PlaceholderView(flowLayout.a), spacerParams);
                                        lineStart++;
                                    }
                                }
                                flowLayout.addView(views[current - 1]);
                                // Steps back so the loop retries the overflowing view as the first
                                // of the next row.
                                current--;
                            } else {
                                flowLayout.addView(views[current]);
                            }
                            lineStart = current + 1;
                            lineWidth = 0;
                        } else {
                            lineWidth = nextWidth;
                        }
                    }
                    // The last row is added without spacers, so it stays packed to the start.
                    while (lineStart < viewCount) {
                        flowLayout.addView(views[lineStart]);
                        lineStart++;
                    }
                    break;
                } else {
                    break;
                }
            case 16:
                SearchBarClickListener searchBarClickListener = (SearchBarClickListener) obj;
                SearchBarBtnView searchBarBtnView = searchBarClickListener.searchBar;
                searchBarBtnView.searchBar.setOnSearchListener(new ActivityResultHelper(17, this));
                searchBarBtnView.searchDialog.show();
                break;
            case 15:
                EditText editText = (EditText) obj;
                ((InputMethodManager) editText.getContext().getSystemService("input_method")).showSoftInput(editText, 1);
                break;
            case 14:
                com.bumptech.glide.q_2 glideRequests = (com.bumptech.glide.q_2) obj;
                glideRequests.c.a(glideRequests);
                break;
            case 13:
                ViewPager viewPager = (ViewPager) obj;
                viewPager.setScrollState(0);
                viewPager.q();
                break;
            case 12:
                androidx.media.a_2 mediaRecord = (androidx.media.a_2) obj;
                mediaRecord.d.b.remove(((Messenger) mediaRecord.b.b).getBinder());
                break;
            case 11:
                y_2 processOwner = (y_2) obj;
                q_2 registry = processOwner.f;
                if (processOwner.b == 0) {
                    // ON_STOP needs c, which only the pause step sets, so a stop is never sent
                    // before a pause.
                    processOwner.c = true;
                    registry.e(h_2.ON_PAUSE);
                }
                if (processOwner.a == 0 && processOwner.c) {
                    registry.e(h_2.ON_STOP);
                    processOwner.d = true;
                    break;
                }
                break;
            case 10:
                androidx.core.widget.d_2 autoScrollHelper = (androidx.core.widget.d_2) obj;
                z0_2 scrollTarget = autoScrollHelper.c;
                androidx.core.widget.a_2 scroller = autoScrollHelper.a;
                if (autoScrollHelper.o) {
                    if (autoScrollHelper.m) {
                        autoScrollHelper.m = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e = startTime;
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    // Keeps running while o is set, the target can still scroll, and the time
                    // since g has not passed i. Otherwise it clears o and stops posting itself.
                    if ((scroller.g <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.g + scroller.i) && autoScrollHelper.e()) {
                        if (autoScrollHelper.n) {
                            autoScrollHelper.n = false;
                            // Sends one cancel event (action 3) the first time through, so the
                            // target drops its own touch handling before it is scrolled.
                            long eventTime = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(eventTime, eventTime, 3, 0.0f, 0.0f, 0);
                            scrollTarget.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // f is set by the start block above. Zero means the scroller was never
                        // started.
                        if (scroller.f == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float interpolated = scroller.a(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scroller.f;
                        scroller.f = currentAnimationTimeMillis;
                        // 4v - 4v² is 0 at v = 0 and v = 1 and peaks at 1 at v = 0.5. With 16 ms
                        // elapsed, v = 0.5 and d = 2, the list moves 32 pixels.
                        int scrollDelta = (int) (elapsed * (interpolated * 4.0f + -4.0f * interpolated * interpolated) * scroller.d);
                        autoScrollHelper.q.scrollListBy(scrollDelta);
                        WeakHashMap viewRegistry = ViewCompatHelper.viewRegistry;
                        // Reposts itself each animation frame until the check above fails.
                        scrollTarget.postOnAnimation(this);
                        break;
                    } else {
                        autoScrollHelper.o = false;
                        break;
                    }
                }
                break;
            case 9:
                ((l_2) ((ActivityResultHelper) obj).payload).W.L();
                break;
            case 8:
                ((androidx.biometric.j_2) obj).Z();
                break;
            case 7:
                ActionClickListener actionClickListener = (ActionClickListener) obj;
                // The first branch needs both f_2.b() and a non-null f. Otherwise the dialog
                // branch runs, which needs both d and e and only logs if either is missing.
                if (androidx.biometric.f_2.b()) {
                    androidx.biometric.f_2 host = (androidx.biometric.f_2) actionClickListener.target;
                    androidx.biometric.d_2 authFragment = host.f;
                    if (authFragment != null) {
                        // Both branches report code 13, using an empty text when none is set.
                        host.c.K(13, authFragment.Z != null ? authFragment.Z : "");
                        ((androidx.biometric.f_2) actionClickListener.target).f.X();
                        break;
                    }
                }
                androidx.biometric.f_2 dialogHost = (androidx.biometric.f_2) actionClickListener.target;
                androidx.biometric.j_2 dialogFragment = dialogHost.d;
                if (dialogFragment != null && dialogHost.e != null) {
                    CharSequence charSequence = dialogFragment.m0.getCharSequence("negative_text");
                    if (charSequence == null) {
                        charSequence = "";
                    }
                    ((androidx.biometric.f_2) actionClickListener.target).c.K(13, charSequence);
                    ((androidx.biometric.f_2) actionClickListener.target).e.W(2);
                    break;
                } else {
                    Log.e("BiometricPromptCompat", "Negative button callback not run. Fragment was null.");
                    break;
                }
            case 6:
                ((androidx.biometric.d_2) obj).e0 = true;
                break;
            case 5:
                ((androidx.biometric.b_2) obj).a.Y.L();
                break;
            case 4:
                ((Toolbar) obj).t();
                break;
            case 3:
                ((z0_2) obj).m = null;
                ((z0_2) obj).drawableStateChanged();
                break;
            case 2:
                k0_2 actionBar = (k0_2) obj;
                j0_2 callbackWrapper = actionBar.c;
                Menu menu = actionBar.q();
                // Change dispatch is paused while the menu is rebuilt. It is resumed in finally,
                // so an exception from the callbacks cannot leave the menu paused.
                PausableMenu pausableMenu = menu instanceof PausableMenu ? (PausableMenu) menu : null;
                if (pausableMenu != null) {
                    pausableMenu.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    if (!callbackWrapper.a.onCreatePanelMenu(0, menu) || !callbackWrapper.onPreparePanel(0, null, menu)) {
                        // If either create or prepare declines, the menu is cleared again so no
                        // partial items remain.
                        menu.clear();
                    }
                } finally {
                    if (pausableMenu != null) {
                        pausableMenu.startDispatchingChanges();
                    }
                }
                break;
            case 1:
                try {
                    ComponentActivity.k((ComponentActivity) obj);
                } catch (IllegalStateException e) {
                    // Only this exact state-loss error is swallowed. Any other
                    // IllegalStateException is rethrown.
                    if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        throw e;
                    }
                }
                break;
            case 0:
                MagicalView magicalView = (MagicalView) obj;
                View contentView = magicalView.p;
                LayoutWrapper layoutWrapper = magicalView.r;
                ViewGroup viewGroup = (ViewGroup) contentView.getParent();
                TransitionSet transitionSet = new TransitionSet();
                transitionSet.setDuration(250L);
                transitionSet.addTransition(new ChangeBounds());
                transitionSet.addTransition(new ChangeTransform());
                transitionSet.addTransition(new ChangeImageTransform());
                // The transition must begin before the layout changes below, so they animate over
                // 250 ms instead of jumping.
                TransitionManager.beginDelayedTransition(viewGroup, transitionSet);
                MediaPreviewFragment previewFragment = ((PictureSelectorHolder) magicalView.w).fragment;
                // The stored params are one ahead of the pager position when offsetPosition is
                // set. If no params exist for the index, the photo keeps its size.
                ViewParams viewParams = MagicalViewParamsHolder.getViewParams(previewFragment.offsetPosition ? previewFragment.position + 1 : previewFragment.position);
                if (viewParams != null) {
                    PreviewViewHolder previewHolder = previewFragment.adapter.getViewHolder(previewFragment.pager.getCurrentItem());
                    if (previewHolder != null) {
                        PhotoView photoView = previewHolder.photoView;
                        photoView.getLayoutParams().width = viewParams.c;
                        photoView.getLayoutParams().height = viewParams.d;
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                contentView.setTranslationX(0.0f);
                contentView.setTranslationY(0.0f);
                layoutWrapper.setWidth(magicalView.e);
                layoutWrapper.setHeight(magicalView.d);
                ((ViewGroup.MarginLayoutParams)layoutWrapper.layoutParams).topMargin = magicalView.c;
                ((FrameLayout) layoutWrapper.container).setLayoutParams((ViewGroup.MarginLayoutParams)layoutWrapper.layoutParams);
                ((ViewGroup.MarginLayoutParams)layoutWrapper.layoutParams).leftMargin = magicalView.b;
                ((FrameLayout) layoutWrapper.container).setLayoutParams((ViewGroup.MarginLayoutParams)layoutWrapper.layoutParams);
                magicalView.b(true);
                break;
            default:
                ((DefaultScrollHandle) obj).setVisibility(4);
                break;
        }
    }
}
