/*
 * Makes an accessibility node come after the given view in traversal order, by forwarding straight
 * to the platform call.
 */
package compat.platform;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityNodeCompat {
    public static void setTraversalAfter(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        accessibilityNodeInfo.setTraversalAfter(view);
    }
}
