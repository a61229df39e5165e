/*
 * Builds views for a list of message Maps, using a layout and a set of bound fields that depend on
 * the MessageType given at construction. Each getView call runs prepareHolder first, which reuses
 * or inflates the row view and stores it and a new DialogBuilder in the shared fields currentView
 * and holder. The caller then reads those fields straight away, so the two calls must not
 * interleave. Cluster system messages in group 101 also get two action buttons wired to
 * BuyOrderActionListener.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.touzi.handlers.BuyOrderActionListener;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import ui.TextUtil;
import app.util2.StringUtils2;
import view.DialogBuilder;

import java.util.ArrayList;
import java.util.Map;

public final class MessageListAdapter extends ArrayAdapter {

   /**
    * Overwritten by every prepareHolder call; it is valid only for the row currently being bound.
    */
   public DialogBuilder holder;

   public final MessageType msgType;
   public View currentView;
   public final BaseListActivity activity;

   /**
    * Reuses convertView when Android passes one in and otherwise inflates layoutResId without a
    * parent. It then returns the element at position cast to Map, so the list must hold only Maps.
    */
   public Map prepareHolder(View convertView, int position, int layoutResId) {
      if (convertView != null) {
         currentView = convertView;
      } else {
         currentView = ((Activity) getContext()).getLayoutInflater().inflate(layoutResId, null);
      }
      holder = new DialogBuilder(5);
      holder.contentText = (TextView) currentView.findViewById(R.id.msgContent);
      holder.timeText = (TextView) currentView.findViewById(R.id.receiveTime);
      // The button and operation views are looked up only for this type; for the others they stay
      // null, so only the CLUSTER_SYSTEM_MSG branch may use them.
      if (msgType == MessageType.CLUSTER_SYSTEM_MSG) {
         holder.firstButton = (TextView) currentView.findViewById(R.id.positiveButton);
         holder.secondButton = (TextView) currentView.findViewById(R.id.negativeButton);
         holder.actionView = currentView.findViewById(R.id.operation);
      }

      return (Map) getItem(position);
   }

   public MessageListAdapter(BaseListActivity activity, ArrayList messages, MessageType msgType) {
      // Resource 0 is passed because getView is overridden, so ArrayAdapter never inflates its own
      // row layout.
      super(activity, 0, messages);
      this.activity = activity;
      this.msgType = msgType;
   }

   /**
    * Static helper that adds eight column-key names to the given list through TextUtil.addAll, in
    * two groups of four.
    */
   public static void addDisplayKeys(ArrayList messages) {
      TextUtil.addAll(messages, "ID", "RECEIVETIME", "INVITERCUSTID", "MSGCONTENT");
      TextUtil.addAll(messages, "CLUSTERID", "MSGGROUPID", "MSGID", "MSGFROM");
   }

   /**
    * Shared by TRADE_MSG and HISTORY_TRADE_MSG, which show only the content and the receive time.
    */
   public View bindTradeView(View v, int position) {
      final Map msg = prepareHolder(v, position, R.layout.message_list_adapter_3);

      TextUtil.setText(msg, "MSGCONTENT", holder.contentText);
      TextUtil.setText(msg, "RECEIVETIME", holder.timeText);

      return currentView;
   }

   @Override
   public View getView(int position, final View convertView, ViewGroup parent) {
      final Map msg;

      switch (msgType) {
      case CLUSTER_SYSTEM_MSG:
         msg = prepareHolder(convertView, position, R.layout.message_list_adapter_2);
         TextUtil.setText(msg, "MSGCONTENT", holder.contentText);
         ((TextView) holder.timeText).setText(StringUtils2.asString(msg.get("RECEIVETIME")));

         // only message group 101 shows the two action buttons
         String msgGroupId = StringUtils2.asString(msg.get("MSGGROUPID"));
         // The two buttons get the same message and the code 6 but different flags, "1" and "0".
         // The else branch hides the operation area again, because a reused row view may have
         // shown it for an earlier group-101 message.
         if ("101".equals(msgGroupId)) {
            ((View) holder.actionView).setVisibility(View.VISIBLE);
            ((TextView) holder.firstButton)
                  .setOnClickListener(new BuyOrderActionListener(this, msg, "1", 6));
            ((TextView) holder.secondButton)
                  .setOnClickListener(new BuyOrderActionListener(this, msg, "0", 6));
         } else {
            ((View) holder.actionView).setVisibility(View.GONE);
         }

         return currentView;

      case TRADE_MSG:
         return bindTradeView(convertView, position);

      case HISTORY_CLUSTER_SYSTEM_MSG:
         msg = prepareHolder(convertView, position, R.layout.message_list_adapter);
         TextUtil.setText(msg, "MSGCONTENT", holder.contentText);
         TextUtil.setText(msg, "RECEIVETIME", holder.timeText);
         return currentView;

      case HISTORY_TRADE_MSG:
         return bindTradeView(convertView, position);

      default:
         return null;
      }
   }
}
