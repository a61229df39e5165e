/*
 * Builds a toast whose view is the base_custom_toast layout, with the message set in its text
 * field. createToast is static and needs no instance, and the caller must still call show on the
 * toast it returns.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlero.mc_android.R;

public abstract class CustomToast extends Toast
{
	protected CustomToast()
	{
		super(null);
	}
	
	public static Toast createToast(int duration, Context context, String message)
	{
		Toast toast = new Toast(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.base_custom_toast, null);
		((TextView) layout.findViewById(R.id.custom_toast_message)).setText(message);
		
		toast.setView(layout);
		toast.setDuration(duration);
		return toast;
	}
}
