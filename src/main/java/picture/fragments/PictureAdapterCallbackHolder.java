/*
 * Carries a FriendListView so that callbacks such as AlbumDataCallback kind 0 can reach it.
 */
package picture.fragments;

import adapter.AdapterCallback;
import listener.ImageLoadCallback;
import listener.PictureCallback;

public final class PictureAdapterCallbackHolder implements AdapterCallback, ImageLoadCallback, PictureCallback
{
    public final FriendListView owner;

    public PictureAdapterCallbackHolder(FriendListView owner)
    {
        this.owner = owner;
    }
}
