/*
 * Listener for the end of a SwipeMenuViewGroup animation. In both modes it only reads the static
 * viewCache and calls getClass on the stored group, which throws NullPointerException if the group
 * is null. It changes no state.
 */
package com.dorlero.mc_android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SwipeAnimationEndListener extends AnimatorListenerAdapter
{
	public final SwipeMenuViewGroup menuGroup;
	public final int mode;
	
	public SwipeAnimationEndListener(SwipeMenuViewGroup menuGroup, int mode)
	{
		super();
		this.mode = mode;
		this.menuGroup = menuGroup;
	}
	
    @Override
    public final void onAnimationEnd(Animator animation)
    {
    	SwipeMenuViewGroup menuGroup = this.menuGroup;
    	switch (mode)
    	{
    		case 0:
            SwipeMenuViewGroup cachedView = SwipeMenuViewGroup.viewCache;
            menuGroup.getClass();
    		break;
    		
    		default:
            SwipeMenuViewGroup cachedView2 = SwipeMenuViewGroup.viewCache;
            menuGroup.getClass();
    	}
    }
}
