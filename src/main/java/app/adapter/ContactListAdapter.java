/*
 * Binds list rows of map data in one of three layouts, chosen once by the mode passed to the
 * constructor. getView inflates a row only when no recycled view is given and stores a per-mode
 * holder in the view tag. It then fills in the text, the logo image and the selection markers from
 * map keys such as CUSTNAME, CUSTLOGO and SELECTED. Logos are loaded through the activity's image
 * loader with its cache, so the activity must supply both.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.ImageHolder;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

/**
 * Items are expected to be Map instances; getView casts each one, so any other element type fails
 * when its row is bound.
 */
public final class ContactListAdapter extends ArrayAdapter {
	/**
	 * This is fixed at construction, so every recycled row passed back to getView carries the
	 * holder type that its branch created.
	 */
	public final int mode;
	/**
	 * It is kept as BaseActivity so that getView can reach its image loader and its cache field;
	 * getContext() returns the same object typed as a plain Activity.
	 */
	public final BaseActivity activity;

	public static final int TYPE_LABEL;
	public static final int TYPE_FRIEND = 0;
	public static final int TYPE_DEFAULT = 0;

	static {
		TYPE_LABEL = 0;
	}

	/**
	 * Passes 0 as the layout id because getView below inflates its own layout for each mode.
	 */
	public ContactListAdapter(BaseActivity context, ArrayList list, int viewMode) {
		super(context, 0, list);
		mode = viewMode;
		activity = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Mode 0 uses the friend layout and mode 1 the select layout with two icons. Every other
		// mode uses the select layout with a name field and a check icon. Placing default first
		// does not change which case matches.
		switch (mode) {
		default: {
			CouponItemHolder itemHolder;
			// A new row caches its three views in the holder, so later rebinds of the recycled
			// view skip the lookups.
			if (convertView == null) {
				convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_select_list, null);
				itemHolder = new CouponItemHolder();
				itemHolder.avatar = ((ImageView) convertView.findViewById(R.id.im_list_logo));
				itemHolder.nameText = ((TextView) convertView.findViewById(R.id.tv_toast_create));
				itemHolder.checkIcon = ((ImageView) convertView.findViewById(R.id.iv_list_select));
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (CouponItemHolder) convertView.getTag();
			}

			Map item = (Map) getItem(position);
			activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("CUSTLOGO")), itemHolder.avatar, activity.cache);
			itemHolder.nameText.setText(StringUtils2.toSafeString(item.get("CUSTNAME")));
			// The check icon changes only for the exact strings "true" and "false"; with any other
			// value, or with no SELECTED key, it keeps the visibility the recycled view last had.
			if (item.containsKey("SELECTED")) {
				if (item.get("SELECTED").equals("true")) {
					itemHolder.checkIcon.setVisibility(View.VISIBLE);
				}

				if (item.get("SELECTED").equals("false")) {
					itemHolder.checkIcon.setVisibility(View.GONE);
				}
			}
			break;
		}
		case 0: {
			ImageHolder imageHolder;
			if (convertView != null) {
				imageHolder = (ImageHolder) convertView.getTag();
			} else {
				convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_friend, null);
				imageHolder = new ImageHolder();
				imageHolder.imageView = (ImageView) convertView.findViewById(R.id.im_item_sunrise);
				convertView.setTag(imageHolder);
			}

			Map item = (Map) getItem(position);
			// These text views are looked up on every bind; only the logo view is cached in the
			// ImageHolder.
			TextView nameView = (TextView) convertView.findViewById(R.id.tv_descript);
			TextView mobileView = (TextView) convertView.findViewById(R.id.et_information);
			mobileView.setText(AppHelper.displayOrDash(item.get("MOBILE")));
			TextView custNoView = (TextView) convertView.findViewById(R.id.et_money);
			custNoView.setText(AppHelper.displayOrDash(item.get("FRIENDCUSTNO")));
			// Falls back to FRIENDNAME when the SHOWNAME text, built by string concatenation,
			// counts as empty for StringUtils2.isEmpty.
			String showName = "" + item.get("SHOWNAME");
			if (StringUtils2.isEmpty(showName)) {
				nameView.setText(item.get("FRIENDNAME").toString());
			} else {
				nameView.setText(item.get("SHOWNAME").toString());
			}

			activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("CUSTLOGO")), imageHolder.imageView, activity.cache);
			// Hidden first because the row may be recycled from a selected item; it is shown again
			// only when isSellect equals "true".
			convertView.findViewById(R.id.iv_list_select).setVisibility(View.GONE);
			if (item.containsKey("isSellect") && item.get("isSellect").equals("true")) {
				convertView.findViewById(R.id.iv_list_select).setVisibility(View.VISIBLE);
			}

			TextView stateView = (TextView) convertView.findViewById(R.id.tv_select);
			// Status label: an empty FRIENDCUSTID text gives "(未开户)", and an ISPASSED of "0" gives
			// "(待邀请)"; anything else hides the label. For example, FRIENDCUSTID "88" with ISPASSED
			// "1" shows no label.
			if (StringUtils2.isEmpty(String.valueOf(item.get("FRIENDCUSTID")))) {
				stateView.setVisibility(View.VISIBLE);
				stateView.setText("(未开户)");
			} else {
				stateView.setVisibility(View.GONE);
				if ("0".equals(String.valueOf(item.get("ISPASSED")))) {
					stateView.setText("(待邀请)");
					stateView.setVisibility(View.VISIBLE);
				} else {
					stateView.setVisibility(View.GONE);
				}
			}
			break;
		}
		case 1: {
			IconPairHolder iconHolder;
			if (convertView != null) {
				iconHolder = (IconPairHolder) convertView.getTag();
			} else {
				convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.item_select_list, null);
				iconHolder = new IconPairHolder();
				iconHolder.firstIcon = (ImageView) convertView.findViewById(R.id.im_list_logo);
				iconHolder.secondIcon = (ImageView) convertView.findViewById(R.id.iv_list_select);
				convertView.setTag(iconHolder);
			}

			Map item = (Map) getItem(position);
			TextView nameView = (TextView) convertView.findViewById(R.id.tv_toast_create);
			nameView.setText(AppHelper.displayOrDash(item.get("CUSTNAME")));
			activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("CUSTLOGO")), iconHolder.firstIcon, activity.cache);
			// Unlike mode 0, the flag here is matched against "1" through TextUtil.isMapValue.
			// Both visibilities are set explicitly, so a recycled row never keeps its old state.
			boolean selected = TextUtil.isMapValue("isSellect", "1", item);
			if (selected) {
				iconHolder.secondIcon.setVisibility(View.VISIBLE);
			} else {
				iconHolder.secondIcon.setVisibility(View.GONE);
			}
		}
		}

		return convertView;
	}
}
