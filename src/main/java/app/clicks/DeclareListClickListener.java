/*
 * Handles two taps on the declaration list screen: kind 0 starts a declaration and any other kind
 * leaves the list.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFirstActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayMainActivity;

public final  class DeclareListClickListener implements View.OnClickListener {
  public final int kind;

  public DeclareListClickListener(ReceivePayDeclareListActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view){

    switch (this.kind) {
      case 0 : {
        // TYPE is the list's own type, and FROM "BUTTON" is sent with no CRDRECORDID, unlike the
        // fourth-step dialogs, which pass FROM "LIST" and a record id.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.type);
        intent.putExtra ("FROM", "BUTTON");
        intent.setClass(activity, ReceivePayDeclareFirstActivity.class);
        activity.startActivity(intent);
        break;
      }

      default : {
        // When the list was opened from IndexMenuAllActivity, it just closes. Otherwise
        // ReceivePayMainActivity is started first, and then the list finishes.
        if (!"IndexMenuAllActivity".equals(activity.from)) {
          Intent intent = new Intent();
          intent.setClass(activity, ReceivePayMainActivity.class);
          activity.startActivity(intent);
        }
        activity.finish();
        break;
      }


    }
  }

  public final ReceivePayDeclareListActivity activity;

}
