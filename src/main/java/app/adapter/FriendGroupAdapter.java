/*
 * Feeds an expandable list of friend groups. Group i is the Map groups.get(i), and its children
 * are the Maps in the list children.get(i). Group rows show the name, the child count and an arrow
 * icon that is rotated when the group is expanded. Child rows show the mobile, customer number,
 * avatar, display name, an account or invite status and a selection check. Counts and lookups
 * index both lists directly, so the two lists must keep the same length and order.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.net.ImageHolder;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FriendGroupAdapter extends BaseExpandableListAdapter
{

    public final BaseActivity activity;
    public Bitmap collapsedIcon;
    public Bitmap expandedIcon;
    public final LayoutInflater inflater;
    public final List children;
    public final List groups;

    public FriendGroupAdapter(BaseActivity baseactivity, ArrayList groupList, ArrayList childLists)
    {
        collapsedIcon = null;
        expandedIcon = null;
        activity = baseactivity;
        inflater = LayoutInflater.from(baseactivity);
        groups = groupList;
        children = childLists;
        // The expanded arrow is the collapsed bitmap rotated 90 degrees. It is built once here, so
        // group rows only switch between two ready-made bitmaps.
        Matrix matrix = new Matrix();
        collapsedIcon = ((BitmapDrawable)baseactivity.getResources().getDrawable(2131231396)).getBitmap();
        matrix.setRotate(90F);
        expandedIcon = Bitmap.createBitmap(collapsedIcon, 0, 0, collapsedIcon.getWidth(), collapsedIcon.getHeight(), matrix, true);
    }

    public final Object getChild(int i, int j)
    {
        return (Map)((List)children.get(i)).get(j);
    }

    /**
     * Ids are plain positions: child j has id j in every group.
     */
    public final long getChildId(int i, int j)
    {
        return (long)j;
    }

    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        ImageHolder holder;
        if(view != null)
        {
            holder = (ImageHolder)view.getTag();
        } else
        {
            holder = new ImageHolder();
            view = inflater.inflate(R.layout.friend_group_adapter_2, null);
            holder.imageView = (ImageView)view.findViewById(R.id.fenvavo_friend_listview_child_avatar);
            view.setTag(holder);
        }

        // The last child of a group hides its bottom divider; >= also covers any index past the
        // end.
        if (j >= getChildrenCount(i) - 1)
        {
            view.findViewById(R.id.bottom_delive).setVisibility(View.GONE);
        }
        else
        {
            view.findViewById(R.id.bottom_delive).setVisibility(View.VISIBLE);
        }
        
        TextView nameView;
        TextView statusView;
        ((TextView)view.findViewById(R.id.tv_friend_custMobile)).setText(AppHelper.displayOrDash(((Map)((List)children.get(i)).get(j)).get("MOBILE")));
        ((TextView)view.findViewById(R.id.tv_friend_custNo)).setText(AppHelper.displayOrDash(((Map)((List)children.get(i)).get(j)).get("FRIENDCUSTNO")));
        // Mobile and customer number go through displayOrDash; the avatar goes through the
        // activity's image loader with its cache.
        activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(((Map)((List)children.get(i)).get(j)).get("CUSTLOGO")), holder.imageView, activity.cache);
        nameView = (TextView)view.findViewById(R.id.fenvavo_friend_listview_child_nick);
        // SHOWNAME is used when its text is non-empty; otherwise the row shows FRIENDNAME.
        if(StringUtils2.isEmpty(new StringBuilder(String.valueOf(((Map)((List)children.get(i)).get(j)).get("SHOWNAME"))).toString()))
            nameView.setText(((Map)((List)children.get(i)).get(j)).get("FRIENDNAME").toString());
        else
            nameView.setText(((Map)((List)children.get(i)).get(j)).get("SHOWNAME").toString());

		
		statusView = (TextView)view.findViewById(R.id.fenvavo_friend_listview_child_nick_remark);
		 // An empty FRIENDCUSTID shows the account-not-opened label whatever ISPASSED holds.
		 // Otherwise ISPASSED 0 shows the pending-invite label, and any other value hides the
		 // status.
		 if(StringUtils2.isEmpty(String.valueOf(((Map)((List)children.get(i)).get(j)).get("FRIENDCUSTID"))))
		 {
	            statusView.setVisibility(View.VISIBLE);
	            statusView.setText("(未开户)");
	     }else{
	    	 statusView.setVisibility(View.GONE);
	    	 if("0".equals(String.valueOf(((Map)((List)children.get(i)).get(j)).get("ISPASSED")))){
	    		 statusView.setText("(待邀请)");
	    	     statusView.setVisibility(View.VISIBLE);
	    	 }else{
	    	     statusView.setVisibility(View.GONE);
	    	 }
	     }
		 
		 ImageView checkIcon =  (ImageView)view.findViewById(R.id.item_select);
		 // The check is reset to GONE first because rows are recycled; it reappears only for
		 // isSelect 1.
		 checkIcon.setVisibility(View.GONE);
		  
			/******是否选中操作的Item项*******/
		 if("1".equals( StringUtils2.asString(((Map)((List)children.get(i)).get(j)).get("isSelect"))))
		 {
			 checkIcon.setVisibility(View.VISIBLE);
		 }
        return view;
    }

    public final int getChildrenCount(int i)
    {
        return ((List)children.get(i)).size();
    }

    public final Object getGroup(int i)
    {
        return (Map)groups.get(i);
    }

    public final int getGroupCount()
    {
        return groups.size();
    }

    public final long getGroupId(int i)
    {
        return (long)i;
    }

    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        // Group rows are inflated once and reused without a holder. A missing NAME shows a single
        // space, and the count label shows the group's child total.
        if(view == null)
            view = inflater.inflate(R.layout.friend_group_adapter, null);
        ((TextView)view.findViewById(R.id.fenvavo_friend_listview_group_name)).setText(((Map)groups.get(i)).get("NAME") != null ? (String)((Map)groups.get(i)).get("NAME") : " ");
        ((TextView)view.findViewById(R.id.fenvavo_friend_listview_group_num)).setText(String.valueOf(getChildrenCount(i)));
        ImageView imageview = (ImageView)view.findViewById(R.id.fenvavo_friend_listview_image);
        // The expanded icon is set first and is replaced by the collapsed one when the group is
        // closed.
        imageview.setImageBitmap(expandedIcon);
        if(!flag)
            imageview.setImageBitmap(collapsedIcon);
        return view;
    }

    public final boolean hasStableIds()
    {
        return true;
    }

    public final boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
