package jp.obdeTia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Quit confirmation. Cancelling behaves the same as NO: focus and audio come back, and when
 * isLocked is set, the banners are refreshed.
 */
class QuitConfirmDialog extends DialogFragment {
	final ShowQuitDialogTask parent;
	private final String message;

	QuitConfirmDialog(ShowQuitDialogTask parent2, String message2) {
		this.parent = parent2;
		this.message = message2;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.parent.owner.isFocused = true;
		this.parent.owner.quitDialog = null;

		if (this.parent.owner.focusHandler != null) {
			this.parent.owner.focusHandler.resume();
		}

		if (this.parent.owner.config.isLocked) {
			this.parent.owner.adHandler.refreshAllBanners();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(this.message)
				.setNeutralButton("ＮＯ", new QuitDialogNeutralListener(this))
				.setPositiveButton("ＹＥＳ", new QuitDialogPositiveListener(this));
		return builder.create();
	}
}
