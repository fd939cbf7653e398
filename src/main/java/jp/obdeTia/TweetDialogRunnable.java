/*
 * Builds and shows the tweet input dialog on the UI thread. It has an EditText prefilled with the
 * saved draft, an OK button that posts the typed text and a Cancel button that saves the text back
 * as the draft.
 */
package jp.obdeTia;

import android.app.AlertDialog;
import android.widget.EditText;

class TweetDialogRunnable implements Runnable {
    final TweetController owner;
    /**
     * This is assigned only inside run, and both click listeners read it, so the listeners rely on
     * run having built the dialog first.
     */
    public EditText input;

    TweetDialogRunnable(TweetController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        input = new EditText(owner.activity.activity);

        // The draft is prefilled from tweetText, which Cancel writes back, so text survives a
        // cancelled dialog.
        if (owner.activity.tweetText != null) {
            input.setText(owner.activity.tweetText);
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(owner.activity.activity);
        alert.setTitle("tweet");
        alert.setView(input);

        alert.setPositiveButton("OK", new PostClickListener(this));
        alert.setNegativeButton("Cancel", new SaveTextClickListener(this));
        alert.show();
    }
}
