/*
 * Detects the soft keyboard opening and closing by comparing the root view height with the visible
 * window frame on every global layout pass. When the keyboard hides, it walks pendingCallbacks
 * and, by each holder's code, reads the amount field of the holder's activity with commas removed
 * and asks that activity for a transfer fee. keyboardShown keeps the last state, so each
 * transition is acted on once instead of on every layout.
 */
package ui.widget;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import app.listener.ActivityHolder;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /** 当前EditText所属的Activity */
    public final BaseActivity activity;

	/**
	 * Starts false, so a keyboard already open at registration counts as a show on the first
	 * layout pass.
	 */
	public boolean keyboardShown;
	public final View rootView;
	/**
	 * Raw list of ActivityHolder entries. Null entries are skipped, and each entry's activity must
	 * be the class its code selects, or the cast throws.
	 */
	public final LinkedList pendingCallbacks = new LinkedList();
    /**
     * 构造函数
     * 
     * 1. 获取界面的根布局 <br />
     * 2. 注册根布局的OnGlobalLayoutListener事件
     * 
     * @param decorView 界面的根布局
     * @param activity 布局所在的Activity
     */
	public KeyboardVisibilityListener(View decorView, BaseActivity activity) {
		keyboardShown = false;

		rootView = decorView;
		// Registering here makes the listener live as soon as it is constructed; nothing in this
		// class removes it.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		this.activity = activity;
	}


    /**
     * 界面布局事件回调函数
     *
     * 根据window可见范围来判断键盘的显示隐藏状态
     *
     */
	public final void onGlobalLayout() {
		final Rect r = new Rect();
		final View rootView = this.rootView;

		rootView.getWindowVisibleDisplayFrame(r);

		// Gives the part of the root hidden from the visible frame. At density 3 the 200dp
		// threshold is 600px, so a 2400px root with a 1400px frame gives 1000 and counts as shown.
		final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
		if (!keyboardShown && heightDiff > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, activity.getResources().getDisplayMetrics())) {
			keyboardShown = true;

			final List callbacks = this.pendingCallbacks;

			// 键盘弹出时不需要处理回调
			for (final Iterator ite = callbacks.iterator(); ite.hasNext(); ) {
				final ActivityHolder callback = (ActivityHolder) ite.next();
			}
		}
        else if (keyboardShown && heightDiff < TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0f, activity.getResources().getDisplayMetrics()))
        {
            keyboardShown = false;

            final List callbacks = this.pendingCallbacks;

            for (final Iterator iterator = callbacks.iterator(); iterator.hasNext();)
            {
            	final ActivityHolder holder = (ActivityHolder)iterator.next();
                if (holder != null)
                {
                    switch(holder.code)
                {
                        case 0:
                        {
                            IWantToFinanceActivity activity = (IWantToFinanceActivity) ((ActivityHolder) holder).activity;
                            // The trimmed, comma-free text is stored on the activity and queried
                            // only when non-empty.
                            activity.transferAmount = activity.amountEdit.getText().toString().trim().replace(",", "");
                            if (StringUtils.isNotEmpty(activity.transferAmount)) {
                                activity.requestTransferFee(activity.transferAmount);
                            }
                            break;
                        }
                        case 1:
                        {
                            //投资
                            TouziXinXiConfirmActivity activity = (TouziXinXiConfirmActivity) ((ActivityHolder) holder).activity;
                            activity.amount = activity.amountEdit.getText().toString().trim();
                            activity.amount = activity.amount.replace(",", "");
                            // Unlike code 0, the query also needs openPart other than "1" and
                            // feePayer equal to "1". The stored amount is updated either way.
                            if (StringUtils.isNotEmpty(activity.amount) && !"1".equals(activity.openPart) && "1".equals(activity.feePayer)) {
                                activity.queryTransferFee(activity.amount);
                            }
                            break;
                        }
                        // Any other code is treated as DeptQualariaActivity and queries even when
                        // the amount is empty.
                        default:{
                            DeptQualariaActivity activity = (DeptQualariaActivity) ((ActivityHolder) holder).activity;
                            // This text is not trimmed, unlike in the other two cases.
                            activity.amountText = activity.amountEdit.getText().toString();
                            activity.amountText = activity.amountText.replace(",", "");

                            activity.queryTransferFee(activity.amountText);
                            break;
                        }
                    }
                }
            }
        }
	}
}
