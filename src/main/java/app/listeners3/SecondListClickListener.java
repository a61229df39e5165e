/*
 * Handles the filter and sort buttons of a product list screen. Mode 0 applies the price filter,
 * modes 1 to 3 pick a sort order, and any other mode opens the filter popup with the window
 * dimmed. Each apply or sort step resets currentPage to 1 and then calls requestProducts, so the
 * new settings are stored on the activity before that call.
 */
package app.listeners3;

import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.callback2.TaskRunnable;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.view.CustomToast;
import compat.ColorUtils;
import ui.TextUtil;

public final class SecondListClickListener implements View.OnClickListener {
	public final int mode;
	public final SecondListActivity activity;

	public SecondListClickListener(SecondListActivity secondListActivity, int i) {
		this.mode = i;
		this.activity = secondListActivity;
	}

	@Override
	public final void onClick(View view) {
		SecondListActivity secondListActivity = this.activity;
		switch (this.mode) {
			case 0: {
                            // Both bounds are stored on the activity as trimmed text even when the
                            // check below fails.
                            secondListActivity.priceMin = TextUtil.trimmedText((EditText) secondListActivity.filterView.findViewById(R.id.ev_price_min));
                            secondListActivity.priceMax = TextUtil.trimmedText((EditText) secondListActivity.filterView.findViewById(R.id.ev_price_max));
                            // Either price bound may be left empty, and the comparison runs only
                            // when both are filled. Double.parseDouble accepts decimal prices such
                            // as "1.5" and values above 2147483647. For example, min "50" with
                            // max "20" shows the toast and leaves the popup open.
                            if (StringUtils2.isNotEmpty(secondListActivity.priceMin) && StringUtils2.isNotEmpty(secondListActivity.priceMax)
                                    && Double.parseDouble(secondListActivity.priceMin) > Double.parseDouble(secondListActivity.priceMax)) {
                                CustomToast.createToast(0, secondListActivity, "\u6700\u4f4e\u4ef7\u987b\u5c0f\u4e8e\u6700\u9ad8\u4ef7").show();
                            } else {
                                // Valid input closes the popup and reloads from page 1.
                                secondListActivity.filterPopup.dismiss();
                                secondListActivity.currentPage = 1;
                                secondListActivity.requestProducts();
                            }
				break;
			}
			case 1: {
                            ((TextView) secondListActivity.findViewById(R.id.tv_default)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_selected));
                            ((TextView) secondListActivity.findViewById(R.id.tv_price_desc)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_normal));
                            ((TextView) secondListActivity.findViewById(R.id.tv_price_asc)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_normal));
                            // sortOrder holds an ORDER BY-style string stored for requestProducts:
                            // newest created first, then newest modified.
                            secondListActivity.sortOrder = "A.CREATETIME DESC, A.MODIFYTIME DESC";
                            secondListActivity.currentPage = 1;
                            // The list is cleared and paging reset before the request, so results
                            // for the new order start from an empty list.
                            secondListActivity.productList.clear();
                            secondListActivity.requestProducts();
				break;
			}
			case 2: {
                            ((TextView) secondListActivity.findViewById(R.id.tv_default)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_normal));
                            ((TextView) secondListActivity.findViewById(R.id.tv_price_desc)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_selected));
                            ((TextView) secondListActivity.findViewById(R.id.tv_price_asc)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_normal));
                            // Highest price first.
                            secondListActivity.sortOrder = "A.PRICE DESC";
                            secondListActivity.currentPage = 1;
                            secondListActivity.productList.clear();
                            secondListActivity.requestProducts();
				break;
			}
			case 3: {
                            ((TextView) secondListActivity.findViewById(R.id.tv_default)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_normal));
                            ((TextView) secondListActivity.findViewById(R.id.tv_price_desc)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_normal));
                            ((TextView) secondListActivity.findViewById(R.id.tv_price_asc)).setTextColor(ColorUtils.getColor(secondListActivity, R.color.tab_text_selected));
                            // Lowest price first.
                            secondListActivity.sortOrder = "A.PRICE ASC";
                            secondListActivity.currentPage = 1;
                            secondListActivity.productList.clear();
                            secondListActivity.requestProducts();
				break;
			}
			default: {
                            // Dim the window while the filter popup is shown
                            WindowManager.LayoutParams wLParam = secondListActivity.getWindow().getAttributes();
                            // A window alpha of 0.5 dims the screen behind the popup.
                            wLParam.alpha = 0.5f;
                            secondListActivity.getWindow().setAttributes(wLParam);
                            // Gravity 80 is BOTTOM, so the popup appears at the bottom of the
                            // window, anchored to filterView.
                            secondListActivity.filterPopup.showAtLocation(secondListActivity.filterView, 80, 0, 0);
                            // After 100 ms a TaskRunnable built with 20 and the activity runs,
                            // posted through the minimum-price field's view.
                            secondListActivity.filterView.findViewById(R.id.ev_price_min).postDelayed(new TaskRunnable(20, secondListActivity), 100L);
			}
		}
	}
}
