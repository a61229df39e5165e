/*
 * Applies one page of media-query results to a fragment, chosen by kind. Kind 0 reaches a
 * FriendListView through a PictureAdapterCallbackHolder, rebuilds its album data and scrolls back
 * to the top. Any other kind appends to a PictureSelectorFragment's media list. Both branches do
 * nothing once the host activity is destroyed, so a late result cannot touch a dead view.
 */
package picture.fragments;

import java.util.ArrayList;

import com.luck.picture.lib.utils.ActivityCompatHelper;

public final class AlbumDataCallback extends com.luck.picture.lib.interfaces.OnQueryDataResultListener
{
	public final int kind;
	public final Object owner;

	public AlbumDataCallback(int kind, Object object)
	{
		this.kind = kind;
		this.owner = object;
	}

	@Override
	public final void onComplete(ArrayList list, boolean hasMore)
	{
		switch (this.kind)
		{
			case 0:
				// For kind 0 the owner must be a PictureAdapterCallbackHolder; any other object
				// throws ClassCastException here.
				FriendListView pictureAlbumDirectoryFragment = ((PictureAdapterCallbackHolder)this.owner).owner;
				if (!ActivityCompatHelper.isDestroy(pictureAlbumDirectoryFragment.getActivity()))
				{
					pictureAlbumDirectoryFragment.recyclerView.setEnabledLoadMore(hasMore);
					// On an empty result the adapter's items are cleared before setAlbumData, so
					// old rows are not kept.
					if (list.size() == 0)
						pictureAlbumDirectoryFragment.adapter.items.clear();
					pictureAlbumDirectoryFragment.setAlbumData(list);
					pictureAlbumDirectoryFragment.recyclerView.onScrolled(0, 0);
					pictureAlbumDirectoryFragment.recyclerView.smoothScrollToPosition(0);
				}
				break;
			default:
				PictureSelectorFragment pictureSelectorFragment = (PictureSelectorFragment)this.owner;
				if (!ActivityCompatHelper.isDestroy(pictureSelectorFragment.getActivity()))
				{
					pictureSelectorFragment.hasMore = hasMore;
					// An empty page that arrives with hasMore false is not appended.
					if (hasMore || list.size() > 0)
					{
						if (list.size() > 0)
						{
							int i = pictureSelectorFragment.mediaList.size();
							pictureSelectorFragment.mediaList.addAll(list);
							int j = pictureSelectorFragment.mediaList.size();
							// Example: 30 items plus 10 new notifies (30, 10).
							pictureSelectorFragment.adapter.notifyItemRangeInserted(i, j - i);
						}
						else
						{
							// This is reached only when the page is empty but hasMore is true.
							pictureSelectorFragment.showEmptyView();
						}
					}
				}
				break;
		}
	}
}
