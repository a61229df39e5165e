package dialogs;

import androidx.appcompat.app.ScrollBoundarySettings;

/**
 * Hands out a new settings holder on each call (see DialogProvider).
 */
public interface Provider {
    ScrollBoundarySettings createDialog();
}
