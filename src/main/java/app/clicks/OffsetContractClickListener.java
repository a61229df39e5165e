package app.clicks;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ReceivePayContractDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetListContractActivity;

/**
 * Opens the PDF viewer for an offset registration. The ID extra matches the file name prefix: 2
 * for the contract and 6 for the voucher.
 */
public final  class OffsetContractClickListener implements View.OnClickListener {
  public final int kind;

  public OffsetContractClickListener(ReceivePayOffsetListContractActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onClick(View paramView){

    switch (this.kind) {
      case 0 : {
        Intent localIntent2 = new Intent();
        localIntent2.putExtra("ID", "2");
        localIntent2.putExtra("FILENAME", "2-" + this.activity.offsetRegId + ".pdf");
        localIntent2.putExtra("FROM", "contract");
        localIntent2.setClass(this.activity, ReceivePayContractDetailActivity.class);
        this.activity.startActivity(localIntent2);
        break;
      }

      default : {
        Intent localIntent1 = new Intent();
        localIntent1.putExtra("ID", "6");
        // With offsetRegId 17 and custId 42 this gives "6-17-42.pdf"; the contract in kind 0
        // would be "2-17.pdf".
        localIntent1.putExtra("FILENAME", "6-" + this.activity.offsetRegId + "-" + this.activity.custId + ".pdf");
        localIntent1.putExtra("FROM", "voucher");
        localIntent1.setClass(this.activity, ReceivePayContractDetailActivity.class);
        this.activity.startActivity(localIntent1);
        break;
      }


    }
  }

  public final ReceivePayOffsetListContractActivity activity;

}
