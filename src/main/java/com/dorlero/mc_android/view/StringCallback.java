/*
 * Callback that reports an operation's outcome as text, through onSuccess or onFailure.
 */
package com.dorlero.mc_android.view;

public abstract interface StringCallback
{
	public abstract void onFailure(String text);
	
	public abstract void onSuccess(String text);
}
