/*
 * Renders rows for several list screens through one ArrayAdapter, choosing the layout and binding
 * rules in getView from viewMode, which is fixed when the adapter is built. Two public fields,
 * data and host, carry the extra state each mode needs. The mode 1 and mode 4 constructors fill
 * them, while the general constructor leaves them for the caller to set before the list is drawn.
 * Mode 0 and the default render swipe-to-delete organization rows, mode 1 credit transfer rows,
 * mode 2 message box entries, mode 3 offset rows, and mode 4 selectable friend rows.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixListActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListOrgActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ActionClickListener;
import com.dorlero.mc_android.view.SwipeMenuViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

import androidx.media.UserSession;
import image.loader.ImageSampleType;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 适用于各种对象列表(UI相似)的通用Adapter
 *
 */
public final class MultiTypeListAdapter2 extends ArrayAdapter {
	/**
	 * Each of these public constants is 0, and getView switches on the literal values 0 to 4
	 * rather than on these names, so passing any of them to the general constructor selects mode
	 * 0.
	 */
	public static final int modeMessage = 0;
	public static final int modeOffsetRow = 0;

	public static final int modeOrgList = 0;
	public static final int modeShareAuth = 0;
	public static final int modeQualariaTransferee = 0;
	public static final int listMode = 0;
	public static final int itemType = 0;

	/**
	 * What data holds depends on the mode. Modes 0, 2, 3 and the default read it as an ArrayList,
	 * mode 1 compares it as a String, and mode 4 casts it to DisplayImageOptions.
	 */
	public Object data;
	/**
	 * What host holds depends on the mode. Mode 0 expects a DorsaTixListActivity, the default
	 * branch a WhiteListOrgActivity, mode 2 a HomeActivity, mode 3 a HashMap of offset fields, and
	 * mode 4 a BaseActivity.
	 */
	public Object host;
	/**
	 * Chosen once per adapter and never changed, so every view the list recycles into getView was
	 * inflated by the same branch and its tag or root type matches what that branch casts it to.
	 */
	public final int viewMode;

	/**
	 * Sets only the mode; modes 0, 2, 3 and the default also need data and host assigned by the
	 * caller, because getView casts both without checking for null.
	 */
	public MultiTypeListAdapter2(Context context, int textViewResId, List objects, int mode) {
		super(context, textViewResId, objects);
		this.viewMode = mode;
	}

	/**
	 * 待确认转让列表Adapter
	 *
	 * @param activity
	 * @param chooseList
	 */
	public MultiTypeListAdapter2(QualariaTransfereeConfirmListActivity activity, ArrayList chooseList) {
		// Mode 1 stores the result of UserSession.getInstance().getUserNo() in data. getView compares each row's OUTCUSTNO
		// against it to pick the title and the buttons.
		super(activity, 0, chooseList);
		viewMode = 1;
		this.data = UserSession.getInstance().getUserNo();
		this.host = activity;
	}

