package scroll;

import com.dorlero.mc_android.view.IndexCallback;

import app.home.HouseTabFragment;

/**
 * Scroll listener of the asset tab: reaching the bottom while more pages exist loads the next
 * page. kind tells the scroll listeners apart and changes nothing here.
 */
public final class ICallbackAssetAdapterItemClickedListener implements IndexCallback {
    public final int kind;
    public final HouseTabFragment fragment;

    public ICallbackAssetAdapterItemClickedListener(int kind, HouseTabFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int scrollY) {
        HouseTabFragment fragment = this.fragment;
        // hasMore is cleared once the request is sent, so further bottom events wait for the
        // response before another page is asked for.
        if (fragment.scrollView.isAtBottom() && fragment.hasMore) {
            fragment.pageIndex++;
            fragment.loadHouseList();
            fragment.hasMore = false;
        }
    }
}
