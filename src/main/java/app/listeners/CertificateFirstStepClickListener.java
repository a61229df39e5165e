/*
 * Handles the clicks on the first certificate step, using the action code fixed at construction.
 * Code 0 prepares a photo file and asks for camera or storage permission. Code 1 opens the upload
 * menu and records which side of the document is being uploaded. Code 2 checks the name and ID
 * fields, puts them in the activity's formData, and calls submitInfo. Any other code opens the ID
 * type list. Each check that fails shows a CertificateFirstStepDialogListener whose code
 * re-enables the submit button when the user dismisses it.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.IdTypeListActivity;
import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import java.io.File;
import java.text.ParseException;
import java.util.Map;

import ui.TextUtil;
import app.util2.StringUtils2;

public final class CertificateFirstStepClickListener implements View.OnClickListener {
    public final int action;
    public final CertificateFirstStepActivity activity;

    public CertificateFirstStepClickListener(CertificateFirstStepActivity source, int target) {
        this.action = target;
        this.activity = source;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Any code other than 0, 1 or 2 opens IdTypeListActivity for a result with request
            // code 9001. The activity's result handling must use that same code.
            default: {
                Intent intent = new Intent();
                Activity activity = this.activity;
                intent.setClass(activity, IdTypeListActivity.class);
                activity.startActivityForResult(intent, 9001);
                return;
            }
            case 0: {
                CertificateFirstStepActivity activity = this.activity;
                // Any open menu popup is closed and cleared before the photo file is set up, so a
                // later code 1 click builds a new one.
                PopupWindow window = activity.popupWindow;
                if (window != null) {
                    window.dismiss();
                    activity.popupWindow = null;
                }
                // from API 24 on, file URIs have to go through the FileProvider
                if (Build.VERSION.SDK_INT >= 24) {
                    // The file name is the cache path, a separator, the current millis and ".jpg",
                    // for example "<cache>/123.jpg". Each tap therefore gets a new file.
                    activity.photoPath = activity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    File file = new File(activity.photoPath);
                    // The authority is the package name plus ".fileprovider". It has to match the
                    // provider that the app's manifest declares, or getUriForFile fails.
                    activity.photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                } else {
                    activity.photoPath = activity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    activity.photoUri = Uri.fromFile(new File(activity.photoPath));
                }
                // photoPath and photoUri are set before the button check. So a view that is
                // neither btn_take_photo nor btn_pick_photo still gets a new path, but no
                // permission request is made.
                int id = view.getId();
                if (id != R.id.btn_take_photo) {
                    if (id == R.id.btn_pick_photo) {
                        CertificateFirstStepActivity.requestStoragePermission(activity);
                    }
                } else {
                    CertificateFirstStepActivity.requestCameraPermission(activity);
                }
                return;
            }
            case 1: {
                CertificateFirstStepActivity activity = this.activity;
                // "input_method" is the system service name for the input method manager. The flag
                // 2 is HIDE_NOT_ALWAYS. The keyboard is hidden only when a focused view with a
                // window token exists.
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService("input_method");
                if (inputManager.isActive() && activity.getCurrentFocus() != null
                        && activity.getCurrentFocus().getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
                }
                (activity.popupWindow = new MenuPopupWindow(activity, activity.secondaryClickListener, 0)).showAtLocation((View) activity.findViewById(R.id.idcard_front), 81, 0, 0);
                activity.popupWindow.setMessage("上传文件");
                // uploadSide becomes "1" for idcard_front and "2" for idcard_back. Any other view
                // leaves the previous value.
                int id = view.getId();
                if (id != R.id.idcard_back) {
                    if (id == R.id.idcard_front) {
                        activity.uploadSide = "1";
                    }
                } else {
                    activity.uploadSide = "2";
                }
                return;
            }
            case 2: {
                CertificateFirstStepActivity activity = this.activity;
                // The button is disabled first. Every failure path turns it back on: the dialog
                // listeners for codes 3 to 8 do this on dismiss, and the catch block does it
                // directly. On success it stays disabled.
                activity.submitButton.setEnabled(false);
                String s = TextUtil.trimmedText(activity.realNameEdit);
                if (StringUtils2.isBlank(s)) {
                    activity.showPopupMessage("请输入真实姓名", new CertificateFirstStepDialogListener(activity, 8));
                    activity.realNameEdit.requestFocus();
                } else {
                    // REALNAME is stored as soon as the name passes, even if a later check fails.
                    activity.formData.put("REALNAME", s);
                    String s1 = TextUtil.trimmedText(activity.idNoEdit);
                    String idType = activity.idType;
                    try {
                        if (StringUtils2.isBlank(idType)) {
                            activity.showPopupMessage("请选择证件类型", new CertificateFirstStepDialogListener(activity, 3));
                        } else if (StringUtils2.isBlank(s1)) {
                            activity.showPopupMessage("请输入证件号码", new CertificateFirstStepDialogListener(activity, 4));
                            activity.idNoEdit.requestFocus();
                        } else if ("5201".equals(idType) && !"".equals(StringUtils2.validateIdCard(s1))) {
                            activity.showPopupMessage("输入的身份证号不正确", new CertificateFirstStepDialogListener(activity, 5));
                            activity.idNoEdit.requestFocus();
                        } else {
                            activity.formData.put("IDTYPE", idType);
                            // a changed id type on a certified account needs both sides of the document again
                            if (!"-1".equals(activity.lastIdType) && !activity.lastIdType.equals(activity.idType) && activity.isEditMode.equals("true")) {
                                // These checks return early, so submitInfo is not reached until
                                // both the idcartfront and idcartback entries exist in formData.
                                if (activity.formData.get("idcartfront") == null) {
                                    activity.showPopupMessage(activity.getUploadHint("1"), new CertificateFirstStepDialogListener(activity, 6));
                                    return;
                                }
                                if (activity.formData.get("idcartback") == null) {
                                    activity.showPopupMessage(activity.getUploadHint("2"), new CertificateFirstStepDialogListener(activity, 7));
                                    return;
                                }
                            }
                            // In edit mode, an unchanged number is submitted without rewriting
                            // IDNO or MANAGERCOMPCODE. Otherwise IDNO is re-read from the field
                            // and MANAGERCOMPCODE is copied from ORGID, which is null if ORGID is
                            // absent.
                            if (s1.equals(activity.originalIdNo) && activity.isEditMode.equals("true")) {
                                activity.submitInfo();
                            } else {
                                activity.formData.put("IDNO", activity.idNoEdit.getText().toString().trim());
                                activity.formData.put("IDTYPE", activity.idType);
                                Map map = activity.formData;
                                map.put("MANAGERCOMPCODE", map.get("ORGID"));
                                activity.submitInfo();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception thrown during validation or submitInfo re-enables the
                        // button and shows a toast.
                        activity.submitButton.setEnabled(true);
                        Toast.makeText(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }
}
