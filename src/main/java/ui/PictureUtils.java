/*
 * Holds the investment detail screen's views in static fields, so other code can reach them
 * without a reference to the screen; they stay null until assigned.
 */
package ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the investment detail screen, looked up once when it is created.
 */
public final class PictureUtils {

    public static TextView crdCodeText;
    public static TextView canNumberText;
    public static TextView investDayText;
    public static TextView planTransMoneyText;
    public static TextView creditorText;
    public static TextView debitorText;
    public static TextView contractText;
    public static TextView registerDateText;
    public static TextView buyBackDateText;
    public static LinearLayout rateLayout;
    public static TextView rateText;
    public static TextView orgNameText;
    public static TextView linkmanText;
    public static TextView mobileText;
    public static View imageLayout;

    /**
     * The private constructor prevents instances, since only the static fields are used.
     */
    private PictureUtils() {
    }
}
