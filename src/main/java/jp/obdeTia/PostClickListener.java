/*
 * Handles the tweet dialog's OK button by showing a localized "tweeting" notice and then posting
 * the text typed into the dialog's input field.
 */
package jp.obdeTia;

import android.content.DialogInterface;

class PostClickListener implements DialogInterface.OnClickListener {
    final TweetDialogRunnable dialog;

    PostClickListener(TweetDialogRunnable dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog2, int whichButton) {
        String msg = GameController.isJapanese ? "tweetしています..." :
                GameController.isKorean ? "now tweeting..." : "now tweeting...";
        // The notice is placed at half the screen height, scaled by the view transform, the same
        // position showResult uses for the outcome.
        dialog.owner.activity.appHelper.postMessage(msg, 0, 0, 0, (int) (GameController.screenHeight / 2 * dialog.owner.activity.viewTransform.scale));
        // postTweet returns at once because the network call runs on its own thread.
        dialog.owner.postTweet(dialog.input.getText().toString());
    }
}
