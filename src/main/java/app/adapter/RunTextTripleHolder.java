/*
 * Holds three RunText view references of one list row for reuse.
 */
package app.adapter;

import com.dorlero.mc_android.view.RunText;

public final class RunTextTripleHolder {
    public RunText nameText;
    public RunText valueText;
    public RunText extraText;
}
