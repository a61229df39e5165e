/*
 * Callback told when a SwitchBtt turns on or off. Its handlers may throw JSONException.
 */
package com.dorlero.mc_android.view;

import org.json.JSONException;

public abstract interface SwitchListener
{
	public abstract void onSwitchOn(SwitchBtt view) throws JSONException;
	
	public abstract void onSwitchOff(SwitchBtt view) throws JSONException;
}
