/*
 * Drives a ListView of chat messages, mapping each ChatMessage to one of eight row layouts by
 * direction and message type. getItemViewType gives even numbers to messages where isFromMsg is
 * true and odd numbers to the rest. Message types 1, 2 and 3 choose the license QR, friend card
 * and red packet layouts; any other type gets a plain text row. getView inflates and tags a
 * ChatMessageViewHolder only for new rows, then binds the date, text, greeting, avatar and sender
 * name. Avatars load through the activity's image loader and its cache.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;

import app.net.ChatMessage;
import app.util2.AppHelper;

import java.util.ArrayList;

/**
 * 客户好友会话消息列表Adapter
 */
public final class FenvaVoChatAdapter extends ArrayAdapter {
	// Context 上下文
	public final FenvaVoChatActivity activity;
	// 是否显示用户名称
	public final boolean showName;

	public FenvaVoChatAdapter(FenvaVoChatActivity context, ArrayList coll, boolean showName) {
		super(context, 0, coll);
		this.activity=context;
		this.showName = showName;
	}

	@Override
	public final int getItemViewType(int position) {
		// Example: an incoming type-2 message maps to 4 (chat_friend_fenvavo), and the same type
		// sent by the user maps to 5.
		ChatMessage item = (ChatMessage) getItem(position);
		int msgType = item.getMsgType();
		if (item.isFromMsg()) {
			switch (msgType) {

			case 1:
				return 2;
			case 2:
				return 4;
			case 3:
				return 6;
			default:
				return 0;
			}
		}

		switch (msgType) {
		case 1:
			return 3;
		case 2:
			return 5;
		case 3:
			return 7;
		}

		return 1;
	}

	@Override
	public final int getViewTypeCount() {
		// Must cover every value getItemViewType returns (0 to 7), so that ListView only hands
		// back a recycled view of the same type.
		return 8;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ChatMessage item = (ChatMessage) getItem(position);
		boolean isFromMsg = item.isFromMsg();
		ChatMessageViewHolder holder = null;

		// A recycled view always matches this position's type, so the tagged holder has the fields
		// this type needs.
		if (convertView != null) {
			holder = (ChatMessageViewHolder) convertView.getTag();
		}

		if (convertView == null) {
			holder = new ChatMessageViewHolder();
			LayoutInflater vi = ((Activity) getContext()).getLayoutInflater();

			switch (type) {
			case 0:
				convertView = vi.inflate(R.layout.friend_chat_left_msg, null);
				break;
			case 1:
				convertView = vi.inflate(R.layout.friend_chat_right_msg, null);
				break;
			case 2:
				convertView = vi.inflate(R.layout.chat_push_license_for_qrcode, null);
				break;
			case 3:
				convertView = vi.inflate(R.layout.chat_push_license_for_qrcode_right, null);
				break;
			case 4:
				convertView = vi.inflate(R.layout.chat_friend_fenvavo, null);
				break;
			case 5:
				convertView = vi.inflate(R.layout.chat_friend_fenvavo_right, null);
				break;
			case 6:
				convertView = vi.inflate(R.layout.chat_red_packet, null);
				break;
			case 7:
				convertView = vi.inflate(R.layout.chat_red_packet_right, null);
				break;
			}
			// Avatar, date and content are looked up in every layout. Fields a layout lacks may be
			// null and are only used for the types that have them.
			holder.image = (ImageView) convertView.findViewById(R.id.receiver_avatar);
			holder.dateText = (TextView) convertView.findViewById(R.id.message_date);
			holder.contentText = (TextView) convertView.findViewById(R.id.chat_content);

			// Only the special layouts (types 2 to 7) have a greeting text and a clickable bubble.
			if (type == 2 || type == 3 || type == 4 || type == 5|| type == 6|| type == 7) {
				holder.redGreetingText = (TextView) convertView.findViewById(R.id.tv_red_greeting);
				holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat_p2p);
			}

			// Only the even, incoming layouts carry a sender name view.
			if (type == 0 || type == 2 || type == 4 || type == 6) {
				holder.nameText = (TextView) convertView.findViewById(R.id.sender_name);
			}

			convertView.setTag(holder);
		}

		// 日期显示
		if(position != 0 && getCount() != 1) { // 非空且两条数据以上
			ChatMessage chatMessage = (ChatMessage) getItem(position - 1); // 上一条数据
			if(chatMessage.getDate() == null || (!chatMessage.getDate().equals(item.getDate()))) {
				holder.dateText.setText(item.getDate());
				holder.dateText.setVisibility(View.VISIBLE);
			} else {
				holder.dateText.setVisibility(View.GONE);
			}
		} else {
			holder.dateText.setText(item.getDate());
			holder.dateText.setVisibility(View.VISIBLE);
		}

		if (type == 0 || type == 1) {
			holder.contentText.setText(item.getText());
		} 

		if(type == 2 || type == 3 || type == 4 || type  == 5|| type == 6|| type == 7) {
			holder.redGreetingText.setText(item.getRedGreeting());
			// A new ActionClickListener with mode 2 is attached on each bind, so a recycled bubble
			// always acts on its current message.
			holder.bubbleLayout.setOnClickListener(new ActionClickListener(this, item, position, 2));
		}

		if (item.getHeaderUrl() != null) {
			activity.getImageLoader().displayImage(AppHelper.formatHttpUrl(item.getHeaderUrl()), holder.image, activity.cache);
		} else { // 没有头像时加载默认头像
			activity.getImageLoader().displayImage("drawable://" + R.drawable.logo_image, holder.image, activity.cache);
		}

		// Only incoming rows handle the name: filled in when showName is set, hidden otherwise.
		if ((type == 0 || type == 2 || type == 4 || type == 6) && showName) {
			holder.nameText.setText(item.getName());
		} else if ((type == 0 || type == 2 || type == 4 || type == 6) && !showName) {
			holder.nameText.setVisibility(View.GONE);
		}


		return convertView;
	}
}
