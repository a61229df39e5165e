package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;

/**
 * Touch listener. Kinds 2 and 3 sit on the dimmed root of a MenuPopupWindow: a tap that ends
 * above the menu panel (the root's first child) closes the popup. Kind 5 sits on the chat's
 * message list: touching the list hides the soft keyboard, and the list still scrolls.
 */
public final class DismissOnTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public DismissOnTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2:
            case 3: {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View panel = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0
                            ? ((ViewGroup) view).getChildAt(0) : view;
                    if (event.getY() < panel.getTop()) {
                        ((MenuPopupWindow) target).dismiss();
                    }
                }
                return true;
            }
            case 5:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    FenvaVoChatActivity.hideSoftInput((FenvaVoChatActivity) target);
                }
                return false;
            default:
                return false;
        }
    }
}
