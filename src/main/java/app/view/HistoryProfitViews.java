package app.view;

import android.widget.TextView;

/**
 * Views of the history profit detail screen, kept static so the screen's static fill step can
 * reach them. The screen assigns every field in onCreate before anything is written to them.
 */
public final class HistoryProfitViews {
    public static TextView crdCodeView;
    public static TextView creditorView;
    public static TextView debitorView;
    public static TextView bizTypeView;
    public static TextView managerView;
    public static TextView totalBuyView;
    public static TextView totalSellView;
    public static TextView buyBackView;
    public static TextView profitView;
}
