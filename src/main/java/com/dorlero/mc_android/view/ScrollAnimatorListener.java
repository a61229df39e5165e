/*
 * Applies each animation frame to a SwipeMenuViewGroup by scrolling it horizontally to the
 * animator's current value, and both modes do the same. The animator must produce Integer values,
 * because the cast to int unboxes and throws on any other type.
 */
package com.dorlero.mc_android.view;

import android.animation.ValueAnimator;

public final class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
	public final SwipeMenuViewGroup menuGroup;
	public final int mode;
	
	public ScrollAnimatorListener(SwipeMenuViewGroup menuGroup, int mode)
	{
		this.mode = mode;
		this.menuGroup = menuGroup;
	}
	
    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
    	SwipeMenuViewGroup swipeMenuLayout = this.menuGroup;
    	switch (mode)
    	{
    		case 0:
            int currentOffset = (int)animation.getAnimatedValue();
            
            swipeMenuLayout.scrollTo(currentOffset, 0);
    		break;
    		
    		default:
            int animatedValue = (int)animation.getAnimatedValue();
            
            swipeMenuLayout.scrollTo(animatedValue, 0);
    	}
    }
}
