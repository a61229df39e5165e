/*
 * Handles a dialog button on the password-change screen, with the dialog and which arguments
 * ignored. Modes 0, 1, 3, 4 and any unlisted value only finish the activity. Mode 2 finishes
 * directly when pwdType is "3"; otherwise it first opens HomeActivity with fragmentNum 4 and then
 * finishes.
 */
package app.password.click;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorlero.mc_android.activity.editPassword.EditPasswordActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;

// 修改密码  | editPassword  EditPasswordDialogListener
public final class EditPasswordDialogListener implements DialogInterface.OnClickListener {
    public final EditPasswordActivity activity;
    public final int mode;

    public EditPasswordDialogListener(EditPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            case 1:
                    activity.finish();
                    break;

            case 2:
                // 类型 3 直接关闭，否则回到首页第 4 个页面
                if("3".equals(activity.pwdType)){
                    activity.finish();
                }else{

                    Intent intent = new Intent();
                    intent.setClass(activity, HomeActivity.class);
                    // The extra is put as an int, so the receiving screen has to read it as an int
                    // to get 4.
                    intent.putExtra("fragmentNum", 4);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;


            case 3:
                    activity.finish();
                    break;


            case 4:
            default:
                activity.finish();
                break;

        }
    }
}
