package handler;

import android.content.Intent;
import android.view.View;

import androidx.media.UserSession;

import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingBuyListActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingDetailActivity;
import com.dorlero.mc_android.activity.pdfViewer.ComPdfViewActivity;

import app.dialogclick.ActionClickListener;

/**
 * Buttons of the financing detail screen: 0 cancels the financing after a confirmation, 1 shows
 * the credit's transfer document, 2 opens the list of buyers of the order.
 */
public final class OnClickHandler implements View.OnClickListener {
    public final CreditorFinancingDetailActivity activity;
    public final int action;

    public OnClickHandler(CreditorFinancingDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (action) {
            case 0:
                // The confirm button sends the cancel for the row's ID.
                activity.showConfirmDialog("您确认要取消该订单吗？", new ActionClickListener(1, activity));
                return;
            case 1:
                intent.putExtra("CUSTID", UserSession.getInstance().getCustId());
                intent.putExtra("CRDCODE", activity.crdCode);
                intent.putExtra("type", 2);
                intent.setClass(activity, ComPdfViewActivity.class);
                activity.startActivity(intent);
                return;
            default:
                intent.putExtra("ORDERNO", activity.orderNo);
                intent.setClass(activity, CreditorFinancingBuyListActivity.class);
                activity.startActivity(intent);
                return;
        }
    }
}
