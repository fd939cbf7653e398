/*
 * When run, this closes the activity if it has no appState, and otherwise starts the OAuth login
 * flow on it.
 */
package jp.obdeTia;

class OAuthStartRunnable implements Runnable {
    final TwitterActivity activity;

    OAuthStartRunnable(TwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.appState == null) {
            activity.finish();
        } else {
            activity.startOAuthLogin();
        }
    }
}
