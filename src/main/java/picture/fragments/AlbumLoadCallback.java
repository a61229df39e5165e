/*
 * Handles the result of an album page query for a FriendListView. Kind 0 hands the whole result to
 * handleAlbumResult. Other kinds merge the page into the adapter. In the merge, entries already in
 * the adapter can be dropped, the owner's loadingMore flag is reset, new rows are inserted, and
 * the empty view is shown or hidden to match. The merge runs only while the activity is alive and
 * the recycler view's flag is set.
 */
package picture.fragments;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.luck.picture.lib.utils.ActivityCompatHelper;

public final class AlbumLoadCallback extends com.luck.picture.lib.interfaces.OnQueryDataResultListener
{
    public final int kind;
    public final FriendListView owner;

    public AlbumLoadCallback(FriendListView owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onComplete(ArrayList result, boolean isLastPage)
    {
        switch (this.kind)
        {
            case 0: //在结果返回的时候回调
                FriendListView friendListView = this.owner;
                friendListView.handleAlbumResult(result,isLastPage);

                break;
            default:
                if (!ActivityCompatHelper.isDestroy(this.owner.getActivity()))
                {   //设置recyclerView是否打开加载更多
                    // The second onComplete argument is passed through unchanged as the load-more
                    // switch.
                    this.owner.recyclerView.setEnabledLoadMore(isLastPage);

                    if (this.owner.recyclerView.b)
                    {
                        try
                        {
                            // Entries are removed as duplicates only when config.N is set and a
                            // load-more is in progress. The scan holds the shared
                            // FriendListView.LOCK.
                            if ((this.owner.config.N) && (this.owner.loadingMore))
                            {
                                //加入同步锁
                                synchronized (FriendListView.LOCK)
                                {
                                    for (Iterator iterator = result.iterator(); iterator.hasNext();)
                                        if (this.owner.adapter.items.contains(iterator.next())) //防止集合存在重复数据
                                            iterator.remove();
                                }
                            }
                        }
                        catch (Exception exception)
                        {
                            // A failure while removing duplicates is only printed, and the page is
                            // still appended.
                            exception.printStackTrace();
                        }
                        finally {
                            // The finally block clears loadingMore even when removing duplicates
                            // throws, so the next load-more request is not blocked.
                            this.owner.loadingMore = false;
                        }
                        if (result.size() > 0)
                        {   //获取已经集合的大小作为开始
                            // Example: 20 existing items and 5 new ones notify the range (20, 5).
                            int beginIndex = this.owner.adapter.items.size();
                            //返回的集合更新完毕
                            this.owner.adapter.items.addAll(result);
                            this.owner.adapter.notifyItemRangeInserted(beginIndex, result.size());
                            if (this.owner.emptyView.getVisibility() == View.VISIBLE)
                                this.owner.emptyView.setVisibility(View.GONE);
                        }
                        else if (this.owner.adapter.items.size() == 0) {
                            //显示空数据
                            this.owner.showEmptyView();
                        }
                        // A short page (under 10 items) may not fill the screen, so onScrolled is
                        // called again at the current scroll offsets.
                        if (result.size() < 10)
                            this.owner.recyclerView.onScrolled(this.owner.recyclerView.getScrollX(), this.owner.recyclerView.getScrollY());
                    }
                }
        }
    }
}
