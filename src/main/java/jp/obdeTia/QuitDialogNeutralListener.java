/*
 * Handles the quit dialog's NO button. It restores focus, clears the controller's dialog
 * reference, resumes sound and, for a locked config, refreshes all banners.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class QuitDialogNeutralListener implements DialogInterface.OnClickListener {
	final QuitConfirmDialog owner;

	QuitDialogNeutralListener(QuitConfirmDialog owner2) {
		this.owner = owner2;
	}

	@Override
	public void onClick(DialogInterface dialog, int ids) {
		this.owner.parent.owner.isFocused = true;
		this.owner.parent.owner.quitDialog = null;

		if (this.owner.parent.owner.soundManager != null) {
			this.owner.parent.owner.soundManager.resume();
		}

		if (this.owner.parent.owner.config.isLocked) {
			this.owner.parent.owner.adHandler.refreshAllBanners();
		}
	}
}
