package androidx.appcompat.widget;

import android.view.ViewTreeObserver;

import com.dorlero.mc_android.view.BaseListView;
import com.dorlero.mc_android.view.PullDownLoadMoreListView;
import com.dorlero.mc_android.view.RefreshAndLoadListView;

/**
 * Layout listener of the app's list views. kind 3 keeps BaseListView's bottom edge at the list's
 * height, so its overscroll knows where the bottom is. Kinds 4 and 5 read the height of the
 * pull-to-refresh header of PullDownLoadMoreListView and RefreshAndLoadListView once it has been
 * laid out: that height is how far the header must be pulled to trigger a refresh. They then stop
 * listening.
 */
public final class ListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public ListLayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onGlobalLayout() {
        switch (kind) {
            case 3: {
                BaseListView list = (BaseListView) target;
                list.bottomEdge = list.getHeight();
                return;
            }
            case 4: {
                PullDownLoadMoreListView list = (PullDownLoadMoreListView) target;
                int height = list.mHeaderContent.getHeight();
                // Until the header has a height the trigger set in the constructor stays.
                if (height > 0) {
                    list.mHeaderTriggerHeight = height;
                    list.mHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
            }
            case 5: {
                RefreshAndLoadListView list = (RefreshAndLoadListView) target;
                int height = list.mHeaderContent.getHeight();
                if (height > 0) {
                    list.mHeaderTriggerHeight = height;
                    list.mHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                return;
            }
            default:
                return;
        }
    }
}
