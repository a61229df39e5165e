/*
 * Fills friend rows from the friend_add_adapter layout, each backed by a Map record. Each row
 * shows the avatar, masked mobile, customer number, name and an added state or an add button. The
 * public fields activity, friends and ownMobile are read on every getView call, so they must be
 * set before the list draws. The add button's click goes to an ActionClickListener built with this
 * adapter, the row position, the row's Map and the code 3.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextActivity;

import app.net.ImageHolder;
import app.util2.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FriendAddAdapter extends ArrayAdapter
{
    public static final int TYPE_DEFAULT;
    public FenvaVoAddNextActivity activity;
    public ArrayList friends;
    public String ownMobile;

    static
    {
        TYPE_DEFAULT = 0;
    }

    public FriendAddAdapter(Context context, int i, List list)
    {
        super(context, i, list);
    }

    public final View getView(final int position, View convertView, ViewGroup viewgroup)
    {
        ImageHolder holder;
        // Only the avatar is cached in the holder; every other view is looked up again on each
        // call.
        if (convertView != null)
		{
			holder = (ImageHolder) convertView.getTag();
		} else {
			// getContext() must be an Activity, because its layout inflater is used here.
			convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.friend_add_adapter, null);
			holder = new ImageHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.fenvavo_friend_listview_child_avatar);
			convertView.setTag(holder);

		}


		TextView nameView = (TextView) convertView.findViewById(R.id.fenvavo_friend_listview_child_nick);

		Map item = (Map) getItem(position);
		// friends must be the same list that the adapter shows; the row at its last index hides
		// its divider.
		if (position == friends.size()-1)
		{
			convertView.findViewById(R.id.line).setVisibility(View.GONE);
		}
		else
		{
			convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		
		TextView isPassedText = (TextView) convertView.findViewById(R.id.fenvavo_friend_addMsg_added);
		TextView addText = (TextView) convertView.findViewById(R.id.fenvavo_friend_addMsg_toAdd);
		addText.setOnClickListener(new ActionClickListener(this, position, item, 3));
		
		// ISPASSED is compared through String.valueOf, so both the number 1 and the text "1" show
		// the added label in place of the add button.
		if (item.containsKey("ISPASSED") && String.valueOf(item.get("ISPASSED")).equals("1"))
        {
			isPassedText.setVisibility(View.VISIBLE);
			addText.setVisibility(View.GONE);
        }
		else
		{
			addText.setVisibility(View.VISIBLE);
			isPassedText.setVisibility(View.GONE);
		}

                   // Lower-case custLogo wins; CUSTLOGO is used only when custLogo is absent or
                   // null.
                   Object  custLogoText =item.get("custLogo") == null?item.get("CUSTLOGO"):item.get("custLogo");
                    activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(custLogoText), holder.imageView, activity.cache);
		
		// The mobile is shown only when it equals ownMobile; every other record shows --.
		if (item.containsKey("MOBILE") &&(ownMobile.equals(item.get("MOBILE"))))
		  ((TextView) convertView.findViewById(R.id.tv_friend_custMobile)).setText(AppHelper.displayOrDash(item.get("MOBILE")));
		else
		  ((TextView) convertView.findViewById(R.id.tv_friend_custMobile)).setText("--");
		// The customer number comes from idno, then CUSTNO, then falls back to --. The name
		// likewise uses friendname, then CUSTNAME, then empty.
		if (item.containsKey("idno"))
		  ((TextView) convertView.findViewById(R.id.tv_friend_custNo)).setText(AppHelper.displayOrDash(item.get("idno")));
		else if (item.containsKey("CUSTNO"))
		  ((TextView) convertView.findViewById(R.id.tv_friend_custNo)).setText(AppHelper.displayOrDash(item.get("CUSTNO")));
		else
		  ((TextView) convertView.findViewById(R.id.tv_friend_custNo)).setText("--");
		
		if (item.containsKey("friendname"))
		  nameView.setText(item.get("friendname").toString());
		else if (item.containsKey("CUSTNAME"))
		  nameView.setText(item.get("CUSTNAME").toString());
		else
		  nameView.setText("");
        return convertView;
    }
}
