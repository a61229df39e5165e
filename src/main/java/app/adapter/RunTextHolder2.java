package app.adapter;

import com.dorlero.mc_android.view.RunText;

/**
 * Plain holder for five RunText views; every field starts null and must be assigned before use.
 */
public final class RunTextHolder2
{
	public RunText headerRunText;

	public RunText promoRunText;

	public RunText tipRunText;

	public RunText noticeRunText;

	public RunText footerRunText;

}
