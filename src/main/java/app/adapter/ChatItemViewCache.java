/*
 * Plain holder for the views of one chat list row, including a badge view; it has no logic, and
 * each field stays null until another class assigns it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import q.rorbin.badgeview.QBadgeView;

public final class ChatItemViewCache {

    public RelativeLayout contentLayout;

    public LinearLayout container;

    public QBadgeView badgeView;

    public TextView nameView;

    public TextView infoView;

    public TextView timeView;

    public ImageView avatarView;

    public View rootView;
}
