/*
 * Handles clicks on the profile screen, choosing what to do from the action code fixed at
 * construction. Code 0 resets the shared crop output file and photo URI, then starts a gallery
 * pick or camera capture. Codes 1 and 2 both call openCertificate, code 3 asks for logout
 * confirmation, code 4 opens a popup menu at the bottom of the screen, and any other code calls
 * goToMyEWMPage. Code 0 dismisses the popup that code 4 stores in the activity's statusView. It
 * also writes static fields on MyInformationActivity, which outlive this listener.
 */
package app.profile;

import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.info.MyInformationActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

import java.io.File;

import app.qualaria.listener.MultiActionDialogListener;

public final class ProfileActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 to 4 each have their own case, and every other value
     * falls to default.
     */
    public final int action;
    public final MyInformationActivity activity;

    public ProfileActionListener(MyInformationActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                MyInformationActivity myInformationActivity=activity;
                myInformationActivity.statusView.dismiss();
                if(MyInformationActivity.cropOutputPath!=null && new File(MyInformationActivity.cropOutputPath.replace("file://", "")).exists()) {
                    new File(MyInformationActivity.cropOutputPath.replace("file://", "")).delete();
                }
                // The millisecond timestamp gives each capture a new file name of the form
                // logo_<millis>.jpg in the cache directory.
                String logoName = "logo_" + System.currentTimeMillis();
                if (Build.VERSION.SDK_INT >= 24) {
                    MyInformationActivity.cropOutputPath = myInformationActivity.getCachePath() + File.separator + logoName + ".jpg";
                    File out = new File(MyInformationActivity.cropOutputPath);
                    MyInformationActivity.photoUri = FileProvider.getUriForFile(myInformationActivity,
                            myInformationActivity.getPackageName() + ".fileprovider",out);
                } else {
                    // Below API 24 the same cache path is used, exposed as a plain file URI.
                    MyInformationActivity.cropOutputPath = myInformationActivity.getCachePath() + File.separator  + logoName + ".jpg";
                    File out = new File(MyInformationActivity.cropOutputPath);
                    MyInformationActivity.photoUri = Uri.fromFile(out);
                }
                // The path and URI are reset whatever view was clicked, but only the two photo
                // buttons go on to start a pick or a capture.
                switch (v.getId()) {
                    case R.id.btn_pick_photo:
                        MyInformationActivity.onStorageClick(myInformationActivity);
                        break;
                    case R.id.btn_take_photo:
                        MyInformationActivity.onCameraClick(myInformationActivity);
                        break;
                }
                break;
            case 1:
                MyInformationActivity.openCertificate(activity);
                break;
            case 2:
                MyInformationActivity.openCertificate(activity);
                break;
            case 3:
                // The confirmation result is handled by MultiActionDialogListener, which receives
                // code 3 and this listener.
                MultiActionDialogListener tempListener = new MultiActionDialogListener(3,this);
                activity.showConfirmDialog("您确定要退出当前账号吗？", tempListener);
                break;
            case 4:
                // The popup is kept in statusView so that a later code-0 click can dismiss it. It
                // is anchored to the bottom centre of the profile layout.
                activity.statusView = new MenuPopupWindow(activity, activity.certificateListener, 0);
                activity.statusView.showAtLocation((View) activity.findViewById(R.id.profileLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                activity.goToMyEWMPage(v);
        }
    }
}
