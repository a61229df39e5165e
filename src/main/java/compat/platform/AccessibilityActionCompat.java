/*
 * Wraps a platform accessibility action together with its numeric id, an optional command and an
 * optional arguments class, and creates one instance per standard action when the class loads.
 * Every constructor ends in the five-argument one. That constructor keeps a platform action that
 * is passed in, or builds a new AccessibilityNodeInfo.AccessibilityAction from the id and label
 * when none is given. Equality, hashing and getId all read that wrapped action rather than the
 * actionId field.
 */
package compat.platform;

import android.os.Build;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.accessibility.AccessibilityViewCommand.MoveAtGranularityArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand.MoveHtmlArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand.MoveWindowArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand.ScrollToPositionArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand.SetProgressArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand.SetSelectionArguments;
import androidx.core.view.accessibility.AccessibilityViewCommand.SetTextArguments;

public final class AccessibilityActionCompat {
    /**
     * The id as passed to the constructor; getId can return a different value when a platform
     * action object with its own id was supplied.
     */
    public final int actionId;
    /**
     * Command given at construction; every instance created in this class leaves it null.
     */
    public final AccessibilityViewCommand command;
    public static final AccessibilityActionCompat actionFocus = new AccessibilityActionCompat(1);
    public static final AccessibilityActionCompat actionClearFocus = new AccessibilityActionCompat(2);
    /**
     * These fields have no initialisers and are assigned in the static block, in the same order as
     * the ids are created there; actionScrollUp, actionScrollDown and actionSetProgress depend on
     * the SDK check in that block.
     */
    public static final AccessibilityActionCompat actionClick;
    public static final AccessibilityActionCompat actionScrollForward;
    public static final AccessibilityActionCompat actionScrollBackward;
    public static final AccessibilityActionCompat actionExpand;
    public static final AccessibilityActionCompat actionCollapse;
    public static final AccessibilityActionCompat actionDismiss;
    public static final AccessibilityActionCompat actionScrollUp;
    public static final AccessibilityActionCompat actionScrollDown;
    public static final AccessibilityActionCompat actionSetProgress;
    /**
     * Declared as Object, but getId casts it to AccessibilityNodeInfo.AccessibilityAction, so any
     * non-null action passed to the constructor must be of that type. The constructor never leaves
     * this field null.
     */
    public final Object action;
    /**
     * Arguments class for actions that take arguments, such as SetTextArguments for id 2097152;
     * null for actions without arguments.
     */
    public final Class viewClass;

