package app.views;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the unfinished order detail screen, kept static so the screen's fill step can reach
 * them. The screen assigns every field in onCreate before anything is written to them.
 */
public final class OrderDetailViews {
    // 债权信息
    public static TextView crdCodeView;
    public static TextView crdNumberView;
    public static TextView priceView;
    public static TextView creditorView;
    public static TextView debitorView;
    public static TextView contractView;
    public static TextView registerDateView;
    public static TextView buyBackDateView;
    public static TextView managerCompanyView;
    // 卖方
    public static TextView sellerNameView;
    public static TextView sellerMobileView;
    // 订单信息
    public static TextView orderNoView;
    public static TextView orderStatusView;
    public static TextView orderDateView;
    public static TextView payDueDateView;
    // 年化利率
    public static TextView yearRateView;
    public static LinearLayout yearRateLayout;

    private OrderDetailViews() {
    }
}
