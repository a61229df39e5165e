package com.dorlero.mc_android.view;

/**
 * Callback that a caller invokes with the new index after a change.
 */
public abstract interface IndexCallback
{
	public abstract void onIndexChanged(int Index);
}
