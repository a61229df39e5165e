/*
 * Clears Glide's memory cache for a FriendListView, but only when config.c0 is set and the view's
 * context passes ActivityCompatHelper.assertValidRequest.
 */
package picture.fragments;

import android.content.Context;

import ui.dialog.LifecycleCallback;
import listener.ClearCallback;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public final class GlideClearListener implements ClearCallback, LifecycleCallback
{
    public final FriendListView owner;

    public GlideClearListener(FriendListView owner)
    {
        this.owner = owner;
    }

    public void clearGlideMemory()
    {
        if (this.owner.config.c0 != null)
        {
            Context context = this.owner.getContext();
            if (ActivityCompatHelper.assertValidRequest(context))
                com.bumptech.glide.Glide.get(context).clearMemory();
        }
    }
}
