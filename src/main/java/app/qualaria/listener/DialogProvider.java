package app.qualaria.listener;

import androidx.appcompat.app.i0_2;

import com.dorlero.mc_android.application.SystemApplication;

import dialogs.Provider;

public final class DialogProvider implements Provider {
	public final int kind;

	public DialogProvider(int kind) {
		this.kind = kind;
	}

	/**
	 * Every call returns a new dialog object with b set to true. kind has no effect on it.
	 */
	public i0_2 createDialog() {
		SystemApplication application = SystemApplication.instance;
		i0_2 result = new i0_2(1);
		result.b = true;
		return result;
	}
}
