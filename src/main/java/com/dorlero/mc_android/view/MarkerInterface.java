/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package com.dorlero.mc_android.view;

public interface MarkerInterface {
}
