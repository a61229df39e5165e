/*
 * Turns a list of row maps into ListView rows in one of four modes, and the constructor that was
 * called fixes the mode: coupons (0), transfer and order records (1), bank cards (2) and swipeable
 * credit ranges (3). The fields source, currentView and kind mean something different in each
 * mode. Each constructor sets them and getView casts them back, so a mode's constructor and its
 * getView branch must change together. Every row is a Map read by upper-case keys and bound to
 * views in a per-mode layout, and a non-null convertView is reused. Mode 0 goes through
 * inflateItem, and mode 2 repeats the same logic inline, so both leave the row view in currentView
 * before binding.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.coupon.CouponAction;
import app.credit.transferee.CreditRangItemClickListener;
import app.credit.transferee.ItemViewHolder;
import app.coupon.CouponListType;
import app.listeners3.ActionClickListener;
import app.touzi.handlers.BuyOrderActionListener;
import app.util2.AppHelper;
import app.util2.RoundedCornerTransform;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;
import com.dorlero.mc_android.activity.more.MyBankCardActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.SwipeMenuViewGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import compat.ColorUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ui.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Raw ArrayAdapter whose items must be Map instances, because every getView branch casts
 * getItem(position) to Map and any other item type fails with ClassCastException.
 */
public final class RecordAdapter extends ArrayAdapter {
   public static final int TYPE_NONE = 0;
   public static final int TYPE_DEFAULT = 0;
   /**
    * Prefix joined before each coupon's HPIMG path in ordinals 0 and 3 of mode 0; being static,
    * one value serves every adapter instance and is read at bind time.
    */
   public static String imageBaseUrl;
   public static boolean isLoaded;
   // 0: coupons, 1: credit records, 2: bank cards, 3: credit ranges
   public final int mode;
   /**
    * Holds the activity in mode 0, the user number in mode 1 and the row key for the start view in
    * mode 3; the mode 2 constructor does not assign it.
    */
   public Object source;
   /**
    * Row view built by inflateItem in mode 0 and by the mode 2 branch, but the mode 1 constructor
    * stores the activity here and the mode 3 constructor the key for the end view, so calling
    * inflateItem in those modes would overwrite what their getView branches cast back.
    */
   public Object currentView;
   /**
    * List type choosing the sub-layout: a CouponListType in mode 0, a ListType in mode 1 and the
    * first constructor argument in mode 3, while mode 2's branch casts it to DisplayImageOptions.
    */
   public Object kind;

   /**
    * Mode 3: the two strings are map keys whose values fill the start and end views of each
    * swipeable row in getView's default branch; the second activity argument becomes the adapter
    * context.
    */
   public RecordAdapter(NonConfirmTransfereeCreditRangActivity adapter, NonConfirmTransfereeCreditRangActivity activity, ArrayList data) {
      super(activity, 0, data);
      this.mode = 3;
      this.kind = adapter;
      this.source = "STARTCRDCODE";
      this.currentView = "ENDCRDCODE";
   }

   /**
    * Mode 1 keeps the value from androidx.media.UserSession.getInstance().getUserNo() in source as a String. TransferList
    * compares it with each row's OUTCUSTNO. The activity goes into currentView for colour lookups,
    * and the ListType goes into kind.
    */
   public RecordAdapter(QualariaRecordList activity, ArrayList data, ListType listType) {
      super((Context)activity, 0, data);
      this.mode = 1;
      this.source = androidx.media.UserSession.getInstance().getUserNo();
      this.currentView = activity;
      this.kind = listType;
   }

   /**
    * Mode 0 keeps the activity in source for resources, Glide and click listeners, and clears
    * currentView so inflateItem can fill it for each row.
    */
   public RecordAdapter(BaseActivity activity, ArrayList data, CouponListType listType) {
      super(activity, 0, data);
      this.mode = 0;
      this.currentView = null;
      this.source = activity;
      this.kind = listType;
   }

   /**
    * Mode 2 sets only the inherited context, resource and list, so source, currentView and kind
    * keep their defaults unless something else assigns them.
    */
   public RecordAdapter(Context context, int resource, List objects) {
      super(context, resource, objects);
      this.mode = 2;
   }

