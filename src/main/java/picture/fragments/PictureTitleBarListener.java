/*
 * Title bar callbacks for a picture screen, chosen by kind. Kind 0 drives a FriendListView: back
 * dismisses its album popup if it is open and otherwise exits; attaching shows the popup under the
 * bar; title clicks scroll to the top. Any other kind drives a PictureSelectorFragment. There,
 * config.x together with the preview or last-page flags chooses between clearing Glide memory,
 * loading the next page and going back. Kind 0 stores the last title click time on the owner.
 */
package picture.fragments;

import android.os.SystemClock;

import com.luck.picture.lib.widget.TitleBar;

import base.BackPressHandler;
import callback.TitleBarAction;

public final class PictureTitleBarListener extends TitleBarAction
{
    public final int kind;
    public final BackPressHandler owner;

    public PictureTitleBarListener(BackPressHandler owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onBackClick()     //单击回调 返回键
    {
        switch (this.kind)
        {
            case 0:
                FriendListView friendListView = (FriendListView) this.owner;
                // Back first closes an open popup; only a second press leaves the fragment.
                if (friendListView.popupWindow.isShowing())
                    friendListView.popupWindow.dismiss();
                else
                    friendListView.exitFragment();
                break;
            default:
                PictureSelectorFragment pictureSelectorFragment = (PictureSelectorFragment)this.owner;
                //关闭的是预览
                if (pictureSelectorFragment.isPreviewMode)
                {
                    // In preview mode, config.x alone decides: set clears Glide memory, unset
                    // loads the next page.
                    if (pictureSelectorFragment.config.x)
                        pictureSelectorFragment.clearListener.clearGlideMemory();
                    else
                        pictureSelectorFragment.loadNextPage();
                }
                else
                {
                    // Outside preview, memory is cleared only when config.x is set and isLastPage
                    // is false; every other case goes back.
                    if ((!pictureSelectorFragment.isLastPage)&& (pictureSelectorFragment.config.x))
                        pictureSelectorFragment.clearListener.clearGlideMemory();
                    else
                        pictureSelectorFragment.goBack();
                }
                break;
        }
    }

    public void onTitleBarAttached(TitleBar titleBar)
    {   // 显示弹出相册在菜单头条下方
        switch (this.kind)
        {
            case 0:
                ((FriendListView)this.owner).popupWindow.showAsDropDown(titleBar);
                break;
        }
    }

    public void onTitleClick()      // TitleBar 头条的点击
    {
        switch (this.kind)
        {
            case 0:
                FriendListView friendListView = ((FriendListView)this.owner);
                // 500 毫秒内再次点击标题时滚动到顶部
                if(friendListView.config.P){
                    // Example: clicks at 1000 ms and 1300 ms differ by 300, so the list scrolls. A
                    // scrolling click does not update lastClickTime, so later clicks are still
                    // measured from 1000. Nothing happens when config.P is unset.
                    if((SystemClock.uptimeMillis() - friendListView.lastClickTime) < 500
                            && friendListView.adapter.getItemCount() > 0){
                        friendListView.recyclerView.scrollToPosition(0);
                    }else{
                        friendListView.lastClickTime = SystemClock.uptimeMillis();
                    }
                }
                break;
        }
    }
}
