/*
 * Holds four RunText view references of one list row for reuse.
 */
package app.adapter;

import com.dorlero.mc_android.view.RunText;

public final class PriceRunTextHolder {
    public RunText subtitleText;
    public RunText titleText;
    public RunText dateText;

    public RunText amountText;

}
