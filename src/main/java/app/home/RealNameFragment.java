/*
 * Base fragment holding the real-name gate: its two NavClickListener instances, the debounce
 * timestamp they share, and the dialog logic of checkUserRoleR1State. The dialog is picked from
 * the session's user type and then from AppHelper.pendingText. Its button is wired to a
 * DialogClickListener whose index selects the follow-up.
 */
package app.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.login.LoginActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.regist.CertificateActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.util2.AppHelper;

public abstract class RealNameFragment extends Fragment {
	public long lastClickTime;
	public final NavClickListener realNameGateListener;
	public final NavClickListener menuItemListener;

	public RealNameFragment() {
		lastClickTime = System.currentTimeMillis();
		realNameGateListener =  new NavClickListener(this, 0);
		menuItemListener = new NavClickListener(this, 1);
	}

	/**
	 * Opens the certificate screen in edit mode with the session's mobile number.
	 */
	public static void openCertificate(RealNameFragment f) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("MOBILE", UserSession.getInstance().getMobile());
		bundle.putString("EDITFLAG", "true");
		intent.putExtras(bundle);
		intent.setClass(f.getActivity(), CertificateActivity.class);
		f.startActivity(intent);
	}


	/**
	 * The host must be a HomeActivity; finishing it after starting login keeps the home screen off
	 * the back stack.
	 */
	public final void redirectToLogin() {
		HomeActivity homeActivity = (HomeActivity) getActivity();
		Intent intent = new Intent();
		intent.setClass(homeActivity, LoginActivity.class);
		startActivity(intent);
		homeActivity.overridePendingTransition(R.anim.mc_domain_bottom_to_top_enter_anim, R.anim.mc_domain_bottom_to_top_exit_anim);
		homeActivity.finish();
	}

	/**
	 * User type "1" always gets the index-0 dialog and nothing else. Otherwise the pendingText
	 * values tested are disjoint, so at most one dialog opens: "" gives index 1, "0" to "4" index
	 * 2, "6" to "9" index 3, and "5", null or any other value shows none. Example: "7" shows the
	 * rejection text, and its button reaches DialogClickListener's default branch.
	 */
	public void checkUserRoleR1State(DialogInterface.OnClickListener dialog) {
		String pendingText = AppHelper.pendingText;
		Log.d("BaseFragment", "APPConstants.CURRENT_TAB_INDEX=0");
		String massage = String.format("%1$s\n", "您尚未完成实名认证，暂时不能使用此功能！");

		String keyVaule = UserSession.getInstance().getUserType();
		if("1".equals(keyVaule)){
			((BaseActivity) getActivity()).showTwoButtonDialog(massage, "实名认证", "实名认证", "取消",
					new DialogClickListener(this, 0),
					dialog);
			return;
		}
		pendingText = AppHelper.pendingText;
		if ("".equals(pendingText)) {
			massage = "您尚未完成实名认证，暂时不能使用此功能！";
			((BaseActivity) getActivity()).showTwoButtonDialog(massage,
					"实名认证", "实名认证", "取消",
					new DialogClickListener(this, 1),
					dialog);
		}
		pendingText = AppHelper.pendingText;
		if ("0".equals(pendingText) || "1".equals(pendingText)
				|| "2".equals(pendingText) || "3".equals(pendingText)
				|| "4".equals(pendingText)) {
			massage = "您尚未完成实名认证，暂时不能使用此功能！";
			((BaseActivity) getActivity()).showTwoButtonDialog(massage,
					"实名认证", "实名认证", "取消",
					new DialogClickListener(this,2),
					dialog);
		}
		pendingText = AppHelper.pendingText;
		if ("6".equals(pendingText) || "7".equals(pendingText)
				|| "8".equals(pendingText) || "9".equals(pendingText)) {
			massage = "您的实名认证未通过审核，请重新进行认证！";
			((BaseActivity) getActivity()).showTwoButtonDialog(massage,
					"实名认证", "实名认证", "取消",
					new DialogClickListener(this, 3),
                        dialog);
		}
	}
}
