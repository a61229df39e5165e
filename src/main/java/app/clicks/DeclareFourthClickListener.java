/*
 * Handles taps on the fourth declaration step, with one behaviour per kind: showing the upload
 * menu, preparing a photo target before asking for camera or storage access, opening a stored
 * attachment, saving, and submitting. All state lives on the shared
 * ReceivePayDeclareFourthActivity: loadingView holds the popup that kind 1 creates and kind 0
 * dismisses. The save and submit paths disable their button and set action before handing off to
 * the activity's static send or confirm methods.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.receivePay.ReceivePayAttachmentActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFourthActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import app.util2.StringUtils2;

import java.io.File;
import java.util.HashMap;

public final  class DeclareFourthClickListener implements View.OnClickListener {
  // Selects which view's click behaviour this listener performs
  public final int kind;

  public DeclareFourthClickListener(ReceivePayDeclareFourthActivity activity, int i) {
    this.kind = i;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view){

    switch (this.kind) {
      case 0 : {
        this.activity.loadingView.dismiss();
        // From API 24 a plain file Uri may not be shared with other apps, so the Uri comes from
        // FileProvider under the package name plus ".fileprovider", which must match the app's
        // declared provider authority. Older versions use a file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
          // A new millisecond-stamped path under the cache directory replaces the static imagePath
          // on every tap, even when the tapped view is neither photo button.
          ReceivePayDeclareFourthActivity.imagePath = this.activity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
          File file = new File(ReceivePayDeclareFourthActivity.imagePath);
          activity.cameraUri = FileProvider.getUriForFile(activity,
            activity.getPackageName() + ".fileprovider", file);
        } else {
          ReceivePayDeclareFourthActivity.imagePath = this.activity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
          activity.cameraUri = Uri.fromFile(new File(ReceivePayDeclareFourthActivity.imagePath));
        }
        switch (view.getId()) {
          case R.id.btn_take_photo: {
            ReceivePayDeclareFourthActivity.requestCamera(activity);
            break;
          }
          case R.id.btn_pick_photo: {
            ReceivePayDeclareFourthActivity.requestStorage(activity);
            break;
          }
        }
        break;
      }

      case 1 : {
        activity.loadingView = new MenuPopupWindow(activity, activity.clickListener, 0);
        // 81 = bottom, centered horizontally
        activity.loadingView.showAtLocation((View) activity.findViewById(R.id.sc_declaresec), 81, 0, 0);
        activity.loadingView.setMessage("上传文件");
        break;
      }

      case 2 : {
        // Only a record opened from the list can show its attachment. String.valueOf turns a
        // missing ID into the text "null", while the saved file name stays empty unless the key
        // has a value, and an empty name opens nothing.
        if ("LIST".equals(activity.fromPage)) {
          String idd = String.valueOf(activity.queryParams.get("ID"));
          String file = "";
          String attach = String.valueOf(activity.queryParams.get("ATTACHNAME"));
          if (activity.queryParams.get("ATTACHSAVENAME") != null)
            file = String.valueOf(activity.queryParams.get("ATTACHSAVENAME"));
          if (activity.queryParams.containsKey("ATTACHNAME"))
            attach = String.valueOf(activity.queryParams.get("ATTACHNAME"));
          if (StringUtils2.isNotEmpty(file)) {
            HashMap<String, String> attachMap = new HashMap<>();
            attachMap.put("ID", idd);
            attachMap.put("ATTACHSAVENAME", file);
            attachMap.put("ATTACHNAME", attach);
            Intent intent = new Intent();
            intent.putExtra("ATTACHMAP", attachMap);
            intent.setClass(activity, ReceivePayAttachmentActivity.class);
            activity.startActivity(intent);
          }
        }
        break;
      }

      case 3 : {
        // The enabled flag also guards against repeated taps: the button is disabled before the
        // request, so a second tap is ignored.
        if (activity.attachButton.isEnabled()) {
          activity.attachButton.setEnabled(false);
          activity.action = "save";
          ReceivePayDeclareFourthActivity.sendCrdRecord(activity);
        }
        break;
      }


      default :
      // A fromflag of "1" is checked against the debtor customer number and "2" against the
      // creditor one. When that number is present the record goes to confirmCrdRecord, otherwise
      // it is sent with action "submit". The button stays disabled until something enables it
      // again, such as kind 1 or the default of DeclareFourthDialogListener.
      if (activity.submitButton.isEnabled()) {
        activity.submitButton.setEnabled(false);
        if ("1".equals(activity.crdRecord.getFromflag())) {
          if (StringUtils2.isNotEmpty(activity.crdRecord.getDebtorcustno())) {
            ReceivePayDeclareFourthActivity.confirmCrdRecord(activity);
          } else {
            activity.action = "submit";
            ReceivePayDeclareFourthActivity.sendCrdRecord(activity);
          }
        }
        if ("2".equals(activity.crdRecord.getFromflag())) {
          if (StringUtils2.isNotEmpty(activity.crdRecord.getCreditorcustno())) {
            ReceivePayDeclareFourthActivity.confirmCrdRecord(activity);
          } else {
            activity.action = "submit";
            ReceivePayDeclareFourthActivity.sendCrdRecord(activity);
          }
        }
      }
    }
  }

  public final ReceivePayDeclareFourthActivity activity;

}
