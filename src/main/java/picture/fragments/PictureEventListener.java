/*
 * Preview callbacks for a BackPressHandler owner, chosen by kind. Kind 0 expects a FriendListView
 * and any other kind a PictureSelectorFragment; a mismatched owner throws ClassCastException.
 * reloadData forwards to the owner. onPageSelected acts only for kind 1, and refreshAlbum only for
 * kind 0.
 */
package picture.fragments;

import com.luck.picture.lib.entity.LocalMedia;

import base.BackPressHandler;
import callback.PreviewAction;

public final class PictureEventListener extends PreviewAction
{
	public final int kind;
	public final BackPressHandler owner;

	public PictureEventListener(BackPressHandler owner, int kind)
	{
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void reloadData()
	{
		switch(this.kind)
		{
			case 0:
				FriendListView pictureAlbumDirectoryFragment = (FriendListView)this.owner;
				pictureAlbumDirectoryFragment.reloadData();
				break;
			default:
				PictureSelectorFragment pictureSelectorFragment = (PictureSelectorFragment)this.owner;
				pictureSelectorFragment.reloadData();
				break;
		}
	}

	/**
	 * Intentionally has no effect for any kind.
	 */
	public void onPause()
	{
	}

	public void onPageSelected()
	{
		switch(this.kind)
		{
			case 1:
				PictureSelectorFragment pictureSelectorFragment = (PictureSelectorFragment)this.owner;
				int i = pictureSelectorFragment.viewPager.getCurrentItem();
				// The bounds check keeps get from throwing when the pager index is past the loaded
				// list.
				if (pictureSelectorFragment.mediaList.size() > i)
				{
					pictureSelectorFragment.checkMediaLimit((LocalMedia)pictureSelectorFragment.mediaList.get(i), false);
				}
				break;
			default:
				break;
		}
	}

	public void refreshAlbum()
	{
		switch(this.kind)
		{
			case 0:
				// Reloads the owner's albums starting at page 0, passing true.
				FriendListView.loadAlbumPage((FriendListView)this.owner, 0, true);
				break;
		}
	}
}
