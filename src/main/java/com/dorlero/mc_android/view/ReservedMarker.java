/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package com.dorlero.mc_android.view;

public interface ReservedMarker
{
	
}
