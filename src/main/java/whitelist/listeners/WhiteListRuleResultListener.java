/*
 * Click handler for WhiteListRuleActivity. Kind 0 returns the orgLabel text as CURRENTRULE with
 * result code -1 (RESULT_OK) and closes. Any other kind closes at once if the rule is unchanged;
 * otherwise it opens WhiteListSelOrgActivity with isfirst set to true and then closes.
 */
package whitelist.listeners;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.whiteList.WhiteListRuleActivity;
import com.dorlero.mc_android.activity.whiteList.WhiteListSelOrgActivity;

public final class WhiteListRuleResultListener implements View.OnClickListener
{
	public final int kind;
	public final WhiteListRuleActivity activity;

	public WhiteListRuleResultListener(WhiteListRuleActivity activity, int kind)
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
				intent.putExtra("CURRENTRULE", this.activity.orgLabel.getText());
				this.activity.setResult(-1, intent);
				this.activity.finish();
				break;
			default:
				// Comparing the rule shown on entry with the label's current text decides whether
				// anything changed.
				if (this.activity.currentRule.equals(this.activity.ruleLabel.getText()))
				{
					this.activity.finish();
				}
				else
				{
					Intent it = new Intent();
					it.setClass(this.activity, WhiteListSelOrgActivity.class);
					it.putExtra("isfirst", true);
					this.activity.startActivity(it);
					this.activity.finish();
				}
		}
	}
}
