/*
 * Click handler for WhiteListOrgActivity, chosen by kind. Kind 0 toggles edit mode: it flips the
 * initialized flag, sets the right title text to 完成 while editing and 编辑 otherwise, and redraws
 * the list. Kind 1 opens WhiteListActivity, finishes this activity and plays the detail enter/exit
 * animations. Any other kind opens WhiteListSelOrgActivity with a FROM extra naming this activity.
 */
package whitelist.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.whiteList.WhiteListActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListOrgActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListSelOrgActivity;

public final class WhiteListOrgClickListener implements View.OnClickListener
{
	public final int kind;
	public final WhiteListOrgActivity activity;

	public WhiteListOrgClickListener(WhiteListOrgActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(this.kind)
		{
			case 0:
				this.activity.initialized = !this.activity.initialized;
				if (this.activity.initialized)
				{
					this.activity.titleBar.setRightText("完成");
				}
				else
				{
					this.activity.titleBar.setRightText("编辑");
				}
				// A full refresh is used because the edit flag can change how every row is drawn.
				this.activity.adapter.notifyDataSetChanged();
				break;
			case 1:
			{
				Intent it = new Intent();
				it.setClass(this.activity, WhiteListActivity.class);
				this.activity.startActivity(it);
				this.activity.finish();
				// The transition is overridden after finish so the custom animations replace the
				// default ones.
				this.activity.overridePendingTransition(com.dorlero.mc_android.R.anim.detail_enter, com.dorlero.mc_android.R.anim.detail_exit);
				break;
			}
			default:
				Intent it = new Intent();
				it.putExtra("FROM", "WhiteListOrgActivity");
				it.setClass(this.activity, WhiteListSelOrgActivity.class);
				this.activity.startActivity(it);
				break;
		}
	}
}
