/*
 * Posted from onKeyDown to the UI thread. It creates the quit dialog with its message, stores it
 * in quitDialog and adds it in a transaction that allows state loss.
 */
package jp.obdeTia;

import android.support.v4.app.FragmentTransaction;

class ShowQuitDialogTask implements Runnable {
	final GameController owner;
	private final String message;

	ShowQuitDialogTask(GameController owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void run() {
		this.owner.quitDialog = new QuitConfirmDialog(this, this.message);
		FragmentTransaction transaction = this.owner.activity
				.getSupportFragmentManager().beginTransaction();
		transaction.add(this.owner.quitDialog, null);
		transaction.commitAllowingStateLoss();
	}
}
