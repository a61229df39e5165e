/*
 * Forwards a tap on one list item to the hosting QualariaTransfereeConfirmListActivity. The item
 * becomes its signRecord, then handleItemAction runs with the position and an action code: 2 for
 * mode 0 and 1 for any other mode.
 */
package app.adapter;

import android.view.View;

import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;

import java.util.Map;

public final class QualariaConfirmClickListener implements View.OnClickListener {
	public final int position;
	public final int mode;
	public final Map item;
	public final MultiTypeListAdapter2 owner;

	public QualariaConfirmClickListener(MultiTypeListAdapter2 owner, int position, Map item, int viewType) {
		this.mode = viewType;
		this.owner = owner;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		switch (mode) {
		case 0: {
			QualariaTransfereeConfirmListActivity confirmActivity = (QualariaTransfereeConfirmListActivity) owner.host;
			// Set before the call so that the handler can read the tapped item from the activity.
			confirmActivity.signRecord = item;
			confirmActivity.handleItemAction(position, 2);
			return;
		}
		default: {
			QualariaTransfereeConfirmListActivity confirmActivity = (QualariaTransfereeConfirmListActivity) owner.host;
			confirmActivity.signRecord = item;
			confirmActivity.handleItemAction(position, 1);
			return;
		}
		}
	}
}
