package androidx.appcompat.widget;

import android.widget.AbsListView;

import com.dorlero.mc_android.view.ChildListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Scroll listener of the app's picture lists: image loading pauses while a list is flung and
 * resumes when it settles. kind 1 takes the loader of a ChildListView's activity, kind 2 the
 * ImageLoader itself.
 */
public final class PauseImageLoadScrollListener implements AbsListView.OnScrollListener {
    public final int kind;
    public final Object target;
    private PauseOnScrollListener pauser;

    public PauseImageLoadScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private PauseOnScrollListener pauser() {
        if (pauser == null) {
            ImageLoader loader = kind == 1 ? ((ChildListView) target).activity.getImageLoader() : (ImageLoader) target;
            pauser = new PauseOnScrollListener(loader, false, true);
        }
        return pauser;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        pauser().onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pauser().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
