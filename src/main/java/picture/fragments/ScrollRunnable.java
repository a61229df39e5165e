/*
 * Runnable for a FriendListView. Kind 0 scrolls to the owner's currentPosition and records it as
 * the last visible position. Any other kind loads the next page.
 */
package picture.fragments;

public final class ScrollRunnable implements Runnable
{
    public final int kind;
    public final FriendListView owner;

    public ScrollRunnable(FriendListView owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                this.owner.recyclerView.scrollToPosition(this.owner.currentPosition);//滚动到指定位置
                this.owner.recyclerView.setLastVisiblePosition(this.owner.currentPosition); //设置最后一个 Item 的 Row
                break;
            default:
                this.owner.loadNextPage(); //加载下一页
                break;
        }
    }
}
