/*
 * Handles the quit dialog's YES button. It tells the engine to exit, marks the game unfocused,
 * drops the dialog reference and finishes the activity.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class QuitDialogPositiveListener implements DialogInterface.OnClickListener {
	final QuitConfirmDialog owner;

	QuitDialogPositiveListener(QuitConfirmDialog owner2) {
		this.owner = owner2;
	}

	@Override
	public void onClick(DialogInterface dialog, int ids) {
		this.owner.parent.owner.engine.onExit();
		this.owner.parent.owner.isFocused = false;
		this.owner.parent.owner.quitDialog = null;

		this.owner.parent.owner.activity.finish();
	}
}
