/*
 * Handles three roles by mode on the certificate-based trade-password reset screen. Mode 0 copies
 * two fields into resetToken and resetTicket, checks four text fields and two image entries in
 * extraParams, then calls resetTradePwdApply. Mode 1 hides the keyboard, shows an upload menu and
 * records in cardNo which image slot was tapped. Any other mode is a menu item: it dismisses that
 * menu, builds a timestamped jpg path in the cache directory with a Uri for it, and asks for
 * storage or camera permission. The default mode therefore relies on mode 1 having created
 * menuPopup.
 */
package app.password.click;

import ui.TextUtil;

import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import app.util2.StringUtils2;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.ResetTradePwdActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 修改密码  | editPassword   ResetTradePwdClickListener
 *       提交
 *
 *  图片拍照    相册转换
 */
public final class ResetTradePwdClickListener implements View.OnClickListener {
    public final ResetTradePwdActivity activity;
    public final int mode;

    public ResetTradePwdClickListener(ResetTradePwdActivity activity,int mode){
        this.mode = mode;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                    HashMap formValues = activity.extraParams;
                    // Both values are stored on the activity before validation, so they are kept
                    // even when a check below fails.
                    activity.resetToken = TextUtil.getTrimmedText(activity.etCardNo);
                    activity.resetTicket = TextUtil.getTrimmedText(activity.etRCardNo);
                    try {
                        if(StringUtils2.isEmpty(activity.etPassword.getText().toString().trim())){
                            activity.showMessage("请输入客户号");
                            activity.etPassword.requestFocus();
                            return;
                        }
                        if(StringUtils2.isEmpty(activity.etRPassword.getText().toString().trim())){
                            activity.showMessage("请输入客户名称");
                            activity.etRPassword.requestFocus();
                            return;
                        }
                        if(StringUtils2.isEmpty(activity.resetToken)){
                            activity.showMessage("请输入证件号码");
                            activity.etCardNo.requestFocus();
                            return;
                        }
                        if(StringUtils2.isEmpty(activity.resetTicket)){
                            activity.showMessage("请输入手机号码");
                            activity.etRCardNo.requestFocus();
                            return;
                        }
                        // Runs only after the field is known to be non-empty, so the format
                        // message appears only for a filled-in number.
                        if(!StringUtils2.isValidPhone(activity.resetTicket)){
                            activity.showMessage("请输入正确的手机号码");
                            activity.etRCardNo.requestFocus();
                            return;
                        }


                        // An image counts as missing when its key is absent or its value's string
                        // form is empty, and "idcartfront" is checked before "idcartback".
                        if(formValues.get("idcartfront")==null || "".equals(formValues.get("idcartfront").toString())){
                            activity.showMessage("请上传有效证件正面");
                            return;
                        }
                        if(formValues.get("idcartback")==null || "".equals(formValues.get("idcartback").toString())){
                            activity.showMessage("请上传内页照片");
                            return;
                        }
                    }catch(Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // Sends the two stored values, the activity's pwdType and pwdStrategyId,
                        // and the two text fields trimmed again at call time.
                        activity.requestHelper.resetTradePwdApply(activity.resetToken, activity.resetTicket, activity.pwdType, activity.etPassword.getText().toString().trim(),
                                activity.etRPassword.getText().toString().trim(),activity.pwdStrategyId);
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    break;

            case 1:
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(ResetTradePwdActivity.INPUT_METHOD_SERVICE);
                    // Hiding needs a window token, so it is skipped when no view has focus or the
                    // focused view has no token.
                    if (imm.isActive() && activity.getCurrentFocus() != null) {
                        if (activity.getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }

                    //弹出底部菜单
                    activity.menuPopup = new MenuPopupWindow(activity, activity.backClickListener, 0);
                    // The menu is shown at the bottom centre of the window that holds the
                    // back_common_index_rl view.
                    activity.menuPopup.showAtLocation((View) activity.findViewById(R.id.back_common_index_rl), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    activity.menuPopup.setMessage("上传文件");
                    // 记录点击的是哪一张证件照片
                    switch (v.getId()){
                        // back_two_id_bt records "2" and back_common_index_rl records "1"; any
                        // other id leaves cardNo as it was.
                        case R.id.back_two_id_bt:activity.cardNo="2";
                            break;
                        case R.id.back_common_index_rl:
                            activity.cardNo="1";
                            break;
                    }
                    break;

            default:
                // Dismisses the popup that mode 1 stored on the activity.
                activity.menuPopup.dismiss();// 隐藏上传文件弹窗

                // API 24 及以上通过 FileProvider 共享文件
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Example: a cache path "/c" at time 12345 gives "/c/12345.jpg". From API 24 a
                    // content Uri from the package's ".fileprovider" authority is used, because
                    // plain file Uris cannot be shared with another app there.
                    activity.imagePathCache = activity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    File photoFile = new File(activity.imagePathCache);
                    activity.cameraOutputUri = FileProvider.getUriForFile(activity,
                            activity.getPackageName() + ".fileprovider", photoFile);
                }else{
                    activity.imagePathCache = activity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    // Below API 24 a plain file Uri for the same kind of path is used.
                    activity.cameraOutputUri = Uri.fromFile(new File(activity.imagePathCache));
                }

                // 根据菜单项申请对应权限
                switch(v.getId()){
                    // Ids other than these two request no permission, although the path and Uri
                    // have already been replaced.
                    case R.id.btn_pick_photo:
                        ResetTradePwdActivity.requestStoragePermission(activity);
                        break;
                    case R.id.btn_take_photo:
                        ResetTradePwdActivity.requestCameraPermission(activity);
                        break;


                }

                break;


        }
    }
}
