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
public class QuitConfirmDialog extends DialogFragment {
	ShowQuitDialogTask parent;
	private String message;

	/** The framework's, when it restores a saved dialog: that one closes at once. */
	public QuitConfirmDialog() {
	}

	QuitConfirmDialog(ShowQuitDialogTask parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored dialog has no game behind it; the game closes its quit dialog when it stops.
		if (this.parent == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.parent.owner.isFocused = true;
		this.parent.owner.quitDialog = null;

		if (this.parent.owner.soundManager != null) {
			this.parent.owner.soundManager.resume();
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
