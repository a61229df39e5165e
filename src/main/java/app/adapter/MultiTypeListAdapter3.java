/*
 * Renders the rows of many different list screens through one ArrayAdapter, choosing the layout
 * and binding rules from the viewType fixed at construction. Each list element is a Map keyed by
 * upper-case field names. getView switches on viewType, reuses convertView or inflates a new row,
 * then fills the row's views from that map. Most branches cast the shared `activity` field to one
 * specific screen class, so it must hold the matching object before the list first draws. The
 * static fields imageBaseUrl, listFlag and hideAddButton are shared by every instance and are read
 * at bind time, not copied at construction.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener2.ProductAdapter;
import app.net.ImageHolder;
import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoClusterActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoMessageListActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoSystemMessageListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantKindListActivity;
import com.dorlero.mc_android.activity.more.CodeMerchantKindListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHistoryProfitListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePaySelectCustActivity;
import com.dorlero.mc_android.activity.redenvelope.ReceivedRecordActivity;
import com.dorlero.mc_android.activity.redenvelope.RedPacketDetailActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import compat.ColorLookup;
import com.bumptech.glide.request.RequestOptions;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**
 * getView handles viewType values 0 to 14 in their own branches, with 13 delegated to
 * buildLoanItemView; any other value falls to the default branch. Some branches cache child views
 * in a holder object stored as the row tag, while others call findViewById on every bind.
 */
public final class MultiTypeListAdapter3 extends ArrayAdapter {

	public static final int KIND_TYPE_C = 0;
	public static final int KIND_TYPE_D = 0;
	public static final int KIND_TYPE_E = 0;
	public static final int KIND_TYPE_F = 0;
	public static final int KIND_TYPE_G = 0;
	public static final int KIND_TYPE_H = 0;
	public static final int KIND_TYPE_I = 0;
	public static final int KIND_TYPE_J = 0;
	/**
	 * Static prefix that view type 8 joins in front of each item's HPIMG path to build the logo
	 * URL. Because it is static, setting it for one adapter changes it for all of them, so it must
	 * be set before type 8 rows bind.
	 */
	public static String imageBaseUrl;
	/**
	 * Static value handed to each ProductAdapter that view type 8 creates for a row's product
	 * strip.
	 */
	public static String listFlag;
	public static final int KIND_TYPE_M = 0;
	public static final int KIND_TYPE_N = 0;
	/**
	 * Static switch read by view type 11 on every bind: true hides each row's tv_edit view, false
	 * shows it. Changing it affects rows only when they are next bound.
	 */
	public static boolean hideAddButton = true;
	public static final int KIND_TYPE_P = 0;
	public static final int KIND_TYPE_Q = 0;
	public static final int KIND_TYPE_R = 0;
	public static final int KIND_TYPE_S = 0;
	// Host activity of the list; for view type 7 the current customer number
	public Object activity;
	/**
	 * Selects the getView branch for every row of this adapter; it is final, so one adapter
	 * instance serves exactly one list style.
	 */
	public final int viewType;

	/**
	 * Every element of objects must be a Map, because each branch casts getItem(position) to Map
	 * before reading fields.
	 */
	public MultiTypeListAdapter3(Context context, int resource, List objects, int viewType) {
		super(context, resource, objects);
		this.viewType = viewType;
	}

	/**
	 * Builds the row for view type 13. A non-null convertView is reused as is and its children are
	 * looked up again on each bind, since no holder is kept for this layout.
	 */
	private final View buildLoanItemView(int position, View convertView, ViewGroup parent) {
		View rowView;
		if (convertView != null) {
			rowView = convertView;
		} else {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_14, null);
		}

