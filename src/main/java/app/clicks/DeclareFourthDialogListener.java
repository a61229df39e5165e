/*
 * Acts on dialog buttons for the fourth declaration step, with kind choosing the action. Kinds 0
 * and 14 submit the record through the activity's uploader, while kind 1 and the default enable
 * the submit button again after DeclareFourthClickListener disabled it. Kinds 2 to 13 leave the
 * declaration flow. Each of them starts either the first step for this record or the declaration
 * list, then finishes any earlier step screens still open through their static instance fields,
 * and finally finishes this activity.
 */
package app.clicks;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.receivePay.ReceiveDeclareThirdActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFirstActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFourthActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareSecondActivity;

import org.json.JSONException;

public final  class DeclareFourthDialogListener implements android.content.DialogInterface.OnClickListener {
  // Selects which dialog button behaviour this listener performs
  public final int kind;

  /**
   * Kind values outside 0 to 14 fall to the default, which acts like kind 1.
   */
  public DeclareFourthDialogListener(ReceivePayDeclareFourthActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which){

    switch (this.kind) {
      case 0 : {
        // A JSONException from submitDeclare is only printed to the stack trace; the tap has no
        // other effect.
        try {
          activity.uploader.submitDeclare(activity.crdRecord);
        }catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      }

      case 1 : {
        // Enabling the button again lets the submit branch of DeclareFourthClickListener, which is
        // guarded by isEnabled, run again.
        activity.submitButton.setEnabled(true);
        break;
      }

      case 2 : {
        // TYPE carries the record's fromflag, and FROM "LIST" with CRDRECORDID passes this
        // record's id to the first step. This is unlike the list's own new-declaration button,
        // which sends FROM "BUTTON" and no id.
        Intent firstStepIntent = new Intent();
        firstStepIntent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        firstStepIntent.putExtra ("FROM", "LIST");
        firstStepIntent.putExtra ("CRDRECORDID", activity.recordId);
        firstStepIntent.setClass(activity, ReceivePayDeclareFirstActivity.class);
        activity.startActivity(firstStepIntent);
        // startActivity returns before the new screen is created, so activityInstance still refers
        // to the earlier first-step screen here, and that screen is the one finished. The null and
        // isFinishing checks skip steps that were never opened or are already closing.
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        // Kinds 2, 3, 6, 8, 9 and 12 also finish the third step, while kinds 4, 5, 7, 10, 11 and
        // 13 stop at the second.
        if ((ReceiveDeclareThirdActivity.instance != null)&&(!ReceiveDeclareThirdActivity.instance.isFinishing())){
          ReceiveDeclareThirdActivity.instance.finish();
        }
        // This activity is finished last, after the next screen has been started.
        activity.finish();
        break;
      }

      case 3 : {
        // Going to the list passes only TYPE; no FROM value or record id is sent.
        Intent listIntent = new Intent();
        listIntent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        listIntent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(listIntent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        if ((ReceiveDeclareThirdActivity.instance != null)&&(!ReceiveDeclareThirdActivity.instance.isFinishing())){
          ReceiveDeclareThirdActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 4 : {
        // Same as kind 2, except the third step is left open.
        Intent firstStepIntent = new Intent();
        firstStepIntent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        firstStepIntent.putExtra ("FROM", "LIST");
        firstStepIntent.putExtra ("CRDRECORDID", activity.recordId);
        firstStepIntent.setClass(activity, ReceivePayDeclareFirstActivity.class);
        activity.startActivity(firstStepIntent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 5 : {
        // Same as kind 3, but without finishing the third step.
        Intent listIntent = new Intent();
        listIntent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        listIntent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(listIntent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 6 : {
        // Identical to kind 3.
        Intent listIntent = new Intent();
        listIntent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        listIntent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(listIntent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        if ((ReceiveDeclareThirdActivity.instance != null)&&(!ReceiveDeclareThirdActivity.instance.isFinishing())){
          ReceiveDeclareThirdActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 7 : {
        // Identical to kind 5.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 8 : {
        // Identical to kind 2.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.putExtra ("FROM", "LIST");
        intent.putExtra ("CRDRECORDID", activity.recordId);
        intent.setClass(activity, ReceivePayDeclareFirstActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        if ((ReceiveDeclareThirdActivity.instance != null)&&(!ReceiveDeclareThirdActivity.instance.isFinishing())){
          ReceiveDeclareThirdActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 9 : {
        // Identical to kind 3.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        if ((ReceiveDeclareThirdActivity.instance != null)&&(!ReceiveDeclareThirdActivity.instance.isFinishing())){
          ReceiveDeclareThirdActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 10 : {
        // Identical to kind 4.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.putExtra ("FROM", "LIST");
        intent.putExtra ("CRDRECORDID", activity.recordId);
        intent.setClass(activity, ReceivePayDeclareFirstActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 11 : {
        // Identical to kind 5.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 12 : {
        // Identical to kind 3.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        if ((ReceiveDeclareThirdActivity.instance != null)&&(!ReceiveDeclareThirdActivity.instance.isFinishing())){
          ReceiveDeclareThirdActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 13 : {
        // Identical to kind 5.
        Intent intent = new Intent();
        intent.putExtra ("TYPE",activity.crdRecord.getFromflag());
        intent.setClass(activity, ReceivePayDeclareListActivity.class);
        activity.startActivity(intent);
        if ((ReceivePayDeclareFirstActivity.activityInstance != null)&&(!ReceivePayDeclareFirstActivity.activityInstance.isFinishing())){
          ReceivePayDeclareFirstActivity.activityInstance.finish();
        }
        if ((ReceivePayDeclareSecondActivity.instance != null)&&(!ReceivePayDeclareSecondActivity.instance.isFinishing())){
          ReceivePayDeclareSecondActivity.instance.finish();
        }
        activity.finish();
        break;
      }

      case 14 : {
        // Same submission as kind 0, reached through a separate kind value.
        try {
          activity.uploader.submitDeclare(activity.crdRecord);
        }catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      }

      default : {
        // Any kind not listed, including negative ones, only enables the submit button again, like
        // kind 1.
        activity.submitButton.setEnabled(true);
        break;
      }

    }
  }

  /**
   * The activity whose crdRecord, recordId, uploader and submitButton every kind reads or changes.
   */
  public final ReceivePayDeclareFourthActivity activity;

}