    static {
        // These ids continue the powers of two, from 1 << 2 here up to 1 << 21 at 2097152. Ids 256
        // and 512 take MoveAtGranularityArguments, and 1024 and 2048 take MoveHtmlArguments.
        new AccessibilityActionCompat(4);
        new AccessibilityActionCompat(8);
        actionClick = new AccessibilityActionCompat(16);
        new AccessibilityActionCompat(32);
        new AccessibilityActionCompat(64);
        new AccessibilityActionCompat(128);
        new AccessibilityActionCompat(256, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(512, MoveAtGranularityArguments.class);
        new AccessibilityActionCompat(1024, MoveHtmlArguments.class);
        new AccessibilityActionCompat(2048, MoveHtmlArguments.class);
        actionScrollForward = new AccessibilityActionCompat(4096);
        actionScrollBackward = new AccessibilityActionCompat(8192);
        new AccessibilityActionCompat(16384);
        new AccessibilityActionCompat(32768);
        new AccessibilityActionCompat(65536);
        new AccessibilityActionCompat(131072, SetSelectionArguments.class);
        actionExpand = new AccessibilityActionCompat(262144);
        actionCollapse = new AccessibilityActionCompat(524288);
        actionDismiss = new AccessibilityActionCompat(1048576);
        new AccessibilityActionCompat(2097152, SetTextArguments.class);
        // Platform action objects only exist from the given API level on; below it a new one is built from the id
        int sdkInt = Build.VERSION.SDK_INT;
        // From here on the id comes from android.R.id instead of a power of two. On new enough
        // devices the platform object is passed in, so getId reports that object's own id.
        new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN : null,
                android.R.id.accessibilityActionShowOnScreen, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION : null,
                android.R.id.accessibilityActionScrollToPosition, null, null, ScrollToPositionArguments.class);
        actionScrollUp = new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP : null,
                android.R.id.accessibilityActionScrollUp, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT : null,
                android.R.id.accessibilityActionScrollLeft, null, null, null);
        actionScrollDown = new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN : null,
                android.R.id.accessibilityActionScrollDown, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT : null,
                android.R.id.accessibilityActionScrollRight, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_UP : null,
                android.R.id.accessibilityActionPageUp, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_DOWN : null,
                android.R.id.accessibilityActionPageDown, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_LEFT : null,
                android.R.id.accessibilityActionPageLeft, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 29 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PAGE_RIGHT : null,
                android.R.id.accessibilityActionPageRight, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 23 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK : null,
                android.R.id.accessibilityActionContextClick, null, null, null);
        actionSetProgress = new AccessibilityActionCompat(sdkInt >= 24 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_PROGRESS : null,
                android.R.id.accessibilityActionSetProgress, null, null, SetProgressArguments.class);
        new AccessibilityActionCompat(sdkInt >= 26 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW : null,
                android.R.id.accessibilityActionMoveWindow, null, null, MoveWindowArguments.class);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_TOOLTIP : null,
                android.R.id.accessibilityActionShowTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 28 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_HIDE_TOOLTIP : null,
                android.R.id.accessibilityActionHideTooltip, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_PRESS_AND_HOLD : null,
                android.R.id.accessibilityActionPressAndHold, null, null, null);
        new AccessibilityActionCompat(sdkInt >= 30 ? AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER : null,
                android.R.id.accessibilityActionImeEnter, null, null, null);
    }

    /**
     * Plain action with no label, command or arguments class; for example new
     * AccessibilityActionCompat(16) wraps new AccessibilityAction(16, null).
     */
    public AccessibilityActionCompat(int actionId) {
        this(null, actionId, null, null, null);
    }

    /**
     * Reads the id from the wrapped action, not from actionId. For id-only instances the two
     * match, because the action was built from actionId.
     */
    public final int getId() {
        return ((AccessibilityNodeInfo.AccessibilityAction) this.action).getId();
    }

    /**
     * Two instances are equal when their wrapped actions are equal, or both are null. actionId,
     * command and viewClass play no part, so instances that differ only in command compare equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AccessibilityActionCompat)) {
            return false;
        }
        Object otherAction = ((AccessibilityActionCompat) obj).action;
        Object thisAction = this.action;
        if (thisAction == null) {
            if (otherAction != null) {
                return false;
            }
        } else if (!thisAction.equals(otherAction)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes only the wrapped action, which keeps it consistent with equals; a null action gives
     * 0.
     */
    @Override
    public final int hashCode() {
        Object thisAction = this.action;
        if (thisAction != null) {
            return thisAction.hashCode();
        }
        return 0;
    }

    /**
     * Action with an arguments class but no label or command, as used for the granularity, HTML,
     * selection and text ids.
     */
    public AccessibilityActionCompat(int actionId, Class viewClass) {
        this(null, actionId, null, null, viewClass);
    }

    public AccessibilityActionCompat(Object action, int actionId, String label, AccessibilityViewCommand command, Class viewClass) {
        this.actionId = actionId;
        this.command = command;
        // The label is used only on this branch; a supplied platform action keeps its own label.
        if (action == null) {
            this.action = new AccessibilityNodeInfo.AccessibilityAction(actionId, label);
        } else {
            this.action = action;
        }
        this.viewClass = viewClass;
    }
}
