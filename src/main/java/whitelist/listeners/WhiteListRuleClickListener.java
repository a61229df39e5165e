/*
 * Click handler for WhiteListActivity. Kind 0 opens WhiteListRuleActivity with the current rule
 * text as CURRENTRULE and waits for a result with request code 0. Any other kind opens
 * WhiteListOrgActivity, except when the rule label shows the one restricted rule text.
 */
package whitelist.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.whiteList.WhiteListActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListOrgActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListRuleActivity;

public final class WhiteListRuleClickListener implements View.OnClickListener
{
	public final int kind;
	public final WhiteListActivity activity;

	public WhiteListRuleClickListener(WhiteListActivity activity, int kind)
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
				Intent intent = new Intent();
				intent.putExtra("CURRENTRULE", this.activity.ruleLabel.getText());
				intent.setClass(this.activity, WhiteListRuleActivity.class);
				this.activity.startActivityForResult(intent, 0);
				break;
			default:
				// When the label equals this rule text, the click does nothing.
				if (!this.activity.ruleLabel.getText().equals("仅限同债权管理服务机构"))
				{
					Intent it = new Intent();
					it.setClass(this.activity, WhiteListOrgActivity.class);
					this.activity.startActivity(it);
				}
				break;
		}
	}
}
