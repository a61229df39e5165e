/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. The patterns (enums.ShowPattern, enums.SidePattern), the offset pair (a kotlin.Pair of Ints) and the callbacks (interfaces.*) are typed Object here: null means the default. */
package com.lzf.easyfloat.data;

import android.view.View;

/** The settings of one floating window. */
public class FloatConfig {
    /** The layout resource of the float, or null when layoutView is set. */
    public Integer layoutId;
    /** The view of the float, or null when layoutId is set. */
    public View layoutView;
    /** The tag the float is shown, hidden and dismissed by. */
    public String floatTag;
    public boolean dragEnable = true;
    /** Gravity of the float on the screen (android.view.Gravity flags). */
    public int gravity;
    /** Where the float is shown (a show pattern). */
    public Object showPattern;
    /** Which screen side the float sticks to (a side pattern). */
    public Object sidePattern;
    /** The x/y offset from the gravity position. */
    public Object offsetPair;
    /** Called with the float's view once it is created. */
    public Object invokeView;
    /** Float lifecycle callbacks. */
    public Object callbacks;
    /** Asks for the overlay permission when the float needs it. */
    public Object permissionRequester;
}
