/*
 * Opens ReceivePayContractDetailActivity for a PDF tied to the current screen's offset
 * registration: kind 0 opens the contract and any other kind opens the voucher. ID, FILENAME and
 * FROM are passed as extras so the detail screen can find the file.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ReceivePayContractDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetListContractActivity;

public final  class OffsetContractClickListener implements View.OnClickListener {
  public final int kind;

  public OffsetContractClickListener(ReceivePayOffsetListContractActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view){

    switch (this.kind) {
      case 0 : {
        // The file name is "2-" followed by offsetRegId and ".pdf", and FROM is "contract". The
        // voucher branch adds custId as well.
        Intent intent = new Intent();
        intent.putExtra("ID", "2");
        intent.putExtra("FILENAME", "2-" + this.activity.offsetRegId + ".pdf");
        intent.putExtra("FROM", "contract");
        intent.setClass(this.activity, ReceivePayContractDetailActivity.class);
        this.activity.startActivity(intent);
        break;
      }

      default : {
        Intent intent = new Intent();
        // ID "6" and FROM "voucher" go with the voucher file name built below.
        intent.putExtra("ID", "6");
        // With offsetRegId 17 and custId 42 this gives "6-17-42.pdf"; the contract in kind 0
        // would be "2-17.pdf".
        intent.putExtra("FILENAME", "6-" + this.activity.offsetRegId + "-" + this.activity.custId + ".pdf");
        intent.putExtra("FROM", "voucher");
        intent.setClass(this.activity, ReceivePayContractDetailActivity.class);
        this.activity.startActivity(intent);
        break;
      }


    }
  }

  public final ReceivePayOffsetListContractActivity activity;

}
