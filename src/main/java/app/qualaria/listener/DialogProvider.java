package app.qualaria.listener;

import androidx.appcompat.app.ScrollBoundarySettings;

import com.dorlero.mc_android.application.SystemApplication;

import dialogs.Provider;

public final class DialogProvider implements Provider {
	public final int kind;

	public DialogProvider(int kind) {
		this.kind = kind;
	}

	/**
	 * Every call returns a new dialog object with loadMoreWhenContentNotFull set to true. kind has
	 * no effect on it.
	 */
	public ScrollBoundarySettings createDialog() {
		SystemApplication application = SystemApplication.instance;
		ScrollBoundarySettings result = new ScrollBoundarySettings(1);
		result.loadMoreWhenContentNotFull = true;
		return result;
	}
}