	/**
	 * 选择好友Adapter
	 *
	 * @param activity
	 * @param chooseList
	 */
	public MultiTypeListAdapter2(BaseActivity activity, ArrayList chooseList) {
		super(activity, 0, chooseList);
		viewMode = 4;
		this.host = activity;
		// Loading, empty-URI and failed loads all show the same placeholder, and neither memory
		// nor disk caching is used. The built options are kept in data because case 4 of getView
		// reads them from there.
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		options.showImageOnLoading(R.drawable.bg_image_comment);
		options.showImageForEmptyUri(R.drawable.bg_image_comment);
		options.showImageOnFail(R.drawable.bg_image_comment);
		options.cacheInMemory(false);
		options.cacheOnDisk(false);
		options.displayer(new RoundedBitmapDisplayer(0));
		DisplayImageOptions finalOptions = options.build();
		this.data = finalOptions;
	}


	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// Case 0 shares its block with default, so any mode outside 1 to 4, for example 7, renders
		// as a white-list organization row.
		switch(viewMode) {
			// 0: 授权机构列表, 其余未列出的模式: 白名单机构列表
			case 0:
			default: {
				final Map item = (Map) getItem(position);
				// True only for mode 0. It selects the swipe-auth layout, the host type to cast,
				// and the action code 0 or 1 passed to both listeners.
				boolean isShareAuth = viewMode == 0;
				if (convertView == null) {
					convertView = ((Activity) getContext()).getLayoutInflater().inflate(isShareAuth ? R.layout.list_item_swipe_menu_auth : R.layout.list_item_org, null);
				}
				// The root of both layouts must be a SwipeMenuViewGroup, or this cast throws.
				final SwipeMenuViewGroup swipeMenuViewGroup = ((SwipeMenuViewGroup) convertView);
				if (isShareAuth) {
					// Edit mode is read from the host on every bind, so a change in the activity
					// appears only when rows are bound again.
					boolean isEditMode = ((DorsaTixListActivity) host).isEditMode;
					if (isEditMode) {
						convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
						swipeMenuViewGroup.setSwipeEnable(true);
						convertView.findViewById(R.id.delete).setOnClickListener(new SwipeMenuCloseListener(swipeMenuViewGroup, 0));

					} else {
						convertView.findViewById(R.id.delete).setVisibility(View.GONE);
						swipeMenuViewGroup.setSwipeEnable(false);
						// A recycled row may have been left swiped open, so the menu is closed
						// whenever swiping is turned off.
						swipeMenuViewGroup.closeMenu();
					}
				} else {
					// Same pattern as the share-auth branch, but driven by the white-list
					// activity's initialized flag and action code 1.
					boolean initialized = ((WhiteListOrgActivity) host).initialized;
					if (initialized) {
						convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
						swipeMenuViewGroup.setSwipeEnable(true);
						convertView.findViewById(R.id.delete).setOnClickListener(new SwipeMenuCloseListener(swipeMenuViewGroup, 1));

					} else {
						convertView.findViewById(R.id.delete).setVisibility(View.GONE);
						swipeMenuViewGroup.setSwipeEnable(false);
						swipeMenuViewGroup.closeMenu();
					}

				}


				// Uses the size of data rather than the adapter's own count, so data must be the
				// same list the adapter shows. With 5 entries, only position 4 hides its divider.
				if (position == ((ArrayList) data).size() - 1) {
					convertView.findViewById(R.id.divider).setVisibility(View.GONE);
				} else {
					convertView.findViewById(R.id.divider).setVisibility(View.VISIBLE);
				}
				((TextView) convertView.findViewById(R.id.orgname)).setText(StringUtils2.toSafeString(item.get(isShareAuth ? "ORGNAME" : "ORGNAME")));
				// The listener is rebuilt on every bind so it holds the current position and row
				// map, not those of the row the view last showed.
				convertView.findViewById(R.id.btn_delete).setOnClickListener(new SwipeMenuDeleteListener(this, swipeMenuViewGroup, position, item, isShareAuth ? 0 : 1));
				return convertView;
			}
			// Mode 1 uses no view holder, so every bind looks up each view again by id.
			case 1: {
				if (convertView == null) {
					convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item_wait_confirm, null);
				}
				Map map = (Map) getItem(position);
				((TextView) convertView.findViewById(R.id.tv_credit_code)).setText("债权代码：" + StringUtils2.toSafeString(map.get("CRDCODE")));
				((TextView) convertView.findViewById(R.id.tv_amt)).setText(AppHelper.formatAmount(map.get("TRANSFERAMOUNT")));
				((TextView) convertView.findViewById(R.id.tv_credit_price)).setText(AppHelper.formatAmount(map.get("PRICE")));
				// All five values go through displayOrDash. The title and the role check below
				// rely on these results, not on the raw map values.
				String xEffectTime = AppHelper.displayOrDash(map.get("EXPIRETIME"));
				String regDate = AppHelper.displayOrDash(map.get("REGDATE"));
				String incustno = AppHelper.displayOrDash(map.get("OUTCUSTNO"));
				String incustname = AppHelper.displayOrDash(map.get("INCUSTNAME"));
				String outcustname = AppHelper.displayOrDash(map.get("OUTCUSTNAME"));
				TextView tvQualariaCancel = ((TextView) convertView.findViewById(R.id.tv_transferee_refuse));
				TextView tvQualariaConfirm = ((TextView) convertView.findViewById(R.id.tv_transferee_confirm));
				TextView tvFee = ((TextView) convertView.findViewById(R.id.tv_transferee_take_service_price));
				TextView tv8 = ((TextView) convertView.findViewById(R.id.tv_transferee_take_service_price_new));
				String state = StringUtils2.toSafeString(map.get("STATEVALUE"));
				// Compares the stored user number with OUTCUSTNO. For example, if data is "A1" and
				// the row's OUTCUSTNO is "A1", the title shows INCUSTNAME after the 受让人 label. Any
				// other value takes the else branch and shows OUTCUSTNAME.
				if (((String) data).equals(incustno)) {
					String string = TextUtil.format("受让人：<font color=\"#477CEC\">", incustname, "</font>");
					((TextView) convertView.findViewById(R.id.tv_title)).setText(Html.fromHtml(string));

					// States 0, 5 and 6 are separate ifs, and at most one can match. For any other
					// STATEVALUE the four action views and the state texts keep whatever the
					// recycled view last showed.
					if (state.equals("0")) {
						tvQualariaConfirm.setVisibility(View.GONE);
						tvQualariaCancel.setVisibility(View.GONE);
						tvFee.setVisibility(View.GONE);
						tv8.setVisibility(View.GONE);
						((TextView) convertView.findViewById(R.id.tv_credit_state)).setText("待受让人确认");
						// State 0 builds its deadline from EXPIRETIME, while states 5 and 6 use
						// REGDATE.
						String deadlineHint = "若 <font color=\"#ED1c24\">" + xEffectTime + "</font> 前未确认将自动取消";
						((TextView) convertView.findViewById(R.id.tv_next)).setText(Html.fromHtml(deadlineHint));
					}
					// In this branch state 5 shows tvFee and hides tv8; the else branch does the
					// reverse for the same state.
					if (state.equals("5")) {
						tvQualariaConfirm.setVisibility(View.GONE);
						tvQualariaCancel.setVisibility(View.GONE);
						tvFee.setVisibility(View.VISIBLE);
						tv8.setVisibility(View.GONE);
						((TextView) convertView.findViewById(R.id.tv_credit_state)).setText("待出让人支付服务费");
						String deadlineHint = "若 <font color=\"#ED1c24\">" + regDate + "</font> 前未支付将自动取消";
						((TextView) convertView.findViewById(R.id.tv_next)).setText(Html.fromHtml(deadlineHint));
					}
					if ("6".equals(state)) {
						tvQualariaConfirm.setVisibility(View.GONE);
						tvQualariaCancel.setVisibility(View.GONE);
						tvFee.setVisibility(View.GONE);
						tv8.setVisibility(View.GONE);
						((TextView) convertView.findViewById(R.id.tv_credit_state)).setText("待受让人支付服务费");
						String deadlineHint = "若 <font color=\"#ED1c24\">" + regDate + "</font> 前未支付将自动取消";
						((TextView) convertView.findViewById(R.id.tv_next)).setText(Html.fromHtml(deadlineHint));
					}
				} else {
					String transferorHtml = TextUtil.format("出让人：<font color=\"#477CEC\">", outcustname, "</font>");
					((TextView) convertView.findViewById(R.id.tv_title)).setText(Html.fromHtml(transferorHtml));
					//state = 0 待受让人确认
					if (state.equals("0")) {
						// Only the else branch ever shows the confirm view, and only for state 0.
						tvQualariaConfirm.setVisibility(View.VISIBLE);
						tvQualariaCancel.setVisibility(View.GONE);
						tvFee.setVisibility(View.GONE);
						tv8.setVisibility(View.GONE);
						((TextView) convertView.findViewById(R.id.tv_credit_state)).setText("待受让人确认");
						String deadlineHint = "若 <font color=\"#ED1c24\">" + xEffectTime + "</font> 前未确认将自动取消";
						((TextView) convertView.findViewById(R.id.tv_next)).setText(Html.fromHtml(deadlineHint));
					}
					//state = 5 待出让人支付服务费
					if (state.equals("5")) {
						tvQualariaConfirm.setVisibility(View.GONE);
						tvQualariaCancel.setVisibility(View.GONE);
						tvFee.setVisibility(View.GONE);
						tv8.setVisibility(View.VISIBLE);
						((TextView) convertView.findViewById(R.id.tv_credit_state)).setText("待出让人支付服务费");
						String deadlineHint = "若 <font color=\"#ED1c24\">" + regDate + "</font> 前未支付将自动取消";
						((TextView) convertView.findViewById(R.id.tv_next)).setText(Html.fromHtml(deadlineHint));
					}
					if ("6".equals(state)) {
						tvQualariaConfirm.setVisibility(View.GONE);
						// State 6 in the else branch is the only case that shows the refuse view,
						// together with tvFee.
						tvQualariaCancel.setVisibility(View.VISIBLE);
						tvFee.setVisibility(View.VISIBLE);
						tv8.setVisibility(View.GONE);
						((TextView) convertView.findViewById(R.id.tv_credit_state)).setText("待受让人支付服务费");
						String deadlineHint = "若 <font color=\"#ED1c24\">" + regDate + "</font> 前未支付将自动取消";
						((TextView) convertView.findViewById(R.id.tv_next)).setText(Html.fromHtml(deadlineHint));
					}
				}
				// Listeners are set on every bind, whether or not the views are visible, with
				// action codes 0 for refuse, 1 for confirm and 7 for the fee view. tv8 gets no
				// listener here.
				tvQualariaCancel.setOnClickListener(new QualariaConfirmClickListener(this, position, map, 0));
				tvQualariaConfirm.setOnClickListener(new QualariaConfirmClickListener(this, position, map, 1));
				tvFee.setOnClickListener(new ActionClickListener(this, position, map, 7));

				return convertView;
			}
			// Mode 3 expects host to be a HashMap of offset header fields and data the row list.
			case 3: {
				if (convertView == null) {
					convertView = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.list_item_offset_info, null);
					// The holder is made once per inflated view and stored as its tag, so
					// rebinding a recycled view skips the id lookups.
					OffsetViewHolder holder = new OffsetViewHolder();
					holder.offsetNoView = ((TextView)convertView.findViewById(R.id.row_offset_no));
					holder.typeView = ((TextView)convertView.findViewById(R.id.row_offset_type));
					holder.finishTimeView = ((TextView)convertView.findViewById(R.id.row_offset_finish_time));
					holder.amountView = ((TextView)convertView.findViewById(R.id.row_offset_amt));
					holder.contractNoView = ((TextView)convertView.findViewById(R.id.row_offset_contract_no));

					holder.crdCodeView = ((TextView)convertView.findViewById(R.id.row_crdcode));
					holder.creditorView = ((TextView)convertView.findViewById(R.id.row_creditor));
					holder.debtorView = ((TextView)convertView.findViewById(R.id.row_debtor));
					holder.summaryView = ((TextView)convertView.findViewById(R.id.row_summary));
					holder.dueDateView = ((TextView)convertView.findViewById(R.id.row_due_date));
					holder.detailLayout = ((LinearLayout)convertView.findViewById(R.id.llt_offset_detail));
					convertView.setTag(holder);
				}
				OffsetViewHolder holder = (OffsetViewHolder)convertView.getTag();
				HashMap offsetInfo = (HashMap) host;
				// Reads the row from data by position instead of through getItem, so data must
				// line up with the adapter's list.
				Map row = (Map)((ArrayList) data).get(position);
				// Only the first row shows the header block, filled from host. The type label is a
				// fixed string, not a map value.
				if (position == 0) {
					holder.detailLayout.setVisibility(View.VISIBLE);
					holder.offsetNoView.setText(StringUtils2.toSafeString(offsetInfo.get("OFFSETNO")));
					holder.typeView.setText("闭环抵销型");
					holder.finishTimeView.setText(StringUtils2.toSafeString(offsetInfo.get("FINISHTIME")));
					holder.amountView.setText(AppHelper.formatAmount(offsetInfo.get("OFFSETAMOUNT")));
					holder.contractNoView.setText(StringUtils2.toSafeString(offsetInfo.get("OFFSETCONTRACTNO")));
				}else{
					holder.detailLayout.setVisibility(View.GONE);
				}
				TextUtil.setMapText(row, "CRDCODE", holder.crdCodeView);
				TextUtil.setMapText(row, "CREDITORNAME", holder.creditorView);
				TextUtil.setMapText(row, "DEBTORNAME", holder.debtorView);
				TextUtil.setMapText(row, "CRDSUMMARY", holder.summaryView);
				TextUtil.setMapText(row, "DUEDATE", holder.dueDateView);
				return convertView;
			}
			// Mode 2 expects host to be a HomeActivity, since it is later cast to one to read
			// tempList and clusterList.
			case 2: {
				BaseActivity activity = (BaseActivity) host;

				ChatItemViewCache viewCache;
				View listItem = null;

				if (convertView != null) {
					listItem = convertView;
					viewCache = (ChatItemViewCache) convertView.getTag();

				} else {
					listItem = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.list_item_message_box, null);
					viewCache = new ChatItemViewCache();
					viewCache.container = (LinearLayout) listItem.findViewById(R.id.llt_message_list_container);
					// Saves the layout's original bottom margin in the container's tag so the else
					// branch below can restore it on views that were once bound at position 1.
					viewCache.container.setTag(((LinearLayout.LayoutParams) viewCache.container.getLayoutParams()).bottomMargin);
					viewCache.rootView = listItem.findViewById(R.id.view_divider);
					viewCache.nameView = (TextView) (listItem.findViewById(R.id.tv_name));
					viewCache.infoView = (TextView) (listItem.findViewById(R.id.tv_info));
					viewCache.timeView = (TextView) (listItem.findViewById(R.id.tv_time));
					viewCache.avatarView = (ImageView) (listItem.findViewById(R.id.iv_img));
					viewCache.contentLayout = (RelativeLayout) (listItem.findViewById(R.id.rlt_left));
					viewCache.badgeView = new QBadgeView(getContext());
					listItem.setTag(viewCache);
				}

				// Position 1 gets a 10 dp bottom margin converted to pixels, for example 30 px at
				// density 3.0, and hides its divider line.
				if (position == 1) {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewCache.container.getLayoutParams();
					float scale = activity.getResources().getDisplayMetrics().density;
					int margin = (int) (10 * scale);
					layoutParams.bottomMargin = margin;
					viewCache.container.setLayoutParams(layoutParams);
					viewCache.rootView.setVisibility(View.GONE);
				} else {
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewCache.container.getLayoutParams();
					// Restores the saved margin. Without it a recycled view that last showed
					// position 1 would keep the larger gap.
					layoutParams.bottomMargin = (Integer) viewCache.container.getTag();
					viewCache.container.setLayoutParams(layoutParams);
					viewCache.rootView.setVisibility(View.VISIBLE);
				}
				// Runs after the margin logic so the last row hides its divider even though the
				// else branch just made it visible.
				if (position == ((ArrayList) data).size() - 1) {
					viewCache.rootView.setVisibility(View.GONE);
				}

				HomeActivity homeActivity = (HomeActivity) activity;
				ArrayList tempList = homeActivity.tempList;
				ArrayList clusterList = homeActivity.clusterList;
				String s = tempList.toString();

				Map messageMap = (Map) getItem(position);
				String messageText = messageMap.toString();
				final String msgSource = StringUtils2.toSafeString(messageMap.get("MSGSOURCE"));
				String receiveTime = StringUtils2.toSafeString(messageMap.get("RECEIVETIME"));
				// Converts RECEIVETIME from a date-time pattern to a date-only pattern with
				// slashes before it is shown.
				receiveTime = StringUtils2.formatDate(receiveTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd");
				String content = StringUtils2.toSafeString(messageMap.get("MSGCONTENT"));
				String isRead = StringUtils2.toSafeString(messageMap.get("ISREAD"));
				String type = "";
				// 带标记的内容为JSON格式的债权消息
				if (content.trim().startsWith("!@#$") && content.trim().endsWith("$#@!")) {
					try {
						// replace removes every occurrence of each marker, not just the leading
						// and trailing ones.
						JSONObject json = new JSONObject(content.replace("!@#$", "").replace("$#@!", ""));
						if (json.has("TYPE")) {
							type = json.getString("TYPE");
						}
						// getString throws when CONTENT is missing. The catch then leaves content
						// as the full marked text.
						String contentResult = json.getString("CONTENT");
						// A missing, empty or "1" TYPE gets the 债权红包 prefix, "2" 债权转让 and "3"
						// 债权发布. Any other TYPE leaves content as the raw marked string.
						if (StringUtils2.isEmpty(type) || "1".equals(type)) {
							content = "[债权红包]" + contentResult;

						}
						if ("2".equals(type)) {
							content = "[债权转让]" + contentResult;

						}
						if ("3".equals(type)) {
							content = "[债权发布]" + contentResult;

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The five-digit sources are fixed rows with a set icon and title, and they hide
				// the preview and time.
				if (msgSource.equals("10000")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_xitong);
					viewCache.nameView.setText(R.string.text_message_system);
					viewCache.infoView.setVisibility(View.GONE);
					viewCache.timeView.setVisibility(View.GONE);
					QBadgeView badge = viewCache.badgeView;
					// Every branch passes contentLayout to a and then a number to c, so each bind
					// replaces what the view's previous row set.
					badge.a(viewCache.contentLayout);
					badge.c(0);
				} else if (msgSource.equals("20000")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_textdhh5NoNet);
					viewCache.nameView.setText("业务消息");
					viewCache.infoView.setVisibility(View.GONE);
					viewCache.timeView.setVisibility(View.GONE);
					// Only source 20000 passes MSGCOUNT to c for the fixed rows, and only when it
					// is above 0; the other fixed sources always pass 0.
					if (StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))) > 0) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					}

				} else if (msgSource.equals("30000")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_teyue_n);
					viewCache.nameView.setText("特约商户");
					viewCache.infoView.setVisibility(View.GONE);
					viewCache.timeView.setVisibility(View.GONE);
					QBadgeView badge = viewCache.badgeView;
					badge.a(viewCache.contentLayout);
					badge.c(0);
				} else if (msgSource.equals("40000")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_youhuiquan);
					viewCache.nameView.setText("优惠券");
					viewCache.infoView.setVisibility(View.GONE);
					viewCache.timeView.setVisibility(View.GONE);
					QBadgeView badge = viewCache.badgeView;
					badge.a(viewCache.contentLayout);
					badge.c(0);
				} else if (msgSource.equals("1")) {
					// Finds the friend whose FRIENDCUSTID equals the message's MSGFROM, both
					// compared as integers, and stops at the first match.
					for (int i = 0; i < tempList.size(); i++) {
						Integer friendCustId = StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGFROM")));
						Map stringObjectMap = (Map) tempList.get(i);
						Integer currentCustId = StringUtils2.toInteger(StringUtils2.toSafeString(stringObjectMap.get("FRIENDCUSTID")));
						// When no friend matches, the avatar and name keep the values the recycled
						// view last showed.
						if (friendCustId.intValue() == currentCustId.intValue()) {
							String displayString = AppHelper.formatHttpUrl(stringObjectMap.get("CUSTLOGO"));
							activity.getImageLoader().displayImage(displayString, viewCache.avatarView, activity.cache);
							TextView nameView = viewCache.nameView;
							Map map = (Map) tempList.get(i);

							TextUtil.setMapText(map, "SHOWNAME", nameView);
							break;
						}
					}

					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);
					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);
					// A row counts as unread only if ISREAD is not "1" and MSGCOUNT has a value.
					// In that case the count is passed to c; otherwise 0 is passed.
					if ("1".equals(isRead) || !TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					}

				} else if (msgSource.equals("2")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_cluster);
					// Group rows take their avatar from the member logos of the cluster whose ID
					// equals MSGFROM.
					for (int i = 0; i < clusterList.size(); i++) {
						Integer clusterId = StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGFROM")));

						Map clusterItem = (Map) clusterList.get(i);
						Integer currentId = StringUtils2.toInteger(StringUtils2.toSafeString(clusterItem.get("ID")));
						if (clusterId.intValue() == currentId.intValue()) {
							activity.displayLogoImages(((Map) clusterList.get(i)).get("MEMBERS"), viewCache.avatarView);
							break;
						}
					}

					// The group name comes from the message map's SHOWNAME, not from the matched
					// cluster entry.
					TextUtil.setMapText(messageMap, "SHOWNAME", viewCache.nameView);
					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);
					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);

					if ("1".equals(isRead) || !TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					}


				} else if (msgSource.equals("10")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_zhuanrangqueren);
					viewCache.nameView.setText("转受让确认");
					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);
					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);
					// Written as the negation of the friend and group test, it sends the same rows
					// to the count as those branches do.
					if (!"1".equals(isRead) && TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					}

				} else if (msgSource.equals("11")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_zhaiquanjingqing);
					viewCache.nameView.setText("债权行情");
					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);
					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);
					if (!"1".equals(isRead) && TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					}

				} else if (msgSource.equals("12")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_shoughoushenqing);
					viewCache.nameView.setText("收购申请");
					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);
					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);
					if (!"1".equals(isRead) && TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					}

				} else if (msgSource.equals("13")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_shirangdindan);
					viewCache.nameView.setText("受让订单");
					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);

					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);
					if (!"1".equals(isRead) && TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					}

				} else if (msgSource.equals("14")) {
					viewCache.avatarView.setBackgroundResource(R.drawable.icon_chengjiaondianren);
					viewCache.nameView.setText("成交确认");
					viewCache.infoView.setVisibility(View.VISIBLE);
					viewCache.timeView.setVisibility(View.VISIBLE);

					viewCache.infoView.setText(content);
					viewCache.timeView.setText(receiveTime);
					if (!"1".equals(isRead) && TextUtil.hasValue(messageMap, "MSGCOUNT")) {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(StringUtils2.toInteger(StringUtils2.toSafeString(messageMap.get("MSGCOUNT"))));
					} else {
						QBadgeView badge = viewCache.badgeView;
						badge.a(viewCache.contentLayout);
						badge.c(0);
					}

				}

				return listItem;
			}
			// Mode 4 relies on the host and image options stored by its own constructor.
			case 4: {
					/*
					* 用户列表展示的简化视图
					* 显示是否处于被选中状态
					*
					* */
				BaseActivity host = (BaseActivity) this.host;
				if (convertView == null) {
					convertView = ((Activity) getContext())
							.getLayoutInflater().inflate(R.layout.list_item_qr_code_head, null);
					FriendItemHolder holder = new FriendItemHolder();
					holder.avatar = (ImageView) convertView
							.findViewById(R.id.iv_avatar);
					holder.nameText = (TextView) convertView.findViewById(R.id.tv_title);
					holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_child_check);
					convertView.setTag(holder);
				}
				FriendItemHolder holder = (FriendItemHolder) convertView.getTag();
				final Map item = (Map) getItem(position);
				holder.nameText.setText(StringUtils2.toSafeString(item.get("FRIENDNAME")));
				final String logo = AppHelper.formatHttpUrl(item.get("CUSTLOGO"));
				// data must hold the DisplayImageOptions built by the mode 4 constructor.
				host.getImageLoader().displayImage(logo, holder.avatar, (DisplayImageOptions) data, host.cache);
				// SELECTED is compared with the strings "true" and "false". A missing key or any
				// other value leaves the check icon as inflated or as the recycled view last left
				// it.
				if (item.containsKey("SELECTED")) {
					Boolean result = item.get("SELECTED").equals("true");
					if (result) {
						holder.checkIcon.setVisibility(View.VISIBLE);
					}
					if (item.get("SELECTED").equals("false")) {
						holder.checkIcon.setVisibility(View.GONE);
					}
				}
				return convertView;
			}
		}
	}

}
