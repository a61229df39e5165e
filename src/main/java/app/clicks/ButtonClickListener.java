package app.clicks;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.receivePay.ChainActivity;
import com.dorlero.mc_android.activity.receivePay.ChainDebtAssetsListActivity;

/**
 * The three tabs under the chain screen: index 0 home (reloads the chain page, which asks for the
 * list again once it has loaded), 1 business (the debt asset list of the current customer), 2 help
 * (the bundled help page in the same WebView). The tapped tab is marked selected.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final ChainActivity activity;
    public final int index;

    public ButtonClickListener(ChainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ChainActivity activity = this.activity;
        activity.findViewById(R.id.chian_home).setSelected(index == 0);
        activity.findViewById(R.id.chian_business).setSelected(index == 1);
        activity.findViewById(R.id.chian_help).setSelected(index == 2);
        switch (index) {
            case 0:
                activity.webView.loadUrl("file:///android_asset/chain/chain.html");
                break;
            case 1:
                Intent intent = new Intent();
                // FROM ReceivePayMainActivity makes the list load the current customer's assets.
                intent.putExtra("FROM", "ReceivePayMainActivity");
                intent.setClass(activity, ChainDebtAssetsListActivity.class);
                activity.startActivity(intent);
                break;
            default:
                activity.webView.loadUrl("file:///android_asset/chain/help.html");
                break;
        }
    }
}