		Map item = (Map) getItem(position);
		((TextView) rowView.findViewById(R.id.CRDCODE)).setText(StringUtils2.toSafeString(item.get("CRDCODE")));
		((TextView) rowView.findViewById(R.id.PRICE)).setText(AppHelper.formatAmount(item.get("PRICE")));
		((TextView) rowView.findViewById(R.id.SELLCUSTNAME)).setText(StringUtils2.toSafeString(item.get("SELLCUSTNAME")));
		// PAYDUEDATE is read as text in the pattern yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm,
		// dropping the year and the seconds.
		TextView dueDateText = (TextView) rowView.findViewById(R.id.PAYDUEDATE);
		Object dueDate = item.get("PAYDUEDATE");
		String formattedDueDate;
		if (dueDate != null) {
			try {
				// A present but empty value skips parsing, so the field shows blank instead of
				// raising a ParseException.
				if (StringUtils.isNotEmpty(String.valueOf(dueDate))) {
					Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(dueDate));
					formattedDueDate = new SimpleDateFormat("MM-dd HH:mm").format(date);
				} else {
					formattedDueDate = "";
				}
			} catch (Exception exception) {
				formattedDueDate = "";
			}
		} else {
			formattedDueDate = "";
		}

		dueDateText.setText(formattedDueDate);
		String crdNumber = StringUtils2.toSafeString(item.get("CRDNUMBER"));
		String interest = StringUtils2.toSafeString(item.get("INTEREST"));
		// Both parts start at 0.0 and an unparsable part stays 0.0, so CRDNUMBER "100" with
		// INTEREST "abc" shows the total 100.0, formatted by formatMoney and then formatAmount.
		double interestValue = 0.0;
		double numberValue = 0.0;
		try {
			numberValue = Double.parseDouble(crdNumber);
		} catch (Exception exception) {
		}

		try {
			interestValue = Double.parseDouble(interest);
		} catch (Exception exception) {
		}

		double total = numberValue + interestValue;
		((TextView) rowView.findViewById(R.id.CRDNUMBER))
				.setText(AppHelper.formatAmount(StringUtils2.formatMoney(Double.valueOf(total))));
		((TextView) rowView.findViewById(R.id.btn_cancel)).setOnClickListener(new ActionClickListener(this, position, item, 5));
		((TextView) rowView.findViewById(R.id.btn_pay)).setOnClickListener(new com.dorlero.mc_android.view.ActionClickListener(this, item, 8));
		return rowView;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		switch (viewType) {
		case 0: {
			// Kind picker screen: the image URL is the activity's kindPicUrl followed by the
			// item's BASEIMGPATH.
			CodeMerchantKindListActivity kindActivity = (CodeMerchantKindListActivity) activity;
			View rowView;
			if (convertView != null) {
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3, null);
			}

			Map item = (Map) getItem(position);
			((TextView) rowView.findViewById(R.id.tv_kindName)).setText(StringUtils2.toSafeString(item.get("BASEKINDNAME")));
			// If Glide cannot load the image, it shows the fixed drawable resource given to
			// error() instead.
			RequestOptions options = new RequestOptions().error(2131231618);
			Glide.with(kindActivity).load(kindActivity.kindPicUrl + item.get("BASEIMGPATH")).apply(options)
					.into((ImageView) rowView.findViewById(R.id.iv_kindImg));
			if (item.containsKey("isSellect")) {
				// Only the String "true" matches here; a Boolean true stored under isSellect does
				// not equal "true" and would hide the mark.
				if (item.get("isSellect").equals("true")) {
					rowView.findViewById(R.id.item_select).setVisibility(View.VISIBLE);
					rowView.findViewById(R.id.tv_num).setVisibility(View.VISIBLE);
					// A selected row shows its mark plus the selPosition value in tv_num.
					TextUtil.bindText(item, "selPosition", (TextView) rowView.findViewById(R.id.tv_num));
				} else {
					rowView.findViewById(R.id.item_select).setVisibility(View.GONE);
					rowView.findViewById(R.id.tv_num).setVisibility(View.GONE);
				}
			} else {
				// Both views are reset to GONE when the flag is absent, because a recycled row may
				// still show the mark from an earlier item.
				rowView.findViewById(R.id.item_select).setVisibility(View.GONE);
				rowView.findViewById(R.id.tv_num).setVisibility(View.GONE);
			}

			return rowView;
		}
		case 1: {
			View rowView;
			TextHolder holder;
			// Inflating against parent with attachToRoot false keeps the layout's root parameters.
			// The holder saves the child lookups for later rebinds of this recycled row.
			if (convertView == null) {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_6, parent, false);
				holder = new TextHolder();
				holder.crdCodeText = (TextView) rowView.findViewById(R.id.crdcode);
				holder.amountText = (TextView) rowView.findViewById(R.id.saleNumber);
				holder.issueDateText = (TextView) rowView.findViewById(R.id.issuedate);
				holder.validDateText = (TextView) rowView.findViewById(R.id.validdate);
				holder.salePriceText = (TextView) rowView.findViewById(R.id.salePrice);
				holder.actionText = (TextView) rowView.findViewById(R.id.btncancel);
				rowView.setTag(holder);
			} else {
				holder = (TextHolder) convertView.getTag();
				rowView = convertView;
			}

			Map item = (Map) getItem(position);
			holder.crdCodeText.setText(StringUtils2.toSafeString(item.get("CRDCODE")));
			String saleNumber = StringUtils2.toSafeString(item.get("SALENUMBER"));
			String transferInterest = StringUtils2.toSafeString(item.get("TRANSFERINTEREST"));
			// Same sum rule as the type 13 row: SALENUMBER plus TRANSFERINTEREST, with either part
			// counted as 0.0 when it cannot be parsed.
			double interestValue = 0.0D;
			double numberValue = 0.0D;
			try {
				numberValue = Double.parseDouble(saleNumber);
			} catch (Exception exception) {
			}

			try {
				interestValue = Double.parseDouble(transferInterest);
			} catch (Exception exception) {
			}

			double total = numberValue + interestValue;
			holder.amountText.setText(AppHelper.formatAmount(StringUtils2.formatMoney(Double.valueOf(total))));
			// ISSUEDATE is rewritten from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd, keeping only the
			// date.
			holder.issueDateText.setText(StringUtils2.formatDate(item.get("ISSUEDATE"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			TextUtil.bindText(item, "VALIDDATE", holder.validDateText);
			// SALEPRICE is formatted through formatFixed with 2 as the first argument. The action
			// view gets listener code 0 for this position and item.
			holder.salePriceText.setText(SafeJsonObject.formatFixed(2, item.get("SALEPRICE")));
			holder.actionText.setOnClickListener(new ActionClickListener(this, position, item, 0));
			return rowView;
		}
		case 2: {
			// The holder is read from the tag only for a reused row; a fresh row gets a new holder
			// in the branch below.
			ItemHolder holder = convertView != null ? (ItemHolder) convertView.getTag() : null;
			View rowView;
			if (convertView == null) {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_15, null);
				holder = new ItemHolder();
				holder.itemLayout = rowView.findViewById(R.id.ll_friend);
				holder.headerLayout = rowView.findViewById(R.id.ll_class);
				holder.divider = rowView.findViewById(R.id.bottom_delive);
				holder.addButton = (TextView) rowView.findViewById(R.id.btn);
				holder.addedText = (TextView) rowView.findViewById(R.id.btn1);
				holder.nameText = (TextView) rowView.findViewById(R.id.title_friendname);
				holder.headerText = (TextView) rowView.findViewById(R.id.title_class);
				rowView.setTag(holder);
			} else {
				rowView = convertView;
			}

			Map item = (Map) getItem(position);
			String type = (String) item.get("Type");
			String showName = String.valueOf(item.get("SHOWNAME"));
			// Items with Type "classes" are section headers that show only the header layout; all
			// other items are friend rows that show the name layout.
			if ("classes".equals(type)) {
				// Header rows are made non-clickable so taps on them are not handled as row
				// clicks.
				rowView.setClickable(false);
				holder.headerText.setText(showName);
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.itemLayout.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
				// No divider before a section header or at the end of the list
				if (position < getCount() - 1) {
					// The divider is hidden before a row whose Type is "classes" or "letter". For
					// example, a friend row followed by a "letter" row loses its bottom line,
					// while two friend rows in a row keep it.
					String nextType = (String) ((Map) getItem(position + 1)).get("Type");
					if (!"classes".equals(nextType) && !"letter".equals(nextType)) {
						holder.divider.setVisibility(View.VISIBLE);
					} else {
						holder.divider.setVisibility(View.GONE);
					}
				} else {
					holder.divider.setVisibility(View.GONE);
				}

				// ISADD must be the String "true" to show the added label. Otherwise the add
				// button shows with listener code 1, and the listener is attached only on that
				// path.
				if ("true".equals(item.get("ISADD"))) {
					holder.addButton.setVisibility(View.GONE);
					holder.addedText.setVisibility(View.VISIBLE);
				} else {
					holder.addButton.setVisibility(View.VISIBLE);
					holder.addedText.setVisibility(View.GONE);
					holder.addButton.setOnClickListener(new ActionClickListener(this, position, item, 1));
				}

				holder.nameText.setText(showName);
				holder.headerLayout.setVisibility(View.GONE);
				holder.itemLayout.setVisibility(View.VISIBLE);
			}

			return rowView;
		}
		case 3: {
			View rowView;
			if (convertView != null) {
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_2, null);
			}

			View selectedMark = rowView.findViewById(R.id.iv_list_item_select);
			View editButton = rowView.findViewById(R.id.iv_list_item_edit);
			View deleteButton = rowView.findViewById(R.id.iv_list_item_del);
			View arrowView = rowView.findViewById(R.id.item_right);
			ImageView logoImage = (ImageView) rowView.findViewById(R.id.iv_list_item_logo);
			TextView countText = (TextView) rowView.findViewById(R.id.value);
			Map item = (Map) getItem(position);
			// Group logos are drawn by the host activity from the MEMBERS value. Rows without that
			// key keep whatever image the recycled view already held.
			if (item.containsKey("MEMBERS")) {
				((FenvaVoClusterActivity) activity).displayLogoImages(item.get("MEMBERS"), logoImage);
			}

			// Every bind first resets all optional views to their plain state (no mark, no edit or
			// delete, count and arrow shown) so that state from a recycled row cannot leak into
			// this one; the ACT_TYPE rules below then turn views on or off.
			selectedMark.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			countText.setVisibility(View.VISIBLE);
			arrowView.setVisibility(View.VISIBLE);
			// Creator means CREATECUSTID, as text, equals the custId of the current user session.
			boolean isCreator = String.valueOf(item.get("CREATECUSTID")).equals(androidx.media.UserSession.getInstance().getCustId());
			if (item.containsKey("ACT_TYPE")) {
				String actType = (String) item.get("ACT_TYPE");
				if (actType.equals("CONST_ACT_SELECT")) {
					if (item.containsKey("SELECTGROUPID")) {
						// IDs are compared as text, so a numeric SELECTGROUPID 5 and a String ID
						// "5" both become "5" and match, which shows the tick in place of the
						// member count.
						if (String.valueOf(item.get("SELECTGROUPID")).equals(String.valueOf(item.get("ID")))) {
							selectedMark.setVisibility(View.VISIBLE);
							countText.setVisibility(View.GONE);
						}
					}
				} else if (actType.equals("CONST_ACT_MANAGER")) {
					// In manager mode only the group's creator gets a delete button, and the arrow
					// is hidden for that row.
					if (isCreator) {
						deleteButton.setVisibility(View.VISIBLE);
						rowView.findViewById(R.id.value).setVisibility(View.VISIBLE);
						arrowView.setVisibility(View.GONE);
					}
				} else if (actType.equals("CONST_ACT_EDIT")) {
					// In edit mode the creator gets delete and edit and loses the count. The arrow
					// is hidden for every row in this mode, creator or not.
					if (isCreator) {
						deleteButton.setVisibility(View.VISIBLE);
						editButton.setVisibility(View.VISIBLE);
						countText.setVisibility(View.GONE);
					}

					arrowView.setVisibility(View.GONE);
				}
			}

			// Both listeners are attached even when their views are GONE, with code 0 on delete
			// and 1 on edit.
			deleteButton.setOnClickListener(new ClusterActionClickListener(this, position, item, 0));
			editButton.setOnClickListener(new ClusterActionClickListener(this, position, item, 1));
			TextView nameText = (TextView) rowView.findViewById(R.id.name);
			nameText.setText(AppHelper.displayOrDash(String.valueOf(item.get("NAME"))));
			// The member count is shown wrapped in parentheses after the group name.
			countText.setText("(" + AppHelper.displayOrDash(String.valueOf(item.get("CLUSTERFRIENDCOUNT"))) + ")");
			return rowView;
		}
		case 4: {
			View rowView;
			if (convertView != null) {
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_3, null);
			}

			View selectedMark = rowView.findViewById(R.id.iv_list_item_select);
			View editButton = rowView.findViewById(R.id.iv_list_item_edit);
			View deleteButton = rowView.findViewById(R.id.iv_list_item_del);
			Map item = (Map) getItem(position);
			// Same mode rules as view type 3 but without the creator check: manager mode shows
			// delete and edit mode shows delete and edit for every row. The row then shows the
			// group NAME and ID.
			selectedMark.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			if (item.containsKey("ACT_TYPE")) {
				String actType = (String) item.get("ACT_TYPE");
				if (actType.equals("CONST_ACT_SELECT")) {
					if (item.containsKey("SELECTGROUPID")) {
						if (String.valueOf(item.get("SELECTGROUPID")).equals(String.valueOf(item.get("ID")))) {
							selectedMark.setVisibility(View.VISIBLE);
						}
					}
				} else if (actType.equals("CONST_ACT_MANAGER")) {
					deleteButton.setVisibility(View.VISIBLE);
				} else if (actType.equals("CONST_ACT_EDIT")) {
					deleteButton.setVisibility(View.VISIBLE);
					editButton.setVisibility(View.VISIBLE);
				}
			}

			deleteButton.setOnClickListener(new GroupActionClickListener(this, position, item, 0));
			editButton.setOnClickListener(new GroupActionClickListener(this, position, item, 1));
			TextView nameText = (TextView) rowView.findViewById(R.id.FenvaVoGroupName);
			nameText.setText(AppHelper.displayOrDash(item.get("NAME")));
			TextView idText = (TextView) rowView.findViewById(R.id.FenvaVoGroupID);
			idText.setText(AppHelper.displayOrDash(String.valueOf(item.get("ID"))));
			return rowView;
		}
		case 5: {
			// Friend invitation list: avatar, inviter name, ID and number, and message text, with
			// accept and ignore actions.
			FenvaVoMessageListActivity messageActivity = (FenvaVoMessageListActivity) activity;
			ImageHolder holder;
			View rowView;
			if (convertView != null) {
				holder = (ImageHolder) convertView.getTag();
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_4, null);
				holder = new ImageHolder();
				holder.imageView = (ImageView) rowView.findViewById(R.id.fenvavo_friend_listview_child_avatar);
				rowView.setTag(holder);
			}

			Map item = (Map) getItem(position);
			TextView nameText = (TextView) rowView.findViewById(R.id.fenvavo_friend_listview_child_nick);
			// The name is hidden when INVITERCUSTNAME is null instead of showing a placeholder.
			if (item.get("INVITERCUSTNAME") != null) {
				nameText.setText(AppHelper.displayOrDash(String.valueOf(item.get("INVITERCUSTNAME"))));
				nameText.setVisibility(View.VISIBLE);
			} else {
				nameText.setVisibility(View.GONE);
			}

			TextView custIdText = (TextView) rowView.findViewById(R.id.id);
			custIdText.setText(AppHelper.displayOrDash(String.valueOf(item.get("INVITERCUSTID"))));
			TextView custNoText = (TextView) rowView.findViewById(R.id.tv_custNo);
			custNoText.setText(AppHelper.displayOrDash(String.valueOf(item.get("INVITERCUSTNO"))));
			View acceptButton = rowView.findViewById(R.id.positiveButton);
			TextView ignoreText = (TextView) rowView.findViewById(R.id.negativeButton);
			TextView contentText = (TextView) rowView.findViewById(R.id.tv_msg);
			// The avatar loads through the activity's image loader and its shared cache option
			// into the view kept in the row's ImageHolder.
			messageActivity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("INVITERCUSTLOGO")),
					holder.imageView, messageActivity.cache);
			contentText.setText(StringUtils2.cleanMessage(String.valueOf(item.get("MSGCONTENT"))));
			// Both actions are made visible again before the ISPASS check, because a recycled row
			// may come from an invitation that was already accepted.
			acceptButton.setVisibility(View.VISIBLE);
			ignoreText.setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.ll_operation).setVisibility(View.VISIBLE);
			boolean passed = false;
			if (item.containsKey("ISPASS")) {
				// ISPASS goes through String.valueOf, so both a Boolean true and the String "true"
				// count as passed.
				String isPass = String.valueOf(item.get("ISPASS"));
				if (isPass.equals("true")) {
					passed = true;
				}
			}

			// An accepted invitation replaces the message with the friend_added string, hides the
			// accept button, and relabels the other button "已添加" (added). A pending one shows "忽略"
			// (ignore).
			if (passed) {
				contentText.setText(messageActivity.getString(R.string.friend_added));
				acceptButton.setVisibility(View.GONE);
				ignoreText.setText("已添加");
			} else {
				acceptButton.setVisibility(View.VISIBLE);
				ignoreText.setText("忽略");
			}

			// Listener code 0 goes on the accept view and code 1 on the ignore view, both bound to
			// this position and item.
			acceptButton.setOnClickListener(new RecordClickListener(this, position, item, 0));
			ignoreText.setOnClickListener(new RecordClickListener(this, position, item, 1));
			return rowView;
		}
		case 6: {
			// Conversation list: sender name, last message summary, unread badge and an avatar
			// chosen by message source.
			FenvaVoSystemMessageListActivity systemActivity = (FenvaVoSystemMessageListActivity) activity;
			ImageHolder holder;
			View rowView;
			if (convertView != null) {
				holder = (ImageHolder) convertView.getTag();
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_5, null);
				holder = new ImageHolder();
				holder.imageView = (ImageView) rowView.findViewById(R.id.fenvavo_friend_listview_child_avatar);
				rowView.setTag(holder);
			}

			Map item = (Map) getItem(position);
			TextView nameText = (TextView) rowView.findViewById(R.id.fenvavo_friend_listview_child_nick);
			if (item.get("MSGFROMNAME") != null) {
				nameText.setText(AppHelper.displayOrDash(String.valueOf(item.get("MSGFROMNAME"))));
			} else {
				nameText.setText("");
			}

			TextView contentText = (TextView) rowView.findViewById(R.id.tv_msg);
			// With content present, the summary reads sender, a full-width colon, then the
			// content.
			if (item.get("MSGCONTENT") != null) {
				String fromName = AppHelper.displayOrDash(String.valueOf(item.get("MSGFROMNAME")));
				String content = AppHelper.displayOrDash(String.valueOf(item.get("MSGCONTENT")));
				DecimalFormat format = StringUtils2.decimalFormat;
				String summary;
				// Content wrapped in these markers is a red envelope message
				if (content.trim().startsWith("!@#$") && content.trim().endsWith("$#@!")) {
					try {
						summary = fromName.concat(" 发了债权红包");
					} catch (Exception exception) {
						summary = fromName + "：" + content;
					}
				} else {
					summary = fromName + "：" + content;
				}

				contentText.setText(summary);
			} else {
				// Without content, MSGSOURCE "1" shows "发来新的消息!" (sent a new message!) and "2"
				// shows "群里有新的消息!" (new messages in the group!).
				if ("1".equals(item.get("MSGSOURCE"))) {
					contentText.setText("发来新的消息!");
				}

				if ("2".equals(item.get("MSGSOURCE"))) {
					contentText.setText("群里有新的消息!");
				}
			}

			if (item.get("MSGCOUNT") != null) {
				String countValue = String.valueOf(item.get("MSGCOUNT"));
				DecimalFormat format = StringUtils2.decimalFormat;
				// An unparsable MSGCOUNT counts as 0. For example, "7" shows 7 in the first badge,
				// "150" switches to the second badge showing "99+", and "x" shows 0.
				long count = 0L;
				try {
					count = Long.parseLong(countValue);
				} catch (Exception exception) {
				}

				if (count > 99L) {
					rowView.findViewById(R.id.ll_message_num).setVisibility(View.GONE);
					rowView.findViewById(R.id.ll_message_num2).setVisibility(View.VISIBLE);
					((TextView) rowView.findViewById(R.id.message_num2)).setText("99+");
				} else {
					rowView.findViewById(R.id.ll_message_num2).setVisibility(View.GONE);
					rowView.findViewById(R.id.ll_message_num).setVisibility(View.VISIBLE);
					((TextView) rowView.findViewById(R.id.message_num)).setText(String.valueOf(count));
				}
			} else {
				// A null MSGCOUNT hides both badges.
				rowView.findViewById(R.id.ll_message_num).setVisibility(View.GONE);
				rowView.findViewById(R.id.ll_message_num2).setVisibility(View.GONE);
			}

			// MSGSOURCE "3", "2" and "4" each show a fixed drawable resource. Any other source
			// loads the CUSTLOGO of the first FRIEND entry.
			if ("3".equals(item.get("MSGSOURCE"))) {
				holder.imageView.setImageDrawable(systemActivity.getResources().getDrawable(2131231629));
			} else if ("2".equals(item.get("MSGSOURCE"))) {
				holder.imageView.setImageDrawable(systemActivity.getResources().getDrawable(2131231225));
			} else if ("4".equals(item.get("MSGSOURCE"))) {
				holder.imageView.setImageDrawable(systemActivity.getResources().getDrawable(2131231628));
			} else {
				try {
					JSONObject friend = ((JSONArray) item.get("FRIEND")).getJSONObject(0);
					systemActivity.getImageLoader().displayImage(AppHelper.formatHttpUrl(friend.get("CUSTLOGO")),
							holder.imageView, systemActivity.cache);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

			return rowView;
		}
		case 7: {
			View rowView;
			if (convertView != null) {
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_9, null);
			}

			// Rows alternate border colors by index: even positions use row_bg_selected and odd
			// positions use merchant_tab_selected.
			if (position % 2 == 0) {
				rowView.findViewById(R.id.tv_border).setBackgroundResource(R.color.row_bg_selected);
			} else {
				rowView.findViewById(R.id.tv_border).setBackgroundResource(R.color.merchant_tab_selected);
			}

			Map item = (Map) getItem(position);
			String outCustNo = AppHelper.displayOrDash(item.get("OUTCUSTNO"));
			TextView crdCodeText = (TextView) rowView.findViewById(R.id.CRDCODE);
			crdCodeText.setText(AppHelper.displayOrDash(item.get("CRDCODE")));
			TextView amountText = (TextView) rowView.findViewById(R.id.TRANSFERAMOUNT);
			String amount = AppHelper.formatAmount(String.valueOf(item.get("TRANSFERAMOUNT")));
			// Outgoing transfers of the current customer are shown as negative
			if (outCustNo.equals((String) activity)) {
				amount = TextUtil.joinWithSign("- ", amount);
			} else {
				amount = TextUtil.joinWithSign("+ ", amount);
			}

			amountText.setText(amount);
			TextView dateText = (TextView) rowView.findViewById(R.id.REGDATE);
			// REGDATE is shown as yyyy-MM-dd only.
			dateText.setText(StringUtils2.formatDate(item.get("REGDATE"), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			return rowView;
		}
		case 8: {
			// Merchant list: logo, name, coupon and all flags, a product strip, point score, and
			// two promise-amount fields.
			MerchantKindListActivity merchantActivity = (MerchantKindListActivity) activity;
			CustomerListHolder holder;
			View rowView;
			if (convertView != null) {
				holder = (CustomerListHolder) convertView.getTag();
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.coupon_list_adapter, null);
				holder = new CustomerListHolder();
				holder.allFlagText = (TextView) rowView.findViewById(R.id.tv_content);
				holder.custNameText = (TextView) rowView.findViewById(R.id.MERCHANTNAME);
				LinearLayout realizeLayout = (LinearLayout) rowView.findViewById(R.id.ll_canRealizePromiseAmount);
				LinearLayout noCashLayout = (LinearLayout) rowView.findViewById(R.id.ll_canNonCashPromiseAmount);
				holder.realizeAmountText = (TextView) rowView.findViewById(R.id.tv_canRealizePromiseAmount);
				holder.noCashAmountText = (TextView) rowView.findViewById(R.id.tv_canNonCashPromiseAmount);
				// Each amount view's original text size, which getTextSize returns in pixels, is
				// stored as its tag. The size can then be restored after a 10sp override below,
				// which is why the restore calls use COMPLEX_UNIT_PX.
				holder.realizeAmountText.setTag(Float.valueOf(holder.realizeAmountText.getTextSize()));
				holder.noCashAmountText.setTag(Float.valueOf(holder.noCashAmountText.getTextSize()));
				TextView unusedText = (TextView) rowView.findViewById(R.id.tv_promiseAmount_tip);
				holder.pointScoreText = (TextView) rowView.findViewById(R.id.tv_pointScore);
				holder.pointScoreLayout = (LinearLayout) rowView.findViewById(R.id.ll_pointScore);
				holder.logoImage = (ImageView) rowView.findViewById(R.id.merchantimg);
				holder.couponText = (TextView) rowView.findViewById(R.id.tv_coupon);
				holder.productList = (RecyclerView) rowView.findViewById(R.id.rv_pro);
				rowView.setTag(holder);
			}

			Map item = (Map) getItem(position);
			JSONArray coupons = (JSONArray) item.get("COUPONLIST");
			if (coupons != null && coupons.length() > 0) {
				holder.couponText.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the coupon label's space, so rows line up
				// whether or not they have coupons.
				holder.couponText.setVisibility(View.INVISIBLE);
			}

			ArrayList products = StringUtils2.toMapList((JSONArray) item.get("PRODLIST"));
			int size = products.size();
			if (size > 0) {
				holder.productList.setVisibility(View.VISIBLE);
				// Pad the product list up to three entries
				if (size == 1) {
					products.add((Map) products.get(0));
					products.add((Map) products.get(0));
				}

				if (size == 2) {
					products.add((Map) products.get(1));
				}

				// A new horizontal layout manager and ProductAdapter are created on each bind, so
				// a recycled row's strip shows only this item's products.
				LinearLayoutManager layoutManager = new LinearLayoutManager(merchantActivity);
				layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				holder.productList.setLayoutManager(layoutManager);
				ProductAdapter productAdapter = new ProductAdapter(merchantActivity, products, listFlag);
				holder.productList.setAdapter(productAdapter);
			} else {
				holder.productList.setVisibility(View.GONE);
			}

			holder.custNameText.setText(AppHelper.displayOrDash(item.get("CUSTNAME")));
			String realizeAmount = StringUtils2.toSafeString(item.get("REALIZEPROMISEAMOUNT"));
			String noCashAmount = StringUtils2.toSafeString(item.get("NOCASHPROMISEAMOUNT"));
			// Every amount starts at -1.0, so a value that fails to parse ends up negative. For
			// the totals, that takes the unlimited branch below.
			double canRealizeValue = -1.0D;
			double realizeValue = -1.0D;
			try {
				realizeValue = Double.parseDouble(realizeAmount);
			} catch (Exception exception) {
			}

			double noCashValue = -1.0D;
			try {
				noCashValue = Double.parseDouble(noCashAmount);
			} catch (Exception exception) {
			}

			String canNoCashAmount = StringUtils2.toSafeString(item.get("CANNONCASHPROMISEAMOUNT"));
			String canRealizeAmount = StringUtils2.toSafeString(item.get("CANREALIZEPROMISEAMOUNT"));
			double canNoCashValue = -1.0D;
			try {
				canNoCashValue = Double.parseDouble(canNoCashAmount);
			} catch (Exception exception) {
			}

			try {
				canRealizeValue = Double.parseDouble(canRealizeAmount);
			} catch (Exception exception) {
			}

			// A negative limit means unlimited
			if (realizeValue < 0.0D) {
				holder.realizeAmountText.setText("不限额");
				holder.realizeAmountText.setTextSize(10.0F);
			} else if (realizeValue == 0.0D) {
				holder.realizeAmountText.setText("暂无可用额度");
				holder.realizeAmountText.setTextSize(10.0F);
			} else if (canRealizeValue > 0.0D) {
				// The realizable amount is formatted from its original text, while the non-cash
				// amount below is formatted from its parsed double.
				holder.realizeAmountText.setText(AppHelper.formatAmount(canRealizeAmount));
				holder.realizeAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						((Float) holder.realizeAmountText.getTag()).floatValue());
			} else {
				holder.realizeAmountText.setText("暂无可用额度");
				holder.realizeAmountText.setTextSize(10.0F);
			}

			if (noCashValue < 0.0D) {
				holder.noCashAmountText.setText("不限额");
				holder.noCashAmountText.setTextSize(10.0F);
			} else if (noCashValue == 0.0D) {
				holder.noCashAmountText.setText("暂无可用额度");
				holder.noCashAmountText.setTextSize(10.0F);
			} else if (canNoCashValue > 0.0D) {
				holder.noCashAmountText.setText(AppHelper.formatAmount(Double.valueOf(canNoCashValue)));
				holder.noCashAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						((Float) holder.noCashAmountText.getTag()).floatValue());
			} else {
				holder.noCashAmountText.setText("暂无可用额度");
				holder.noCashAmountText.setTextSize(10.0F);
			}

			// An empty POINTSCORE hides the whole score layout, not just its text.
			if (StringUtils2.isEmptyText(StringUtils2.toSafeString(item.get("POINTSCORE")))) {
				holder.pointScoreLayout.setVisibility(View.GONE);
			} else {
				holder.pointScoreLayout.setVisibility(View.VISIBLE);
				holder.pointScoreText.setText(AppHelper.displayOrDash(item.get("POINTSCORE")));
			}

			String imagePath = StringUtils2.toSafeString(item.get("HPIMG"));
			if (StringUtils2.isNotEmptyText(imagePath)) {
				// The logo URL is imageBaseUrl followed by the HPIMG path.
				String imageUrl = TextUtil.buildString(new StringBuilder(), imageBaseUrl, imagePath);
				RequestOptions options = new RequestOptions()
						.centerInside().error(2131231618);

				Glide.with(merchantActivity).load(imageUrl).apply(options).into(holder.logoImage);
			} else {
				// Clearing the Glide request on this view stops an earlier, still-running load for
				// a recycled row from finishing later over the fallback drawable set next.
				Glide.with(merchantActivity).clear(holder.logoImage);
				holder.logoImage.setImageDrawable(merchantActivity.getResources().getDrawable(2131231618));
			}

			// The all flag shows only when ISALLDF matches "1". INVISIBLE keeps its space in the
			// row.
			if (TextUtil.matchesValue("ISALLDF", "1", item)) {
				holder.allFlagText.setVisibility(View.VISIBLE);
			} else {
				holder.allFlagText.setVisibility(View.INVISIBLE);
			}

			return rowView;
		}
		case 9: {
			MyHistoryProfitListActivity historyActivity = (MyHistoryProfitListActivity) activity;
			View rowView;
			PairTextHolder holder;
			if (convertView == null) {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_7, parent, false);
				holder = new PairTextHolder();
				holder.crdCodeText = (TextView) rowView.findViewById(R.id.tv_crdCode);
				holder.profitText = (TextView) rowView.findViewById(R.id.tv_profit);
				rowView.setTag(holder);
			} else {
				holder = (PairTextHolder) convertView.getTag();
				rowView = convertView;
			}

			Map item = (Map) getItem(position);
			holder.crdCodeText.setText(StringUtils2.toSafeString(item.get("CRDCODE")));
			String profit = StringUtils2.toSafeString(item.get("PROFIT"));
			// A negative PROFIT is colored with profit_up and any other value with profit_down;
			// the text itself is formatted by formatMoney.
			if (StringUtils2.toDoubleValue(profit) < 0.0D) {
				holder.profitText.setTextColor(ColorLookup.getColor(historyActivity, R.color.profit_up));
			} else {
				holder.profitText.setTextColor(ColorLookup.getColor(historyActivity, R.color.profit_down));
			}

			holder.profitText.setText(StringUtils2.formatMoney(profit));
			return rowView;
		}
		case 10: {
			MyHoldProfitListActivity holdActivity = (MyHoldProfitListActivity) activity;
			View rowView;
			DetailTextHolder holder;
			if (convertView == null) {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_8, parent, false);
				holder = new DetailTextHolder();
				holder.crdCodeText = (TextView) rowView.findViewById(R.id.crdcode);
				holder.holdAmountText = (TextView) rowView.findViewById(R.id.tv_holdAmount);
				holder.costText = (TextView) rowView.findViewById(R.id.tv_cost);
				holder.backBuyDateText = (TextView) rowView.findViewById(R.id.tv_crdExpireDate);
				holder.profitText = (TextView) rowView.findViewById(R.id.tv_profit);
				rowView.setTag(holder);
			} else {
				holder = (DetailTextHolder) convertView.getTag();
				rowView = convertView;
			}

			Map item = (Map) getItem(position);
			holder.crdCodeText.setText(StringUtils2.toSafeString(item.get("CRDCODE")));
			String holdAmount = StringUtils2.toSafeString(item.get("HOLDAMOUNT"));
			holder.holdAmountText.setText(AppHelper.formatAmount(holdAmount));
			String cost = StringUtils2.toSafeString(item.get("COST"));
			holder.costText.setText(AppHelper.formatAmount(cost));
			String backBuyDate = StringUtils2.toSafeString(item.get("BACKBUYDATE"));
			holder.backBuyDateText.setText(backBuyDate);
			String rate = StringUtils2.toSafeString(item.get("RATE"));
			String interest = StringUtils2.toSafeString(item.get("INTEREST"));
			// Profit is hold minus cost, plus interest only when RATE is non-empty and not exactly
			// "0.0000". For example, hold 1000, cost 950 and interest 20 give 70 with RATE
			// "0.0500" but 50 with RATE "0.0000"; a RATE of "0" still counts as set.
			double profit;
			// Interest only counts when a rate is set
			if (!StringUtils2.isEmptyText(rate) && !"0.0000".equals(rate)) {
				double holdValue = StringUtils2.toDoubleValue(holdAmount);
				profit = StringUtils2.toDoubleValue(interest) + holdValue - StringUtils2.toDoubleValue(cost);
			} else {
				profit = StringUtils2.toDoubleValue(holdAmount) - StringUtils2.toDoubleValue(cost);
			}

			// The color rule matches view type 9: negative profit uses profit_up, otherwise
			// profit_down.
			if (profit < 0.0D) {
				holder.profitText.setTextColor(ColorLookup.getColor(holdActivity, R.color.profit_up));
			} else {
				holder.profitText.setTextColor(ColorLookup.getColor(holdActivity, R.color.profit_down));
			}

			holder.profitText.setText(StringUtils2.formatMoney(Double.valueOf(profit)));
			return rowView;
		}
		case 11: {
			View rowView;
			TwoTextHolder holder;
			if (convertView == null) {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_11, parent, false);
				holder = new TwoTextHolder();
				holder.shopText = (TextView) rowView.findViewById(R.id.tv_shop);
				holder.addButton = (TextView) rowView.findViewById(R.id.tv_edit);
				rowView.setTag(holder);
			} else {
				holder = (TwoTextHolder) convertView.getTag();
				rowView = convertView;
			}

			Map item = (Map) getItem(position);
			holder.shopText.setText(AppHelper.displayOrDash(item.get("SHOP")));
			// Visibility follows the static hideAddButton, but the listener with code 4 is
			// attached either way.
			if (hideAddButton) {
				holder.addButton.setVisibility(View.GONE);
			} else {
				holder.addButton.setVisibility(View.VISIBLE);
			}

			holder.addButton.setOnClickListener(new ActionClickListener(this, position, item, 4));
			return rowView;
		}
		case 12: {
			// The activity must be a ReceivePaySelectCustActivity; only BaseActivity members are
			// used: its image loader and cache option, for the CUSTLOGO avatar.
			BaseActivity selectActivity = (ReceivePaySelectCustActivity) activity;
			View rowView;
			ImageTextHolder holder;
			if (convertView == null) {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_10, null);
				holder = new ImageTextHolder();
				holder.logoImage = (ImageView) rowView.findViewById(R.id.user_pic);
				holder.nameText = (TextView) rowView.findViewById(R.id.CUSTNAME);
				rowView.setTag(holder);
			} else {
				holder = (ImageTextHolder) convertView.getTag();
				rowView = convertView;
			}

			Map item = (Map) getItem(position);
			selectActivity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.get("CUSTLOGO")), holder.logoImage,
					selectActivity.cache);
			TextUtil.bindText(item, "CUSTNAME", holder.nameText);
			return rowView;
		}
		case 13:
			// View type 13 uses the separate loan row builder above.
			return buildLoanItemView(position, convertView, parent);
		case 14: {
			View rowView;
			if (convertView != null) {
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_13, null);
			}

			Map item = (Map) getItem(position);
			String custName = StringUtils2.toSafeString(item.get("CUSTNAME"));
			String redAmount = StringUtils2.toSafeString(item.get("REDAMOUNT"));
			String getTime = StringUtils2.toSafeString(item.get("GETTIME"));
			String redType = StringUtils2.toSafeString(item.get("REDTYPE"));
			TextView nameText = (TextView) rowView.findViewById(R.id.tv_custname);
			TextView timeText = (TextView) rowView.findViewById(R.id.tv_gettime);
			TextView amountText = (TextView) rowView.findViewById(R.id.tv_redamount);
			ImageView typeImage = (ImageView) rowView.findViewById(R.id.iv_redtype);
			nameText.setText(custName);
			timeText.setText(getTime);
			// The formatted REDAMOUNT gets the suffix "元" (yuan).
			amountText.setText(AppHelper.formatAmount(redAmount) + "元");
			// Only REDTYPE "2" shows the type icon, using a fixed drawable resource; other types
			// hide it.
			if ("2".equals(redType)) {
				typeImage.setImageDrawable(((ReceivedRecordActivity) activity).getResources().getDrawable(2131231602));
				typeImage.setVisibility(View.VISIBLE);
			} else {
				typeImage.setVisibility(View.GONE);
			}

			return rowView;
		}
		default: {
			// Red envelope detail list: each claimer's name, time, amount and avatar.
			RedPacketDetailActivity detailActivity = (RedPacketDetailActivity) activity;
			View rowView;
			if (convertView != null) {
				rowView = convertView;
			} else {
				rowView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.multi_type_list_adapter3_12, null);
			}

			Map item = (Map) getItem(position);
			String custName = StringUtils2.toSafeString(item.get("CUSTNAME"));
			String redAmount = StringUtils2.toSafeString(item.get("REDAMOUNT"));
			String getTime = StringUtils2.toSafeString(item.get("GETTIME"));
			String isLuck = StringUtils2.toSafeString(item.get("ISLUCK"));
			String custLogo = StringUtils2.toSafeString(item.get("CUSTLOGO"));
			TextView nameText = (TextView) rowView.findViewById(R.id.tv_custname);
			TextView timeText = (TextView) rowView.findViewById(R.id.tv_gettime);
			TextView amountText = (TextView) rowView.findViewById(R.id.tv_redamount);
			nameText.setText(custName);
			timeText.setText(getTime);
			amountText.setText(AppHelper.formatAmount(redAmount) + "元");
			// The best-luck mark is set only when the activity's redType is "2", and then only
			// rows with ISLUCK "1" show it.
			if ("2".equals(detailActivity.redType)) {
				if ("1".equals(isLuck)) {
					rowView.findViewById(R.id.tv_best_icon).setVisibility(View.VISIBLE);
				} else {
					rowView.findViewById(R.id.tv_best_icon).setVisibility(View.GONE);
				}
			}

			ImageView logoImage = (ImageView) rowView.findViewById(R.id.iv_custlogo);
			if (!StringUtils2.isEmptyText(custLogo)) {
				detailActivity.getImageLoader().displayImage(AppHelper.formatHttpUrl(custLogo), logoImage,
						detailActivity.displayOptions, detailActivity.cache);
			} else {
				detailActivity.getImageLoader().displayImage("drawable://2131231375", logoImage,
						detailActivity.displayOptions, detailActivity.cache);
			}

			return rowView;
		}
		}
	}
}
