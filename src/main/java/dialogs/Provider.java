package dialogs;

import androidx.appcompat.app.i0_2;

/**
 * Hands out a new settings holder on each call (see DialogProvider).
 */
public interface Provider {
    i0_2 createDialog();
}