   /**
    * Makes currentView the row view, reusing convertView when the list passes one and otherwise
    * inflating layoutResId with no parent, then returns the row's Map; callers must find views
    * through currentView after this call, since the return value is only the data.
    */
   public Map inflateItem(View convertView, int position, int layoutResId) {
      if (convertView != null) {
         this.currentView = convertView;
      } else {
         // The context is cast to Activity to reach its inflater, so the adapter must be built
         // with an Activity context.
         LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
         this.currentView = inflater.inflate(layoutResId, (ViewGroup)null);
      }

      return (Map)this.getItem(position);
   }

   /**
    * Dispatches on mode, then on that mode's list type; each branch inflates or reuses its own
    * layout, binds the row Map and returns the view, or returns null for an unmatched list type.
    */
   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      switch(this.mode) {
      case 0: {
         BaseActivity activity = (BaseActivity)this.source;
         Map itemData;
         TextView name;
         TextView discount;
         TextView amount;
         TextView statusDesc;
         LinearLayout item_content;
         LinearLayout item_content_use;
         ImageView use_image;
         // STATE defaults to 0, so a row without it is drawn as usable; a present STATE must parse
         // as an integer, or Integer.valueOf throws NumberFormatException.
         Integer status = 0;
         // Branches on the ordinal of the list type. Ordinals 0 and 3 share one layout; 1 and 2
         // each have their own.
         switch(((CouponListType)this.kind).ordinal()) {
         case 0: {
            // Ordinal 0 draws the coupon by STATE: 0 gives a use button and minimum-amount text,
            // and any other value gives a state image instead.
            itemData = this.inflateItem(convertView, position, R.layout.record_adapter_2);
            name = (TextView)((View)this.currentView).findViewById(R.id.CUSTNAME);
            discount = (TextView)((View)this.currentView).findViewById(R.id.tv_minUseAmount);
            amount = (TextView)((View)this.currentView).findViewById(R.id.FACEVALUE);
            statusDesc = (TextView)((View)this.currentView).findViewById(R.id.COUPONBUTTON);
            item_content = (LinearLayout)((View)this.currentView).findViewById(R.id.LEFTLAYOUT);
            item_content_use = (LinearLayout)((View)this.currentView).findViewById(R.id.RIGHTLAYOUT);
            use_image = (ImageView)((View)this.currentView).findViewById(R.id.iv_coupon_state);
            if (CouponListType.CouponMerchantCouponList == null) {
               LinearLayout text_view = (LinearLayout)((View)this.currentView).findViewById(R.id.CHILDLAYOUT);
            }

            // A non-empty HPIMG is loaded through Glide from imageBaseUrl plus the path,
            // center-cropped then rounded, and on error falls back to the same drawable the empty
            // case sets directly.
            String hpimg_use = StringUtils2.asString(itemData.get("HPIMG"));
            if (StringUtils2.isNotEmpty(hpimg_use)) {
               String url = TextUtil.buildString(new StringBuilder(), imageBaseUrl, hpimg_use);
               RequestOptions myOptions = new RequestOptions()
                     .transform(new CenterCrop(), new RoundedCornerTransform())
                     .error(2131231617);
               com.bumptech.glide.Glide.with(activity).load(url).apply(myOptions).into((ImageView)((View)this.currentView).findViewById(R.id.iv_logo));
            } else {
               Drawable d = activity.getResources().getDrawable(2131231617);
               // Clearing before setting the fallback cancels any Glide load still pending for
               // this recycled ImageView, which could otherwise replace the fallback when it
               // finishes.
               com.bumptech.glide.Glide.with(activity).clear((ImageView)((View)this.currentView).findViewById(R.id.iv_logo));
               ((ImageView)((View)this.currentView).findViewById(R.id.iv_logo)).setImageDrawable(d);
            }

            name.setText(StringUtils2.asString(itemData.get("CUSTNAME")));
            // Start and end dates are each converted from yyyy-MM-dd to the dotted pattern and
            // joined with a spaced dash.
            String USESTARTDATE = StringUtils2.formatDate(itemData.get("USESTARTDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            String USEENDDATE = StringUtils2.formatDate(itemData.get("USEENDDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            ((TextView)((View)this.currentView).findViewById(R.id.USEDATE)).setText((new StringBuilder()).append(USESTARTDATE).append(" - ").append(USEENDDATE).toString());
            // FACEVALUE goes through SafeJsonObject.formatFixed with 0 and is prefixed with the
            // currency symbol string resource.
            amount.setText((new StringBuilder()).append(activity.getResources().getString(R.string.rmb_symbol)).append(SafeJsonObject.formatFixed(0, itemData.get("FACEVALUE"))).toString());
            if (TextUtil.hasValue(itemData, "STATE")) {
               status = Integer.valueOf(StringUtils2.asString(itemData.get("STATE")));
            }

            // Each branch sets the visibility of the button, minimum-amount text and state image
            // explicitly, because a recycled row may still carry the settings of a coupon in
            // another state.
            if (status == 0) {
               statusDesc.setVisibility(View.VISIBLE);
               discount.setVisibility(View.VISIBLE);
               use_image.setVisibility(View.GONE);
               statusDesc.setText("\u4f7f\u7528");
               discount.setText((new StringBuilder()).append("\u6ee1").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("\u4f7f\u7528").toString());
               // The use button carries this row's CUSTCOUPONID, whereas the claim buttons in
               // ordinals 1 and 3 carry COUPONSID.
               statusDesc.setOnClickListener(new BuyOrderActionListener(activity, StringUtils2.asString(itemData.get("CUSTCOUPONID")), CouponAction.USE_COUPON));
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231111);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_normal));
            } else if (status == 1) {
               statusDesc.setVisibility(View.GONE);
               discount.setVisibility(View.GONE);
               use_image.setVisibility(View.VISIBLE);
               use_image.setBackgroundResource(2131231206);
               TextUtil.bindText(itemData, "CUSTNAME", name);
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
            } else {
               statusDesc.setVisibility(View.GONE);
               discount.setVisibility(View.GONE);
               use_image.setVisibility(View.VISIBLE);
               use_image.setBackgroundResource(2131231203);
               TextUtil.bindText(itemData, "CUSTNAME", name);
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
            }

            return (View)this.currentView;
         }
         case 1: {
            // Ordinal 1 uses its own layout with no logo or STATE handling, so every row shows the
            // minimum amount, a prefixed date range and a claim button.
            itemData = this.inflateItem(convertView, position, R.layout.record_adapter_3);
            name = (TextView)((View)this.currentView).findViewById(R.id.CUSTNAME);
            discount = (TextView)((View)this.currentView).findViewById(R.id.tv_minUseAmount);
            amount = (TextView)((View)this.currentView).findViewById(R.id.FACEVALUE);
            statusDesc = (TextView)((View)this.currentView).findViewById(R.id.COUPONBUTTON);
            item_content = (LinearLayout)((View)this.currentView).findViewById(R.id.LEFTLAYOUT);
            item_content_use = (LinearLayout)((View)this.currentView).findViewById(R.id.RIGHTLAYOUT);
            use_image = (ImageView)((View)this.currentView).findViewById(R.id.iv_coupon_state);
            LinearLayout item_update = (LinearLayout)((View)this.currentView).findViewById(R.id.CHILDLAYOUT);
            discount.setText((new StringBuilder()).append("\u6ee1").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("\u4f7f\u7528").toString());
            String USESTARTDATE = StringUtils2.formatDate(itemData.get("USESTARTDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            String USEENDDATE = StringUtils2.formatDate(itemData.get("USEENDDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            ((TextView)((View)this.currentView).findViewById(R.id.USEDATE)).setText((new StringBuilder()).append("使用期限").append(USESTARTDATE).append(" - ").append(USEENDDATE).toString());
            amount.setText((new StringBuilder()).append(activity.getResources().getString(R.string.rmb_symbol)).append(SafeJsonObject.formatFixed(0, itemData.get("FACEVALUE"))).toString());
            statusDesc.setVisibility(View.VISIBLE);
            statusDesc.setText("领取");
            statusDesc.setOnClickListener(new BuyOrderActionListener(activity, StringUtils2.asString(itemData.get("COUPONSID")), CouponAction.GET_COUPON));
            // The detail listener gets the same COUPONSID as the claim button. Only its last
            // argument, 1 here and 0 in ordinal 3, tells the two lists apart.
            item_update.setOnClickListener(new CouponDetailClickListener(this, StringUtils2.asString(itemData.get("COUPONSID")), 1));
            return (View)this.currentView;
         }
         case 3: {
            // Ordinal 3 draws the same layout and logo as ordinal 0 but never reads STATE; its
            // button is always a visible claim button, and the card background is the one ordinal
            // 0 uses for state 0.
            itemData = this.inflateItem(convertView, position, R.layout.record_adapter_2);
            name = (TextView)((View)this.currentView).findViewById(R.id.CUSTNAME);
            discount = (TextView)((View)this.currentView).findViewById(R.id.tv_minUseAmount);
            amount = (TextView)((View)this.currentView).findViewById(R.id.FACEVALUE);
            statusDesc = (TextView)((View)this.currentView).findViewById(R.id.COUPONBUTTON);
            item_content = (LinearLayout)((View)this.currentView).findViewById(R.id.LEFTLAYOUT);
            item_content_use = (LinearLayout)((View)this.currentView).findViewById(R.id.RIGHTLAYOUT);
            use_image = (ImageView)((View)this.currentView).findViewById(R.id.iv_coupon_state);
            LinearLayout item_update = (LinearLayout)((View)this.currentView).findViewById(R.id.CHILDLAYOUT);
            String hpimg_use = StringUtils2.asString(itemData.get("HPIMG"));
            if (StringUtils2.isNotEmpty(hpimg_use)) {
               String url = TextUtil.buildString(new StringBuilder(), imageBaseUrl, hpimg_use);
               RequestOptions myOptions = new RequestOptions()
                     .transform(new CenterCrop(), new RoundedCornerTransform())
                     .error(2131231617);
               com.bumptech.glide.Glide.with(activity).load(url).apply(myOptions).into((ImageView)((View)this.currentView).findViewById(R.id.iv_logo));
            } else {
               Drawable d = activity.getResources().getDrawable(2131231617);
               com.bumptech.glide.Glide.with(activity).clear((ImageView)((View)this.currentView).findViewById(R.id.iv_logo));
               ((ImageView)((View)this.currentView).findViewById(R.id.iv_logo)).setImageDrawable(d);
            }

            name.setText(StringUtils2.asString(itemData.get("CUSTNAME")));
            discount.setText((new StringBuilder()).append("\u6ee1").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("\u4f7f\u7528").toString());
            String USESTARTDATE = StringUtils2.formatDate(itemData.get("USESTARTDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            String USEENDDATE = StringUtils2.formatDate(itemData.get("USEENDDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            ((TextView)((View)this.currentView).findViewById(R.id.USEDATE)).setText((new StringBuilder()).append(USESTARTDATE).append(" - ").append(USEENDDATE).toString());
            amount.setText((new StringBuilder()).append(activity.getResources().getString(R.string.rmb_symbol)).append(SafeJsonObject.formatFixed(0, itemData.get("FACEVALUE"))).toString());
            ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231111);
            statusDesc.setVisibility(View.VISIBLE);
            statusDesc.setText("领取");
            statusDesc.setOnClickListener(new BuyOrderActionListener(activity, StringUtils2.asString(itemData.get("COUPONSID")), CouponAction.GET_COUPON));
            item_update.setOnClickListener(new CouponDetailClickListener(this, StringUtils2.asString(itemData.get("COUPONSID")), 0));
            return (View)this.currentView;
         }
         case 2: {
            // Ordinal 2 handles four STATE cases on its own layout; unlike ordinal 0, it hides the
            // name for usable coupons and colors the minimum-amount text to match the amount.
            itemData = this.inflateItem(convertView, position, R.layout.record_adapter_4);
            name = (TextView)((View)this.currentView).findViewById(R.id.CUSTNAME);
            discount = (TextView)((View)this.currentView).findViewById(R.id.tv_minUseAmount);
            amount = (TextView)((View)this.currentView).findViewById(R.id.FACEVALUE);
            statusDesc = (TextView)((View)this.currentView).findViewById(R.id.COUPONBUTTON);
            item_content = (LinearLayout)((View)this.currentView).findViewById(R.id.LEFTLAYOUT);
            LinearLayout item_content_update = (LinearLayout)((View)this.currentView).findViewById(R.id.RIGHTLAYOUT);
            ImageView image_to_update = (ImageView)((View)this.currentView).findViewById(R.id.iv_coupon_state);
            if (CouponListType.CouponMerchantCouponList == null) {
               LinearLayout item = (LinearLayout)((View)this.currentView).findViewById(R.id.CHILDLAYOUT);
            }

            name.setText(StringUtils2.asString(itemData.get("CUSTNAME")));
            String USESTARTDATE = StringUtils2.formatDate(itemData.get("USESTARTDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            String USEENDDATE = StringUtils2.formatDate(itemData.get("USEENDDATE"), "yyyy-MM-dd", "yyyy.MM.dd");
            ((TextView)((View)this.currentView).findViewById(R.id.USEDATE)).setText((new StringBuilder()).append(USESTARTDATE).append(" - ").append(USEENDDATE).toString());
            amount.setText((new StringBuilder()).append(activity.getResources().getString(R.string.rmb_symbol)).append(SafeJsonObject.formatFixed(0, itemData.get("FACEVALUE"))).toString());
            if (TextUtil.hasValue(itemData, "BKCOLOR")) {
               Integer.valueOf(StringUtils2.asString(itemData.get("BKCOLOR")));
            }

            if (TextUtil.hasValue(itemData, "STATE")) {
               status = Integer.valueOf(StringUtils2.asString(itemData.get("STATE")));
            }

            // Made visible before the state branches because the last branch may hide it when
            // MINUSEAMOUNT is empty, and a recycled view would otherwise keep that hidden state.
            discount.setVisibility(View.VISIBLE);
            if (status == 0) {
               name.setVisibility(View.GONE);
               statusDesc.setVisibility(View.VISIBLE);
               image_to_update.setVisibility(View.GONE);
               statusDesc.setText("使用");
               discount.setText((new StringBuilder()).append("满").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("使用").toString());
               discount.setTextColor(activity.getResources().getColor(R.color.amount_normal));
               statusDesc.setOnClickListener(new BuyOrderActionListener(activity, StringUtils2.asString(itemData.get("CUSTCOUPONID")), CouponAction.USE_COUPON));
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231111);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_normal));
            } else if (status == 1) {
               name.setVisibility(View.VISIBLE);
               statusDesc.setVisibility(View.GONE);
               image_to_update.setVisibility(View.VISIBLE);
               image_to_update.setBackgroundResource(2131231206);
               discount.setText((new StringBuilder()).append("满").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("使用").toString());
               discount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
               name.setText(StringUtils2.asString(itemData.get("CUSTNAME")));
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
            } else if (status == 2) {
               name.setVisibility(View.VISIBLE);
               statusDesc.setVisibility(View.GONE);
               image_to_update.setVisibility(View.VISIBLE);
               image_to_update.setBackgroundResource(2131231204);
               discount.setText((new StringBuilder()).append("满").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("使用").toString());
               discount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
               name.setText(StringUtils2.asString(itemData.get("CUSTNAME")));
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
            } else {
               name.setVisibility(View.VISIBLE);
               statusDesc.setVisibility(View.GONE);
               image_to_update.setVisibility(View.VISIBLE);
               image_to_update.setBackgroundResource(2131231203);
               // Only this branch checks MINUSEAMOUNT; the other branches format it whether or not
               // it is present.
               if (StringUtils2.isEmpty(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))) {
                  discount.setVisibility(View.GONE);
               } else {
                  discount.setText((new StringBuilder()).append("满").append(StringUtils2.formatMoney(StringUtils2.asString(itemData.get("MINUSEAMOUNT")))).append("使用").toString());
                  discount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
               }

               TextUtil.bindText(itemData, "CUSTNAME", name);
               ((View)this.currentView).findViewById(R.id.ll_coupon_common).setBackgroundResource(2131231109);
               amount.setTextColor(activity.getResources().getColor(R.color.amount_highlight));
            }

            return (View)this.currentView;
         }
         default:
            // Ordinals with no branch here produce no row view.
            return null;
         }
      }
      case 1:
         // Mode 1 switches on the ListType in kind; the transfer and order branches inflate
         // without a parent and look views up on each bind, while the RongziList branch caches
         // them in a RecordTextHolder tag.
         switch(((ListType)this.kind)) {
         case TransferList: {
            // The mode 1 constructor put the activity in currentView and the user number in
            // source, and they are read back here as color context and comparison value.
            QualariaRecordList activity = (QualariaRecordList)this.currentView;
            String custID = (String)this.source;
            if (convertView == null) {
               convertView = ((Activity)this.getContext()).getLayoutInflater().inflate(R.layout.qualaria_record_adapter, (ViewGroup)null);
            }

            Map itemData = (Map)this.getItem(position);
            // The name column shows OUTCUSTNAME when the row's INCUSTNAME matches the value from
            // androidx.media.UserSession.getInstance().getCustName() under TextUtil.valueEquals, and INCUSTNAME otherwise.
            if (TextUtil.valueEquals("INCUSTNAME", androidx.media.UserSession.getInstance().getCustName(), itemData)) {
               TextUtil.bindText(itemData, "OUTCUSTNAME", (TextView)convertView.findViewById(R.id.tv_inCustName));
            } else {
               TextUtil.bindText(itemData, "INCUSTNAME", (TextView)convertView.findViewById(R.id.tv_inCustName));
            }

            // SHOP and STATE each hide their view when empty and show it otherwise, so a recycled
            // row never displays another item's text.
            String bankName = StringUtils2.asString(itemData.get("SHOP"));
            String state = StringUtils2.asString(itemData.get("STATE"));
            if (!StringUtils2.isNotEmpty(bankName)) {
               convertView.findViewById(R.id.tv_shop).setVisibility(View.GONE);
            } else {
               convertView.findViewById(R.id.tv_shop).setVisibility(View.VISIBLE);
               ((TextView)convertView.findViewById(R.id.tv_shop)).setText(bankName);
            }

            if (!StringUtils2.isNotEmpty(state)) {
               convertView.findViewById(R.id.tv_state).setVisibility(View.GONE);
            } else {
               convertView.findViewById(R.id.tv_state).setVisibility(View.VISIBLE);
               ((TextView)convertView.findViewById(R.id.tv_state)).setText(state);
            }

            // bankName is reused to hold OUTCUSTNO; a row whose OUTCUSTNO equals the user number
            // is treated as outgoing below.
            bankName = AppHelper.asText(itemData.get("OUTCUSTNO"));
            String kind1 = AppHelper.asText(itemData.get("CRDCODE"));
            ((TextView)convertView.findViewById(R.id.CRDCODE)).setText(kind1);
            String amount1 = AppHelper.formatAmount(String.valueOf(itemData.get("TRANSFERAMOUNT")));
            // A sign is added only when STATE is empty, a minus prefix for an outgoing row and a
            // plus prefix otherwise; rows with a STATE show the formatted amount unsigned.
            if (StringUtils2.isEmpty(StringUtils2.asString(itemData.get("STATE")))) {
               if (bankName.equals(custID)) {
                  amount1 = TextUtil.concat("- ", amount1);
               } else {
                  amount1 = TextUtil.concat("+ ", amount1);
               }
            }

            ((TextView)convertView.findViewById(R.id.TRANSFERAMOUNT)).setText(amount1);
            // The type label and its color follow the same OUTCUSTNO comparison as the sign, but
            // are set for every row whatever its STATE.
            if (!bankName.equals(custID)) {
               ((TextView)convertView.findViewById(R.id.tv_type)).setText("受让");
               ((TextView)convertView.findViewById(R.id.tv_type)).setTextColor(ColorUtils.getColor(activity, R.color.green_in));
            } else {
               ((TextView)convertView.findViewById(R.id.tv_type)).setText("转让");
               ((TextView)convertView.findViewById(R.id.tv_type)).setTextColor(ColorUtils.getColor(activity, R.color.merchant_tab_selected));
            }

            ((TextView)convertView.findViewById(R.id.REGDATE)).setText(StringUtils2.asString(itemData.get("REGDATE")));
            TextUtil.bindText(itemData, "STATE", (TextView)convertView.findViewById(R.id.tv_state));
            break;
         }
         case RongziList: {
            RecordTextHolder holder;
            // The holder is created only with a new view and stored as its tag, so a recycled view
            // must come from this same branch for the getTag cast to hold.
            if (convertView == null) {
               LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
               convertView = inflater.inflate(R.layout.record_adapter, parent, false);
               holder = new RecordTextHolder();
               holder.firstText = (TextView)convertView.findViewById(R.id.crdcode);
               holder.secondText = (TextView)convertView.findViewById(R.id.saleNumber);
               holder.thirdText = (TextView)convertView.findViewById(R.id.issuedate);
               holder.fifthText = (TextView)convertView.findViewById(R.id.tv_saleStatus);
               holder.fourthText = (TextView)convertView.findViewById(R.id.salePrice);
               convertView.setTag(holder);
            } else {
               holder = (RecordTextHolder)convertView.getTag();
            }

            Map itemData = (Map)this.getItem(position);
            TextUtil.bindText(itemData, "CRDCODE", holder.firstText);
            // SALENUMBER and SALEPRICE go through SafeJsonObject.formatFixed with 2, and ISSUEDATE
            // is reformatted from a date-time pattern to a date-only one.
            holder.secondText.setText(SafeJsonObject.formatFixed(2, itemData.get("SALENUMBER")));
            holder.thirdText.setText(StringUtils2.formatDate(StringUtils2.asString(itemData.get("ISSUEDATE")), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            TextUtil.bindText(itemData, "SALESTATUSDESC", holder.fifthText);
            holder.fourthText.setText(SafeJsonObject.formatFixed(2, itemData.get("SALEPRICE")));
            break;
         }
         case TouziList: {
            if (convertView == null) {
               convertView = ((Activity)this.getContext()).getLayoutInflater().inflate(R.layout.record_adapter_7, (ViewGroup)null);
            }

            Map itemData = (Map)this.getItem(position);
            String kind1 = StringUtils2.asString(itemData.get("CRDCODE"));
            ((TextView)convertView.findViewById(R.id.CRDCODE)).setText(kind1);
            String amount1 = AppHelper.formatAmount(itemData.get("PRICE"));
            ((TextView)convertView.findViewById(R.id.PRICE)).setText(amount1);
            String create = AppHelper.formatAmount(itemData.get("CRDNUMBER"));
            ((TextView)convertView.findViewById(R.id.CRDNUMBER)).setText(create);
            // create is reused to hold the source pattern, so ORDERDATE is converted from
            // date-time to date-only text.
            String state = StringUtils2.asString(itemData.get("ORDERDATE"));
            create = "yyyy-MM-dd HH:mm:ss";
            String dateText = "yyyy-MM-dd";
            state = StringUtils2.formatDate(state, create, dateText);
            ((TextView)convertView.findViewById(R.id.ORDERDATE)).setText(state);
            TextUtil.bindText(itemData, "ORDERSTATUS", (TextView)convertView.findViewById(R.id.ORDERSTATUS));
            break;
         }
         default:
            // Any other ListType yields a null view.
            convertView = null;
            break;
         }

         return convertView;
      case 2: {
         // Mode 2 repeats inflateItem's reuse-or-inflate step inline, keeping the row view in
         // currentView, and takes the image loader and cache from the activity in source.
         BaseActivity activity = (MyBankCardActivity)this.source;
         if (convertView != null) {
            this.currentView = convertView;
         } else {
            this.currentView = ((Activity)this.getContext()).getLayoutInflater().inflate(R.layout.record_adapter_5, (ViewGroup)null);
         }

         Map item = (Map)this.getItem(position);
         ImageView bank_icon = (ImageView)((View)this.currentView).findViewById(R.id.ivIcon);
         TextView bank_name = (TextView)((View)this.currentView).findViewById(R.id.tvName);
         TextView bank_no = (TextView)((View)this.currentView).findViewById(R.id.tvBankCardAfterFourBit);
         TextView bank_main = (TextView)((View)this.currentView).findViewById(R.id.tvMasterAccount);
         LinearLayout bank_bg = (LinearLayout)((View)this.currentView).findViewById(R.id.layoutChild);
         bank_name.setText(StringUtils2.asString(item.get("BANKNAME")));
         String certificate = StringUtils2.asString(item.get("BANKACCOUNTNO"));
         // mask the account number, keeping only its first and last digits
         if (certificate.length() > 8) {
            certificate = certificate.substring(0, 4) + "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" + certificate.substring(certificate.length() - 4);
         } else {
            certificate = "\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022\u2022" + certificate.substring(certificate.length() - 1);
         }

         bank_no.setText(certificate);
         certificate = StringUtils2.asString(item.get("ISMASTER"));
         // The master account label shows only when ISMASTER reads as the string "1"; any other
         // value hides it.
         if ("1".equals(certificate)) {
            bank_main.setVisibility(View.VISIBLE);
         } else {
            bank_main.setVisibility(View.GONE);
         }

         // card backgrounds rotate through three drawables
         int colorIndex = position % 3 + 1;
         // Positions 0, 1 and 2 give indexes 1, 2 and 3, and position 3 wraps back to 1, so
         // adjacent cards never share a background.
         if (colorIndex == 1) {
            bank_bg.setBackgroundResource(2131231071);
         } else if (colorIndex == 2) {
            bank_bg.setBackgroundResource(2131231072);
         } else {
            bank_bg.setBackgroundResource(2131231073);
         }

         ImageLoader imageLoader = activity.getImageLoader();
         Object bank_url = item.get("BANKICON");
         String bank_icon2 = AppHelper.pendingText;
         // A null BANKICON stays null; otherwise it fills the second placeholder of the format
         // with "1" in the first, and the result goes to the image loader with the options in kind
         // and the activity's cache.
         if (bank_url == null) {
            bank_url = null;
         } else {
            String url = "http://%s/%s";
            bank_url = String.format(url, "1", bank_url);
         }

         imageLoader.displayImage((String)bank_url, bank_icon, (DisplayImageOptions)this.kind, activity.cache);
         return (View)this.currentView;
      }
      default: {
         // Mode 3 keeps a holder as the view tag, and swipe setup runs only when a view is first
         // inflated, so later changes to AppHelper.cacheList4 affect only rows inflated
         // afterwards.
         ItemViewHolder holder;
         if (convertView == null) {
            LayoutInflater inflater = ((Activity)this.getContext()).getLayoutInflater();
            convertView = inflater.inflate(R.layout.record_adapter_6, (ViewGroup)null);
            holder = new ItemViewHolder();
            holder.swipeMenu = (SwipeMenuViewGroup)convertView;
            holder.titleView = (TextView)convertView.findViewById(R.id.STARTCRDCODE);
            holder.amountView = (TextView)convertView.findViewById(R.id.ENDCRDCODE);
            holder.statusView = (TextView)convertView.findViewById(R.id.iv_delete);
            holder.dateView = (TextView)convertView.findViewById(R.id.iv_edit);
            LinearLayout dataView = (LinearLayout)convertView.findViewById(R.id.layout_edit);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.layout_delete);
            ArrayList listItemView = AppHelper.cacheList4;
            // An empty cacheList4 disables swiping, a first element equal to "yes" shows the
            // delete area, enables swiping and wires its click, and any other first element leaves
            // the layout defaults.
            if (listItemView.size() == 0) {
               holder.swipeMenu.setSwipeEnable(false);
            } else if ("yes".equals(listItemView.get(0))) {
               holder.contentLayout.setVisibility(View.VISIBLE);
               holder.swipeMenu.setSwipeEnable(true);
               holder.contentLayout.setOnClickListener(new ActionClickListener(4, holder));
            }

            convertView.setTag(holder);
         } else {
            holder = (ItemViewHolder)convertView.getTag();
         }

         Map item = (Map)this.getItem(position);
         TextView title = holder.titleView;
         String proposal = (String)this.source;
         // The keys stored in source and currentView by the mode 3 constructor pick which map
         // values fill the title and amount views.
         TextUtil.bindText(item, proposal, title);
         TextView ending = holder.amountView;
         proposal = (String)this.currentView;
         TextUtil.bindText(item, proposal, ending);
         // Both listeners are rebuilt on every bind so they hold the current item; the edit view
         // passes 0 and the delete view passes 1 to the same listener type.
         holder.dateView.setOnClickListener(new CreditRangItemClickListener(this, item, holder, 0));
         holder.statusView.setOnClickListener(new CreditRangItemClickListener(this, item, holder, 1));
         return convertView;
      }
      }
   }
}
