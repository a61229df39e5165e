/*
 * Shows the add-friend menu and wires five entries to one listener class. Each entry gets its own
 * index from 0 to 4, which tells the listener which option was tapped.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.os.Bundle;

import app.fenvavo.click.AddFriendMenuClickListener;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.TitleBarView;

import java.util.concurrent.Executors;

public class FenvaVoAddActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cust_friend_add);
		super.onCreate(savedInstanceState);

		TitleBarView barView = (TitleBarView) this.findViewById(R.id.barView);
		barView.setTitle("添加好友");
		Executors.newFixedThreadPool(5);

		// Indexes follow the entries in order: scan QR code 0, phone 1, address book 2, custNo 3,
		// group 4. What each index does is decided inside AddFriendMenuClickListener.
		findViewById(R.id.addFriend_scanQRcode).setOnClickListener(new AddFriendMenuClickListener(this, 0));

		findViewById(R.id.addFriend_phone).setOnClickListener(new AddFriendMenuClickListener(this, 1));

		findViewById(R.id.addFriend_addressBook).setOnClickListener(new AddFriendMenuClickListener(this, 2));

		findViewById(R.id.addFriend_custNo).setOnClickListener(new AddFriendMenuClickListener(this, 3));

		findViewById(R.id.addFriend_group).setOnClickListener(new AddFriendMenuClickListener(this, 4));

	}
}
