/*
 * Plain holder of the views one chat row uses. FenvaVoChatAdapter fills it when it inflates a row
 * and keeps it in the row's tag for reuse.
 */
package app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ChatMessageViewHolder
    {
        public TextView dateText;

        public TextView nameText;

        public TextView contentText;

        public ImageView image;

        public TextView redGreetingText;

        public RelativeLayout bubbleLayout;

    }
