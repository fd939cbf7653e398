/*
 * Handles the tweet dialog's Cancel button by saving the typed text to the activity's tweetText,
 * so the next dialog opens prefilled with it.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class SaveTextClickListener implements DialogInterface.OnClickListener {
    final TweetDialogRunnable dialog;

    SaveTextClickListener(TweetDialogRunnable dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        dialog.owner.activity.tweetText = dialog.input.getText().toString();
    }
}
